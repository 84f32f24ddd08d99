// Stand-in for Minecraft's ServerCommandSource: a player, or the console (null).
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public record class_2168(MinecraftServer method_9211, class_3222 player, int level) {
    public boolean method_9259(int level) {
        return this.level >= level;
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return player;
    }

    /**
     * broadcastToOps is ignored, unlike Minecraft, which can relay the feedback to other
     * operators.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        method_9211.print(feedback.get().getString());
    }

    public class_1297 method_9228() {
        return player;
    }

    public class_3218 method_9225() {
        return player == null ? method_9211.method_30002() : player.method_51469();
    }
}
