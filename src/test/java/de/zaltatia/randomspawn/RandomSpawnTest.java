/*
 * Runs the mod inside one in-process MinecraftServer shared by all tests, driving it with
 * console-style command lines. Results are judged by a player's distance from the spawn column and
 * by the lines the server printed. start deletes both files before the server exists, so the mod
 * loads with no config and no remembered players. defaults restores the config, the player list,
 * the online players, the ground and the output before every test.
 */
package de.zaltatia.randomspawn;

import static org.junit.jupiter.api.Assertions.*;

import de.zaltatia.randomspawn.config.RandomSpawnConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_1294;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// The mod in the stand-in server; surefire works in target/
class RandomSpawnTest {
    /**
     * Both paths are relative to the working directory, which is also where getConfigDir resolves
     * config in this setup.
     */
    static final Path CONFIG = Path.of("config/randomspawn.json"), PLAYERS = Path.of("config/randomspawn_players.json");
    static MinecraftServer server;
    static String configAtStart;

    @BeforeAll
    static void start() throws Exception {
        Files.deleteIfExists(CONFIG);
        Files.deleteIfExists(PLAYERS);
        server = new MinecraftServer();
        // This is read before any test runs, so it holds the config file as written during mod
        // loading.
        configAtStart = Files.readString(CONFIG);
    }

    @BeforeEach
    void defaults() throws Exception {
        Files.deleteIfExists(CONFIG);
        // Deleting the file first lets initialize start from defaults again, which the tests rely
        // on to undo the static config fields they assign directly.
        RandomSpawnConfig.initialize();
        // The command runs as the console, which always gets level 4, so the reset is never
        // refused.
        server.run("randomspawn reset all");
        // Otherwise players from earlier tests would still be online and be picked up by @a.
        server.players.clear();
        server.overworld.ground = class_2680.STONE;
        server.output.clear();
    }

    static double distance(class_3222 player) {
        // Spawn is at x 0, z 0 and players stand at block centres, so a player sent to block 750
        // stands at 750.5 and measures 750.
        return Math.hypot(player.x - 0.5, player.z - 0.5);
    }

    static boolean joinTeleports(String name) {
        // A join that does not teleport leaves the player at distance 0. The threshold of 499
        // stays below the default 500 even after rounding both coordinates, which shortens the
        // distance by at most about 0.71.
        return distance(server.join(name)) > 499;
    }

    static boolean said(String... lines) {
        // Order and repeats in the output are ignored.
        return server.output.containsAll(List.of(lines));
    }

    @Test
    void loadingWritesDefaultConfigAndRegistersCommandsAndJoinHandlerStatusCounts() {
        assertTrue(configAtStart.contains("\"minDistance\": 500"));
        server.join("Alice");
        server.run("randomspawn status");
        server.run("newspawn Nobody");
        assertTrue(said("Teleported players: 1", "No player was found"));
    }

    @Test
    void editedConfigIsHonoured() throws Exception {
        Files.writeString(CONFIG, "{\"minDistance\": 10, \"maxDistance\": 20, \"showTeleportMessage\": true, \"teleportMessage\": \"Hi\"}");
        RandomSpawnConfig.initialize();
        // The assertion accepts 9 to 21: the configured ring of 10 to 20, plus rounding.
        assertEquals(15, distance(server.join("Alice")), 6);
        assertTrue(said("[to Alice] Hi"));
        // A truncated file is expected to bring minDistance back to 500.
        Files.writeString(CONFIG, "{");
        RandomSpawnConfig.initialize();
        assertEquals(500, RandomSpawnConfig.minDistance);
    }

    @Test
    void onlyFirstJoinTeleportsUnlessTeleportOnEveryJoin() throws Exception {
        assertTrue(joinTeleports("Alice"));
        // join makes a new player object each time, but the UUID comes from the name, so Alice's
        // second join is recognised.
        assertTrue(Files.readString(PLAYERS).contains(server.players.get("Alice").method_5667().toString()));
        assertFalse(joinTeleports("Alice"));
        RandomSpawnConfig.teleportOnEveryJoin = true;
        assertTrue(joinTeleports("Alice"));
    }

    @Test
    void exceptionsAreNeverTeleportedOrInWhitelistModeTheOnlyOnes() {
        RandomSpawnConfig.playerExceptions = List.of("Alice");
        assertFalse(joinTeleports("Alice"));
        assertTrue(joinTeleports("Bob"));
        RandomSpawnConfig.useWhitelist = true;
        assertTrue(joinTeleports("Alice"));
        assertFalse(joinTeleports("Carol"));
    }

