// Stand-in for Minecraft's EntityArgumentType: an online player's name, or @a.
package net.minecraft;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.*;
import java.util.stream.Stream;

public class class_2186 {
    public static class_2186 method_9308() {
        return new class_2186();
    }

    public static class_2186 method_9305() {
        return new class_2186();
    }

    public static Collection<class_3222> method_9312(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        String target = context.arguments().get(name);
        Map<String, class_3222> online = context.getSource().method_9211().players;
        // Only exact names and @a resolve here.
        List<class_3222> players = target.equals("@a") ? List.copyOf(online.values()) : Stream.ofNullable(online.get(target)).toList();
        if (players.isEmpty()) {
            throw new CommandSyntaxException("No player was found");
        }
        return players;
    }

    public static class_3222 method_9315(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        // With @a this gives the first player, where Minecraft rejects several.
        return method_9312(context, name).iterator().next();
    }
}
