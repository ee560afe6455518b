package com.hx100.chexiaoer.net;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hx100.baselib.net.download.utils.RetrofitManger;
import com.hx100.chexiaoer.App;
import com.hx100.chexiaoer.BuildConfig;
import com.hx100.chexiaoer.constants.CacheConstants;
import com.hx100.chexiaoer.utils.CacheUtil;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.reactivestreams.Publisher;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求入口: builds the one APIService, the thread switch every request composes, and the
 * parameter maps the presenters hand to it.
 * <p>
 * The login token goes out as the header {@code Authorization: Bearer <token>}. When the Java
 * system property {@code chexiaoer.server} is set (e.g. "http://localhost:8080"), every request is
 * sent to that server instead, keeping its path and query.
 */
public class Api {

    /** System property naming the server all requests go to; read on each request. */
    public static final String SERVER_PROPERTY = RetrofitManger.SERVER_PROPERTY;

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");

    private static final Gson gson = new Gson();
    private static APIService apiService;

    public static synchronized APIService getApiService() {
        if (apiService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new ServerInterceptor())
                    .addInterceptor(new TokenInterceptor())
                    .build();
            // Most methods carry absolute URLs; the base only serves relative ones.
            apiService = new Retrofit.Builder()
                    .baseUrl(BuildConfig.DOMAIN_BASIC + "/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(APIService.class);
        }
        return apiService;
    }

    /**
     * 线程切换: the request runs on the io scheduler, the results arrive on the main thread.
     */
    public static <T> FlowableTransformer<T, T> getScheduler() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Parameters for a query or form request. Entries without a value are left out, since Retrofit
     * refuses null values in a QueryMap or FieldMap. The activity may be null; the common part
     * (the token) travels in a header.
     */
    public static ApiParams bindGetApiParams(Activity activity, ApiParams params) {
        ApiParams result = new ApiParams();
        if (params != null) {
            result.putAll(params.getStringMap());
            result.files.putAll(params.files);
        }
        return result;
    }

    /**
     * Multipart parts for a PartMap: each text entry becomes a text part and each putPicFile entry
     * a file part carrying its file name. Safe to call off the main thread.
     */
    public static Map<String, RequestBody> bindPostApiParams(Activity activity, ApiParams params) {
        Map<String, RequestBody> parts = new LinkedHashMap<>();
        if (params == null) {
            return parts;
        }
        for (Map.Entry<String, String> entry : params.getStringMap().entrySet()) {
            parts.put(entry.getKey(), RequestBody.create(TEXT, entry.getValue()));
        }
        for (Map.Entry<String, File> entry : params.files.entrySet()) {
            File file = entry.getValue();
            String type = URLConnection.guessContentTypeFromName(file.getName());
            MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
            // Retrofit writes the key into name="..."; the file name rides along after it.
            parts.put(entry.getKey() + "\"; filename=\"" + file.getName(), RequestBody.create(mediaType, file));
        }
        return parts;
    }

    /**
     * A JSON body made of the map (numbers stay numbers).
     */
    public static RequestBody getRequestBody(Map<String, ?> map) {
        return RequestBody.create(JSON, gson.toJson(map));
    }

    /**
     * 请求参数: text entries through put, picture files through putPicFile.
     */
    public static class ApiParams extends HashMap<String, String> {

        private final Map<String, File> files = new LinkedHashMap<>();

        public void putPicFile(String key, File file) {
            if (file != null) {
                files.put(key, file);
            }
        }

        /**
         * The text entries that have a value.
         */
        public Map<String, String> getStringMap() {
            Map<String, String> map = new LinkedHashMap<>();
            for (Map.Entry<String, String> entry : entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    map.put(entry.getKey(), entry.getValue());
                }
            }
            return map;
        }
    }

    /**
     * Sends every request to the server named by {@link #SERVER_PROPERTY}, when it is set.
     */
    private static class ServerInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            return chain.proceed(RetrofitManger.redirect(chain.request()));
        }
    }

    /**
     * Adds the saved login token as a bearer header.
     */
    private static class TokenInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String token = App.getContext() == null ? null : CacheUtil.getSpUtil().getString(CacheConstants.TOKEN);
            if (TextUtils.isEmpty(token) || request.header("Authorization") != null) {
                return chain.proceed(request);
            }
            return chain.proceed(request.newBuilder().header("Authorization", "Bearer " + token).build());
        }
    }
}
