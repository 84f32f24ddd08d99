/*
 * Defines two command trees and their handlers. /newspawn teleports the caller or a set of target
 * players to random locations, and /randomspawn resets, reports and reloads the per-player
 * teleport records. Teleporting is handed to TeleportationHelper and record keeping to
 * PlayerDataManager; the handlers only build feedback text and return a count. Handlers read
 * RandomSpawnConfig's static fields at call time, so they reflect the config as last loaded.
 */
package de.zaltatia.randomspawn.commands;

import com.mojang.brigadier.CommandDispatcher;

import de.zaltatia.randomspawn.SarosRandomSpawn;
import de.zaltatia.randomspawn.config.RandomSpawnConfig;
import de.zaltatia.randomspawn.util.PlayerDataManager;
import de.zaltatia.randomspawn.util.TeleportationHelper;

import java.util.Collection;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class RandomSpawnCommands {
    
    /**
     * Registers all commands for Saro's Random Spawn Mod
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // Register the /newspawn command
        dispatcher.register(
            class_2170.method_9247("newspawn")
                .requires(source -> source.method_9259(2)) // Requires level 2 permissions (OP)
                .then(
                    class_2170.method_9244("players", class_2186.method_9308())
                        .executes(context -> {
                            return respawnPlayers(context.getSource(), class_2186.method_9312(context, "players"));
                        })
                )
                .executes(context -> {
                    class_2168 source = context.getSource();
                    class_3222 player = source.method_9207();
                    return respawnPlayer(source, player);
                })
        );

        // Register the /randomspawn admin commands
        dispatcher.register(
            class_2170.method_9247("randomspawn")
                .requires(source -> source.method_9259(2)) // Requires level 2 permissions (OP)
                .then(
                    class_2170.method_9247("reset")
                        .then(
                            class_2170.method_9247("all")
                                .executes(context -> {
                                    return resetAllPlayerData(context.getSource());
                                })
                        )
                        .then(
                            class_2170.method_9244("player", class_2186.method_9305())
                                .executes(context -> {
                                    return resetPlayerData(context.getSource(), class_2186.method_9315(context, "player"));
                                })
                        )
                )
                .then(
                    class_2170.method_9247("status")
                        .executes(context -> {
                            return showStatus(context.getSource());
                        })
                )
                .then(
                    class_2170.method_9247("reload")
                        .executes(context -> {
                            return reloadPlayerData(context.getSource());
                        })
                )
        );

        SarosRandomSpawn.info("Registered RandomSpawn commands");
    }
    
    /**
     * Respawns multiple players to random locations
     */
    private static int respawnPlayers(class_2168 source, Collection<class_3222> players) {
        int successCount = 0;
        int totalCount = players.size();
        
        for (class_3222 player : players) {
            if (respawnPlayer(source, player) == 1) {
                successCount++;
            }
        }
        
        // The summary is sent only for two or more targets, because a single target already got
        // its own line from respawnPlayer. With 3 targets and 3 successes it reads "Successfully
        // teleported all 3 players".
        if (totalCount > 1) {
            // successCount changes inside the loop, and Java lambdas only capture effectively
            // final locals, so the lambda uses this copy.
            final int finalSuccessCount = successCount; // Create a final copy
            if (successCount == totalCount) {
                source.method_9226(() -> class_2561.method_43470("Successfully teleported all " + totalCount + " players"), true);
            } else {
                source.method_9226(() -> class_2561.method_43470("Teleported " + finalSuccessCount + " out of " + totalCount + " players"), true);
            }
        }

        return successCount;
    }
    
    /**
     * Respawns a single player to a random location
     */
    private static int respawnPlayer(class_2168 source, class_3222 player) {
        String playerName = player.method_5477().getString();
        
        // Teleport the player
        TeleportationHelper.teleportToRandomLocation(player);
        
        // Notify the source when it is the teleported player or the world has at most two players
        if (player == source.method_9228() || source.method_9225().method_18456().size() <= 2) {
            source.method_9226(() -> class_2561.method_43470("Teleported " + playerName + " to a random location"), true);
        }
        
        // Show teleport message to the player if configured and not self-teleporting
        if (player != source.method_9228() && RandomSpawnConfig.showTeleportMessage) {
            player.method_7353(class_2561.method_43470(RandomSpawnConfig.teleportMessage), false);
        }
        
        return 1;
    }
    
    /**
     * Resets all player teleportation data
     */
    private static int resetAllPlayerData(class_2168 source) {
        PlayerDataManager.resetAllPlayerData();
        source.method_9226(() -> class_2561.method_43470("Reset teleportation data for all players"), true);
        return 1;
    }
    
    /**
     * Resets teleportation data for a specific player
     */
    private static int resetPlayerData(class_2168 source, class_3222 player) {
        String playerName = player.method_5477().getString();
        // The return value says whether the player had a record. Both outcomes return 1; only the
        // message differs.
        boolean wasReset = PlayerDataManager.resetPlayerData(player);
        
        if (wasReset) {
            source.method_9226(() -> class_2561.method_43470("Reset teleportation data for player " + playerName), true);
        } else {
            source.method_9226(() -> class_2561.method_43470("Player " + playerName + " was not in the teleported players list"), false);
        }
        
        return 1;
    }
    
    /**
     * Shows the current status of the random spawn system
     */
    private static int showStatus(class_2168 source) {
        // The count is read before the re-initialization at the end, so it describes the state
        // when the command ran.
        int teleportedCount = PlayerDataManager.getTeleportedPlayerCount();
        
        source.method_9226(() -> class_2561.method_43470("=== RandomSpawn Status ==="), false);
        source.method_9226(() -> class_2561.method_43470("Teleported players: " + teleportedCount), false);
        source.method_9226(() -> class_2561.method_43470("Teleport on every join: " + RandomSpawnConfig.teleportOnEveryJoin), false);
        source.method_9226(() -> class_2561.method_43470("Spawn high with slow falling: " + RandomSpawnConfig.spawnHighWithSlowFalling), false);
        source.method_9226(() -> class_2561.method_43470("Min distance: " + RandomSpawnConfig.minDistance), false);
        source.method_9226(() -> class_2561.method_43470("Max distance: " + RandomSpawnConfig.maxDistance), false);
        source.method_9226(() -> class_2561.method_43470("Debug mode: " + RandomSpawnConfig.debugMode), false);
        source.method_9226(() -> class_2561.method_43470("Use whitelist: " + RandomSpawnConfig.useWhitelist), false);
        
        // Re-initialize the player data manager
        PlayerDataManager.initialize();
        
        return 1;
    }
    
    /**
     * Forces a reload of player data from file
     */
    private static int reloadPlayerData(class_2168 source) {
        // The file path is printed before and after the forced re-initialization so an operator
        // can see whether it changed. The player count is read only after the reload.
        source.method_9226(() -> class_2561.method_43470("Forcing PlayerDataManager re-initialization..."), false);
        source.method_9226(() -> class_2561.method_43470("Current file path: " + PlayerDataManager.getCurrentFilePath()), false);
        
        PlayerDataManager.forceReinitialize();
        
        source.method_9226(() -> class_2561.method_43470("PlayerDataManager re-initialized"), false);
        source.method_9226(() -> class_2561.method_43470("New file path: " + PlayerDataManager.getCurrentFilePath()), false);
        source.method_9226(() -> class_2561.method_43470("Loaded players: " + PlayerDataManager.getTeleportedPlayerCount()), false);
        
        return 1;
    }
}
