/*
 * Moves a player to a random point on a ring around the world's spawn, standing them on the first
 * spot with two air blocks over a non-air floor. Each of up to MAX_ATTEMPTS tries draws a new
 * angle and distance, then searches downward for room. It teleports and returns on success, or
 * moves on to the next try. When every try fails, a warning is logged and the player stays put.
 */
package de.zaltatia.randomspawn.util;

import de.zaltatia.randomspawn.SarosRandomSpawn;
import de.zaltatia.randomspawn.config.RandomSpawnConfig;

import java.util.Random;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class TeleportationHelper {
    private static final Random RANDOM = new Random();
    private static final int MAX_ATTEMPTS = 20;
    private static final int HIGH_SPAWN_HEIGHT = 100;
    private static final int SLOW_FALLING_TICKS = 600; // enough to land from HIGH_SPAWN_HEIGHT
    
    /**
     * Teleports a player to a random spot between minDistance and maxDistance blocks from the world spawn
     */
    public static void teleportToRandomLocation(class_3222 player) {
        class_3218 world = player.method_51469();
        // A player whose world key is field_25180 or field_25181 is sent to the server's
        // method_30002 world, unless the matching allow flag is set.
        if ((world.method_27983() == class_1937.field_25180 && !RandomSpawnConfig.allowNetherTeleport)
                || (world.method_27983() == class_1937.field_25181 && !RandomSpawnConfig.allowEndTeleport)) {
            world = player.method_5682().method_30002();
        }
        boolean hasCeiling = world.method_8597().comp_643();
        class_2338 spawn = world.method_43126();
        
        for (int attempt = 0; attempt < MAX_ATTEMPTS; attempt++) {
            double angle = RANDOM.nextDouble() * 2 * Math.PI;
            // Distance is uniform between minDistance and maxDistance: with 500 and 1000 and a
            // draw of 0.5 it is 750.
            double distance = RandomSpawnConfig.minDistance + RANDOM.nextDouble() * (RandomSpawnConfig.maxDistance - RandomSpawnConfig.minDistance);
            // For angle 0 and distance 750 around a spawn at x 0, z 0, this gives x 750, z 0.
            int x = spawn.method_10263() + (int) Math.round(Math.cos(angle) * distance);
            int z = spawn.method_10260() + (int) Math.round(Math.sin(angle) * distance);
            
            // An unloaded chunk has no height; under a roof, search down from the top
            world.method_8497(x >> 4, z >> 4);
            // When hasCeiling is set, the search starts at method_31607 + method_32819 - 1, for
            // example 0 + 128 - 1 = 127, and walks down past the roof.
            int y = hasCeiling ? world.method_31607() + world.method_32819() - 1 : world.method_8624(class_2902.class_2903.field_13197, x, z);
            while (y > world.method_31607() && !isRoomToStand(world, x, y, z)) {
                y--;
            }
            // Water and lava are not solid
            if (y <= world.method_31607() || (RandomSpawnConfig.safeTeleport && !world.method_8320(new class_2338(x, y - 1, z)).method_51367())) {
                continue;
            }
            
            // Under a roof there is no room to spawn high
            if (RandomSpawnConfig.spawnHighWithSlowFalling && !hasCeiling) {
                // Ground at 64 becomes 164, and the effect is applied before the teleport.
                y += HIGH_SPAWN_HEIGHT;
                player.method_6092(new class_1293(class_1294.field_5906, SLOW_FALLING_TICKS));
            }
            SarosRandomSpawn.debug("Teleporting {} to {} {} {} in {}", player.method_5477().getString(), x, y, z, world.method_27983());
            // The 0.5 offsets centre the player on the block, and yaw and pitch are kept.
            player.method_14251(world, x + 0.5, y, z + 0.5, player.method_36454(), player.method_36455());
            return;
        }
        SarosRandomSpawn.warn("No safe location found for {} after {} attempts", player.method_5477().getString(), MAX_ATTEMPTS);
    }
    
    private static boolean isRoomToStand(class_3218 world, int x, int y, int z) {
        return world.method_8320(new class_2338(x, y, z)).method_26215() && world.method_8320(new class_2338(x, y + 1, z)).method_26215()
            && !world.method_8320(new class_2338(x, y - 1, z)).method_26215();
    }
}
