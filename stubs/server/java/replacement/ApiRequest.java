/*
 * Replacement for the app's backend server, which can't be had: part of the in-memory server
 * used by tests and the start runner. It is not part of the app.
 */
package replacement;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * One decoded request. Whatever the encoding (query string, url-encoded form, multipart text
 * parts, top-level fields of a JSON object, path segments matched by {name}), every value can
 * be read with {@link #param}. Multipart file parts are kept with their bytes ({@link #file}),
 * a JSON body also whole ({@link #json}).
 * <p>
 * The path has duplicate slashes collapsed and no trailing slash, so "//api/x/" is "/api/x".
 */
public final class ApiRequest {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Pattern NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** A file part of a multipart body. */
    public static final class Upload {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Upload(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final BackendServer server;
    private final RecordedRequest recorded;
    private final String method;
    private final String path;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> pathParams = new LinkedHashMap<>();
    private final Map<String, Upload> files = new LinkedHashMap<>();
    private JsonElement json;
    private byte[] body = new byte[0];

    private ApiRequest(BackendServer server, RecordedRequest recorded, String method, String path) {
        this.server = server;
        this.recorded = recorded;
        this.method = method;
        this.path = path;
    }

    static ApiRequest decode(RecordedRequest recorded, BackendServer server) {
        String target = recorded.getPath();
        int q = target.indexOf('?');
        String path = (q < 0 ? target : target.substring(0, q)).replaceAll("/{2,}", "/");
        if (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        ApiRequest r = new ApiRequest(server, recorded, recorded.getMethod().toUpperCase(), path);
        if (q >= 0) {
            r.parseForm(target.substring(q + 1));
        }
        byte[] body = recorded.getBody().readByteArray();
        r.body = body;
        String type = recorded.getHeader("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (body.length == 0) {
            return r;
        }
        if (type.startsWith("multipart/")) {
            r.parseMultipart(body, boundary(recorded.getHeader("Content-Type")));
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            r.parseForm(new String(body, UTF8));
        } else {
            String text = new String(body, UTF8).trim();
            if (type.contains("json") || text.startsWith("{") || text.startsWith("[")) {
                r.parseJson(text);
            }
        }
        return r;
    }

    public String method() {
        return method;
    }

    public String path() {
        return path;
    }

    /** The value of a path segment or field, or null when absent. */
    public String param(String name) {
        String v = pathParams.get(name);
        return v != null ? v : params.get(name);
    }

    /** The value, or {@code fallback} when absent or empty. */
    public String param(String name, String fallback) {
        String v = param(name);
        return v == null || v.isEmpty() ? fallback : v;
    }

    /** The value; refuses the request with {@code message} when absent or empty. */
    public String require(String name, String message) {
        String v = param(name);
        if (v == null || v.trim().isEmpty()) {
            throw ApiException.refuse(message);
        }
        return v.trim();
    }

    /** An integer value, or {@code fallback} when absent or not a number ("4.0" reads as 4). */
    public int intParam(String name, int fallback) {
        String v = param(name);
        try {
            return v == null || v.isEmpty() ? fallback : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** All query, form, part and JSON fields (not path segments). */
    public Map<String, String> params() {
        return params;
    }

    Map<String, String> pathParams() {
        return pathParams;
    }

    /** A multipart file part by its field name, or null. */
    public Upload file(String name) {
        return files.get(name);
    }

    public Map<String, Upload> files() {
        return files;
    }

    /** The JSON body, or null when the body was not JSON. */
    public JsonElement json() {
        return json;
    }

    /** The body as sent (e.g. the bytes of a PUT file). */
    public byte[] body() {
        return body;
    }

    public String header(String name) {
        return recorded.getHeader(name);
    }

    /** The token from {@code Authorization: Bearer ...}, else from a {@code token} field. */
    public String token() {
        String auth = header("Authorization");
        if (auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7) && auth.length() > 7) {
            return auth.substring(7).trim();
        }
        return param("token", null);
    }

    /** The signed-in user, or null when the token is missing, unknown or expired. */
    public User userOrNull() {
        return server.accounts().userForToken(token());
    }

    /** The signed-in user; refuses with 401 (the app then opens login) when there is none. */
    public User user() {
        User user = userOrNull();
        if (user == null) {
            throw new ApiException(ApiException.UNAUTHORIZED, "登录已失效，请重新登录");
        }
        return user;
    }

    public BackendServer server() {
        return server;
    }

    // ---- body decoding ----

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private void parseForm(String form) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            params.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private void parseJson(String text) {
        json = new JsonParser().parse(text);
        if (json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : ((JsonObject) json).entrySet()) {
                if (e.getValue().isJsonPrimitive()) {
                    params.put(e.getKey(), e.getValue().getAsString());
                }
            }
        }
    }

    private static String boundary(String contentType) {
        for (String piece : contentType.split(";")) {
            piece = piece.trim();
            if (piece.toLowerCase().startsWith("boundary=")) {
                return piece.substring(9).replace("\"", "");
            }
        }
        throw new ApiException(400, "multipart body without boundary");
    }

    /** Splits a multipart/form-data body into text fields and file parts. */
    private void parseMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(UTF8);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') {
                start += 2;
            }
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int end = next;
            if (end - 2 >= start && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            }
            parsePart(Arrays.copyOfRange(body, start, end));
            at = next;
        }
    }

    private void parsePart(byte[] part) {
        int split = indexOf(part, "\r\n\r\n".getBytes(UTF8), 0);
        if (split < 0) {
            return;
        }
        String name = null;
        String filename = null;
        String contentType = null;
        for (String line : new String(part, 0, split, UTF8).split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String header = line.substring(0, colon).trim();
            String value = line.substring(colon + 1).trim();
            if (header.equalsIgnoreCase("Content-Disposition")) {
                Matcher m = NAME.matcher(value);
                name = m.find() ? m.group(1) : null;
                m = FILENAME.matcher(value);
                filename = m.find() ? m.group(1) : null;
            } else if (header.equalsIgnoreCase("Content-Type")) {
                contentType = value;
            }
        }
        if (name == null) {
            return;
        }
        byte[] content = Arrays.copyOfRange(part, split + 4, part.length);
        if (filename != null || isBinary(contentType)) {
            files.put(name, new Upload(name, filename, contentType, content));
        } else {
            params.put(name, new String(content, UTF8));
        }
    }

    private static boolean isBinary(String contentType) {
        if (contentType == null) {
            return false;
        }
        String t = contentType.toLowerCase();
        return t.startsWith("image/") || t.startsWith("video/") || t.startsWith("audio/")
                || t.startsWith("application/octet-stream");
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
