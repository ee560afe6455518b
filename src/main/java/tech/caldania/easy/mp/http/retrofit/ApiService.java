package tech.caldania.easy.mp.http.retrofit;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;
import tech.caldania.easy.mp.config.Config;

/**
 * 小程序模块的网络请求: one Retrofit service over one OkHttp client for the project checks and
 * downloads. Requests say which app hosts the plugin (User-Agent, as the plugin browser does).
 * When the Java system property {@code chexiaoer.server} is set (e.g. "http://localhost:8080"),
 * every request goes to that server instead, keeping its path and query.
 */
public class ApiService {
    /** System property naming the server all requests go to; read on each request. */
    public static final String SERVER_PROPERTY = "chexiaoer.server";

    private static String userAgent = "Android_GUNAKE_PLUGIN";
    private static MPApi api;

    /** The requests of the module; every address is absolute. */
    public interface MPApi {
        @GET
        Call<ResponseBody> get(@Url String url);

        @Streaming
        @GET
        Call<ResponseBody> download(@Url String url);
    }

    /**
     * Names the host app in the requests; call before the first request.
     */
    public static synchronized void init(Context context) {
        userAgent = "Android_GUNAKE_PLUGIN_" + context.getApplicationContext().getPackageName();
    }

    public static synchronized MPApi get() {
        if (api == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = rewrite(chain.request());
                            return chain.proceed(request.newBuilder().header("User-Agent", userAgent).build());
                        }
                    })
                    .build();
            HttpUrl main = HttpUrl.parse(Config.MAIN_URL);
            if (main == null) {
                throw new IllegalStateException("Config.MAIN_URL is not a URL: " + Config.MAIN_URL);
            }
            api = new Retrofit.Builder()
                    .baseUrl(main.resolve("/"))
                    .client(client)
                    .build()
                    .create(MPApi.class);
        }
        return api;
    }

    /** Sends the request to the server named by {@link #SERVER_PROPERTY}, when it is set. */
    private static Request rewrite(Request request) {
        String server = System.getProperty(SERVER_PROPERTY);
        HttpUrl target = TextUtils.isEmpty(server) ? null : HttpUrl.parse(server);
        if (target == null) {
            return request;
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build();
        return request.newBuilder().url(url).build();
    }
}
