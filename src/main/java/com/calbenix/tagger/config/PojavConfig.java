package com.calbenix.tagger.config;

import com.calbenix.tagger.model.GameMode;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * The tagger's settings, kept as JSON in config/pojavtiertagger.json under the game folder.
 */
public final class PojavConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static PojavConfig instance;

    public boolean enabled = true;
    public boolean showInChat = true;
    public GameMode gamemode = GameMode.OVERALL;
    public GameMode secondaryGamemode = GameMode.SWORD;
    public boolean secondaryTierEnabled = false;
    /** Base URL of the tier-list API. */
    public String apiUrl = "http://localhost:8080";

    /** Loaded once; a missing or unreadable file gives the defaults. */
    public static synchronized PojavConfig get() {
        if (instance == null) {
            instance = new PojavConfig();
            try (Reader reader = Files.newBufferedReader(path())) {
                PojavConfig loaded = GSON.fromJson(reader, PojavConfig.class);
                if (loaded != null) instance = loaded;
            } catch (Exception e) {
                // keep the defaults
            }
        }
        return instance;
    }

    public void save() {
        try {
            Files.createDirectories(path().getParent());
            try (Writer writer = Files.newBufferedWriter(path())) {
                GSON.toJson(this, writer);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve("pojavtiertagger.json");
    }

    /** RGB colour for a tier such as "HT1" or "LT4": by its number, high tiers a shade brighter. */
    public int getTierColor(String tier) {
        boolean high = tier.startsWith("HT");
        return switch (tier.isEmpty() ? ' ' : tier.charAt(tier.length() - 1)) {
            case '1' -> high ? 0xFFD700 : 0xE6B800;
            case '2' -> high ? 0xE0E0E0 : 0xB0B0B0;
            case '3' -> high ? 0xE08A3C : 0xB8702F;
            case '4' -> high ? 0x55FF55 : 0x3FBF3F;
            case '5' -> high ? 0x55FFFF : 0x3FA9A9;
            default -> 0xAAAAAA;
        };
    }
}
