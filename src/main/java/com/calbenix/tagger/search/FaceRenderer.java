/*
 * Static helpers that draw the 8-by-8 face region of a skin texture plus an overlay region, scaled
 * by a whole-number factor, with a fallback that draws the texture CompatUtil.steveId names.
 */
package com.calbenix.tagger.search;

import com.calbenix.tagger.util.CompatUtil;

import net.minecraft.class_2960;
import net.minecraft.class_332;

final class FaceRenderer {

    static final int STEVE_SIZE = 64;

    private FaceRenderer() {
    }

    static boolean isStandardSkin(int width, int height) {
        // Accepts only 64-wide textures that are 64 or 32 tall.
        return width == STEVE_SIZE && (height == STEVE_SIZE || height == STEVE_SIZE / 2);
    }

    static int faceSize(int box) {
        // Rounds down to a multiple of 8 with a floor of 8: box 70 gives 64, box 5 gives 8.
        return Math.max(8, (box / 8) * 8);
    }

    static void draw(class_332 context, class_2960 texture, int texWidth, int texHeight, int x, int y, int size) {
        // Coordinates and texture dimensions are all multiplied by the same scale, so the region
        // is enlarged without resampling; size 20 gives scale 2 and a 16-pixel face.
        int scale = Math.max(1, size / 8);
        int drawn = 8 * scale;
        CompatUtil.drawTextureRegion(context, texture, x, y, 8 * scale, 8 * scale,
                drawn, drawn, texWidth * scale, texHeight * scale);
        // hat overlay layer
        if (texWidth >= 48) {
            // The overlay region starts at 40, so it is only drawn when the texture is at least 48
            // wide.
            CompatUtil.drawTextureRegion(context, texture, x, y, 40 * scale, 8 * scale,
                    drawn, drawn, texWidth * scale, texHeight * scale);
        }
    }

    static void drawSteve(class_332 context, int x, int y, int size) {
        draw(context, CompatUtil.steveId(), STEVE_SIZE, STEVE_SIZE, x, y, size);
    }
}
