package tech.caldania.easy.mp.cache;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.URLEncoder;

import tech.caldania.easy.mp.config.Config;
import tech.caldania.easy.mp.utils.MALogger;

/**
 * 本地缓存: keeps objects as JSON files under the module's root folder ("cache"), one file per
 * class and key. Needs {@link Config#rootDir} (set by the application or {@code Config.init}).
 */
public class Cache {
    private static final String TAG = "Cache";
    private static Cache instance;
    private final Gson gson = new Gson();

    public static synchronized Cache getInstance() {
        if (instance == null) {
            instance = new Cache();
        }
        return instance;
    }

    /**
     * The object stored under the key, or null when there is none (or it can't be read).
     */
    public synchronized <T> T read(Class<T> clazz, String key) {
        File file = fileOf(clazz, key);
        if (key == null || !file.exists()) {
            return null;
        }
        Reader reader = null;
        try {
            reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
            return gson.fromJson(reader, clazz);
        } catch (Exception e) {
            MALogger.e(TAG, "read " + key + ": " + e.getMessage());
            return null;
        } finally {
            close(reader);
        }
    }

    /**
     * Stores the object under the key, replacing what was there.
     */
    public synchronized void save(String key, Object value) {
        if (key == null || value == null) {
            return;
        }
        File file = fileOf(value.getClass(), key);
        file.getParentFile().mkdirs();
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            gson.toJson(value, writer);
        } catch (IOException e) {
            MALogger.e(TAG, "save " + key + ": " + e.getMessage());
        } finally {
            close(writer);
        }
    }

    private static File fileOf(Class<?> clazz, String key) {
        String name;
        try {
            // the key is a project name from a link: encoded, it can't leave the cache folder
            name = URLEncoder.encode(String.valueOf(key), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return new File(Config.getRootFolder("/cache"), clazz.getSimpleName() + "_" + name + ".json");
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
