// Stand-in for Minecraft's ServerWorld: flat, roofed under a ceiling, chunks unloaded until loaded.
package net.minecraft;

import java.util.*;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_5321<class_1937> key;
    private final int bottomY, logicalHeight, groundTopY;
    private final class_2874 dimension;
    private final Set<List<Integer>> loadedChunks = new HashSet<>();
    public class_2680 ground = class_2680.STONE;

    public class_3218(MinecraftServer server, class_5321<class_1937> key, int bottomY, int logicalHeight, int groundTopY, boolean hasCeiling) {
        this.server = server;
        this.key = key;
        this.bottomY = bottomY;
        this.logicalHeight = logicalHeight;
        this.groundTopY = groundTopY;
        this.dimension = new class_2874(hasCeiling);
    }

    public class_5321<class_1937> method_27983() {
        return key;
    }

    public class_2338 method_43126() {
        // Spawn is always 0, groundTopY + 1, 0 here, where Minecraft returns the world's stored
        // spawn.
        return new class_2338(0, groundTopY + 1, 0);
    }

    public List<class_3222> method_18456() {
        return server.players.values().stream().filter(player -> player.method_51469() == this).toList();
    }

    public class_2818 method_8497(int chunkX, int chunkZ) {
        loadedChunks.add(List.of(chunkX, chunkZ));
        return new class_2818();
    }

    public int method_8624(class_2902.class_2903 type, int x, int z) {
        if (!loadedChunks.contains(List.of(x >> 4, z >> 4))) {
            return bottomY;
        }
        int y = bottomY + logicalHeight - 1;
        while (method_8320(new class_2338(x, y, z)).method_26215()) {
            y--;
        }
        return y + 1;
    }

    public class_2680 method_8320(class_2338 pos) {
        int y = pos.method_10264();
        // Every column is the same here: ground up to groundTopY, bedrock in the top four layers
        // under a ceiling, and air otherwise.
        if (y <= groundTopY) {
            return ground;
        }
        return dimension.comp_643() && y >= bottomY + logicalHeight - 4 ? class_2680.BEDROCK : class_2680.AIR;
    }

    public int method_31607() {
        return bottomY;
    }

    public int method_32819() {
        return logicalHeight;
    }

    public class_2874 method_8597() {
        return dimension;
    }
}
