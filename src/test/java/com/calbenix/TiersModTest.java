/*
 * Runs TiersMod directly in the test JVM against Fixture's server, checking that the tier cache
 * fills at start and refreshes on the 600th tick.
 */
package com.calbenix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import org.junit.jupiter.api.Test;

class TiersModTest {

    private static void awaitTier(String name, String tier) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about five seconds, since the fetch completes on another
        // thread.
        for (int i = 0; i < 100 && !tier.equals(TiersManager.playerCache.get(name)); i++) Thread.sleep(50);
        assertEquals(tier, TiersManager.playerCache.get(name));
    }

    @Test
    void fetchesAtStartAndEvery600TicksKeepingOnlyPlayersWithTheMode() throws Exception {
        System.setProperty("calbenix.tiersUrl", Fixture.apiUrl() + "/tiers.json");
        new TiersMod().onInitializeClient();
        awaitTier("Steve", "HT3");
        // Ivy's tiers lack Nethpot, so she is not cached.
        assertFalse(TiersManager.playerCache.containsKey("Ivy"));
        try {
            Fixture.tiers("{\"Steve\": {\"Nethpot\": \"LT1\"}}");
            // 599 ticks must not trigger a refetch; the single tick below must.
            for (int i = 0; i < 599; i++) ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(null);
            Thread.sleep(300);
            assertEquals("HT3", TiersManager.playerCache.get("Steve"));
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(null);
            awaitTier("Steve", "LT1");
        } finally {
            // Restores the shared tiers.json for later tests.
            Fixture.tiers(Fixture.TIERS);
        }
    }
}
