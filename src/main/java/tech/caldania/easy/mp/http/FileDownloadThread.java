/*
 * Runs one download on its own thread. It calls onStart, then onProgress zero or more times while
 * bytes are copied into the temp file, then renames the temp file onto the target and calls
 * onFinish with it. Any failure before or during these steps ends in onError, with the temp file
 * removed.
 */
package tech.caldania.easy.mp.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;
import retrofit2.Response;
import tech.caldania.easy.mp.config.Config;
import tech.caldania.easy.mp.http.retrofit.ApiService;

/**
 * 下载线程: downloads one file into the module's "source" folder under the last part of its
 * address (e.g. ".../mp/&lt;md5&gt;.ma" becomes "source/&lt;md5&gt;.ma"). The data goes to a ".temp"
 * file first, so the final name never holds a partial download. The listener is called on this
 * thread.
 */
public class FileDownloadThread extends Thread {
    private final String url;
    private final DownloadListener listener;

    public FileDownloadThread(String url, DownloadListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onStart();
        File temp = null;
        try {
            // A null address and one HttpUrl can't parse both end here and are reported through
            // onError, so no request is made.
            HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
            if (httpUrl == null) {
                throw new IOException("下载地址错误: " + url);
            }
            File dir = new File(Config.getRootFolder("/source"));
            // The isDirectory check comes first because mkdirs returns false for a folder that
            // already exists.
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("无法创建目录: " + dir);
            }
            File target = new File(dir, fileName(httpUrl));
            temp = new File(dir, target.getName() + ".temp");

            // execute is synchronous and blocks this thread; the @Streaming call lets the body be
            // read in pieces rather than held in memory.
            Response<ResponseBody> response = ApiService.get().download(url).execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("下载失败(" + response.code() + "): " + url);
            }
            // OkHttp gives -1 when the server sends no length, which turns progress reporting off
            // below.
            long total = body.contentLength();
            InputStream in = body.byteStream();
            OutputStream out;
            try {
                out = new FileOutputStream(temp);
            } catch (IOException e) {
                // The finally block below doesn't cover this step yet, so the response stream is
                // closed here.
                in.close();
                throw e;
            }
            try {
                byte[] buffer = new byte[8192];
                long current = 0;
                long lastPercent = -1;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    current += read;
                    // progress only when the size is known, and once per whole percent
                    if (total > 0 && current * 100 / total != lastPercent) {
                        // Integer percent, e.g. total 200000: after 8192 bytes 819200/200000 = 4,
                        // after 16384 it is 8, so percents a chunk jumps over are never reported.
                        lastPercent = current * 100 / total;
                        listener.onProgress(current, total);
                    }
                }
                out.flush();
            } finally {
                out.close();
                in.close();
            }
            // && binds tighter than ||, so a stale target that can't be deleted fails at once;
            // otherwise the rename result decides.
            if (target.exists() && !target.delete() || !temp.renameTo(target)) {
                throw new IOException("无法保存: " + target);
            }
            listener.onFinish(target);
        } catch (Exception e) {
            // temp is still null when the address or folder step failed.
            if (temp != null) {
                temp.delete();
            }
            listener.onError(e);
        }
    }

    /** The last part of the address, as a plain file name. */
    private static String fileName(HttpUrl url) {
        List<String> segments = url.pathSegments();
        // getName drops any separator; an address ending in "/" has an empty last segment and is
        // saved as "download".
        String name = segments.isEmpty() ? "" : new File(segments.get(segments.size() - 1)).getName();
        return name.isEmpty() || name.equals("..") ? "download" : name;
    }

    public interface DownloadListener {
        void onProgress(long progress, long max);

        void onStart();

        void onError(Exception e);

        void onFinish(File file);
    }
}
