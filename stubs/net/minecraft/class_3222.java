// Stand-in for Minecraft's ServerPlayerEntity.
package net.minecraft;

import java.util.*;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1297 {
    private final MinecraftServer server;
    private final String name;
    private final UUID uuid;
    private class_3218 world;
    public double x, y, z;
    private float yaw, pitch;
    public final List<class_1293> effects = new ArrayList<>();

    public class_3222(MinecraftServer server, String name) {
        this.server = server;
        this.name = name;
        // The UUID is derived from the name here, so a name always gets the same UUID, whereas
        // Minecraft takes it from the player's profile.
        uuid = UUID.nameUUIDFromBytes(name.getBytes());
        world = server.method_30002();
        class_2338 spawn = world.method_43126();
        x = spawn.method_10263() + 0.5;
        y = spawn.method_10264();
        z = spawn.method_10260() + 0.5;
    }

    public class_3218 method_51469() {
        return world;
    }

    public void method_14251(class_3218 world, double x, double y, double z, float yaw, float pitch) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
        server.print(String.format("%s teleported to %s %.1f %.1f %.1f", name, world.method_27983(), x, y, z));
    }

    public void method_7353(class_2561 message, boolean overlay) {
        server.print("[to " + name + "] " + message.getString());
    }

    public MinecraftServer method_5682() {
        return server;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public UUID method_5667() {
        return uuid;
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    /**
     * This always appends, whereas Minecraft merges a new effect with an existing one.
     */
    public boolean method_6092(class_1293 effect) {
        return effects.add(effect);
    }
}
