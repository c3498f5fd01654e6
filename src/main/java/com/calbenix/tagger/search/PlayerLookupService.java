package com.calbenix.tagger.search;

import com.calbenix.tagger.config.PojavConfig;
import com.calbenix.tagger.model.PlayerRanking;
import com.google.gson.Gson;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Player lookups, skins and renders from the tier API at {@link PojavConfig#apiUrl}.
 */
final class PlayerLookupService {

    private static final HttpClient HTTP = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).build();
    private static final ExecutorService IMAGES = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "pojav-images");
        t.setDaemon(true);
        return t;
    });
    private static final byte[] PNG_SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'};

    private PlayerLookupService() {}

    sealed interface SearchResult {
        record Found(String resolvedName, PlayerRanking ranking) implements SearchResult {}

        record NotFound() implements SearchResult {}
    }

    record SkinResult(byte[] skinPng) {}

    /** 200 gives Found, 404 NotFound; any other answer or failure completes exceptionally. */
    static CompletableFuture<SearchResult> search(String name) {
        return HTTP.sendAsync(request("/players/" + encode(name)), HttpResponse.BodyHandlers.ofString())
                .thenApply(response -> {
                    if (response.statusCode() == 404) return new SearchResult.NotFound();
                    if (response.statusCode() != 200) throw new IllegalStateException("HTTP " + response.statusCode());
                    PlayerRanking ranking = new Gson().fromJson(response.body(), PlayerRanking.class);
                    return new SearchResult.Found(ranking.minecraftUsername != null ? ranking.minecraftUsername : name, ranking);
                });
    }

    /** The player's skin PNG, or null when there is none or it can't be fetched. */
    static SkinResult skinFor(String name) {
        byte[] png = fetch("/skins/" + encode(name));
        return png == null ? null : new SkinResult(png);
    }

    /** A rendered full-body PNG of the given size, or null. */
    static byte[] fetchFullRender(String name, int width, int height) {
        return fetch("/renders/" + encode(name) + "?width=" + width + "&height=" + height);
    }

    /** The render size in real pixels for a box in GUI pixels at the window's scale. */
    static int[] renderRequestSize(int boxW, int boxH, double scale) {
        return new int[]{Math.max(1, (int) Math.round(boxW * scale)), Math.max(1, (int) Math.round(boxH * scale))};
    }

    /** Width and height from a PNG's header, or null for null or anything that is no PNG. */
    static int[] pngSize(byte[] png) {
        if (png == null || png.length < 24) return null;
        for (int i = 0; i < PNG_SIGNATURE.length; i++) {
            if (png[i] != PNG_SIGNATURE[i]) return null;
        }
        return new int[]{readInt(png, 16), readInt(png, 20)};
    }

    static void submitImageTask(Runnable task) {
        IMAGES.execute(task);
    }

    private static int readInt(byte[] b, int at) {
        return (b[at] & 0xFF) << 24 | (b[at + 1] & 0xFF) << 16 | (b[at + 2] & 0xFF) << 8 | (b[at + 3] & 0xFF);
    }

    private static byte[] fetch(String path) {
        try {
            HttpResponse<byte[]> response = HTTP.send(request(path), HttpResponse.BodyHandlers.ofByteArray());
            return response.statusCode() == 200 ? response.body() : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static HttpRequest request(String path) {
        return HttpRequest.newBuilder(URI.create(PojavConfig.get().apiUrl + path)).timeout(Duration.ofSeconds(15)).build();
    }

    private static String encode(String name) {
        return URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20");
    }
}
