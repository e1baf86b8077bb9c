// Stand-in for the app's PHP server and its picture host, which can't be had here: a small working
// replacement on the JDK's HTTP server, on 127.0.0.1. Run alone with
// java stubs/server/MemesServer.java PORT VIDEOS_JSON MEDIA_DIR
// Endpoints are matched by the last path segment; any other path is a file under MEDIA_DIR.
package com.renrenix.memesfunny;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class MemesServer {

    // The key and IV the app's MCrypt encrypts the uid with.
    static final String secretkey = "SECRET_KEY_HERE_";
    static final String iv = "fdsfds85432nfafe";

    public final Map<String, String> users = new ConcurrentHashMap<>();
    public final Map<String, Integer> clicks = new ConcurrentHashMap<>();
    public final Map<String, Integer> shares = new ConcurrentHashMap<>();
    final Path videos;
    final Path media;
    final HttpServer server;

    public MemesServer(int port, Path videos, Path media) throws IOException {
        this.videos = videos;
        this.media = media;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        new MemesServer(Integer.parseInt(args[0]), Path.of(args[1]), Path.of(args[2]));
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        String uid = query.getOrDefault("uid", "");
        String answer;
        switch (path.substring(path.lastIndexOf('/') + 1)) {
            case "insertnewuser.php":
                answer = "error";
                if (valid(query)) {
                    users.put(uid, query.get("language") + " " + query.get("app"));
                    answer = "ok";
                }
                break;
            case "insertclick.php":
                answer = count(clicks, query);
                break;
            case "notifyshared.php":
                answer = count(shares, query);
                break;
            case "checkUserClicks.php":
                answer = String.valueOf(clicks.getOrDefault(uid, 0));
                break;
            case "download_video_data.php":
                answer = Files.readString(videos);
                break;
            case "checkonline.php":
                answer = "ok";
                break;
            default:
                Path file = media.resolve(path.substring(1));
                send(exchange, Files.isRegularFile(file) ? 200 : 404, Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0]);
                return;
        }
        send(exchange, 200, answer.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    String count(Map<String, Integer> counts, Map<String, String> query) {
        if (!valid(query)) {
            return "error";
        }
        counts.merge(query.get("uid"), 1, Integer::sum);
        return "ok";
    }

    // The code is the hex of the AES encryption of the uid.
    static boolean valid(Map<String, String> query) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(secretkey.getBytes(), "AES"), new IvParameterSpec(iv.getBytes()));
            byte[] encrypted = cipher.doFinal(query.getOrDefault("uid", "").getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().formatHex(encrypted).equals(query.get("code"));
        } catch (Exception e) {
            return false;
        }
    }
}
