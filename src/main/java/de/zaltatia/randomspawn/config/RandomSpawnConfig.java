/*
 * Loads settings from randomspawn.json in the loader's config directory into a Gson-mapped holder,
 * writing a default file when none exists. It then copies every value into public static fields
 * that the rest of the mod reads directly. Those static fields are current only after initialize
 * has run; before that they hold the same defaults as ConfigData. Any read or parse error falls
 * back to defaults without overwriting the file.
 */
package de.zaltatia.randomspawn.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import de.zaltatia.randomspawn.SarosRandomSpawn;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

public class RandomSpawnConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("randomspawn.json");
    
    /**
     * Holds the last parsed or default settings. Only updateStaticValues reads it, so changes here
     * have no effect until that copy runs.
     */
    private static ConfigData configData = new ConfigData();
    
    /**
     * Gson builds this through its no-argument constructor, so any key missing from the file keeps
     * the default shown here.
     */
    public static class ConfigData {
        public int minDistance = 500;
        public int maxDistance = 2000;
        public boolean teleportOnEveryJoin = false;
        public boolean allowNetherTeleport = false;
        public boolean allowEndTeleport = false;
        public boolean showTeleportMessage = false;
        public String teleportMessage = "You have been teleported to a random location!";
        public boolean safeTeleport = true;
        public boolean spawnHighWithSlowFalling = false;
        public boolean debugMode = false;
        public boolean useWhitelist = false;
        public List<String> playerExceptions = Arrays.asList("ExamplePlayer1", "ExamplePlayer2");
    }
    
    // Configuration values
    public static int minDistance = 500;
    public static int maxDistance = 2000;
    public static boolean teleportOnEveryJoin = false;
    public static boolean allowNetherTeleport = false;
    public static boolean allowEndTeleport = false;
    public static boolean showTeleportMessage = false;
    public static String teleportMessage = "You have been teleported to a random location!";
    public static boolean safeTeleport = true; // Option for safer teleportation
    public static boolean spawnHighWithSlowFalling = false; // Option for high spawn with slow falling
    public static boolean debugMode = false; // Debug logging toggle
    public static boolean useWhitelist = false; // true = whitelist mode, false = exception mode
    public static List<String> playerExceptions = Arrays.asList("ExamplePlayer1", "ExamplePlayer2"); // Players excluded from teleport, or the only ones teleported in whitelist mode
    
    public static void initialize() {
        loadConfig();
    }
    
    private static void loadConfig() {
        try {
            // A file that parses to null, such as an empty file, is replaced with defaults in
            // memory but is not rewritten. Only a missing file triggers saveConfig.
            if (Files.exists(CONFIG_PATH)) {
                String json = Files.readString(CONFIG_PATH);
                configData = GSON.fromJson(json, ConfigData.class);
                if (configData == null) {
                    configData = new ConfigData();
                }
            } else {
                // Create default config
                configData = new ConfigData();
                saveConfig();
            }
            
            // Update static values
            updateStaticValues();
        } catch (IOException | JsonParseException e) {
            SarosRandomSpawn.error("Failed to load config: {}", e.getMessage());
            configData = new ConfigData();
            updateStaticValues();
        }
    }
    
    private static void saveConfig() {
        try {
            // Creates the config directory first, because the write would fail if it did not exist
            // yet. A failed save is only logged, and loading carries on.
            Files.createDirectories(CONFIG_PATH.getParent());
            String json = GSON.toJson(configData);
            Files.writeString(CONFIG_PATH, json);
        } catch (IOException e) {
            SarosRandomSpawn.error("Failed to save config: {}", e.getMessage());
        }
    }
    
    /**
     * Copies each of the twelve settings. A new setting needs a ConfigData field, a static field
     * and a line here, or it never reaches the code that reads it.
     */
    private static void updateStaticValues() {
        minDistance = configData.minDistance;
        maxDistance = configData.maxDistance;
        teleportOnEveryJoin = configData.teleportOnEveryJoin;
        allowNetherTeleport = configData.allowNetherTeleport;
        allowEndTeleport = configData.allowEndTeleport;
        showTeleportMessage = configData.showTeleportMessage;
        teleportMessage = configData.teleportMessage;
        safeTeleport = configData.safeTeleport;
        spawnHighWithSlowFalling = configData.spawnHighWithSlowFalling;
        debugMode = configData.debugMode;
        useWhitelist = configData.useWhitelist;
        playerExceptions = configData.playerExceptions;
    }
}
