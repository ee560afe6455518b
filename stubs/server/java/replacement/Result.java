/*
 * Replacement for the app's backend server, which can't be had: part of the in-memory server
 * used by tests and the start runner. It is not part of the app.
 */
package replacement;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * One answer of the replacement backend: the envelope {@code {error_code, message, data}}
 * (0 is success, 401 sends the app to the login screen), or, for the few endpoints that answer
 * without an envelope, a raw JSON value. A handler that returns any other object gets
 * {@code ok(thatObject)}.
 */
public final class Result {

    final int errorCode;
    final String message;
    final Object data;
    /** Written as it is, without the envelope, when set. */
    final JsonElement raw;

    private Result(int errorCode, String message, Object data, JsonElement raw) {
        this.errorCode = errorCode;
        this.message = message;
        this.data = data;
        this.raw = raw;
    }

    public static Result ok(Object data) {
        return new Result(0, "success", data, null);
    }

    /** Success with a message the app shows (many screens toast it). */
    public static Result ok(Object data, String message) {
        return new Result(0, message, data, null);
    }

    public static Result fail(int errorCode, String message) {
        return new Result(errorCode, message, null, null);
    }

    /** A body without the envelope. */
    public static Result raw(JsonElement body) {
        return new Result(0, null, null, body);
    }

    JsonObject envelope() {
        JsonObject o = new JsonObject();
        o.addProperty("error_code", errorCode);
        o.addProperty("message", message);
        o.add("data", BackendServer.GSON.toJsonTree(data));
        return o;
    }
}
