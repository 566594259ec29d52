/*
 * Expands a raw prefix string into composite text by scanning it left to right. A [i:name] tag
 * becomes a square glyph whose style carries a stack of the mapped item. A [p:uuid] tag becomes a
 * person glyph followed by that player's method_5476 text, if the current world returns the
 * player. Every other character is appended as its own piece. A tag opener with no closing bracket
 * stops the scan and drops the rest of the string.
 */
package evtebex.tiers.client;

import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_310;
import net.minecraft.class_5250;
import net.minecraft.class_5251;

@Environment(EnvType.CLIENT)
public class TagIconParser {
    public static class_2561 parse(String raw, class_5251 color) {
        class_5250 result = class_2561.method_43473();

        int i = 0;
        while (i < raw.length()) {
            if (raw.startsWith("[i:", i)) {
                // indexOf finds the first ] after the opener. For example, in [i:totem] end is 8
                // and the name is substring(3, 8), which gives totem.
                int end = raw.indexOf("]", i);
                if (end != -1) {
                    String itemName = raw.substring(i + 3, end);
                    class_1792 item = getItem(itemName);
                    class_1799 stack = new class_1799(item);
                    class_5250 icon = class_2561.method_43470("⬛")
                            .method_27694(style -> style.method_10949(new class_2568.class_10612(stack)));
                    result = result.method_27661().method_10852(icon);
                    i = end + 1;
                } else {
                    break;
                }
            } else if (raw.startsWith("[p:", i)) {
                int end = raw.indexOf("]", i);
                if (end != -1) {
                    String uuidStr = raw.substring(i + 3, end);
                    // Any exception here, such as from a malformed UUID, is swallowed. The tag is
                    // still skipped up to its closing bracket and simply adds nothing.
                    try {
                        UUID uuid = UUID.fromString(uuidStr);
                        class_1657 player = class_310.method_1551().field_1687.method_18470(uuid);
                        if (player != null) {
                            class_2561 displayName = player.method_5476();
                            result = result.method_27661().method_10852(class_2561.method_43470("👤 "))
                                    .method_10852(displayName);
                        }
                    } catch (Exception ignored) {}
                    i = end + 1;
                } else {
                    break;
                }
            } else {
                // Ordinary characters are appended one at a time, so a run of n plain characters
                // becomes n sibling pieces.
                result = result.method_27661().method_10852(class_2561.method_43470(String.valueOf(raw.charAt(i))));
                i++;
            }
        }

        return result;
    }

    private static class_1792 getItem(String name) {
        // Lookup ignores case, and any name not listed falls back to field_8077 instead of
        // failing.
        return switch (name.toLowerCase()) {
            case "diamond_sword" -> class_1802.field_8802;
            case "netherite_chestplate" -> class_1802.field_22028;
            case "totem" -> class_1802.field_8288;
            default -> class_1802.field_8077;
        };
    }
}
