// Stand-in for Minecraft 1.20.4's PlayerEntity (class_1657).
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_1657 extends class_1297 {
    private final GameProfile gameProfile;

    public class_1657(GameProfile gameProfile) {
        super(class_1299.field_6097);
        this.gameProfile = gameProfile;
    }

    public GameProfile method_7334() {
        return gameProfile;
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(gameProfile.getName());
    }

    @Override
    public class_2561 method_5476() {
        return class_2561.method_43473().method_10852(method_5477());
    }
}
