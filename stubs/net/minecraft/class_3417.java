// Stand-in for Minecraft's SoundEvents.
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_14800 = new class_3414("minecraft:entity.player.levelup");
}
