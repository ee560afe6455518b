/*
 * Loading screen that makes sure a JS SDK package and then the requested plugin package are
 * unpacked locally, then opens the plugin. onCreate reads the plugin name, URL and start page from
 * the intent and first checks the JS SDK; requestServer reads the cached Project, asks the server
 * with the local md5, and initData/getMA either reuse the unpacked folder, verify a cached .ma
 * file or download one. After md5Check and unzip, the SDK pass chains into a second requestServer
 * for the plugin, and the plugin pass ends in go. The static project name and Config.MAIN_URL are
 * shared state overwritten by each requestServer call, and failures loop back through initJS to
 * redo the SDK pass.
 */
package tech.caldania.easy.mp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.lingala.zip4j.exception.ZipException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tech.caldania.easy.mp.R;
import tech.caldania.easy.mp.bean.Project;
import tech.caldania.easy.mp.cache.Cache;
import tech.caldania.easy.mp.config.Config;
import tech.caldania.easy.mp.enummode.EventBusMode;
import tech.caldania.easy.mp.enummode.PluginMode;
import tech.caldania.easy.mp.http.FileDownloadThread;
import tech.caldania.easy.mp.http.HttpFunction;
import tech.caldania.easy.mp.http.retrofit.ApiService;
import tech.caldania.easy.mp.utils.AppUtils;
import tech.caldania.easy.mp.utils.CompressUtil;
import tech.caldania.easy.mp.utils.MD5Utils;
import tech.caldania.easy.mp.utils.TimeUtils;

public class MPLoadActivity extends Activity {

    private static final String TAG = "MPLoadActivity";


    /**
     * Name of the package being checked; static, so it keeps the last value requestServer set,
     * even across instances.
     */
    public static String project = "PluginDemo";
    public static String PLUGIN_NAME = "PLUGIN_NAME";
    public static String URL = "url";
    public static String JS_SDK = "JS-SDK";
    public static String JS_URL = Config.MAIN_URL;
    public static String INDEX = "INDEX";
    private Project mProject;
    private String projectStr = "";

    private ImageView icIcon = null;
    private TextView tvName = null;
    private TextView tvVersion = null;
    private TextView tvProgress;
    private ProgressBar progressbar;
    private String projectTest = "CarsRent";

