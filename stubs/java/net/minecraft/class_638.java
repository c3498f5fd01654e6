// Stand-in for Minecraft 1.20.4's ClientWorld (class_638): the entities the client knows.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 {
    private final List<class_1297> entities = new ArrayList<>();

    public void add(class_1297 entity) {
        entities.add(entity);
    }

    public Iterable<class_1297> method_18112() {
        return entities;
    }

    public List<class_1657> method_18456() {
        List<class_1657> players = new ArrayList<>();
        // A fresh list each call; the real one returns its own.
        for (class_1297 e : entities) if (e instanceof class_1657 p) players.add(p);
        return players;
    }
}
