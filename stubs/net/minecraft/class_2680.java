// Stand-in for Minecraft's BlockState.
package net.minecraft;

public enum class_2680 {
    AIR, STONE, BEDROCK, WATER;

    public boolean method_26215() {
        return this == AIR;
    }

    public boolean method_51367() {
        return this == STONE || this == BEDROCK;
    }
}
