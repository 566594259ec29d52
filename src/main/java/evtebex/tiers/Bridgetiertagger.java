/*
 * Common mod entry point: it defines the mod id and a logger under that id, and on initialization
 * it only logs a greeting.
 */
package evtebex.tiers;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Bridgetiertagger implements ModInitializer {
	public static final String MOD_ID = "bridgetier-tagger";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		LOGGER.info("Hello Fabric world!");
	}
}