    @Test
    void newspawnMovesTheOperator() {
        RandomSpawnConfig.playerExceptions = List.of("Bob");
        // Bob is excepted, so his join leaves him at spawn. The op grant then lets his newspawn
        // with no target move himself.
        class_3222 bob = server.join("Bob");
        server.run("op Bob");
        server.run("as Bob newspawn");
        assertTrue(distance(bob) > 499 && said("Teleported Bob to a random location"));
    }

    @Test
    void newspawnOfSeveralPlayersMovesAndTellsEach() {
        RandomSpawnConfig.playerExceptions = List.of("Alice", "Bob");
        RandomSpawnConfig.showTeleportMessage = true;
        class_3222 alice = server.join("Alice"), bob = server.join("Bob");
        server.run("newspawn @a");
        server.run("newspawn Ghost");
        assertTrue(distance(alice) > 499 && distance(bob) > 499 && said("Successfully teleported all 2 players", "[to Bob] You have been teleported to a random location!", "No player was found"));
    }

    @Test
    void resetPlayersAreTeleportedOnTheirNextJoin() {
        server.join("Alice");
        server.join("Bob");
        server.run("randomspawn reset all");
        assertTrue(joinTeleports("Alice"));
        server.run("randomspawn reset Alice");
        // The second reset finds nothing to remove.
        server.run("randomspawn reset Alice");
        assertTrue(said("Player Alice was not in the teleported players list") && joinTeleports("Alice") && joinTeleports("Bob"));
    }

    @Test
    void reloadReadsHandEditsOfThePlayerFile() throws Exception {
        server.join("Alice");
        Files.writeString(PLAYERS, "[]");
        server.run("randomspawn reload");
        assertTrue(said("Loaded players: 0") && joinTeleports("Alice"));
        // There is no assertion here: the test fails only if reloading a broken file lets an
        // exception out of run.
        Files.writeString(PLAYERS, "[");
        server.run("randomspawn reload");
    }

    @Test
    void nonOperatorsAreRefused() {
        server.join("Carol");
        // Carol is not an operator, so her commands run at level 0, and the test expects the
        // guarded commands to be reported as unknown.
        server.run("as Carol newspawn");
        server.run("as Carol randomspawn reset all");
        assertTrue(said("Unknown or incomplete command: newspawn", "Unknown or incomplete command: randomspawn reset all"));
    }

    static class_3218 newspawnFrom(class_3218 world, class_3222 player) {
        player.method_14251(world, 0.5, 80, 0.5, 0, 0);
        server.run("newspawn Alice");
        return player.method_51469();
    }

    @Test
    void netherAndEndPlayersLandInTheOverworldUnlessAllowed() {
        class_3222 alice = server.join("Alice");
        assertSame(server.overworld, newspawnFrom(server.nether, alice));
        RandomSpawnConfig.allowNetherTeleport = true;
        assertSame(server.nether, newspawnFrom(server.nether, alice));
        // Nether ground ends at 31 and bedrock fills 124 to 127, so the search from 127 walks down
        // to 32, the first air with ground below.
        assertEquals(32, alice.y); // under the roof
        assertSame(server.overworld, newspawnFrom(server.end, alice));
        RandomSpawnConfig.allowEndTeleport = true;
        assertSame(server.end, newspawnFrom(server.end, alice));
    }

    @Test
    void safeTeleportSkipsFluidAndLeavesThePlayerWhenNothingIsSafe() {
        server.overworld.ground = class_2680.WATER;
        // With safe teleport on by default every floor is water, so all attempts fail and Alice
        // stays at spawn.
        assertFalse(joinTeleports("Alice"));
        RandomSpawnConfig.safeTeleport = false;
        // Without the check the water floor passes, since it is not air.
        server.run("newspawn Alice");
        assertTrue(distance(server.players.get("Alice")) > 499);
    }

    @Test
    void spawnHighWithSlowFallingPutsThePlayerAboveTheGround() {
        class_3222 alice = server.join("Alice");
        // Overworld ground ends at 63, so a join without a teleport stands at 64 with no effects.
        assertTrue(alice.y == 64 && alice.effects.isEmpty());
        RandomSpawnConfig.spawnHighWithSlowFalling = true;
        server.run("newspawn Alice");
        assertEquals(164, alice.y);
        assertSame(class_1294.field_5906, alice.effects.get(0).effect());
    }
}
