/*
 * Runs the mod end to end without a game: a local HTTP server serves tags for two players, Steve
 * is the local player whose chat lines and sounds land in the heard queue, Alex is a second player
 * in the world, and Main.start runs the entrypoints once for the whole class. Each test triggers
 * fetches or commands and compares what was heard, in order. Tests share the static settings, the
 * tag maps and Steve's last fetched prefix, so changed settings are put back and expected notices
 * depend on that prefix.
 */
package evtebex.tiers.client;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.CommandDispatcher;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.*;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.*;

class BridgetiertaggerTest {
    static final UUID STEVE = new UUID(0, 1), ALEX = new UUID(0, 2);
    /**
     * Chat lines and sound ids Steve receives, plus command feedback, in arrival order; a blocking
     * queue so the test can wait for messages sent asynchronously.
     */
    static final BlockingQueue<String> heard = new LinkedBlockingQueue<>();
    static final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
    static final class_1657 alex = new class_1657("Alex", ALEX);
    static final String RELOADED = "§aTags reloaded successfully!", GG = "§6§lGG! §eYour bridging tier has updated!";
    /**
     * Read by the HTTP server thread on each request and set by the test thread before each fetch,
     * hence volatile.
     */
    static volatile String stevePrefix = "P";

    /**
     * Sets Steve's next served prefix, starts a fetch and returns exactly the next messages heard.
     */
    static List<String> load(String prefix, int messages) throws InterruptedException {
        stevePrefix = prefix;
        TagFetcher.load();
        return heard(messages);
    }

    static List<String> heard(int count) throws InterruptedException {
        List<String> messages = new ArrayList<>();
        while (messages.size() < count) messages.add(heard.poll(5, TimeUnit.SECONDS));
        // Then no further message may be queued: with nothing expected it waits 1 second so a late
        // message still shows up, otherwise it checks at once; heard(0) waits 1 s, heard(3) does
        // not wait after the third.
        assertNull(heard.poll(count == 0 ? 1 : 0, TimeUnit.SECONDS));
        return messages;
    }

