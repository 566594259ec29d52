// Stand-in for Minecraft's Style.
package net.minecraft;

/**
 * Holds only colour, five formatting flags and a hover; Minecraft's Style also carries click
 * event, insertion and font.
 */
public record class_2583(class_5251 color, Boolean bold, Boolean italic, Boolean underlined,
        Boolean strikethrough, Boolean obfuscated, class_2568 hoverEvent) {
    public static final class_2583 field_24360 = new class_2583(null, null, null, null, null, null, null);

    public class_2583 method_36139(int rgb) { return method_27703(class_5251.method_27717(rgb)); }
    public class_2583 method_27703(class_5251 color) { return new class_2583(color, bold, italic, underlined, strikethrough, obfuscated, hoverEvent); }
    public class_2583 method_10982(Boolean bold) { return new class_2583(color, bold, italic, underlined, strikethrough, obfuscated, hoverEvent); }
    public class_2583 method_10978(Boolean italic) { return new class_2583(color, bold, italic, underlined, strikethrough, obfuscated, hoverEvent); }
    public class_2583 method_30938(Boolean underlined) { return new class_2583(color, bold, italic, underlined, strikethrough, obfuscated, hoverEvent); }
    public class_2583 method_36140(Boolean strikethrough) { return new class_2583(color, bold, italic, underlined, strikethrough, obfuscated, hoverEvent); }
    public class_2583 method_36141(Boolean obfuscated) { return new class_2583(color, bold, italic, underlined, strikethrough, obfuscated, hoverEvent); }
    public class_2583 method_10949(class_2568 hoverEvent) { return new class_2583(color, bold, italic, underlined, strikethrough, obfuscated, hoverEvent); }
}
