/*
 * Fetches a JSON document of per-player tiers on a background thread and keeps a name-to-tier map
 * for the selected mode only. Each updateTiers call starts its own thread, reads the whole
 * response, and then replaces playerCache in a single assignment. selectedMode must be set before
 * the call, because the thread reads it while filling the map.
 */
package com.calbenix;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URL;
import java.util.HashMap;
import java.util.Scanner;

public class TiersManager {
    public static volatile HashMap<String, String> playerCache = new HashMap<>();
    
    
    public static String selectedMode = "Nethpot";

    public static void updateTiers() {
        new Thread(() -> {
            try {
                
                
                // The calbenix.tiersUrl system property wins when set; otherwise the built-in
                // default is used.
                URL url = new URL(System.getProperty("calbenix.tiersUrl", "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID"));
                String content;
                try (Scanner s = new Scanner(url.openStream())) {
                    // "\\A" makes the whole stream a single token
                    content = s.useDelimiter("\\A").next();
                }
                
                JsonObject json = JsonParser.parseString(content).getAsJsonObject();
                // Filled aside and then swapped in whole, so renderers never read a map mid-refill.
                HashMap<String, String> fresh = new HashMap<>();
                
                json.entrySet().forEach(entry -> {
                    String name = entry.getKey();
                    JsonObject modes = entry.getValue().getAsJsonObject();
                    // Players without the selected mode are left out: {"p1":{"Sword":"S1"}} with
                    // mode Nethpot gives an empty map.
                    if (modes.has(selectedMode)) {
                        fresh.put(name, modes.get(selectedMode).getAsString());
                    }
                });
                playerCache = fresh;
            } catch (Exception e) {
                // Any network, parse or cast failure only prints the trace, and the previous map
                // stays in place.
                e.printStackTrace();
            }
        }).start();
    }
}
