// Stand-in for Minecraft's dedicated server, doing Fabric's part too: loads the mod, registers its commands, reads the console.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.charset.StandardCharsets;
import java.util.*;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.*;

public class MinecraftServer {
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    public final Map<String, class_3222> players = new LinkedHashMap<>();
    public final Set<String> ops = new HashSet<>();
    public final List<String> output = new ArrayList<>();
    public final class_3218 overworld = new class_3218(this, class_1937.field_25179, -64, 384, 63, false);
    public final class_3218 nether = new class_3218(this, class_1937.field_25180, 0, 128, 31, true);
    public final class_3218 end = new class_3218(this, class_1937.field_25181, 0, 256, 59, false);

    // Fabric's events are static: one server per JVM
    public MinecraftServer() throws Exception {
        // Only the main entrypoints listed in fabric.mod.json are run, once per constructed
        // server.
        String modJson = new String(getClass().getResourceAsStream("/fabric.mod.json").readAllBytes(), StandardCharsets.UTF_8);
        for (JsonElement entrypoint : JsonParser.parseString(modJson).getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitialize();
        }
        // Commands are registered once, with null registry access and environment.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);
    }

    public static void main(String[] args) throws Exception {
        MinecraftServer server = new MinecraftServer();
        Scanner console = new Scanner(System.in, StandardCharsets.UTF_8);
        for (String line; console.hasNextLine() && !(line = console.nextLine().trim()).equals("stop"); ) {
            try {
                server.run(line);
            } catch (RuntimeException e) {
                server.print("Error: " + e.getMessage());
            }
        }
    }

    /**
     * join, op and as are handled here rather than by the dispatcher; anything else runs as the
     * console.
     */
    public void run(String line) {
        String[] words = line.split(" +", 3);
        switch (words[0]) {
            case "join" -> join(words[1]);
            case "op" -> ops.add(words[1]);
            case "as" -> execute(Objects.requireNonNull(players.get(words[1]), words[1] + " is not online"), words[2]);
            default -> execute(null, line);
        }
    }

    public class_3222 join(String name) {
        class_3222 player = new class_3222(this, name);
        players.put(name, player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player), null, this);
        return player;
    }

    private void execute(class_3222 player, String command) {
        // The console and players named in ops get level 4; everyone else gets 0.
        int level = player == null || ops.contains(player.method_5477().getString()) ? 4 : 0;
        try {
            dispatcher.execute(command.replaceFirst("^/", ""), new class_2168(this, player, level));
        } catch (CommandSyntaxException e) {
            print(e.getMessage());
        }
    }

    public void print(String line) {
        System.out.println(line);
        output.add(line);
    }

    public class_3218 method_30002() {
        return overworld;
    }
}
