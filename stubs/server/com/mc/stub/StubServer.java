// A stand-in for the app's HTTP server, written from the app's callers (com.mc.util.API and the activities).
// It serves the data files in stubs/data and what the app posts: consults and company contacts are kept
// in memory, uploaded files are kept in a temp dir.
package com.mc.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.*;

public class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final int PAGE_SIZE = 5;

    private final File dataDir;
    private final File uploadDir;
    private int port;
    private NanoHTTPD http;
    private final List<Map<String, String>> consults = new ArrayList<>(); // posted ones, newest first
    private final List<Map<String, String>> companies = new ArrayList<>();

    public StubServer(int port, File dataDir) {
        this.port = port;
        this.dataDir = dataDir;
        try {
            uploadDir = Files.createTempDirectory("stub-uploads").toFile();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void start() throws IOException {
        start(true);
    }

    private void start(boolean daemon) throws IOException {
        http = new NanoHTTPD("127.0.0.1", port) {
            @Override
            public Response serve(IHTTPSession session) {
                return handle(session);
            }
        };
        http.start(NanoHTTPD.SOCKET_READ_TIMEOUT, daemon);
        port = http.getListeningPort(); // a restart reuses the same port
    }

    public void stop() {
        if (http != null) {
            http.stop();
            http = null;
        }
    }

    public int getPort() {
        return port;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    public synchronized List<Map<String, String>> companies() {
        return new ArrayList<>(companies);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8085,
                new File(args.length > 1 ? args[1] : "stubs/data"));
        s.start(false);
        System.out.println("stub server on " + s.getBaseUrl() + " serving " + s.dataDir);
    }

    private synchronized NanoHTTPD.Response handle(NanoHTTPD.IHTTPSession session) {
        String path = session.getUri().replaceAll("/{2,}", "/");
        boolean post = session.getMethod() == NanoHTTPD.Method.POST;
        Map<String, String> files = new HashMap<>();
        try {
            if (post) session.parseBody(files);
            Map<String, String> p = new HashMap<>();
            for (Map.Entry<String, List<String>> e : session.getParameters().entrySet()) {
                if (!e.getValue().isEmpty()) p.put(e.getKey(), e.getValue().get(0));
            }
            if (!post && path.equals("/m/pics")) return pics();
            if (!post && path.startsWith("/m/themes/")) return themes(path.substring("/m/themes/".length()));
            if (!post && path.equals("/m/consults")) return consultPage(p.get("pageNum"));
            if (!post && path.equals("/m/consults/my")) return myConsults(p.get("deviceToken"));
            if (post && path.equals("/m/consult")) return postConsult(p);
            if (post && path.equals("/m/company")) return postCompany(p);
            if (post && path.equals("/m/op/upload")) return upload(files.get("file"), p.get("file"));
            if (!post && path.equals("/m/op/version")) return version(session.getHeaders().get("host"));
            if (!post && path.matches("/(pics|icons|files)/[^/]+")) return file(new File(dataDir, path.substring(1)));
            if (!post && path.startsWith("/uploads/")) return file(new File(uploadDir, path.substring(9)));
            return notFound();
        } catch (Exception e) {
            return json(NanoHTTPD.Response.Status.INTERNAL_ERROR, fail("server error: " + e));
        }
    }

    private NanoHTTPD.Response pics() {
        String[] names = new File(dataDir, "pics").list();
        if (names == null) names = new String[0];
        Arrays.sort(names);
        List<String> pics = new ArrayList<>();
        for (String n : names) pics.add("pics/" + n);
        return ok("pics", pics);
    }

    private NanoHTTPD.Response themes(String fid) throws IOException {
        JsonObject all = GSON.fromJson(read("themes.json"), JsonObject.class);
        JsonElement list = all.get(fid);
        return list == null ? ok(fail("栏目不存在")) : ok("themes", list);
    }

    /** All consults, newest first: the posted ones, then those of consults.json sorted by createTime. */
    private List<Map<String, String>> allConsults() throws IOException {
        List<Map<String, String>> fromFile = GSON.fromJson(read("consults.json"),
                new TypeToken<List<Map<String, String>>>() {}.getType());
        fromFile.sort((a, b) -> b.get("createTime").compareTo(a.get("createTime")));
        List<Map<String, String>> all = new ArrayList<>(consults);
        all.addAll(fromFile);
        return all;
    }

    private NanoHTTPD.Response consultPage(String pageNum) throws IOException {
        int page;
        try {
            page = Integer.parseInt(pageNum);
        } catch (NumberFormatException e) {
            page = 0;
        }
        if (page < 1) return ok(fail("pageNum参数错误"));
        List<Map<String, String>> all = allConsults();
        List<Map<String, String>> out = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < all.size() && i < page * PAGE_SIZE; i++) out.add(publicView(all.get(i)));
        return ok("consults", out);
    }

    private NanoHTTPD.Response myConsults(String token) throws IOException {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> c : allConsults()) {
            if (token != null && !token.isEmpty() && token.equals(c.get("deviceToken"))) out.add(publicView(c));
        }
        return ok("consults", out);
    }

    private static Map<String, String> publicView(Map<String, String> c) {
        return pick(c, "title", "content", "createTime", "replyContent", "replyTime");
    }

    private NanoHTTPD.Response postConsult(Map<String, String> p) {
        String missing = missing(p, "title", "content", "mobile", "name");
        if (missing != null) return ok(fail("缺少参数 " + missing));
        Map<String, String> c = pick(p, "deviceToken", "title", "content", "mobile", "name");
        c.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        consults.add(0, c);
        return ok(new LinkedHashMap<String, Object>(Collections.singletonMap("success", true)));
    }

    private NanoHTTPD.Response postCompany(Map<String, String> p) {
        String missing = missing(p, "name", "contactor", "tel", "email");
        if (missing != null) return ok(fail("缺少参数 " + missing));
        companies.add(pick(p, "name", "contactor", "imageURL", "tel", "email"));
        return ok(new LinkedHashMap<String, Object>(Collections.singletonMap("success", true)));
    }

    private NanoHTTPD.Response upload(String tmpPath, String origName) throws IOException {
        if (tmpPath == null) return ok(fail("没有上传文件"));
        int dot = origName == null ? -1 : origName.lastIndexOf('.');
        String name = UUID.randomUUID().toString().replace("-", "") + (dot >= 0 ? origName.substring(dot) : "");
        Files.copy(new File(tmpPath).toPath(), new File(uploadDir, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
        return ok("url", "uploads/" + name);
    }

    private NanoHTTPD.Response version(String host) throws IOException {
        JsonObject v = GSON.fromJson(read("version.json"), JsonObject.class);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", true);
        m.put("version", v.get("version").getAsString());
        m.put("url", "http://" + host + "/" + v.get("file").getAsString());
        return ok(m);
    }

    private NanoHTTPD.Response file(File f) throws IOException {
        if (!f.isFile()) return notFound();
        String mime = f.getName().endsWith(".png") ? "image/png" : "application/octet-stream";
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, mime, new FileInputStream(f), f.length());
    }

    /** The given fields of a record, in that order. */
    private static Map<String, String> pick(Map<String, String> from, String... keys) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String k : keys) m.put(k, from.get(k));
        return m;
    }

    private static String missing(Map<String, String> p, String... keys) {
        for (String k : keys) if (p.get(k) == null || p.get(k).trim().isEmpty()) return k;
        return null;
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
    }

    private static Map<String, Object> fail(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", false);
        m.put("msg", msg);
        return m;
    }

    private static NanoHTTPD.Response ok(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", true);
        m.put(key, value);
        return ok(m);
    }

    private static NanoHTTPD.Response ok(Map<String, Object> m) {
        return json(NanoHTTPD.Response.Status.OK, m);
    }

    private static NanoHTTPD.Response notFound() {
        return json(NanoHTTPD.Response.Status.NOT_FOUND, fail("not found"));
    }

    private static NanoHTTPD.Response json(NanoHTTPD.Response.Status status, Map<String, Object> m) {
        return NanoHTTPD.newFixedLengthResponse(status, "application/json; charset=utf-8", GSON.toJson(m));
    }
}
