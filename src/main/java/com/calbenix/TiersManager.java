package com.calbenix;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URL;
import java.util.HashMap;
import java.util.Scanner;

/**
 * Maps player name to that player's tier text for the selected mode only; changing the mode needs
 * a new fetch to refill it.
 */
public class TiersManager {
    public static HashMap<String, String> playerCache = new HashMap<>();
    
    
    public static String selectedMode = "Nethpot";

    public static void updateTiers() {
        new Thread(() -> {
            try {
                
                
                URL url = new URL(System.getProperty("calbenix.tiersUrl", "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID"));
                Scanner s = new Scanner(url.openStream());
                // "\\A" makes the whole stream a single token
                String content = s.useDelimiter("\\A").next();
                s.close();
                
                JsonObject json = JsonParser.parseString(content).getAsJsonObject();
                // Runs on the download thread, so renderers can briefly see an empty cache before
                // the loop refills it.
                playerCache.clear();
                
                json.entrySet().forEach(entry -> {
                    String name = entry.getKey();
                    JsonObject modes = entry.getValue().getAsJsonObject();
                    // Players without an entry for the selected mode are left out, so no tag is
                    // drawn for them.
                    if (modes.has(selectedMode)) {
                        playerCache.put(name, modes.get(selectedMode).getAsString());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
}
