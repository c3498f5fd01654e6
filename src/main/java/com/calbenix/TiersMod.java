/*
 * On client start, loads tiers once and registers the comma key. On every client tick, it opens
 * the tier selector and reloads the tiers every 600 ticks.
 */
package com.calbenix;

import com.calbenix.gui.TierSelectorScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

public class TiersMod implements ClientModInitializer {
    private static class_304 configKey; 
    private int tickCounter = 0;

    @Override
    public void onInitializeClient() {
        TiersManager.updateTiers();
        
        
        configKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.calbenix.gui",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_COMMA, 
            "category.calbenix"
        ));

        
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            
            // Each true result from method_1436 opens a new TierSelectorScreen, so the loop runs
            // until it returns false.
            while (configKey.method_1436()) {
                client.method_1507(new TierSelectorScreen());
            }

            // Refresh the tier data every 600 ticks
            tickCounter++;
            // The counter resets to 0 after each reload, so reloads fall on ticks 600, 1200 and so
            // on after start.
            if (tickCounter >= 600) {
                TiersManager.updateTiers();
                tickCounter = 0;
            }
        });
    }
}