    @BeforeAll
    static void start() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Length 0 sends the body chunked, so its size need not be known beforehand.
            exchange.sendResponseHeaders(200, 0);
            // Every path gets the same body; with prefix P it starts
            // {"00000000-0000-0000-0000-000000000001":{"prefix":"P","color":1}, followed by Alex's
            // fixed entry.
            exchange.getResponseBody().write(("{\"" + STEVE + "\":{\"prefix\":\"" + stevePrefix + "\",\"color\":1},\""
                    + ALEX + "\":{\"prefix\":\"A\",\"color\":2}}").getBytes("UTF-8"));
            exchange.close();
        });
        server.start();
        // Port 0 lets the system pick a free port; the URL is set before Main.start so the startup
        // fetch already reaches this server.
        ModConfig.tagsUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        class_746 steve = new class_746("Steve", STEVE) {
            public void method_7353(class_2561 message, boolean overlay) { heard.add(message.getString()); }
            public void method_5783(class_3414 sound, float volume, float pitch) { heard.add(sound.id()); }
        };
        // The local player and world must exist before the entrypoints run.
        class_310.method_1551().field_1724 = steve;
        class_310.method_1551().field_1687 = new class_638(List.of(steve, alex));
        Main.start(dispatcher);
        // The startup fetch reports exactly one reload message.
        assertEquals(List.of(RELOADED), heard(1));
    }

    @Test
    void settingsKeepDefaultsAndTagsOffFetchNothing() throws Exception {
        // Same relative path ModConfig reads; deleted right after loading so later runs start
        // without it.
        Path file = Files.createDirectories(Path.of("config")).resolve("bridgetier-tagger.json");
        Files.writeString(file, "{\"enableTags\": false}");
        ModConfig.load();
        Files.delete(file);
        assertTrue(ModConfig.enableRankUpSounds);
        // With tags off nothing arrives within the 1 second wait, and Alex's name stays plain.
        assertEquals(List.of(), load("P", 0));
        assertEquals("Alex", alex.method_5476().getString());
        // Restored because the other tests share the static settings.
        ModConfig.enableTags = true;
    }

    @Test
    void fetchSwapsTheMapsAndFailuresKeepThem() throws Exception {
        // An unchanged prefix gives only the reload message, with no rank-up notice.
        assertEquals(List.of(RELOADED), load("P", 1));
        assertEquals(List.of("A", class_5251.method_27717(2)), List.of(TagFetcher.PREFIXES.get(ALEX), TagFetcher.COLORS.get(ALEX)));
        // The prefix P"}} closes Steve's entry early and leaves trailing text, so the body is no
        // longer valid JSON and nothing is heard.
        assertEquals(List.of(), load("P\"}}", 0));
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Captures System.err so the failure log can be checked.
        System.setErr(new PrintStream(log, true));
        String url = ModConfig.tagsUrl;
        ModConfig.tagsUrl = "http://127.0.0.1:1";
        assertEquals(List.of(), load("P", 0));
        // Both are restored before asserting, so a failed assertion does not leave the URL or
        // System.err swapped.
        ModConfig.tagsUrl = url;
        System.setErr(err);
        assertTrue(log.toString().contains("Failed to request tags from remote URL"));
        // After a parse failure and a request failure the maps still hold the last good fetch.
        assertEquals("A", TagFetcher.PREFIXES.get(ALEX));
    }

    @Test
    void commands() throws Exception {
        // Commands run on the test thread and their feedback goes straight to the queue; the
        // reload's success message follows asynchronously.
        dispatcher.execute("btiers icons", text -> heard.add(text.getString()));
        dispatcher.execute("btiers reload", text -> heard.add(text.getString()));
        assertEquals(List.of("§a\uE001 §f- §aFruitbridging\n§f\uE002 §f- §f0CPS bridging", "§eReloading bridging tags...", RELOADED), heard(3));
    }

    @Test
    void changedPrefixGivesTheNoticeAndTheSoundWhenEnabled() throws Exception {
        // A prefix different from the last fetched one plays the level-up sound first, then the
        // notice, then the reload message.
        assertEquals(List.of("minecraft:entity.player.levelup", GG, RELOADED), load("Q", 3));
        ModConfig.enableRankUpSounds = false;
        // With sounds off, changing back to P gives only the notice.
        assertEquals(List.of(GG, RELOADED), load("P", 2));
        ModConfig.enableRankUpSounds = true;
    }

    @Test
    void nameTagIsThePrefixWithLegacyCodesThenTheName() {
        // Sets tag data directly, without a fetch: codes c red, l bold, r reset, and z, which is
        // not a legacy formatting code.
        TagFetcher.PREFIXES.put(ALEX, "§cR§lB§rN§zX");
        TagFetcher.COLORS.put(ALEX, class_5251.method_27717(7));
        class_5250 name = (class_5250) alex.method_5476();
        // Every § pair is removed, the unknown §z too, leaving only the visible letters before the
        // name.
        assertEquals("RBNXAlex", name.getString());
        class_2583 red = class_2583.field_24360.method_36139(0xFF5555), tag = class_2583.field_24360.method_36139(7);
        // Traced: R takes red 0xFF5555, B adds bold, §r falls back to the tag colour 7 for N, and
        // §z leaves X in that same style.
        assertEquals(List.of(red, red.method_10982(true), tag, tag),
                ((class_5250) name.siblings.get(0)).siblings.stream().map(part -> ((class_5250) part).style).toList());
    }

    @Test
    void iconsBecomeItemHoversAndPlayerNames() {
        TagFetcher.PREFIXES.put(ALEX, "[p:" + ALEX + "]");
        // The last [p:] names a UUID that is in no player list.
        class_5250 parsed = (class_5250) TagIconParser.parse("[i:diamond_sword][i:stone][p:" + ALEX + "][p:" + new UUID(0, 3) + "]", null);
        assertEquals("⬛⬛👤 👤 AlexAlex", parsed.getString());
        // The first two siblings carry show-item hovers with the items named in the tags, in
        // order.
        assertEquals(List.of(class_1802.field_8802, class_1802.field_8077), parsed.siblings.subList(0, 2).stream()
                .map(icon -> ((class_2568.class_10612) ((class_5250) icon).style.hoverEvent()).stack().item()).toList());
    }
}
