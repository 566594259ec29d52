/*
 * Injects at the return of class_1657.method_5476 and prepends a tag when tags are enabled and
 * TagFetcher holds a prefix or a color for the player's UUID. The prefix is expanded by
 * TagIconParser, reduced to its string content, and restyled from § codes by parseLegacyCodes,
 * starting from the fetched color. The original text is then appended unchanged.
 */
package evtebex.tiers.client.mixin;

import evtebex.tiers.client.ModConfig;
import evtebex.tiers.client.TagFetcher;
import evtebex.tiers.client.TagIconParser;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_5250;
import net.minecraft.class_5251;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_1657.class)
public class ExampleClientMixin {
    @Unique
    private static final Set<UUID> NAMING = new HashSet<>();

    @Inject(method = "method_5476", at = @At("RETURN"), cancellable = true)
    private void addPrefix(CallbackInfoReturnable<class_2561> cir) {
        if (!ModConfig.enableTags) return;

        class_1657 player = (class_1657) (Object) this;
        UUID uuid = player.method_5667();

        String prefixRaw = TagFetcher.PREFIXES.get(uuid);
        class_5251 color = TagFetcher.COLORS.get(uuid);
        // With only a color, result just wraps the original text, because the color is applied
        // only while styling a prefix.
        if (prefixRaw == null && color == null) return;

        class_2561 original = cir.getReturnValue();
        class_5250 result = class_2561.method_43473();

        // add returns false when this UUID is already being expanded, for example a prefix
        // containing a [p:] tag for the same player. In that case the nested call appends only the
        // original text.
        if (prefixRaw != null && NAMING.add(uuid)) {
            class_2561 parsedIconText = TagIconParser.parse(prefixRaw, color);
            NAMING.remove(uuid);
            // Only the string content moves on, so styling attached by TagIconParser is lost,
            // while § codes inside the prefix are honored.
            String processedString = parsedIconText.getString();
            class_2561 formattedText = parseLegacyCodes(processedString, color);
            result.method_10852(formattedText);
        }

        result.method_10852(original);
        cir.setReturnValue(result);
    }

    @Unique
    private class_2561 parseLegacyCodes(String raw, class_5251 defaultColor) {
        class_5250 root = class_2561.method_43473();
        // The lookahead split keeps each § with the text that follows it. For example, "x§aA§lB"
        // becomes "x", "§aA" and "§lB".
        String[] parts = raw.split("(?=§)");
        
        // Use provided color or fall back to the empty style
        class_2583 baseStyle = (defaultColor != null)
            ? class_2583.field_24360.method_27703(defaultColor)
            : class_2583.field_24360;
            
        class_2583 currentStyle = baseStyle;

        for (String part : parts) {
            if (part.isEmpty()) continue;
            // Codes build on currentStyle, so §a followed by §l keeps what a set and adds what l
            // sets. A lone trailing § has length 1 and is appended as literal text.
            if (part.startsWith("§") && part.length() >= 2) {
                char code = part.charAt(1);
                String content = part.substring(2);

                currentStyle = applyFormattingCode(currentStyle, code, baseStyle);

                root.method_10852(class_2561.method_43470(content).method_10862(currentStyle));
            } else {
                root.method_10852(class_2561.method_43470(part).method_10862(currentStyle));
            }
        }

        return root;
    }

    @Unique
    private class_2583 applyFormattingCode(class_2583 style, char code, class_2583 baseStyle) {
        // Digits and a to f each pass a fixed 24-bit value to method_36139, and k, l, m, n and o
        // each set one flag. r returns the base style, including the fetched color. Upper-case
        // letters and any other code leave the style unchanged.
        switch (code) {
            case '0': return style.method_36139(0x000000);
            case '1': return style.method_36139(0x0000AA);
            case '2': return style.method_36139(0x00AA00);
            case '3': return style.method_36139(0x00AAAA);
            case '4': return style.method_36139(0xAA0000);
            case '5': return style.method_36139(0xAA00AA);
            case '6': return style.method_36139(0xFFAA00);
            case '7': return style.method_36139(0xAAAAAA);
            case '8': return style.method_36139(0x555555);
            case '9': return style.method_36139(0x5555FF);
            case 'a': return style.method_36139(0x55FF55);
            case 'b': return style.method_36139(0x55FFFF);
            case 'c': return style.method_36139(0xFF5555);
            case 'd': return style.method_36139(0xFF55FF);
            case 'e': return style.method_36139(0xFFFF55);
            case 'f': return style.method_36139(0xFFFFFF);
            case 'l': return style.method_10982(true);
            case 'm': return style.method_36140(true);
            case 'n': return style.method_30938(true);
            case 'o': return style.method_10978(true);
            case 'k': return style.method_36141(true);
            case 'r': return baseStyle;
            default: return style;
        }
    }
}
