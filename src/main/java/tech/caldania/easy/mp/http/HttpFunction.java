/*
 * Subclasses supply the two callbacks, and applicationRequest sends one asynchronous request. Each
 * run ends in one callback: onRequestFinish or onRequestError. A bad MAIN_URL or a missing project
 * is reported at once on the calling thread, before any request is made.
 */
package tech.caldania.easy.mp.http;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import tech.caldania.easy.mp.activity.MPLoadActivity;
import tech.caldania.easy.mp.bean.Project;
import tech.caldania.easy.mp.config.Config;
import tech.caldania.easy.mp.http.retrofit.ApiService;
import tech.caldania.easy.mp.utils.MALogger;

/**
 * 项目检测: asks the server about the project being loaded ({@link MPLoadActivity#project}) at
 * {@link Config#MAIN_URL}: GET {@code <MAIN_URL>/<project>?md5=<installed md5>}, answered with
 * {@code {error_code, message, data: Project}} (0 = success). The answer comes on the main thread.
 */
public abstract class HttpFunction {
    private static final String TAG = "HttpFunction";

    /** The server's project, with the installed package's MD5 filled in. */
    public abstract void onRequestFinish(Project project);

    public abstract void onRequestError(String error);

    /**
     * @param md5Local MD5 of the installed package, null when none is installed
     */
    public void applicationRequest(final String md5Local) {
        HttpUrl base = HttpUrl.parse(Config.MAIN_URL);
        if (base == null || MPLoadActivity.project == null) {
            onRequestError("插件地址错误");
            return;
        }
        // OkHttp's addPathSegment encodes the name into one segment and replaces the empty last
        // segment of ".../mp/", giving ".../mp/demo?md5=" for project "demo" with nothing
        // installed.
        HttpUrl url = base.newBuilder()
                .addPathSegment(MPLoadActivity.project)
                .addQueryParameter("md5", md5Local == null ? "" : md5Local)
                .build();
        MALogger.i(TAG, "applicationRequest: " + url);
        ApiService.get().get(url.toString()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-2xx status or an empty body is reported with its status code.
                if (!response.isSuccessful() || response.body() == null) {
                    onRequestError("服务器异常(" + response.code() + ")");
                    return;
                }
                Project project;
                String message;
                try {
                    // Malformed JSON, an answer that isn't an object, or a non-numeric error_code
                    // all land in the catch below.
                    JsonObject result = new JsonParser().parse(response.body().string()).getAsJsonObject();
                    // A missing error_code counts as -1, a failure.
                    int errorCode = result.has("error_code") ? result.get("error_code").getAsInt() : -1;
                    JsonElement data = result.get("data");
                    // The message is read first so a failed answer can pass the server's own text,
                    // e.g. {"error_code":3,"message":"x"} reports "x"; a missing or JSON-null
                    // message falls back to the default text.
                    message = result.has("message") && !result.get("message").isJsonNull()
                            ? result.get("message").getAsString() : "插件信息获取失败";
                    project = errorCode == 0 && data != null && data.isJsonObject()
                            ? new Gson().fromJson(data, Project.class) : null;
                } catch (Exception e) {
                    MALogger.e(TAG, "applicationRequest: " + e.getMessage());
                    onRequestError("插件信息解析失败");
                    return;
                }
                if (project == null) {
                    onRequestError(message);
                    return;
                }
                // The answer carries only the server's md5, so the caller's installed MD5 is added
                // for comparing the two.
                project.setMd5Local(md5Local);
                onRequestFinish(project);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Only the log gets the failure's detail; the callback gets a generic message.
                MALogger.e(TAG, "applicationRequest: " + t.getMessage());
                onRequestError("网络异常，请稍后重试");
            }
        });
    }
}
