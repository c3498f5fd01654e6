/*
 * Registers five key bindings and, at the end of each client tick, turns their presses into
 * actions. The three mode keys post the message KeybindActions returns to chat, the search key
 * opens PlayerSearchScreen over the current screen, and the dump key posts one chat line for each
 * entry PassengerLabels.describeNearby gives within DUMP_RANGE. The tier list load is started
 * first and not awaited, so ticks can run before any player is known.
 */
package com.calbenix.tagger;

import com.calbenix.tagger.search.PlayerSearchScreen;
import com.calbenix.tagger.util.CompatUtil;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

/**
 * The tagger's entrypoint: loads the tier list and handles its keys at the end of each client tick.
 */
public class PojavTierTaggerClient implements ClientModInitializer {

    /** How far away, in blocks, the passenger dump looks. */
    private static final double DUMP_RANGE = 32.0;

    @Override
    public void onInitializeClient() {
        PojavTierManager.load();

        // Each binding's id is key.pojavtiertagger.<name>, the full id the tests press, e.g.
        // key.pojavtiertagger.cycle_primary.
        class_304 cyclePrimary = key("cycle_primary", GLFW.GLFW_KEY_K);
        class_304 toggleSecondary = key("toggle_secondary", GLFW.GLFW_KEY_J);
        class_304 cycleSecondary = key("cycle_secondary", GLFW.GLFW_KEY_H);
        class_304 search = key("search", GLFW.GLFW_KEY_P);
        class_304 passengerDump = key("passenger_dump", GLFW.GLFW_KEY_O);

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Ticks with field_1724 null are skipped, since the name lookup below and the dump
            // both read from it.
            if (client.field_1724 == null) return;
            // The local player's name is read once per tick and passed to both cycle actions; in
            // the tests Marlow's own Nethpot LT2 shows up as "(LT2)" in the message.
            String self = CompatUtil.profileName(client.field_1724.method_7334());
            while (cyclePrimary.method_1436()) say(client, KeybindActions.cyclePrimary(self));
            while (toggleSecondary.method_1436()) say(client, KeybindActions.toggleSecondary());
            while (cycleSecondary.method_1436()) say(client, KeybindActions.cycleSecondary(self));
            while (search.method_1436()) client.method_1507(new PlayerSearchScreen(client.field_1755));
            // One press posts every line describeNearby returns: in the tests, riders at 3 and 5
            // blocks are listed and one at 100 is not, since 100 exceeds 32.0.
            while (passengerDump.method_1436()) {
                for (String line : PassengerLabels.describeNearby(client.field_1687.method_18456(), client.field_1724, DUMP_RANGE)) {
                    say(client, class_2561.method_43470(line));
                }
            }
        });
    }

    /**
     * Every binding shares the category category.pojavtiertagger, and the tick handler polls the
     * binding returned here.
     */
    private static class_304 key(String name, int code) {
        return KeyBindingHelper.registerKeyBinding(new class_304(
                "key.pojavtiertagger." + name, class_3675.class_307.field_1668, code, "category.pojavtiertagger"));
    }

    /**
     * All key messages go through here; the test game prints them as "chat:" lines.
     */
    private static void say(class_310 client, class_2561 message) {
        client.field_1705.method_1743().method_1812(message);
    }
}
