/*
 * Decides on each server join whether to move a player to a random location, combining the
 * config's name list with first-join tracking in PlayerDataManager. A player is teleported when
 * the list mode allows them and either this is their first recorded join or teleporting on every
 * join is enabled. Each step is logged at info level, regardless of debug mode.
 */
package de.zaltatia.randomspawn.events;

import de.zaltatia.randomspawn.SarosRandomSpawn;
import de.zaltatia.randomspawn.config.RandomSpawnConfig;
import de.zaltatia.randomspawn.util.PlayerDataManager;
import de.zaltatia.randomspawn.util.TeleportationHelper;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class PlayerEvents {
    
    /**
     * Registers event handlers for player login events
     */
    public static void register() {
        // The join handler is attached once. The connection's player is passed on, and the sender
        // and server are unused.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> 
            onPlayerLoggedIn(handler.method_32311())
        );
    }
    
    /**
     * Handles player login event
     */
    private static void onPlayerLoggedIn(class_3222 player) {
        String playerName = player.method_5477().getString();
        String playerUUID = player.method_5667().toString();
        
        SarosRandomSpawn.info("=== PLAYER JOIN EVENT ===");
        SarosRandomSpawn.info("Player {} (UUID: {}) joined the server", playerName, playerUUID);
        
        // Check if player should be teleported based on whitelist/blacklist logic
        boolean isInExceptionList = RandomSpawnConfig.playerExceptions.contains(playerName);
        SarosRandomSpawn.info("Player {} is in exception list: {}", playerName, isInExceptionList);
        
        boolean shouldTeleport;
        if (RandomSpawnConfig.useWhitelist) {
            // Whitelist mode: only players in the list get teleported
            shouldTeleport = isInExceptionList;
        } else {
            // Blacklist mode: players in the list do NOT get teleported
            shouldTeleport = !isInExceptionList;
        }
        SarosRandomSpawn.info("Should teleport based on whitelist/blacklist logic: {} (useWhitelist: {}, isInExceptionList: {})",
            shouldTeleport, RandomSpawnConfig.useWhitelist, isInExceptionList);
        
        boolean isFirstJoin = PlayerDataManager.isFirstJoin(player);
        SarosRandomSpawn.info("Is first join: {}", isFirstJoin);
        SarosRandomSpawn.info("Current config - teleportOnEveryJoin: {}", RandomSpawnConfig.teleportOnEveryJoin);
        
        // Final decision logic
        boolean finalDecision = shouldTeleport && (isFirstJoin || RandomSpawnConfig.teleportOnEveryJoin);
        SarosRandomSpawn.info("Final teleportation decision: {} (shouldTeleport: {}, isFirstJoin: {}, teleportOnEveryJoin: {})", 
            finalDecision, shouldTeleport, isFirstJoin, RandomSpawnConfig.teleportOnEveryJoin);
        
        if (finalDecision) {
            SarosRandomSpawn.info("TELEPORTING player {} to random location", playerName);
            // The record is written only on a first join and before the teleport, so later joins
            // read as repeat joins. Repeat teleports under teleportOnEveryJoin leave the record
            // unchanged.
            if (isFirstJoin) {
                SarosRandomSpawn.info("Marking player {} as teleported (first join)", playerName);
                PlayerDataManager.markPlayerAsTeleported(player);
            } else {
                SarosRandomSpawn.info("Not marking player {} as teleported (not first join, teleportOnEveryJoin is enabled)", playerName);
            }
            TeleportationHelper.teleportToRandomLocation(player);
            
            // Show teleport message if configured
            if (RandomSpawnConfig.showTeleportMessage) {
                player.method_7353(class_2561.method_43470(RandomSpawnConfig.teleportMessage), false);
            }
        } else {
            SarosRandomSpawn.info("SKIPPING teleportation for player {} (shouldTeleport: {}, isFirstJoin: {}, teleportOnEveryJoin: {})", 
                playerName, shouldTeleport, isFirstJoin, RandomSpawnConfig.teleportOnEveryJoin);
        }
        SarosRandomSpawn.info("=== END PLAYER JOIN EVENT ===");
    }
}
