// Stand-in for the app's own server, which can't be had: the JDK's HTTP server answering every URL of Constant and AppConstant, the pages, the media and Qiniu's form upload.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 接口返回 {res_code, res_msg, res_data}: 200 成功, 401 Token失效, 400 业务错误, 404 无此接口, 500 服务器错误。
 * 账号见 seed.json (13800138000/abc123, 13800138001/xyz789), 短信验证码固定为 seed.json 的 sms_code。
 */
public class StubServer {
    public static final int DEFAULT_PORT = 8765;
    private static StubServer running;

    private final HttpServer http;
    private final int port;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> failures = new ConcurrentHashMap<>();
    private final StubApi api = new StubApi(files.keySet());
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private boolean verbose;

    /**
     * 在端口上启动; 已在该端口运行时返回运行中的那个
     */
    public static synchronized StubServer start(int port) {
        if (running != null) {
            if (running.port == port) return running;
            stop();
        }
        try {
            running = new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server can't listen on port " + port, e);
        }
        return running;
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        server.verbose = true;
        System.out.println("Stub server on http://127.0.0.1:" + server.port + "/");
    }

    private StubServer(int port) throws IOException {
        this.port = port;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /**
     * 停止运行中的服务器
     */
    public static synchronized void stop() {
        if (running != null) running.http.stop(0);
        running = null;
    }

    /**
     * 运行中的服务器回到 seed.json 的初始状态(登录、上传、修改全部清除)
     */
    public static synchronized void reset() {
        if (running == null) return;
        running.files.clear();
        running.failures.clear();
        running.api.reset();
    }

    /**
     * 运行中的服务器下一次收到该接口(如 "message/list")的请求时答服务器错误 500 和 message
     */
    public static synchronized void failNext(String path, String message) {
        if (running != null) running.failures.put(path, message);
    }

    /**
     * 该学生上传过的评测日志地址(测试读取服务器状态用)
     */
    public static synchronized java.util.List<String> uploadedLogs(String uid) {
        java.util.List<String> list = new java.util.ArrayList<>();
        if (running != null) {
            synchronized (running.api) {
                for (JsonObject log : running.api.students.get(uid).logs) list.add(StubApi.str(log, "file_uri"));
            }
        }
        return list;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
            String hostHeader = ex.getRequestHeaders().getFirst("Host");
            String host = "http://" + (hostHeader == null ? "127.0.0.1:" + port : hostHeader);
            Map<String, String> params = new HashMap<>();
            Map<String, byte[]> parts = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            readBody(ex, params, parts);
            if (verbose) System.out.println(method + " " + path + " " + params.keySet());
            if ("/".equals(path) && "POST".equals(method)) {
                qiniuUpload(ex, params, parts);
            } else if (path.startsWith("/static/")) {
                JsonElement page = api.seed.getAsJsonObject("pages").get(path.substring(8));
                if (page == null) send(ex, 404, "text/plain", "not found".getBytes());
                else send(ex, 200, "text/html; charset=utf-8", html(page.getAsString(), host));
            } else if (path.startsWith("/media/")) {
                String name = path.substring(7);
                byte[] data = media(name);
                if (data == null) send(ex, 404, "text/plain", "not found".getBytes());
                else send(ex, 200, type(name), data);
            } else if (path.startsWith("/files/")) {
                byte[] data = files.get(path.substring(7));
                if (data == null) send(ex, 404, "text/plain", "not found".getBytes());
                else send(ex, 200, type(path), data);
            } else if ("/index/home-content-details".equals(path) && "GET".equals(method)) {
                // 网页打开的副刊详情
                JsonObject it;
                try {
                    it = api.homeItem(params.get("id"));
                } catch (StubApi.ApiError e) {
                    send(ex, 404, "text/plain", "not found".getBytes());
                    return;
                }
                String body = "<h3>" + StubApi.str(it, "title_text1") + "</h3><p>" + StubApi.str(it, "title_text2") + "</p><img style=\"width:100%\" src=\"{host}"
                        + StubApi.str(it, "image") + "\"/>" + StubApi.str(it, "content");
                send(ex, 200, "text/html; charset=utf-8", html(body, host));
            } else {
                String name = path.substring(1), fail = failures.remove(name);
                JsonObject env = new JsonObject();
                try {
                    if (fail != null) throw new StubApi.ApiError(500, fail);
                    synchronized (api) {
                        Object data = api.call(name, params, ex.getRequestHeaders().getFirst("Authorization"));
                        env.addProperty("res_code", StubApi.OK);
                        env.addProperty("res_msg", api.msg);
                        env.add("res_data", data instanceof JsonElement ? (JsonElement) data : new JsonPrimitive(data.toString()));
                    }
                } catch (StubApi.ApiError e) {
                    env.addProperty("res_code", e.code);
                    env.addProperty("res_msg", e.getMessage());
                    env.addProperty("res_data", "");
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    env.addProperty("res_code", 500);
                    env.addProperty("res_msg", "服务器错误: " + e);
                    env.addProperty("res_data", "");
                }
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(env).replace("{host}", host).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static byte[] html(String body, String host) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "</head><body>" + body + "</body></html>";
        return page.replace("{host}", host).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head) ex.getResponseBody().write(body);
    }

    private static String type(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "png":
                return "image/png";
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "mp3":
                return "audio/mpeg";
            case "wav":
                return "audio/wav";
            case "mp4":
                return "video/mp4";
            case "lrc":
            case "log":
            case "txt":
                return "text/plain; charset=utf-8";
            default:
                return "application/octet-stream";
        }
    }

