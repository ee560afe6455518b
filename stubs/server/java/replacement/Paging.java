/*
 * Replacement for the app's backend server, which can't be had: part of the in-memory server
 * used by tests and the start runner. It is not part of the app.
 */
package replacement;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's list shape, {@code {"list": [...], "next": int}}: pages count from 1 and
 * {@code next} is the following page, or 0 on the last one.
 */
public final class Paging {

    /** Page size when the request sends no {@code limit}. */
    public static final int DEFAULT_SIZE = 10;

    /** The data of one page; Gson writes it as {@code {list, next}}. */
    public static final class Page {
        public final List<?> list;
        public final int next;

        Page(List<?> list, int next) {
            this.list = list;
            this.next = next;
        }
    }

    private Paging() {
    }

    /** The page named by the request's {@code page} and {@code limit} fields. */
    public static Page page(List<?> items, ApiRequest request) {
        return page(items, request.intParam("page", 1), request.intParam("limit", DEFAULT_SIZE));
    }

    public static Page page(List<?> items, int page, int size) {
        page = Math.max(page, 1);
        size = Math.max(size, 1);
        int from = Math.min((page - 1) * size, items.size());
        int to = Math.min(from + size, items.size());
        return new Page(new ArrayList<>(items.subList(from, to)), to < items.size() ? page + 1 : 0);
    }

    /** Everything on one page (next is 0). */
    public static Page all(List<?> items) {
        return new Page(new ArrayList<>(items), 0);
    }
}
