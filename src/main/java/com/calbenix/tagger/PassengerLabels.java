package com.calbenix.tagger;

import com.calbenix.tagger.config.PojavConfig;
import com.calbenix.tagger.model.PlayerRanking;
import com.calbenix.tagger.util.CompatUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_2561;

/**
 * Finds name labels riding on a player and decides which of them
 * gets the tier tag.
 */
public final class PassengerLabels {

    /** How many levels of riders are followed. */
    private static final int MAX_DEPTH = 4;

    private PassengerLabels() {}

    /**
     * Returns the label's name with the tier tag added when this label belongs
     * to a ranked player and is the one to decorate, otherwise the original.
     */
    public static class_2561 decorate(class_1297 self, class_2561 original) {
        // Players are never treated as labels, and an entity riding nothing cannot have an owner.
        if (original == null || self instanceof class_1657 || self.method_5854() == null) return original;
        if (!PojavConfig.get().enabled || !isLabel(self)) return original;

        class_1657 owner = ownerOf(self);
        if (owner == null) return original;

        String ign = CompatUtil.profileName(owner.method_7334());
        PlayerRanking pr = PojavTierManager.lookup(ign);
        if (pr == null) return original;

        // Gather the whole stack once, then reuse it to both check
        // ownership and find the lowest label.
        List<class_1297> labels = new ArrayList<>();
        collectLabels(owner, labels, 0);
        // Rejects labels the walk from the owner did not reach. The walk never descends past
        // another rider that is a player, so a label riding that player is not counted.
        if (!labels.contains(self)) return original;

        List<class_1297> carryingName = new ArrayList<>();
        for (class_1297 label : labels) {
            if (mentionsName(label, ign)) carryingName.add(label);
        }
        // When no label names the player, the lowest label gets the tag.
        boolean decorate = carryingName.isEmpty() ? self == lowest(labels) : carryingName.contains(self);
        return decorate ? PojavTierManager.buildCombinedTag(pr, original) : original;
    }

    /** True for entities with a visible custom name. */
    static boolean isLabel(class_1297 e) {
        return e.method_16914() && e.method_5807();
    }

    /** Walks up the vehicle chain to the player this entity is riding, or null. */
    static class_1657 ownerOf(class_1297 e) {
        class_1297 vehicle = e.method_5854();
        int depth = 0;
        // Checks at most four vehicles above the entity before giving up.
        while (vehicle != null && depth < MAX_DEPTH) {
            if (vehicle instanceof class_1657 p) return p;
            vehicle = vehicle.method_5854();
            depth++;
        }
        return null;
    }

    private static void collectLabels(class_1297 entity, List<class_1297> out, int depth) {
        for (class_1297 riding : entity.method_5685()) {
            // Another player riding the target is not a name label.
            if (riding instanceof class_1657) continue;
            if (isLabel(riding)) out.add(riding);
            // Depths 0 to 4 are visited, so riders up to five levels above the player are
            // gathered.
            if (depth < MAX_DEPTH) collectLabels(riding, out, depth + 1);
        }
    }

    /**
     * True when the label's custom name contains the ign as a standalone token.
     * Formatting codes are stripped before matching.
     */
    static boolean mentionsName(class_1297 label, String ign) {
        class_2561 text = label.method_5797();
        if (text == null || ign == null || ign.isBlank()) return false;
        // Drops each "§" and the character after it, then splits on runs of other characters.
        // "§aSteve [VIP]" gives the tokens "Steve" and "VIP", so "Steve123" does not match
        // "Steve".
        String stripped = text.getString().replaceAll("\u00a7.", "");
        for (String token : stripped.split("[^A-Za-z0-9_]+")) {
            if (token.equalsIgnoreCase(ign)) return true;
        }
        return false;
    }

    /** The bottom-most label in the stack. */
    private static class_1297 lowest(List<class_1297> labels) {
        // Never empty here, because the caller has already found self in the list. On equal
        // heights the first label collected wins.
        class_1297 bottom = labels.get(0);
        for (class_1297 label : labels) {
            if (label.method_23318() < bottom.method_23318()) bottom = label;
        }
        return bottom;
    }

    /**
     * Read-only dump of what rides each nearby player.
     */
    public static List<String> describeNearby(Iterable<? extends class_1657> nearby,
                                              class_1657 self, double range) {
        List<String> out = new ArrayList<>();
        for (class_1657 player : nearby) {
            if (player == self) continue;
            // The limit is compared as range squared. With no self, nothing is filtered by
            // distance.
            if (self != null && self.method_5858(player) > range * range) continue;

            List<String> riders = new ArrayList<>();
            describeRiders(player, riders, 0);
            String ign = CompatUtil.profileName(player.method_7334());
            out.add(ign + ": " + (riders.isEmpty() ? "nothing riding" : String.join(" | ", riders)));
        }
        return out;
    }

    private static void describeRiders(class_1297 entity, List<String> out, int depth) {
        for (class_1297 riding : entity.method_5685()) {
            class_2561 name = riding.method_5797();
            String label = riding.method_5864().method_5882()
                    .replaceFirst("^entity\\.[a-z0-9_]+\\.", "");
            if (name == null) {
                label += " (no name)";
            } else {
                label += " \"" + name.getString() + "\""
                        + (riding.method_5807() ? "" : " (hidden)");
            }
            out.add(label);
            if (depth < MAX_DEPTH) describeRiders(riding, out, depth + 1);
        }
    }
}
