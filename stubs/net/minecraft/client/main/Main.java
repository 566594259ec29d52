// Stand-in for the Minecraft client: players NAME=UUID, then chat and commands from standard input.
package net.minecraft.client.main;

import com.google.gson.*;
import com.mojang.brigadier.CommandDispatcher;
import java.io.*;
import java.util.*;
import net.fabricmc.api.*;
import net.fabricmc.fabric.api.client.command.v2.*;
import net.minecraft.*;

public class Main {
    public static void main(String[] args) {
        class_310 client = class_310.method_1551();
        CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
        client.execute(() -> {
            List<class_1657> players = new ArrayList<>();
            for (String arg : args) {
                String name = arg.substring(0, arg.indexOf('='));
                UUID uuid = UUID.fromString(arg.substring(name.length() + 1));
                players.add(players.isEmpty() ? new class_746(name, uuid) : new class_1657(name, uuid));
            }
            client.field_1724 = (class_746) players.get(0);
            client.field_1687 = new class_638(players);
            start(dispatcher);
        });
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String line = in.nextLine();
            client.execute(() -> {
                try {
                    if (line.startsWith("/")) dispatcher.execute(line.substring(1), text -> System.out.println(text.getString()));
                    else System.out.println("<" + client.field_1724.method_5476().getString() + "> " + line);
                } catch (IllegalArgumentException e) {
                    System.out.println(e.getMessage());
                }
            });
        }
        client.execute(() -> System.exit(0));
    }

    public static void start(CommandDispatcher<FabricClientCommandSource> dispatcher) {
        try (Reader mod = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"))) {
            JsonObject entrypoints = JsonParser.parseReader(mod).getAsJsonObject().getAsJsonObject("entrypoints");
            for (String kind : List.of("main", "client")) {
                // Only plain class-name strings work here; Fabric also accepts entries with a
                // language adapter or a field or method reference.
                for (JsonElement name : entrypoints.getAsJsonArray(kind)) {
                    Object entrypoint = Class.forName(name.getAsString()).getConstructor().newInstance();
                    if (entrypoint instanceof ModInitializer common) common.onInitialize();
                    else ((ClientModInitializer) entrypoint).onInitializeClient();
                }
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Registry access is null here; Fabric passes a real registry access object.
        ClientCommandRegistrationCallback.EVENT.listeners.forEach(listener -> listener.register(dispatcher, null));
    }
}
