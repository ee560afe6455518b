/*
 * Replacement for the app's backend server, which can't be had: part of the in-memory server
 * used by tests and the start runner. It is not part of the app.
 */
package replacement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The endpoint table: verb + path to handler. A path segment written {@code {name}} matches
 * any one segment and is available as {@code request.param("name")}. A path without such
 * segments wins over a pattern; patterns are tried in the order registered. The verb "*" takes
 * any verb.
 */
public final class Routes {

    /** One endpoint. Returns the envelope's data, a {@link Result}, or a MockResponse. */
    public interface Handler {
        Object handle(ApiRequest request) throws Exception;
    }

    static final class Match {
        final Handler handler;
        final Map<String, String> params;

        Match(Handler handler, Map<String, String> params) {
            this.handler = handler;
            this.params = params;
        }
    }

    private static final class Pattern {
        final String method;
        final String[] segments;
        final Handler handler;

        Pattern(String method, String path, Handler handler) {
            this.method = method;
            this.segments = path.split("/");
            this.handler = handler;
        }
    }

    private final Map<String, Handler> exact = new HashMap<>();
    private final List<Pattern> patterns = new ArrayList<>();

    public Routes get(String path, Handler handler) {
        return add("GET", path, handler);
    }

    public Routes post(String path, Handler handler) {
        return add("POST", path, handler);
    }

    public Routes put(String path, Handler handler) {
        return add("PUT", path, handler);
    }

    public Routes delete(String path, Handler handler) {
        return add("DELETE", path, handler);
    }

    /** Any verb. */
    public Routes any(String path, Handler handler) {
        return add("*", path, handler);
    }

    public Routes add(String method, String path, Handler handler) {
        if (path.contains("{")) {
            patterns.add(new Pattern(method, path, handler));
        } else if (exact.put(method + " " + path, handler) != null) {
            throw new IllegalStateException("endpoint registered twice: " + method + " " + path);
        }
        return this;
    }

    Match find(String method, String path) {
        Handler handler = exact.get(method + " " + path);
        if (handler == null) {
            handler = exact.get("* " + path);
        }
        if (handler != null) {
            return new Match(handler, new HashMap<String, String>());
        }
        String[] segments = path.split("/");
        for (Pattern p : patterns) {
            if (!p.method.equals("*") && !p.method.equals(method) || p.segments.length != segments.length) {
                continue;
            }
            Map<String, String> params = new LinkedHashMap<>();
            boolean matches = true;
            for (int i = 0; i < segments.length && matches; i++) {
                String want = p.segments[i];
                if (want.startsWith("{") && want.endsWith("}")) {
                    params.put(want.substring(1, want.length() - 1), ApiRequest.decode(segments[i].replace("+", "%2B")));
                } else {
                    matches = want.equals(segments[i]);
                }
            }
            if (matches) {
                return new Match(p.handler, params);
            }
        }
        return null;
    }
}
