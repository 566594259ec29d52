/*
 * Client entry point that reads the config, starts the first tag download, and registers a
 * client-side /btiers command. The command's icons branch prints a fixed legend, and its reload
 * branch starts the download again.
 */
package evtebex.tiers.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.minecraft.class_2561;

@Environment(EnvType.CLIENT)
public class BridgetiertaggerClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		// The config has to be read first, because TagFetcher.load checks ModConfig.enableTags and
		// builds its request from ModConfig.tagsUrl.
		ModConfig.load();
		TagFetcher.load();

		ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
			dispatcher.register(
				ClientCommandManager.literal("btiers")
					.then(ClientCommandManager.literal("icons")
						.executes(ctx -> {
							ctx.getSource().sendFeedback(class_2561.method_43470("§a\uE001 §f- §aFruitbridging\n§f\uE002 §f- §f0CPS bridging"));
							return 1;
						})
					)
					.then(ClientCommandManager.literal("reload")
						.executes(ctx -> {
							ctx.getSource().sendFeedback(class_2561.method_43470("§eReloading bridging tags..."));
							// load returns before the download finishes, so this feedback always
							// shows first, and any success message arrives later from the client
							// thread.
							TagFetcher.load();
							return 1;
						})
					)
			);
		});
	}
}
