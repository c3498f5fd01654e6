// Stand-in for the tier-list web API, the skin service and the 3D render service,
// which can't be reached here. Serves answers computed from a data folder.
package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public final class TierServer {
    private TierServer() {}

    public static HttpServer start(int port, Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", ex -> {
            try {
                handle(ex, data);
            } catch (Exception e) {
                send(ex, 500, "text/plain", "error".getBytes(StandardCharsets.UTF_8));
            } finally {
                ex.close();
            }
        });
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "tier-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        Path data = Path.of(args[1]).toAbsolutePath();
        HttpServer server = start(Integer.parseInt(args[0]), data);
        System.out.println("tier server on http://localhost:" + server.getAddress().getPort() + " over " + data);
    }

    private static void handle(HttpExchange ex, Path data) throws IOException {
        String[] parts = ex.getRequestURI().getRawPath().split("/", -1);
        String first = parts.length > 1 ? parts[1] : "";
        String name = parts.length == 3 ? URLDecoder.decode(parts[2], StandardCharsets.UTF_8) : null;
        if (parts.length == 2 && first.equals("players")) {
            sendFile(ex, data.resolve("players.json"), "application/json");
        } else if (parts.length == 2 && first.equals("tiers.json")) {
            sendFile(ex, data.resolve("tiers.json"), "application/json");
        } else if (name != null && first.equals("players")) {
            JsonArray players = JsonParser.parseString(Files.readString(data.resolve("players.json"))).getAsJsonArray();
            for (JsonElement p : players) {
                if (p.getAsJsonObject().get("minecraftUsername").getAsString().equalsIgnoreCase(name)) {
                    send(ex, 200, "application/json", p.toString().getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            send(ex, 404, "text/plain", new byte[0]);
        } else if (name != null && first.equals("skins")) {
            sendFile(ex, skin(data, name), "image/png");
        } else if (name != null && first.equals("renders")) {
            int w = param(ex.getRequestURI().getRawQuery(), "width");
            int h = param(ex.getRequestURI().getRawQuery(), "height");
            Path skin = skin(data, name);
            if (w < 1 || h < 1 || w > 2048 || h > 2048) send(ex, 400, "text/plain", new byte[0]);
            else if (!Files.isRegularFile(skin)) send(ex, 404, "text/plain", new byte[0]);
            else send(ex, 200, "image/png", render(Files.readAllBytes(skin), w, h));
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    private static Path skin(Path data, String name) {
        return data.resolve("skins").resolve(name.toLowerCase(Locale.ROOT) + ".png");
    }

    /** Integer query parameter, or -1 when missing or not a number. */
    private static int param(String query, String key) {
        if (query == null) return -1;
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && kv[0].equals(key)) {
                try { return Integer.parseInt(kv[1]); } catch (NumberFormatException e) { return -1; }
            }
        }
        return -1;
    }

    private static byte[] render(byte[] png, int w, int h) throws IOException {
        BufferedImage skin = ImageIO.read(new ByteArrayInputStream(png));
        if (skin == null) throw new IOException("not an image");
        boolean small = skin.getWidth() < 16 || skin.getHeight() < 16;
        int fx = small ? 0 : 8, fy = small ? 0 : 8;
        int fw = small ? skin.getWidth() : 8, fh = small ? skin.getHeight() : 8;
        int side = Math.min(w, h), ox = (w - side) / 2, oy = (h - side) / 2;
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                out.setRGB(ox + x, oy + y, skin.getRGB(fx + x * fw / side, fy + y * fh / side));
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(out, "png", bytes);
        return bytes.toByteArray();
    }

    private static void sendFile(HttpExchange ex, Path file, String type) throws IOException {
        if (!Files.isRegularFile(file)) send(ex, 404, "text/plain", new byte[0]);
        else send(ex, 200, type, Files.readAllBytes(file));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) {
        try {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = ex.getResponseBody()) { out.write(body); }
        } catch (IOException ignored) {
            // client went away or headers were already sent
        }
    }
}
