// Stand-in for Minecraft 1.20.4's DefaultSkinHelper (class_1068).
package net.minecraft;

public class class_1068 {
    public static class_2960 method_4649() {
        return new class_2960("minecraft", "textures/entity/player/wide/steve.png");
    }
}