    // ---- 请求参数: 查询串、表单、multipart ----

    private static void parseForm(String raw, Map<String, String> params) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            try {
                params.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (IOException | IllegalArgumentException ignored) {
            }
        }
    }

    private static void readBody(HttpExchange ex, Map<String, String> params, Map<String, byte[]> parts) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        byte[] body = out.toByteArray();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length == 0 || type == null) return;
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/") && b.find()) {
            multipart(body, b.group(1), params, parts);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
    }

    private static void multipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> parts) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Pattern namePattern = Pattern.compile("[; ]name=\"([^\"]*)\"");
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || body[start] == '-' && body[start + 1] == '-') break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headerEnd < 0 ? -1 : indexOf(body, delim, headerEnd + 4);
            if (next < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            Matcher n = namePattern.matcher(headers);
            String name = n.find() ? n.group(1) : "";
            if (headers.contains("filename=")) parts.put(name, data);
            else params.put(name, new String(data, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- 七牛表单上传 ----

    static String qiniuToken(JsonObject q) {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", StubApi.str(q, "bucket"));
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        String encoded = base64(policy.toString().getBytes(StandardCharsets.UTF_8));
        return StubApi.str(q, "ak") + ":" + base64(hmacSha1(StubApi.str(q, "sk"), encoded)) + ":" + encoded;
    }

    private boolean qiniuTokenValid(String token) {
        JsonObject q = api.seed.getAsJsonObject("qiniu");
        String[] t = token == null ? new String[0] : token.split(":");
        if (t.length != 3 || !t[0].equals(StubApi.str(q, "ak")) || !t[1].equals(base64(hmacSha1(StubApi.str(q, "sk"), t[2])))) return false;
        try {
            JsonObject policy = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(t[2]), StandardCharsets.UTF_8)).getAsJsonObject();
            String scope = StubApi.str(policy, "scope"), bucket = StubApi.str(q, "bucket");
            // Only the bucket in the scope and the deadline are checked. Other put-policy fields
            // such as returnBody or fsizeLimit are ignored, so a successful upload always answers
            // with the plain hash/key JSON, whereas Qiniu honours them.
            return (scope.equals(bucket) || scope.startsWith(bucket + ":")) && policy.get("deadline").getAsLong() > System.currentTimeMillis() / 1000;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private void qiniuUpload(HttpExchange ex, Map<String, String> params, Map<String, byte[]> parts) throws IOException {
        ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString().replace("-", ""));
        JsonObject r = new JsonObject();
        int status = 200;
        byte[] data = parts.get("file");
        if (!qiniuTokenValid(params.get("token"))) {
            status = 401;
            r.addProperty("error", "bad token");
        } else if (data == null) {
            status = 400;
            r.addProperty("error", "file not specified in form");
        } else {
            // 七牛 etag: 小文件为 0x16 + sha1
            byte[] sha1;
            try {
                sha1 = MessageDigest.getInstance("SHA-1").digest(data);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            // The etag is always 0x16 followed by the SHA-1 of the whole body. Qiniu uses this
            // form only for files up to 4 MB; for larger files it hashes the SHA-1s of the 4 MB
            // blocks and uses a 0x96 prefix.
            String hash = base64(ByteBuffer.allocate(21).put((byte) 0x16).put(sha1).array());
            // Any key in the form is stored, even when the token's scope is "bucket:key" and names
            // a different key. Qiniu rejects such an upload.
            String key = params.containsKey("key") ? params.get("key") : hash;
            // An existing key is silently overwritten here. With a scope that names only the
            // bucket, Qiniu refuses to replace an existing key that has different content.
            files.put(key, data);
            r.addProperty("hash", hash);
            r.addProperty("key", key);
        }
        send(ex, status, "application/json", r.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String base64(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    private static byte[] hmacSha1(String key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- 媒体: 按名字生成图片、静音 mp3、字幕 ----

    private byte[] media(String name) throws IOException {
        int dot = name.lastIndexOf('.');
        if (dot < 0) return null;
        String ext = name.substring(dot + 1), base = name.substring(0, dot);
        Matcher hw = Pattern.compile("hw_(\\w+)_(\\d+)").matcher(base);
        JsonObject h = hw.matches() ? api.homework.get(hw.group(1)) : null;
        switch (ext) {
            case "png":
                return png(name.hashCode());
            case "mp3": {
                Matcher explain = Pattern.compile("explain_(\\w+)").matcher(base);
                double seconds = 3;
                if (h != null) seconds = h.get("duration").getAsInt() * (hw.group(2).equals("1") ? 1.5 : 1);
                else if (explain.matches() && api.homework.containsKey(explain.group(1))) seconds = api.homework.get(explain.group(1)).get("duration").getAsInt() + 10;
                return mp3(seconds);
            }
            case "lrc":
                return h == null ? null : lrc(h, h.get("duration").getAsInt() * (hw.group(2).equals("1") ? 1.5 : 1));
            case "mp4":
                // 仅有 ftyp 盒的占位视频
                return ByteBuffer.allocate(24).putInt(24).put("ftypisom".getBytes(StandardCharsets.ISO_8859_1)).putInt(512)
                        .put("isommp41".getBytes(StandardCharsets.ISO_8859_1)).array();
            default:
                return null;
        }
    }

    private static byte[] lrc(JsonObject h, double seconds) {
        String[] lines = StubApi.str(h, "detail").split("(?<=[.!?])\\s+");
        StringBuilder sb = new StringBuilder("[ti:" + StubApi.str(h, "title") + "]\n");
        for (int i = 0; i < lines.length; i++) {
            int cs = (int) (seconds * 100 * i / lines.length);
            sb.append(String.format("[%02d:%02d.%02d]%s\n", cs / 6000, cs / 100 % 60, cs % 100, lines[i]));
        }
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    // MPEG-1 Layer III 32kbps 44.1kHz 单声道静音帧(全零的边信息解码为静音), 每帧 1152 个采样
    private static byte[] mp3(double seconds) {
        int frames = (int) Math.ceil(seconds * 44100 / 1152);
        byte[] out = new byte[frames * 104];
        for (int i = 0; i < frames; i++) {
            out[i * 104] = (byte) 0xFF;
            out[i * 104 + 1] = (byte) 0xFB;
            out[i * 104 + 2] = (byte) 0x10;
            out[i * 104 + 3] = (byte) 0xC4;
        }
        return out;
    }

    // 160x120 的纯色 PNG, 颜色由名字决定
    private static byte[] png(int seed) throws IOException {
        int w = 160, h = 120;
        byte[] raw = new byte[h * (w * 3 + 1)];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * (w * 3 + 1) + 1 + x * 3;
                raw[i] = (byte) (96 + (seed & 0x7F));
                raw[i + 1] = (byte) (96 + (seed >> 8 & 0x7F));
                raw[i + 2] = (byte) (96 + (seed >> 16 & 0x7F));
            }
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(zipped)) {
            z.write(raw);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(out);
        data.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(data, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(data, "IDAT", zipped.toByteArray());
        chunk(data, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
