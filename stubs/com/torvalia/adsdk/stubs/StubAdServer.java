// Stands in for the SDK's config server: media verification, the encrypted dispatch policy, the
// geo lookup, plugin manifest and files, and the tracking endpoints. Runs on 127.0.0.1.
package com.torvalia.adsdk.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StubAdServer {

    private final HttpServer server;
    // media id -> {token, secret, policy JSON}
    private final Map<String, String[]> media = new ConcurrentHashMap<>();
    private final Map<String, Long> geo = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, List<String>> hits = new ConcurrentHashMap<>();

    public StubAdServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void close() {
        server.stop(0);
    }

    public void addMedia(String mediaId, String token, String secret, String policyJson) {
        media.put(mediaId, new String[]{token, secret, policyJson});
    }

    public void setGeo(String token, long geoId) {
        geo.put(token, geoId);
    }

    public void serve(String path, byte[] body) {
        files.put(path, body);
    }

    public List<String> hits(String path) {
        List<String> list = hits.get(path);
        return list == null ? new ArrayList<String>() : new ArrayList<>(list);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] in = read(ex.getRequestBody());
        try {
            if ("POST".equals(ex.getRequestMethod())) {
                if (path.equals("/verify")) {
                    JSONObject req = new JSONObject(new String(in, StandardCharsets.UTF_8));
                    String id = req.optString("id");
                    String[] m = media.get(id);
                    if (m == null || !m[0].equals(req.optString("token"))) {
                        answer(ex, 403, "unknown media or token");
                    } else {
                        answer(ex, 200, new JSONObject().put("data", url("/policy/" + id)).toString());
                    }
                } else {
                    hits.computeIfAbsent(path, k -> Collections.synchronizedList(new ArrayList<String>()))
                            .add(new String(in, StandardCharsets.UTF_8));
                    answer(ex, 200, "");
                }
            } else if (path.equals("/geo")) {
                Long geoId = geo.get(String.valueOf(ex.getRequestHeaders().getFirst("SA")));
                if (geoId == null) {
                    answer(ex, 403, "bad token");
                } else {
                    answer(ex, 200, new JSONObject().put("code", 0)
                            .put("geo", new JSONObject().put("geo_id", geoId)).toString());
                }
            } else if (path.startsWith("/policy/") && media.containsKey(path.substring(8))) {
                answer(ex, 200, encrypt(media.get(path.substring(8))));
            } else if (files.containsKey(path)) {
                answer(ex, 200, files.get(path));
            } else {
                answer(ex, 404, "not found");
            }
        } catch (Exception e) {
            answer(ex, 500, String.valueOf(e));
        }
    }

    // AES/ECB/PKCS5Padding with the secret's UTF-8 bytes as key; the raw cipher bytes are the body.
    private static byte[] encrypt(String[] m) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(m[1].getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher.doFinal(m[2].getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void answer(HttpExchange ex, int status, Object body) throws IOException {
        byte[] bytes = body instanceof byte[] ? (byte[]) body : String.valueOf(body).getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
