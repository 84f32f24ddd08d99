/*
 * Mod entry point that loads the configuration, prepares player data, hooks command registration
 * and the player join handler, and offers static logging helpers used across the mod. The
 * configuration loads first, so the join handler and the commands read loaded values rather than
 * the field defaults.
 */
package de.zaltatia.randomspawn;

import com.mojang.logging.LogUtils;

import de.zaltatia.randomspawn.commands.RandomSpawnCommands;
import de.zaltatia.randomspawn.config.RandomSpawnConfig;
import de.zaltatia.randomspawn.events.PlayerEvents;
import de.zaltatia.randomspawn.util.PlayerDataManager;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

import org.slf4j.Logger;

public class SarosRandomSpawn implements ModInitializer {
    public static final String MODID = "randomspawn";
    private static final Logger LOGGER = LogUtils.getLogger();
    
    // Utility methods for logging
    public static void debug(String message, Object... args) {
        if (RandomSpawnConfig.debugMode) {
            LOGGER.info(message, args);
        }
    }
    
    public static void info(String message, Object... args) {
        LOGGER.info(message, args);
    }
    
    public static void warn(String message, Object... args) {
        LOGGER.warn(message, args);
    }
    
    public static void error(String message, Object... args) {
        LOGGER.error(message, args);
    }

    @Override
    public void onInitialize() {
        info("Initializing Saro's Random Spawn Mod");
        
        // Initialize configuration
        RandomSpawnConfig.initialize();
        info("Configuration initialized");
        
        // Initialize player data manager
        PlayerDataManager.initialize();
        info("Player data manager initialized");
        
        // Register commands
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            debug("Registering commands");
            RandomSpawnCommands.register(dispatcher);
        });
        
        // Register player events
        PlayerEvents.register();
        info("Player events registered for random teleportation");
        
        info("Saro's Random Spawn Mod initialized");
    }
}
