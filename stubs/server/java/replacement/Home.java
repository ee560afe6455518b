/*
 * Replacement for the app's backend server, which can't be had: part of the in-memory server
 * used by tests and the start runner. It is not part of the app.
 */
package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * The start-up and home area (backend-api.md §2.14, §2.18): home page sections, notice marquee,
 * red packet, the "me" grid, splash ad, notice and timed popups, coupon popup, the version check
 * with the release's package file, and the pictures all these name.
 * The data comes from replacement/home.json; what changes is kept here: the latest release, the
 * notices each user has had (a notice goes to each signed-in user once; guests can't be told
 * apart, so they get it every time).
 */
public final class Home {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    /** Picture paths of the data file, served by {@link #picture}. */
    private static final String FILES = "/files/";
    /** The host of the package URL; the app sends every host to this server. */
    private static final String DOWNLOAD_HOST = "https://api.carapp.example";
    private static final String[] KEYS = {"homepage", "marquee", "red_envelope", "me_grid", "splash",
            "notice", "popup"};

    private final BackendServer server;
    private final Catalogue data = Catalogue.load("replacement/home.json");
    private final JsonObject release = data.object("release");
    private byte[] apk;
    private final Set<String> pictures = new HashSet<>();
    private final Map<String, byte[]> pictureBytes = new HashMap<>();
    private final Map<Integer, Set<String>> noticesHad = new HashMap<>();

    Home(BackendServer server) {
        this.server = server;
        apk = packageFile(release.get("version").getAsString(), release.get("apk_size").getAsInt());
        for (String key : KEYS) {
            JsonElement e = data.object(key) != null ? data.object(key) : data.array(key);
            withPictures(e, null);
        }
    }

    void register(Routes routes) {
        routes.get("/api/homepage", r -> withPictures(data.array("homepage")))
                .get("/api/indexapinew", r -> section("notice", data.array("marquee")))
                .get("/api/red_envelope_modal", r -> withPictures(data.object("red_envelope")))
                .get("/api/homeapi", r -> section("home_flzq", data.array("me_grid")))
                .get("/api/sysadv", r -> {
                    JsonObject adv = new JsonObject();
                    adv.add("sys_adv", withPictures(data.object("splash")));
                    return adv;
                })
                .get("/api/notice", this::notice)
                .get("/api/home_window", r -> {
                    JsonObject popup = data.object("popup");
                    return popup.get("state").getAsInt() == 1 ? withPictures(popup) : null;
                })
                .get("/api/discount_coupon/show_index", this::couponPopup)
                .get("/api/version/android/{version}", this::version)
                .get(release.get("apk_path").getAsString(), r -> new MockResponse()
                        .setHeader("Content-Type", "application/vnd.android.package-archive")
                        .setBody(new Buffer().write(apk)))
                .get("/files/{dir}/{name}", this::picture);
    }

    // ---- admin calls ----

    /** Publishes a newer release of the app (a forced update when {@code mandatory}). */
    public void publish(String version, boolean mandatory) {
        synchronized (server) {
            release.addProperty("version", version);
            release.addProperty("mandatory", mandatory ? 1 : 0);
            apk = packageFile(version, release.get("apk_size").getAsInt());
        }
    }

    /** The package file of the latest release, as the download serves it. */
    public byte[] apk() {
        synchronized (server) {
            return apk.clone();
        }
    }

    // ---- endpoints ----

    /** GET /api/notice: the notice (NoticeVo), once per signed-in user; null when none is due. */
    private Object notice(ApiRequest r) {
        JsonObject notice = data.object("notice");
        User user = r.userOrNull();
        if (user != null) {
            Set<String> had = noticesHad.get(user.id);
            if (had == null) {
                noticesHad.put(user.id, had = new HashSet<>());
            }
            if (!had.add(notice.get("id").getAsString())) {
                return null;
            }
        }
        return withPictures(notice);
    }

    /** GET /api/discount_coupon/show_index: Showindex; shop_tip 0 (no popup) for guests. */
    private Object couponPopup(ApiRequest r) {
        if (r.userOrNull() == null) {
            JsonObject none = new JsonObject();
            none.addProperty("shop_tip", 0);
            return none;
        }
        return data.object("coupon_popup");
    }

    /** GET /api/version/android/{version}: VersionVo, compare &lt; 0 when the app is older. */
    private Object version(ApiRequest r) {
        String latest = release.get("version").getAsString();
        JsonObject vo = new JsonObject();
        vo.addProperty("compare", Integer.signum(compare(r.param("version"), latest)));
        vo.addProperty("version", latest);
        vo.addProperty("mandatory", release.get("mandatory").getAsInt());
        vo.addProperty("address", release.get("address").getAsString());
        vo.addProperty("update_log", release.get("update_log").getAsString());
        vo.addProperty("target_size", Math.round(apk.length / 1024f / 1024f * 100) / 100f);
        vo.addProperty("update_type", release.get("update_type").getAsInt());
        vo.addProperty("update_url", DOWNLOAD_HOST + release.get("apk_path").getAsString());
        return vo;
    }

    /** GET /files/{dir}/{name}: a picture the data names (a plain PNG made from its name). */
    private Object picture(ApiRequest r) throws IOException {
        String path = r.path();
        if (!pictures.contains(path)) {
            return new MockResponse().setResponseCode(404);
        }
        byte[] png = pictureBytes.get(path);
        if (png == null) {
            int rgb = path.hashCode() & 0xffffff;
            BufferedImage image = new BufferedImage(96, 48, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < image.getWidth(); x++) {
                for (int y = 0; y < image.getHeight(); y++) {
                    image.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            pictureBytes.put(path, png = out.toByteArray());
        }
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png));
    }

    // ---- helpers ----

    /** {@code {key: {list: items}}}, the shape of IndexV3Vo's and AppAdv's sections. */
    private JsonObject section(String key, JsonArray items) {
        JsonObject list = new JsonObject();
        list.add("list", withPictures(items));
        JsonObject section = new JsonObject();
        section.add(key, list);
        return section;
    }

    private JsonElement withPictures(JsonElement e) {
        return withPictures(e, server.url());
    }

    /**
     * A copy with every "/files/..." string made a URL on {@code base}; with no base, only notes
     * the pictures named.
     */
    private JsonElement withPictures(JsonElement e, String base) {
        if (e == null || e.isJsonNull()) {
            return JsonNull.INSTANCE;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                out.add(withPictures(item, base));
            }
            return out;
        }
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                out.add(field.getKey(), withPictures(field.getValue(), base));
            }
            return out;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (!p.isString() || !p.getAsString().startsWith(FILES)) {
            return p;
        }
        if (base == null) {
            pictures.add(p.getAsString());
            return p;
        }
        return new JsonPrimitive(base + p.getAsString());
    }

    /** Compares dotted version names numerically ("4.4.10" &gt; "4.4.9"); a missing one is oldest. */
    static int compare(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The "package" of a release: a small file naming the version, {@code size} bytes long. */
    private static byte[] packageFile(String version, int size) {
        byte[] line = ("chexiaoer android " + version + "\n").getBytes(UTF8);
        byte[] file = new byte[size];
        for (int i = 0; i < size; i++) {
            file[i] = line[i % line.length];
        }
        return file;
    }
}
