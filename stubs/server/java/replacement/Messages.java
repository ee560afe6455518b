/*
 * Replacement for the app's backend server, which can't be had: part of the in-memory server
 * used by tests and the start runner. It is not part of the app.
 */
package replacement;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The message centre (backend-api.md §2.13): each user's messages, newest first, their unread
 * count, and a message's detail, which marks it read. Messages are sent by the operator
 * ({@link #send}).
 */
public final class Messages {

    /** One message, as the app's MessageVo. */
    static final class Message {
        int id;
        transient int userId;
        String title;
        String body;
        String desc;
        String thumb = "";
        int type;
        String external_link = "";
        int is_read;
        String created_at;
    }

    private final BackendServer server;
    private final List<Message> messages = new ArrayList<>();

    Messages(BackendServer server) {
        this.server = server;
    }

    void register(Routes routes) {
        routes.get("/api/message", this::list)
                .get("/api/message/info", this::detail)
                .get("/api/message/unread", this::unread);
    }

    // ---- admin calls: what the operator does ----

    /** Sends a message to the user with this mobile; returns its id. */
    public int send(String mobile, String title, String body) {
        synchronized (server) {
            User user = server.accounts().byMobile(mobile);
            if (user == null) {
                throw new IllegalArgumentException("no user " + mobile);
            }
            Message m = new Message();
            m.id = messages.size() + 1;
            m.userId = user.id;
            m.title = title;
            m.body = body;
            m.desc = body.length() > 40 ? body.substring(0, 40) : body;
            m.created_at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            messages.add(m);
            return m.id;
        }
    }

    // ---- endpoints ----

    /** GET /api/message {page}: the user's messages, newest first, as {list, next}. */
    private Object list(ApiRequest r) {
        return Paging.page(of(r.user()), r);
    }

    /** GET /api/message/info {id}: one of the user's messages; it is read from now on. */
    private Object detail(ApiRequest r) {
        User user = r.user();
        int id = r.intParam("id", 0);
        for (Message m : of(user)) {
            if (m.id == id) {
                m.is_read = 1;
                return m;
            }
        }
        throw ApiException.refuse("消息不存在");
    }

    /** GET /api/message/unread: {count} of the user's unread messages. */
    private Object unread(ApiRequest r) {
        int count = 0;
        for (Message m : of(r.user())) {
            count += 1 - m.is_read;
        }
        JsonObject vo = new JsonObject();
        vo.addProperty("count", count);
        return vo;
    }

    private List<Message> of(User user) {
        List<Message> mine = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).userId == user.id) {
                mine.add(messages.get(i));
            }
        }
        return mine;
    }
}
