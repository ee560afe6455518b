package com.hx100.baselib.net.download.utils;

import com.hx100.baselib.net.download.bean.DownloadProgressEvent;
import com.hx100.baselib.net.progress.ProgressListener;
import com.hx100.baselib.net.progress.ProgressResponseBody;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;

/**
 * Builds the {@link DownloadService} for large downloads (the app update). Download progress is
 * posted as {@link DownloadProgressEvent} on the default EventBus. When the system property
 * {@value #SERVER_PROPERTY} is set (e.g. "http://127.0.0.1:8080"), every request goes to that
 * server instead, keeping its path and query.
 */
public class RetrofitManger {
    public static final String SERVER_PROPERTY = "chexiaoer.server";

    public static DownloadService createService(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        return chain.proceed(redirect(chain.request()));
                    }
                })
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response response = chain.proceed(chain.request());
                        return response.newBuilder()
                                .body(new ProgressResponseBody(response.body(), PROGRESS))
                                .build();
                    }
                })
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .build()
                .create(DownloadService.class);
    }

    /** Points the request at the configured server, if any. */
    public static Request redirect(Request request) {
        String server = System.getProperty(SERVER_PROPERTY);
        HttpUrl target = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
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

    /** Posts progress only when the length is known, so receivers can divide by it. */
    private static final ProgressListener PROGRESS = new ProgressListener() {
        @Override
        public void onProgress(long max, long progress) {
            if (max > 0) {
                EventBus.getDefault().post(new DownloadProgressEvent(progress, max));
            }
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
        }
    };
}
