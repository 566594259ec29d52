/*
 * Downloads a JSON object that maps player UUIDs to a prefix and a color, and publishes the result
 * through two static maps keyed by UUID. load sends the request asynchronously and parses the body
 * off the client thread into fresh maps. It then queues a task with mc.execute that replaces the
 * shared maps and runs checkRankUp. checkRankUp compares the local player's new prefix with the
 * last one seen and announces a change. When tags are disabled, load does nothing and the maps
 * keep their previous contents.
 */
package evtebex.tiers.client;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_5251;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public class TagFetcher {
    private static final Logger LOGGER = LoggerFactory.getLogger("bridgetier-tagger");
    private static final HttpClient HTTP_CLIENT = HttpClient.newHttpClient();

    /**
     * The name mixin reads these maps. They are written only inside the queued task, and because
     * they are filled in one loop, both maps hold the same keys after each swap.
     */
    public static final Map<UUID, String> PREFIXES = new HashMap<>();
    public static final Map<UUID, class_5251> COLORS = new HashMap<>();

    /**
     * Holds the local player's prefix from the last load that included them. It is null until
     * then, so the first successful load never announces a change.
     */
    private static String lastKnownLocalPrefix = null;

    public static void load() {
        if (!ModConfig.enableTags) return;

        try {
            HttpRequest request = HttpRequest.newBuilder()
                    .uri(URI.create(ModConfig.tagsUrl))
                    .GET()
                    .build();

            // Errors thrown inside the callback are caught there; a failed request itself
            // completes the future exceptionally and is logged by exceptionally().
            HTTP_CLIENT.sendAsync(request, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8))
                    .thenAccept(response -> {
                        try {
                            // The body must be an object whose keys are UUID strings and whose
                            // values carry a string prefix and an int color. A bad key, a missing
                            // field or non-JSON throws, and nothing is swapped, so the old maps
                            // stay in effect.
                            JsonObject json = JsonParser.parseString(response.body()).getAsJsonObject();
                            Map<UUID, String> newPrefixes = new HashMap<>();
                            Map<UUID, class_5251> newColors = new HashMap<>();

                            for (String key : json.keySet()) {
                                UUID uuid = UUID.fromString(key);
                                JsonObject obj = json.getAsJsonObject(key);
                                newPrefixes.put(uuid, obj.get("prefix").getAsString());
                                newColors.put(uuid, class_5251.method_27717(obj.get("color").getAsInt()));
                            }

                            class_310 mc = class_310.method_1551();
                            // Swap the maps on the client thread
                            mc.execute(() -> {
                                PREFIXES.clear();
                                PREFIXES.putAll(newPrefixes);
                                COLORS.clear();
                                COLORS.putAll(newColors);

                                // This runs after the swap so that it compares against the new
                                // prefixes.
                                checkRankUp(mc);

                                if (mc.field_1724 != null) {
                                    mc.field_1724.method_7353(class_2561.method_43470("§aTags reloaded successfully!"), false);
                                }
                            });
                        } catch (Exception e) {
                            LOGGER.error("[TagFetcher] Failed to parse tags JSON", e);
                        }
                    })
                    .exceptionally(e -> {
                        LOGGER.error("[TagFetcher] Failed to request tags from remote URL", e);
                        return null;
                    });
        } catch (Exception e) {
            // This catches failures raised before sending, such as URI.create rejecting a
            // malformed tagsUrl. Network failures come through exceptionally instead.
            LOGGER.error("[TagFetcher] Failed to request tags from remote URL", e);
        }
    }

    private static void checkRankUp(class_310 mc) {
        if (mc.field_1724 == null) return;

        UUID localUuid = mc.field_1724.method_5667();
        String currentPrefix = PREFIXES.get(localUuid);

        // For example, a remembered prefix A and a new prefix B trigger the sound and message. If
        // the player is absent from the new data, currentPrefix is null and nothing is announced.
        if (currentPrefix != null && lastKnownLocalPrefix != null && !currentPrefix.equals(lastKnownLocalPrefix)) {
            if (ModConfig.enableRankUpSounds) {
                mc.field_1724.method_5783(class_3417.field_14800, 1.0F, 1.0F);
            }
            mc.field_1724.method_7353(class_2561.method_43470("§6§lGG! §eYour bridging tier has updated!"), false);
        }

        // Only a non-null prefix is remembered, so dropping out of one load and returning with the
        // same prefix does not count as a change.
        if (currentPrefix != null) {
            lastKnownLocalPrefix = currentPrefix;
        }
    }
}
