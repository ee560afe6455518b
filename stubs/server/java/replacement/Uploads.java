/*
 * Replacement for the app's backend server, which can't be had: part of the in-memory server
 * used by tests and the start runner. It is not part of the app.
 */
package replacement;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * Uploaded files (backend-api.md §2.18): {@code files.php} keeps the multipart part "file" and
 * answers ImageVo, whose path (host and path, no scheme) serves the bytes back; and the OSS
 * settings the app asks for before uploading to OSS.
 */
public final class Uploads {

    private final Map<String, byte[]> files = new LinkedHashMap<>();

    void register(Routes routes) {
        routes.post("/files.php", this::upload)
                .get("/uploads/{name}", this::download)
                .get("/api/config/oss", this::ossSettings);
    }

    /** The bytes of an uploaded file by its URL (with or without scheme), or null. */
    public byte[] bytes(String url) {
        int at = url == null ? -1 : url.indexOf("/uploads/");
        return at < 0 ? null : files.get(url.substring(at + "/uploads/".length()));
    }

    /** POST files.php {file, index}: ImageVo {id, path, index}. */
    private Object upload(ApiRequest r) {
        ApiRequest.Upload file = r.file("file");
        if (file == null || file.bytes.length == 0) {
            throw ApiException.refuse("请选择图片");
        }
        String name = (files.size() + 1) + ".jpg";
        files.put(name, file.bytes);
        JsonObject vo = new JsonObject();
        vo.addProperty("id", String.valueOf(files.size()));
        vo.addProperty("path", r.header("Host") + "/uploads/" + name);
        vo.addProperty("index", r.intParam("index", 0));
        return vo;
    }

    /** GET /uploads/{name}: the file itself. */
    private Object download(ApiRequest r) {
        byte[] bytes = files.get(r.param("name"));
        if (bytes == null) {
            return new MockResponse().setResponseCode(404);
        }
        return new MockResponse().setHeader("Content-Type", "image/jpeg").setBody(new Buffer().write(bytes));
    }

    /** GET /api/config/oss: OSSVo, pointing at this server. */
    private Object ossSettings(ApiRequest r) {
        String base = "http://" + r.header("Host");
        JsonObject vo = new JsonObject();
        vo.addProperty("host", base);
        vo.addProperty("bucket", "chexiaoer");
        vo.addProperty("accessid", "replacement");
        vo.addProperty("accesskey", "replacement");
        vo.addProperty("dir", "images");
        vo.addProperty("cdn", base + "/oss/");
        return vo;
    }
}
