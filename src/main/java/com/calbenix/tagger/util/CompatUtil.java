package com.calbenix.tagger.util;

import com.mojang.authlib.GameProfile;

import java.io.ByteArrayInputStream;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1068;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;

/**
 * The game calls that change between versions, each written once for 1.20.4.
 */
public final class CompatUtil {

    private CompatUtil() {}

    public static String profileName(GameProfile profile) {
        return profile.getName();
    }

    public static class_2960 id(String namespace, String path) {
        return new class_2960(namespace, path);
    }

    /** Uploads PNG bytes as a texture under the id; false when they can't be read. */
    public static boolean registerDynamicTexture(class_2960 id, byte[] png) {
        try {
            class_1011 image = class_1011.method_4309(new ByteArrayInputStream(png));
            class_310.method_1551().method_1531().method_4616(id, new class_1043(image));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Draws the whole texture scaled into the given size. */
    public static void drawTexture(class_332 context, class_2960 texture, int x, int y, int width, int height) {
        context.method_25290(texture, x, y, 0, 0, width, height, width, height);
    }

    public static void drawTextureRegion(class_332 context, class_2960 texture, int x, int y, int u, int v,
                                         int width, int height, int textureWidth, int textureHeight) {
        context.method_25290(texture, x, y, u, v, width, height, textureWidth, textureHeight);
    }

    public static class_2960 steveId() {
        return class_1068.method_4649();
    }

    public static void setPlaceholder(class_342 field, class_2561 placeholder) {
        field.method_47404(placeholder);
    }

    /** Nothing to do on 1.20.4, where Screen.render draws the background itself. */
    public static void beforeRender(class_437 screen, class_332 context) {
    }
}