    private String pluginUrl;
    private String pluginName;
    private String page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mp_load);


        // 注册
        EventBus.getDefault().register(this);
        // These initialisers run before initView and requestServer, so configuration and package
        // name are ready before any request or folder lookup.
        ApiService.init(this);
        Config.init(this);
        Config.packegeName = AppUtils.getPackageName(this);
        Config.PluginUtilsName = Config.packegeName + ".utils.PluginUtils";
        initView();

        pluginName = getIntent().getStringExtra(MPLoadActivity.PLUGIN_NAME);
        // A missing or empty URL extra leaves pluginUrl at its unset null, and requestServer then
        // keeps the current Config.MAIN_URL.
        pluginUrl = getIntent().getStringExtra(MPLoadActivity.URL) != null ? getIntent().getStringExtra(MPLoadActivity.URL).equals("") ? pluginUrl : getIntent().getStringExtra(MPLoadActivity.URL) : pluginUrl;
        page = getIntent().getStringExtra(MPLoadActivity.INDEX);

        Log.e(TAG, "onCreate: " + Config.MAIN_URL + projectStr);
        // The SDK is checked first; the plugin itself is requested only once the SDK is found
        // current or has been installed.
        requestServer(JS_SDK, JS_URL);//检测js版本

    }

    /**
     * 检测初始化的项目 是否存在 不存在下载新的
     *
     * @param name
     * @param url
     */
    private void requestServer(String name, String url) {
        Log.e(TAG, "requestServer: " + "name=" + name + " url=" + url);
        // A null name or URL keeps the previous project or base URL instead of clearing it.
        project = name == null ? project : name;
        Config.MAIN_URL = url != null ? url : Config.MAIN_URL;

        projectStr = project;

        // Cached projects are keyed by project name, so each package keeps its own stored md5 and
        // metadata.
        mProject = (Project) Cache.getInstance().read(Project.class, projectStr);
        String md5loca = null;
        if (mProject != null) {
            Log.e(TAG, "requestServer: " + mProject.toString());
            // 判断本地计算机是不是存在改项目的图标，存在就获取，不存在就下载
            initPage(mProject.getIcon(), mProject.getName(), mProject.getVersion());
            // md5loca stays null when nothing is cached, and that value is what gets sent to the
            // server.
            md5loca = mProject.getMd5Local();
        }
        setProgressData("准备校验插件");
        HttpFunction httpFunction = new HttpFunction() {
            @Override
            public void onRequestFinish(Project project) {
                Log.e(TAG, "onRequestFinish: " + project.toString());
                initData(project);
            }

            @Override
            public void onRequestError(String error) {
                showToast(error);
                initData(null);
            }
        };
        httpFunction.applicationRequest(md5loca);
    }

    private void initPage(String icon, String name, String version) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvName.setText(name);
                tvVersion.setText(version);
            }
        });
        // Only the file name of the icon path is compared against the source folder, so any icon
        // with that name counts as present.
        if (isFileExit(icon)) {
            showIcon(icon);
        } else {
            new FileDownloadThread(icon, new FileDownloadThread.DownloadListener() {
                @Override
                public void onProgress(long progress, long max) {
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onError(Exception e) {

                }

                @Override
                public void onFinish(File file) {
                    // Download errors are ignored, so a failed icon download simply leaves the
                    // image view unchanged.
                    showIcon(file);
                }
            }).start();
        }

    }

    private void initData(Project project) {
        // A null project comes from a request error; the progress views are hidden and the load
        // stops there.
        if (project == null) {
            hideProgressData();
        } else {
            mProject = project;
            // 判断本地计算机是不是存在改项目的图标，存在就获取，不存在就下载
            initPage(mProject.getIcon(), mProject.getName(), mProject.getVersion());
            // getMA creates folders, hashes files and may start a download, so it runs on a
            // separate thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getMA(mProject.getMd5(), mProject.getProject());
                }
            }).start();
        }

    }

    /**
     * 获取MA 包
     *
     * @param md5
     * @param project
     */
    private void getMA(String md5, String project) {

        // 创建下载包存放MA的文件
        File source = new File(Config.getRootFolder("/source"));
        if (!source.exists()) {
            source.mkdir();
        }
        // The package is up to date when the stored local md5 equals the server md5, ignoring
        // case.
        if (mProject.getMd5Local() != null && mProject.getMd5Local().equalsIgnoreCase(mProject.getMd5())) {// 不需要升级
            Log.e(TAG, "unzip: " + mProject.getProject().equals(JS_SDK));
            if (mProject.getProject().equals(JS_SDK)) {
                Log.e(TAG, "getMA: " + Config.getRootFolder("/projects/" + project + "/") + "/");

                requestServer(pluginName, pluginUrl);
            } else {
                String folder = Config.getRootFolder("/projects/" + project + "/") + "/";
                // A missing start page, or one that resolves outside the project folder, falls
                // back to the project's home page.
                page = page == null || !isInsideFolder(folder, page) ? mProject.getHome() : page;
                go(folder, page);
            }
        } else {
            // Packages are cached in the source folder as "<md5>.ma", so a file already there is
            // verified rather than downloaded again.
            File file = new File(source, md5 + ".ma");
            if (file.exists()) {
                md5Check(new File(source, md5 + ".ma"));
            } else {
                Log.e(TAG, mProject.getName() + "getMA: " + md5);

                String url = "https://upload.mp-host.example/mp/" + md5 + ".ma";
                FileDownloadThread fileDownloadThread = new FileDownloadThread(url, downloadListener);
                fileDownloadThread.start();
            }

        }
    }

    private FileDownloadThread.DownloadListener downloadListener = new FileDownloadThread.DownloadListener() {
        @Override
        public void onProgress(long progress, long max) {
            // Integer percentage: 5,242,880 of 10,485,760 bytes gives 50, shown with the size as
            // "50%，5.00M".
            long pros = progress * 100 / max;
            double precent = pros;
            double pro = progress;

            setProgressData(String.format("%.0f", precent) + "%，" + String.format("%.2f", pro / 1024 / 1024) + "M");
        }

        @Override
        public void onStart() {
            setProgressData("下载开始");
        }

        @Override
        public void onError(Exception e) {
            setProgressData("下载异常");
            e.printStackTrace();
            // Any download error restarts the whole flow from the JS SDK check.
            initJS();
        }

        @Override
        public void onFinish(File file) {

            md5Check(file);

        }
    };

    private void initView() {
        icIcon = (ImageView) findViewById(R.id.ic_launcher);
        tvVersion = (TextView) findViewById(R.id.tv_version);
        tvName = (TextView) findViewById(R.id.tv_mp_name);
        tvProgress = (TextView) findViewById(R.id.tv_progress);
        progressbar = (ProgressBar) findViewById(R.id.progressbar);
    }


    /**
     * 显示进度也
     */
    private void setProgressData(final String tip) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvProgress.setText(tip);
                tvProgress.setVisibility(View.VISIBLE);
                progressbar.setVisibility(View.VISIBLE);
            }
        });


    }

    private void hideProgressData() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvProgress.setVisibility(View.GONE);
                progressbar.setVisibility(View.GONE);
            }
        });


    }

    /**
     * MD5 校验
     *
     * @param file
     */
    private void md5Check(File file) {
        setProgressData("正在校验文件");
        String md5 = MD5Utils.getMD5(file);
        Log.e(TAG, "校验码：" + md5);
        // The file passes only if its name contains its computed digest; a file named "<md5>.ma"
        // must hash to that md5.
        if (file.getName().contains(md5)) {// 文件相同
            unzip(file);
        } else {
            setProgressData("文件校验失败");
            // The mismatching file is deleted so the next pass downloads it again instead of
            // finding it in the source folder.
            file.delete();
            initJS();
        }
    }

    /**
     * 重新同步JS信息
     */
    private void initJS() {
        // requestServer is posted to the UI thread so the retry starts the same way as the first
        // call from onCreate.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String t = JS_SDK;
                String tt = JS_URL;
                requestServer(t, tt);
            }
        });
    }

    /**
     * 解压文件 解压到projects目录下
     *
     * @param file
     */
    private void unzip(File file) {
        try {
            Log.e(TAG, "unzip: " + file.getAbsolutePath());
            setProgressData("正在解压程序");
            // The target is the parent of the source folder plus "projects/", so packages unpack
            // beside the download cache.
            String to = file.getParentFile().getParent() + "/" + "projects/";
            // The returned array lists the extracted files and is what the script-injection loop
            // below walks.
            File[] files = CompressUtil.unzip(file, to, "ZIP_PASSWORD_PLACEHOLDER");

            setProgressData("正在安装程序");

            try {
                // Every extracted .htm or .html file is opened in append mode, so its content is
                // kept and script references are added at its end.
                for (File f : files) {
                    if (f.getName().endsWith(".htm") || f.getName().endsWith(".html")) {
                        //htm 文件中追加 JS 的地址
                        FileOutputStream outputStream = new FileOutputStream(f, true);
                        try {
                        File jsFolder = new File(Config.getRootFolder("/projects/" + JS_SDK + "/") + "/js/");
                        if (jsFolder.exists()) {
                            File[] files1 = jsFolder.listFiles();
                            // One Config.getJSPath line plus a line separator is appended for each
                            // .js file in the SDK's js folder; without that folder the fixed
                            // Config.JS_ADDRESS is written instead.
                            for (int i = 0; i < files1.length; i++) {
                                if (files1[i].getPath().endsWith(".js")) {
                                    String path = Config.getRootFolder("/projects/" + JS_SDK + "/") + "/js/" + files1[i].getName();
                                    outputStream.write(Config.getJSPath(path).getBytes());
                                    String newLine = System.getProperty("line.separator");
                                    outputStream.write(newLine.getBytes());
                                }
                            }

                        } else {
                            outputStream.write(Config.JS_ADDRESS.getBytes());
                        }

                        outputStream.flush();
                        } finally {
                        outputStream.close();
                        }
                    }
                }
            } catch (Exception e) {
                // Returning here leaves md5Local unchanged, so the next check treats the package
                // as out of date.
                e.printStackTrace();
                setProgressData("程序安装失败");
                return;
            }
            setProgressData("程序安装成功");

            // The local md5 is recorded only after a full install, which is what lets getMA skip
            // the download next time.
            mProject.setMd5Local(mProject.getMd5());
            mProject.setUpdateTime(TimeUtils.now());
            mProject.save();
            Log.e(TAG, "unzip: " + mProject.getProject());
            // Installing the SDK chains straight into the plugin request; installing any other
            // package opens it.
            if (mProject.getProject().equals(JS_SDK)) {
                requestServer(pluginName, pluginUrl);

            } else {
                String folder = to + mProject.getProject() + "/";
                page = page == null || !isInsideFolder(folder, page) ? mProject.getHome() : page;
                go(folder, page);
            }
        } catch (ZipException e) {
            e.printStackTrace();
            setProgressData("程序安装失败");
            initJS();
        }

    }


    /**
     * 进入小程序
     *
     * @param folder
     * @param index
     */
    private void go(final String folder, final String index) {

        // This plugin name is handed over as a PluginMode event carrying folder plus page and the
        // name, instead of opening the browser screen.
        if ("FaceRecognition".equals(pluginName)) {

            EventBus.getDefault().post(new PluginMode(folder + page, pluginName));

            finish();

        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // BrowserActivity receives the folder and start page as "folder" and "index"
                    // extras; this screen finishes right after.
                    Intent intent = new Intent(MPLoadActivity.this, BrowserActivity.class);
                    intent.putExtra("folder", folder);
                    intent.putExtra("index", index);

                    startActivity(intent);
                    finish();
                }
            });

        }


    }


    /**
     * Strips any query or fragment from the page, canonicalises both paths and checks containment.
     * With folder "/r/projects/A/", "sub/i.html?x=1#t" checks "/r/projects/A/sub/i.html" and is
     * true, while "../B/i.html" resolves outside and is false.
     */
    private boolean isInsideFolder(String folder, String index) {
        String path = index;
        int end = path.length();
        int query = path.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int hash = path.indexOf('#');
        // The earlier of "?" and "#" ends the path, so "a.html#x?y" keeps only "a.html".
        if (hash >= 0 && hash < end) {
            end = hash;
        }
        path = path.substring(0, end);
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(folder, path).getCanonicalPath();
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            // A path that cannot be canonicalised is treated as outside the folder.
            return false;
        }
    }

    /**
     * 判断本地文件是否存在
     *
     * @return
     */
    private boolean isFileExit(String path) {
        // Only the name part of the path is used; the lookup is always in the source folder.
        File file = new File(path);
        File source = new File(Config.getRootFolder("/source"));
        File[] files = source.listFiles();
        // listFiles returns null when the source folder does not exist, which counts as not found.
        if (files != null && files.length > 0) {
            for (File f : files) {
                if (f.getName().equals(file.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 注销
        EventBus.getDefault().unregister(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusRegister(EventBusMode mode) {

    }

    /**
     * 展示ICON
     *
     * @param path
     */
    private void showIcon(String path) {
        File file = new File(path);
        // The icon is always read from the source folder under the same file name, wherever the
        // given path pointed.
        File file1 = new File(Config.getRootFolder("/source/" + file.getName()));
        showIcon(file1);
    }

    /**
     * 展示ICON
     *
     * @param file
     */
    private void showIcon(File file) {
        try {
            // Decoding happens on the calling thread; only setting the bitmap is posted to the UI
            // thread.
            final Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    icIcon.setImageBitmap(bmp);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showToast(final String s) {
        // Posted to the UI thread so request callbacks can report errors from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), s, Toast.LENGTH_LONG).show();
            }
        });
    }

}
