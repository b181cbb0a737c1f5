/*
 * Stand-in for the app's API server (the given index.php host, which can't be had), on the JDK's own
 * com.sun.net.httpserver. Form POSTs to /index.php?m=..&c=..&a=.. are answered by Api; GET /files/NAME
 * serves the images and sample files the data links to (made here: solid-colour PNGs, small pages,
 * small sample files). Every "/files/..." string in a reply is made absolute from the request's Host.
 *
 * Run (from the project root): mvn -q compile exec:java@server -Dport=8686
 * In-process: ApiServer.start(port) (0 = any free port) returns the bound port.
 * System property server.versionsCode overrides the data's versions_code; server.fail (a regex over the
 * lower-case "m/c/a" routes) makes the matching routes answer HTTP 500. Both are read per request.
 */
package m.qch.server;

import com.google.gson.JsonArray;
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
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class ApiServer {
    /** The seed data, relative to the working directory (the project root). */
    public static final String DATA = "stubs/server/data.json";

    private static final Pattern FILE = Pattern.compile("[A-Za-z0-9_.-]+");
    private static final Pattern SIZE = Pattern.compile("_(\\d+)x(\\d+)\\.png$");

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8686, args.length > 1 ? args[1] : DATA);
        System.out.println("ApiServer: http://127.0.0.1:" + port + "/index.php?");
    }

    public static int start(int port) throws IOException {
        return start(port, DATA);
    }

    public static int start(int port, String dataFile) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
        Api api = new Api(JsonParser.parseString(text).getAsJsonObject());
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        // No executor: every exchange runs on the server's one dispatcher thread, so Api needs no locks.
        server.createContext("/index.php", ex -> {
            try {
                Map<String, String> p = new HashMap<>();
                parse(ex.getRequestURI().getRawQuery(), p);
                parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
                String route = (p.get("m") + "/" + p.get("c") + "/" + p.get("a")).toLowerCase(Locale.ROOT);
                String fail = System.getProperty("server.fail");
                if (fail != null && route.matches(fail)) {
                    send(ex, 500, "text/plain", "failed".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                JsonElement reply = absolute(api.handle(route, p), base(ex));
                send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/files/", ApiServer::file);
        server.start();
        return server.getAddress().getPort();
    }

    private static String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
    }

    private static void parse(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A copy of the reply with every "/files/..." string prefixed by the server's address. */
    private static JsonElement absolute(JsonElement e, String base) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) o.add(en.getKey(), absolute(en.getValue(), base));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(absolute(x, base));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/files/")) {
            return new JsonPrimitive(base + e.getAsString());
        }
        return e;
    }

    /** GET /files/NAME: a PNG (NAME_WxH.png sets its size), a small page, or a small sample file. */
    private static void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        if (!FILE.matcher(name).matches()) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        if (ext.equals("png")) {
            Matcher m = SIZE.matcher(name);
            boolean sized = m.find();
            int w = sized ? Integer.parseInt(m.group(1)) : 200, h = sized ? Integer.parseInt(m.group(2)) : 200;
            send(ex, 200, "image/png", png(w, h, (name.hashCode() & 0x7f7f7f) + 0x303030));
        } else if (ext.equals("html")) {
            String page = "<html><head><meta charset=\"utf-8\"><title>研学文库</title></head>"
                    + "<body><h3>研学文库</h3><p>" + name + "</p></body></html>";
            send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        } else {
            String type = ext.equals("pdf") ? "application/pdf" : ext.equals("mp4") ? "video/mp4"
                    : ext.equals("apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
            send(ex, 200, type, ("研学文库样例文件 " + name + "\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A solid-colour RGB PNG. */
    private static byte[] png(int w, int h, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            raw.writeTo(d);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
