/*
 * Replacement for the app's backend server, which can't be had: part of the in-memory server
 * used by tests and the start runner. It is not part of the app.
 */
package replacement;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * The upload host (backend-api.md §2.18): {@code POST files.php} keeps the {@code file} part and
 * answers ImageVo {id, path (without scheme), index (echoed)}; the file is then served at
 * {@code GET /files/{id}}. Other areas turn the ids the app sends back into addresses with
 * {@link #url}.
 */
public final class Uploads {

    private final BackendServer server;
    private final List<ApiRequest.Upload> files = new ArrayList<>();

    Uploads(BackendServer server) {
        this.server = server;
    }

    void register(Routes routes) {
        routes.post("/files.php", this::upload)
                .get("/files/{id}", this::download);
    }

    /** The address of an uploaded file by its id, or null when there is no such upload. */
    String url(String id) {
        int i = id == null || !id.trim().matches("\\d+") ? 0 : Integer.parseInt(id.trim());
        return i < 1 || i > files.size() ? null : server.url() + "/files/" + i;
    }

    private Object upload(ApiRequest r) {
        ApiRequest.Upload file = r.file("file");
        if (file == null || file.bytes.length == 0) {
            throw ApiException.refuse("请选择图片");
        }
        files.add(file);
        String id = String.valueOf(files.size());
        JsonObject vo = new JsonObject();
        vo.addProperty("id", id);
        vo.addProperty("path", url(id).replaceFirst("^https?://", ""));
        vo.addProperty("index", r.intParam("index", 0));
        return vo;
    }

    private Object download(ApiRequest r) {
        String id = r.param("id");
        if (url(id) == null) {
            return new MockResponse().setResponseCode(404);
        }
        ApiRequest.Upload file = files.get(Integer.parseInt(id) - 1);
        return new MockResponse()
                .setHeader("Content-Type", file.contentType == null ? "application/octet-stream" : file.contentType)
                .setBody(new Buffer().write(file.bytes));
    }
}
