/*
 * Retrofit call that fetches a body from any full URL and streams it instead of buffering it in
 * memory.
 */
package com.hx100.baselib.net.download.utils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadService {
    @Streaming
    @GET
    Call<ResponseBody> downloadLargeAPK(@Url String url);
}
