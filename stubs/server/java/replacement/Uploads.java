/*
 * Replacement for the app's backend server, which can't be had: part of the in-memory server
 * used by tests and the start runner. It is not part of the app.
 */
package replacement;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * The upload host (backend-api.md §2.18): {@code POST /files.php} takes a picture in the part
 * "file" and answers ImageVo {id, path, index} ("index" is sent back as it came, so a screen can
 * put parallel uploads in order); {@code GET /uploads/<id>.jpg} serves it back. Other areas turn
 * the ids a form sends into addresses with {@link #url}.
 */
public final class Uploads {

    private static final String HOST = "https://upload.carapp.example/uploads/";

    private static final class Upload {
        final User owner;
        final byte[] bytes;
        final String type;

        Upload(User owner, byte[] bytes, String type) {
            this.owner = owner;
            this.bytes = bytes;
            this.type = type;
        }
    }

    private final Map<String, Upload> uploads = new HashMap<>();

    void register(Routes routes) {
        routes.post("/files.php", this::upload)
                .get("/uploads/{file}", this::download);
    }

    /** The address of the user's upload with this id, or null when it is not theirs. */
    public String url(User user, String id) {
        Upload upload = uploads.get(id);
        return upload == null || upload.owner != user ? null : HOST + id + ".jpg";
    }

    private Object upload(ApiRequest r) {
        User user = r.user();
        ApiRequest.Upload file = r.file("file");
        if (file == null || file.bytes.length == 0) {
            throw ApiException.refuse("请选择图片");
        }
        String id = String.valueOf(uploads.size() + 1);
        uploads.put(id, new Upload(user, file.bytes, file.contentType == null ? "image/jpeg" : file.contentType));
        JsonObject vo = new JsonObject();
        vo.addProperty("id", id);
        vo.addProperty("path", HOST + id + ".jpg");
        vo.addProperty("index", r.intParam("index", 0));
        return vo;
    }

    private Object download(ApiRequest r) {
        String file = r.param("file");
        Upload upload = uploads.get(file.endsWith(".jpg") ? file.substring(0, file.length() - 4) : file);
        if (upload == null) {
            return new MockResponse().setResponseCode(404);
        }
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", upload.type)
                .setBody(new Buffer().write(upload.bytes));
    }
}
