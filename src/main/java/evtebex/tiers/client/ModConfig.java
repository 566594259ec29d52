/*
 * Keeps the client settings in static fields with built-in defaults and overwrites them from a
 * JSON file when load is called; any read or parse failure is only logged.
 */
package evtebex.tiers.client;

import evtebex.tiers.Bridgetiertagger;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ModConfig {
    /**
     * Relative, so it resolves against the process working directory.
     */
    private static final Path FILE = Path.of("config", "bridgetier-tagger.json");

    public static boolean enableTags = true;
    public static boolean enableRankUpSounds = true;
    public static String tagsUrl = "https://tags.example/tagger/tags.json";

    // A missing file or key keeps the current value.
    public static void load() {
        if (!Files.exists(FILE)) return;

        try (Reader reader = Files.newBufferedReader(FILE)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            if (json.has("enableTags")) enableTags = json.get("enableTags").getAsBoolean();
            // Keys apply in order, so a wrong type here throws after enableTags was already
            // changed, and tagsUrl is then left as it was.
            if (json.has("enableRankUpSounds")) enableRankUpSounds = json.get("enableRankUpSounds").getAsBoolean();
            if (json.has("tagsUrl")) tagsUrl = json.get("tagsUrl").getAsString();
        } catch (Exception e) {
            Bridgetiertagger.LOGGER.error("[ModConfig] Failed to read " + FILE, e);
        }
    }
}
