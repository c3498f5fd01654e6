package com.calbenix.tagger.search;

import com.calbenix.tagger.util.CompatUtil;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_310;

/**
 * The dynamic textures a screen has to keep alive and release
 * again, keyed by lowercase username.
 */
final class ScreenTextures {

    /** A registered dynamic texture and its size. */
    record Tex(class_2960 id, int width, int height) {}

    private final Map<String, Tex> textures = new HashMap<>();
    private final String prefix;
    /**
     * Only ever increases, so every id from this instance is distinct, even after closeAll.
     */
    private int counter;

    ScreenTextures(String prefix) {
        this.prefix = prefix;
    }

    Tex get(String key) {
        return textures.get(key);
    }

    /**
     * Uploads {@code png}, or returns the texture already stored for {@code key}.
     * On failure nothing is stored and {@code null} is returned.
     */
    Tex register(String key, byte[] png) {
        Tex existing = textures.get(key);
        // A duplicate key returns the stored texture and skips the upload.
        if (existing != null) {
            return existing;
        }
        int[] size = PlayerLookupService.pngSize(png);
        if (size == null) {
            return null;
        }
        // The number is used up even if registration fails, so a failed id is never handed out
        // again.
        class_2960 id = CompatUtil.id("pojavtiertagger", prefix + "/" + (counter++));
        if (!CompatUtil.registerDynamicTexture(id, png)) {
            return null;
        }
        Tex tex = new Tex(id, size[0], size[1]);
        textures.put(key, tex);
        return tex;
    }

    void closeAll() {
        class_310 mc = class_310.method_1551();
        for (Tex tex : textures.values()) {
            // Releases every uploaded texture. Without this they would stay registered after the
            // screen is gone.
            mc.method_1531().method_4615(tex.id());
        }
        textures.clear();
    }

    /**
     * Scales a texture to fit in a box, keeping its aspect ratio.
     */
    static int[] fit(int texWidth, int texHeight, int boxWidth, int boxHeight) {
        // The smaller of the two ratios keeps the aspect ratio. For a 64x32 texture in a 24x24
        // box, s = 0.375, giving 24x12. Each side is at least 1.
        double s = Math.min((double) boxWidth / texWidth, (double) boxHeight / texHeight);
        return new int[]{ Math.max(1, (int) (texWidth * s)), Math.max(1, (int) (texHeight * s)) };
    }
}
