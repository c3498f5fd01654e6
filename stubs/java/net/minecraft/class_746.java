// Stand-in for Minecraft 1.20.4's ClientPlayerEntity (class_746): the local player.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_746 extends class_1657 {
    public class_746(GameProfile gameProfile) {
        super(gameProfile);
    }
}
