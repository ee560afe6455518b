/*
 * Replacement for the app's backend server, which can't be had: part of the in-memory server
 * used by tests and the start runner. It is not part of the app.
 */
package replacement;

import com.google.gson.JsonObject;

import java.net.InetAddress;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * Uploaded files (backend-api.md §2.18): the upload host's {@code files.php}, and an
 * OSS-compatible bucket that the app's Aliyun OSS client is pointed at by {@code /api/config/oss}.
 * Files are kept in memory and served back at the address each upload answered with.
 * <p>
 * The OSS settings name this server by the loopback host's name, not its address: the OSS client
 * treats an address as a bare IP endpoint (and then needs settings the app never gives), a name as
 * the bucket's own domain, to which it PUTs {@code /<dir>/<file>}.
 */
public final class Uploads {

    /** The OSS folder the app puts objects under (OSSVo.dir); also the path they are served at. */
    private static final String OSS_DIR = "oss";
    private static final String BUCKET = "chexiaoer";

    /** A stored file. */
    private static final class Stored {
        final String contentType;
        final byte[] bytes;

        Stored(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final BackendServer server;
    /** Path on this server (e.g. "/files/3.jpg") to the file. */
    private final Map<String, Stored> files = new HashMap<>();
    private final String accessId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    private final String accessKey = UUID.randomUUID().toString().replace("-", "");
    private int lastId;

    Uploads(BackendServer server) {
        this.server = server;
    }

    void register(Routes routes) {
        routes.post("/files.php", this::upload)
                .get("/files/{name}", r -> serve("/files/" + r.param("name")))
                .get("/api/config/oss", this::ossConfig)
                .put("/" + OSS_DIR + "/{name}", this::ossPut)
                .get("/" + OSS_DIR + "/{name}", r -> serve("/" + OSS_DIR + "/" + r.param("name")));
    }

    // ---- for other areas and tests ----

    /**
     * Keeps bytes sent by the app (e.g. a face picture) and returns the address they are served
     * at, with scheme.
     */
    public String keep(ApiRequest.Upload upload) {
        String path = "/files/" + (++lastId) + extension(upload.filename);
        files.put(path, new Stored(upload.contentType, upload.bytes));
        return server.url() + path;
    }

    /** The address of the file that files.php answered with this id, or null. */
    public String url(User user, String id) {
        for (String path : files.keySet()) {
            if (path.startsWith("/files/" + id + ".")) {
                return server.url() + path;
            }
        }
        return null;
    }

    /** The bytes served at an address this server answered with, or null. */
    public byte[] bytes(String url) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url.contains("://") ? url : "http://" + url);
        Stored stored = parsed == null ? null : files.get(parsed.encodedPath());
        return stored == null ? null : stored.bytes;
    }

    // ---- endpoints ----

    /** POST files.php, part "file" (+ "index"): ImageVo whose path has no scheme. */
    private Object upload(ApiRequest r) {
        r.user();
        ApiRequest.Upload file = r.file("file");
        if (file == null || file.bytes.length == 0) {
            throw ApiException.refuse("请选择要上传的图片");
        }
        String url = keep(file);
        JsonObject vo = new JsonObject();
        vo.addProperty("id", String.valueOf(lastId));
        vo.addProperty("path", url.substring(url.indexOf("://") + 3));
        vo.addProperty("index", r.intParam("index", 0));
        return vo;
    }

    /** GET /api/config/oss: OSSVo; an object's address is cdn + dir + "/" + file. */
    private Object ossConfig(ApiRequest r) {
        r.user();
        HttpUrl self = HttpUrl.parse(server.url());
        JsonObject vo = new JsonObject();
        vo.addProperty("host", "http://" + InetAddress.getLoopbackAddress().getHostName() + ":" + self.port());
        vo.addProperty("bucket", BUCKET);
        vo.addProperty("accessid", accessId);
        vo.addProperty("accesskey", accessKey);
        vo.addProperty("dir", OSS_DIR);
        vo.addProperty("cdn", server.url() + "/");
        return vo;
    }

    /** PUT /oss/{name}: an OSS PutObject, signed with the access id handed out above. */
    private Object ossPut(ApiRequest r) throws NoSuchAlgorithmException {
        String auth = r.header("Authorization");
        if (auth == null || !auth.startsWith("OSS " + accessId + ":")) {
            return ossError(403, "InvalidAccessKeyId");
        }
        byte[] body = r.body();
        files.put("/" + OSS_DIR + "/" + r.param("name"), new Stored(r.header("Content-Type"), body));
        StringBuilder etag = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(body)) {
            etag.append(String.format("%02X", b));
        }
        return new MockResponse().setResponseCode(200)
                .setHeader("ETag", "\"" + etag + "\"")
                .setHeader("x-oss-request-id", UUID.randomUUID().toString())
                .setHeader("Content-Length", "0");
    }

    private static MockResponse ossError(int status, String code) {
        return new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "application/xml")
                .setHeader("x-oss-request-id", UUID.randomUUID().toString())
                .setBody("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code
                        + "</Code><Message>" + code + "</Message></Error>");
    }

    private Object serve(String path) {
        Stored stored = files.get(path);
        if (stored == null) {
            return new MockResponse().setResponseCode(404);
        }
        return new MockResponse().setResponseCode(200)
                .setHeader("Content-Type", stored.contentType != null ? stored.contentType : "application/octet-stream")
                .setBody(new Buffer().write(stored.bytes));
    }

    private static String extension(String filename) {
        int dot = filename == null ? -1 : filename.lastIndexOf('.');
        return dot < 0 ? ".jpg" : filename.substring(dot);
    }
}
