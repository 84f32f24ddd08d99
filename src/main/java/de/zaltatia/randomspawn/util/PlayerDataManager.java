/*
 * Keeps the UUID strings of players already given a random spawn, mirrored as a pretty-printed
 * JSON array in randomspawn_players.json in the Fabric config directory. initialize must run
 * before the other methods, because the set is null until then. forceReinitialize rereads the
 * file. Every change rewrites the whole file at once.
 */
package de.zaltatia.randomspawn.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import de.zaltatia.randomspawn.SarosRandomSpawn;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_3222;

public class PlayerDataManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    
    // UUIDs of the players who already got their random spawn; null until loaded
    private static Set<String> teleportedPlayers;
    
    /**
     * Loads the player data file, unless it is loaded already
     */
    public static void initialize() {
        if (teleportedPlayers != null) {
            return;
        }
        // The set exists before reading, so a missing, unreadable or malformed file leaves it
        // empty rather than null, and every player then counts as a first join.
        teleportedPlayers = new LinkedHashSet<>();
        try {
            if (Files.exists(getCurrentFilePath())) {
                // A file holding JSON null gives null here, and duplicate UUIDs in the file
                // collapse into one entry in the set.
                String[] uuids = GSON.fromJson(Files.readString(getCurrentFilePath()), String[].class);
                if (uuids != null) {
                    teleportedPlayers.addAll(Arrays.asList(uuids));
                }
            }
            SarosRandomSpawn.info("Loaded {} teleported players from {}", teleportedPlayers.size(), getCurrentFilePath());
        } catch (IOException | JsonParseException e) {
            SarosRandomSpawn.error("Failed to load player data: {}", e.getMessage());
        }
    }
    
    public static void forceReinitialize() {
        // Dropping the set is what makes initialize read the file again, picking up hand edits.
        teleportedPlayers = null;
        initialize();
    }
    
    public static Path getCurrentFilePath() {
        return FabricLoader.getInstance().getConfigDir().resolve("randomspawn_players.json");
    }
    
    public static boolean isFirstJoin(class_3222 player) {
        return !teleportedPlayers.contains(player.method_5667().toString());
    }
    
    /**
     * A UUID already present leaves the set unchanged, but the file is still rewritten.
     */
    public static void markPlayerAsTeleported(class_3222 player) {
        teleportedPlayers.add(player.method_5667().toString());
        savePlayerData();
    }
    
    public static boolean resetPlayerData(class_3222 player) {
        // True only if the UUID was in the set; the file is rewritten either way.
        boolean wasRemembered = teleportedPlayers.remove(player.method_5667().toString());
        savePlayerData();
        return wasRemembered;
    }
    
    public static void resetAllPlayerData() {
        teleportedPlayers.clear();
        savePlayerData();
    }
    
    public static int getTeleportedPlayerCount() {
        return teleportedPlayers.size();
    }
    
    private static void savePlayerData() {
        try {
            // If the write throws, the change stays in memory only until a later save succeeds.
            Files.createDirectories(getCurrentFilePath().getParent());
            Files.writeString(getCurrentFilePath(), GSON.toJson(teleportedPlayers));
        } catch (IOException e) {
            SarosRandomSpawn.error("Failed to save player data: {}", e.getMessage());
        }
    }
}
