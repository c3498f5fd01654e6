// Stand-in for the Minecraft 1.20.4 client: a text-mode game. It creates each client entrypoint of
// fabric.mod.json, then reads one command a line from standard input (see the README).
package host;

import com.google.gson.JsonElement;
import com.mojang.authlib.GameProfile;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_338;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_638;
import net.minecraft.class_640;
import net.minecraft.class_746;
import net.minecraft.class_8113;
import net.minecraft.class_8138;
import net.minecraft.class_897;

public final class Game {
    private final class_310 client = new class_310();
    private final List<class_640> tabList = new ArrayList<>();
    private final class_897<class_1297> entityRenderer = new class_897<>();
    private final class_8138.class_8141 textDisplayRenderer = new class_8138.class_8141(client.field_1772);

    private Game(String username) {
        client.field_1687 = new class_638();
        client.field_1724 = new class_746(profile(username));
        client.field_1687.add(client.field_1724);
        tabList.add(new class_640(client.field_1724.method_7334(), false));
    }

    public static void main(String[] args) throws Exception {
        String username = "Player";
        for (int i = 0; i + 1 < args.length; i++) if (args[i].equals("--username")) username = args[i + 1];
        Game game = new Game(username);
        for (JsonElement entry : Launcher.modJson().getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            Class<?> type = Class.forName(entry.getAsString(), true, Game.class.getClassLoader());
            ((ClientModInitializer) type.getDeclaredConstructor().newInstance()).onInitializeClient();
        }
        System.out.println("game started as " + username);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (!line.isBlank()) game.run(line.trim());
            System.out.flush();
        }
        System.exit(0);
    }

    private static GameProfile profile(String name) {
        return new GameProfile(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), name);
    }

    private void run(String line) throws InterruptedException {
        String[] words = line.split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "join" -> join(rest.split(" "));
            case "label" -> label(rest.split(" ", 2));
            case "display" -> client.field_1687.add(new class_8113.class_8123(class_2561.method_43470(rest)));
            case "chat" -> client.field_1705.method_1743().method_1812(class_2561.method_43470(rest));
            case "key" -> {
                // As in the game, an open screen takes the keys and bindings get no press.
                if (client.field_1755 != null) System.out.println("a screen is open: no key binding pressed");
                else if (!class_304.press(rest)) System.out.println("no key binding " + rest);
            }
            case "type" -> {
                if (client.field_1755 != null && client.field_1755.method_25399() instanceof class_342 field) field.method_1867(rest);
                else System.out.println("no focused field");
            }
            case "click" -> click(rest);
            case "tick" -> {
                for (int i = rest.isEmpty() ? 1 : Integer.parseInt(rest); i > 0; i--) tick();
            }
            case "wait" -> {
                // Runs the queued client tasks as the game's frames would, every 10 ms.
                for (long end = System.currentTimeMillis() + Long.parseLong(rest); System.currentTimeMillis() < end; ) {
                    Thread.sleep(10);
                    client.method_5383();
                }
            }
            case "show" -> show();
            default -> System.out.println("unknown command " + words[0]);
        }
    }

    private void join(String[] args) {
        class_1657 player = new class_1657(profile(args[0]));
        player.method_5814(args.length > 1 ? Double.parseDouble(args[1]) : 2, 0, 0);
        client.field_1687.add(player);
        tabList.add(new class_640(player.method_7334(), false));
    }

    /** A shown name label on top of what already rides the player. */
    private void label(String[] args) {
        class_1297 top = null;
        for (class_1657 p : client.field_1687.method_18456()) if (p.method_7334().getName().equalsIgnoreCase(args[0])) top = p;
        if (top == null || args.length < 2) {
            System.out.println("no player " + args[0]);
            return;
        }
        while (!top.method_5685().isEmpty()) top = top.method_5685().get(top.method_5685().size() - 1);
        class_1297 label = new class_1297(class_1299.field_6131);
        label.method_5665(class_2561.method_43470(args[1]));
        label.method_5880(true);
        label.method_5814(top.method_23317(), top.method_23318() + (top instanceof class_1657 ? 1.8 : 0.3), 0);
        label.method_5804(top);
        client.field_1687.add(label);
    }

    private void click(String label) {
        if (client.field_1755 != null) {
            for (class_364 child : client.field_1755.method_25396()) {
                if (child instanceof class_4185 b && b.field_22764 && b.field_22763 && b.method_25369().getString().equals(label)) {
                    b.method_25306();
                    return;
                }
            }
        }
        System.out.println("no button " + label);
    }

    private void tick() {
        client.method_5383();
        if (client.field_1755 != null) client.field_1755.method_25393();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
    }

    private void show() {
        class_437 screen = client.field_1755;
        if (screen != null) {
            System.out.println("screen: " + screen.method_25440().getString());
            class_332 context = new class_332();
            screen.method_25394(context, 0, 0, 0);
            context.drawn.forEach(d -> System.out.println("  " + d));
            for (class_364 child : screen.method_25396()) {
                if (child instanceof class_4185 b && b.field_22764) {
                    System.out.println("  button [" + b.method_25369().getString() + "]" + (b.field_22763 ? "" : " inactive"));
                } else if (child instanceof class_342 f) {
                    String text = f.method_1882().isEmpty() && f.placeholder() != null ? "(" + f.placeholder().getString() + ")" : f.method_1882();
                    System.out.println("  field [" + text + "]");
                }
            }
        }
        class_897.drawnLabels.clear();
        for (class_1297 e : client.field_1687.method_18112()) {
            if (e instanceof class_8113.class_8123 display) {
                textDisplayRenderer.render(display).forEach(l -> System.out.println("display: " + l));
            } else if (e instanceof class_1657 ? e != client.field_1724 : e.method_16914() && e.method_5807()) {
                entityRenderer.method_3936(e, 0, 0, new class_4587(), null, 0xF000F0);
            }
        }
        class_897.drawnLabels.forEach(l -> System.out.println("label: " + l));
        tabList.forEach(t -> System.out.println("tab: " + client.field_1705.method_1750().method_1918(t).getString()));
        class_338 chat = client.field_1705.method_1743();
        chat.field_2061.forEach(m -> System.out.println("chat: " + m.getString()));
    }
}
