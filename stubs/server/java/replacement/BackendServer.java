/*
 * Replacement for the app's backend server, which can't be had: a small in-memory server for
 * tests and the start runner. It is not part of the app.
 */
package replacement;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.net.InetAddress;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The replacement backend: one loopback HTTP server that answers every host the app calls,
 * routing by path only. Each area of the API (accounts now; cars, stores, orders, ... later)
 * is a class that keeps its own in-memory state and registers its endpoints in {@link Routes}.
 * <p>
 * Every answer is HTTP 200 with the envelope {@code {"error_code", "message", "data"}}; see
 * {@link Result}. Requests are handled one at a time (under this object's lock), so a handler
 * may read and change state without further locking; the admin calls below take the same lock.
 * <p>
 * Usage: {@code server.start()}, then point the app at {@link #url()} through the system
 * property {@code chexiaoer.server}; {@code server.stop()} at the end.
 */
public class BackendServer {

    /** Gson for data; null fields are left out. */
    public static final Gson GSON = new Gson();
    /** Gson for the envelope, so that {@code "data": null} is written out. */
    private static final Gson ENVELOPE_GSON = new GsonBuilder().serializeNulls().create();

    private final Catalogue catalogue = Catalogue.load("replacement/catalogue.json");
    private final Routes routes = new Routes();
    private final Accounts accounts = new Accounts(this);
    private final Wallet wallet = new Wallet(this);
    private final Cars cars = new Cars();
    private final Addresses addresses = new Addresses();
    private final Home home = new Home(this);
    private final Uploads uploads = new Uploads(this);
    private final Profiles profiles = new Profiles(this);
    private final Messages messages = new Messages(this);
    private final Content content = new Content(this);
    private final Mall mall = new Mall(this);
    private final Plugins plugins = new Plugins(this);
    private final Coupons coupons = new Coupons(this);
    private final Cards cards = new Cards(this);
    private final PayPasswords payPasswords = new PayPasswords(this);
    private final HelpCentre helpCentre = new HelpCentre();
    private final Stores stores = new Stores(this);
    private final Orders orders = new Orders(this);
    private final DriverOrders driverOrders = new DriverOrders(this);
    private final DriverProfiles driverProfiles = new DriverProfiles(this);
    private final DriverWithdrawals driverWithdrawals = new DriverWithdrawals(this);
    private final Charters charters = new Charters(this);
    private volatile MockWebServer http;

    public BackendServer() {
        accounts.register(routes);
        wallet.register(routes);
        cars.register(routes);
        addresses.register(routes);
        home.register(routes);
        uploads.register(routes);
        profiles.register(routes);
        messages.register(routes);
        content.register(routes);
        mall.register(routes);
        plugins.register(routes);
        coupons.register(routes);
        cards.register(routes);
        payPasswords.register(routes);
        helpCentre.register(routes);
        stores.register(routes);
        orders.register(routes);
        driverOrders.register(routes);
        driverProfiles.register(routes);
        driverWithdrawals.register(routes);
        charters.register(routes);
    }

    /** Starts on a free loopback port. */
    public void start() throws IOException {
        start(0);
    }

    /** Starts on the given loopback port (0 picks a free one). */
    public void start(int port) throws IOException {
        java.util.logging.Logger.getLogger(MockWebServer.class.getName()).setLevel(java.util.logging.Level.WARNING);
        http = new MockWebServer();
        http.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }
        });
        http.start(InetAddress.getLoopbackAddress(), port);
        System.out.println("[replacement] backend listening at " + url());
    }

    /** Stops the server. Not under the request lock, so a request in progress can finish. */
    public void stop() throws IOException {
        MockWebServer running = http;
        http = null;
        if (running != null) {
            running.shutdown();
        }
    }

    /** The base URL the app is pointed at, e.g. {@code http://127.0.0.1:41234}. */
    public String url() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + http.getPort();
    }

    public Catalogue catalogue() {
        return catalogue;
    }

    public Accounts accounts() {
        return accounts;
    }

    public Wallet wallet() {
        return wallet;
    }

    public Cars cars() {
        return cars;
    }

    public Home home() {
        return home;
    }

    public Coupons coupons() {
        return coupons;
    }

    public Cards cards() {
        return cards;
    }

    public Uploads uploads() {
        return uploads;
    }

    public Profiles profiles() {
        return profiles;
    }

    public Messages messages() {
        return messages;
    }

    public Content content() {
        return content;
    }

    public Mall mall() {
        return mall;
    }

    public Plugins plugins() {
        return plugins;
    }

    public Stores stores() {
        return stores;
    }

    public Orders orders() {
        return orders;
    }

    public DriverOrders driverOrders() {
        return driverOrders;
    }

    public DriverProfiles driverProfiles() {
        return driverProfiles;
    }

    public DriverWithdrawals driverWithdrawals() {
        return driverWithdrawals;
    }

    public Charters charters() {
        return charters;
    }

    // ---- admin calls: what outside actors do ----

    /** The last SMS code sent to this mobile (what the user would read on the phone), or null. */
    public synchronized String smsCode(String mobile) {
        return accounts.lastCode(mobile);
    }

    /** Lets the mobile's pending SMS code run out, as time would. */
    public synchronized void expireSmsCode(String mobile) {
        accounts.expireCode(mobile);
    }

    /** Creates a registered user directly, as an operator would; returns it. */
    public synchronized User createUser(String mobile, String password) {
        return accounts.create(mobile, password);
    }

    /** The user with this mobile, or null. */
    public synchronized User user(String mobile) {
        return accounts.byMobile(mobile);
    }

    // ---- dispatch ----

    /** Decodes, routes and answers one request; never throws. */
    private synchronized MockResponse handle(RecordedRequest recorded) {
        Object out;
        String where = recorded.getMethod() + " " + recorded.getPath();
        try {
            ApiRequest request = ApiRequest.decode(recorded, this);
            where = request.method() + " " + request.path();
            Routes.Match match = routes.find(request.method(), request.path());
            if (match == null) {
                System.out.println("[replacement] no endpoint for " + where);
                out = Result.fail(404, "接口不存在");
            } else {
                request.pathParams().putAll(match.params);
                out = match.handler.handle(request);
            }
        } catch (ApiException e) {
            out = Result.fail(e.code, e.getMessage());
        } catch (Exception e) {
            System.out.println("[replacement] error in " + where);
            e.printStackTrace(System.out);
            out = Result.fail(500, "服务器错误");
        }
        if (out instanceof MockResponse) {
            return (MockResponse) out; // e.g. a websocket upgrade
        }
        Result result = out instanceof Result ? (Result) out : Result.ok(out);
        String body = result.raw != null
                ? GSON.toJson(result.raw)
                : ENVELOPE_GSON.toJson(result.envelope());
        return new MockResponse()
                .setResponseCode(200)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(body);
    }
}
