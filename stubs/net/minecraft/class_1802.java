// Stand-in for Minecraft's Items.
package net.minecraft;

public class class_1802 {
    /**
     * Plain objects without registry ids.
     */
    public static final class_1792 field_8802 = new class_1792();
    public static final class_1792 field_22028 = new class_1792();
    public static final class_1792 field_8288 = new class_1792();
    public static final class_1792 field_8077 = new class_1792();
}
