/*
 * Replacement for the app's backend server, which can't be had: part of the in-memory server
 * used by tests and the start runner. It is not part of the app.
 */
package replacement;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * The mini-program area (driver-side.md J23): the project check the plugin loader makes
 * ({@code GET /mp/<project>?md5=<installed>}, answered with the project: name, version, icon,
 * home page and the MD5 of its current package), the packages themselves
 * ({@code GET /mp/<md5>.ma}, a zip) and the project icons ({@code GET /mp/icon/<project>.png}).
 * Packages are built at start from the plain pages in plugins.json; {@link #publish} builds a
 * new version, as a developer uploading one would.
 */
public final class Plugins {

    /** Where the app fetches packages and icons; the server setting sends it here. */
    private static final String FILE_HOST = "https://upload.mp-host.example/mp/";

    /** One project and its current package. */
    private static final class Project {
        final String project;
        final String name;
        final String home;
        String version;
        byte[] zip;
        String md5;
        byte[] icon;

        Project(JsonObject o) {
            project = o.get("project").getAsString();
            name = o.get("name").getAsString();
            home = o.get("home").getAsString();
            version = o.get("version").getAsString();
        }

        /** The app's Project: what the loader compares and shows. */
        JsonObject toVo() {
            JsonObject vo = new JsonObject();
            vo.addProperty("project", project);
            vo.addProperty("name", name);
            vo.addProperty("version", version);
            vo.addProperty("icon", FILE_HOST + "icon/" + project + ".png");
            vo.addProperty("md5", md5);
            vo.addProperty("home", home);
            return vo;
        }
    }

    private final BackendServer server;
    private final Map<String, Project> projects = new LinkedHashMap<>();
    private int downloads;

    Plugins(BackendServer server) {
        this.server = server;
        for (JsonObject o : Catalogue.load("replacement/plugins.json").objects("projects")) {
            Project p = new Project(o);
            Map<String, byte[]> files = new LinkedHashMap<>();
            for (JsonElement f : o.getAsJsonArray("files")) {
                String path = f.getAsString();
                files.put(path, read("replacement/plugins/" + o.get("dir").getAsString() + "/" + path));
            }
            pack(p, files);
            p.icon = icon(p.project);
            projects.put(p.project, p);
        }
    }

    void register(Routes routes) {
        routes.get("/mp/{name}", this::projectOrPackage)
                .get("/mp/icon/{file}", this::icon);
    }

    // ---- admin calls ----

    /** Publishes a new version of a project made of these files (path to content). */
    public void publish(String project, String version, Map<String, byte[]> files) {
        synchronized (server) {
            Project p = projects.get(project);
            if (p == null) {
                throw new IllegalArgumentException("no such project: " + project);
            }
            p.version = version;
            pack(p, files);
        }
    }

    /** How many packages have been downloaded. */
    public int downloads() {
        synchronized (server) {
            return downloads;
        }
    }

    // ---- endpoints ----

    /** GET /mp/{project}: the project; GET /mp/{md5}.ma: its package. */
    private Object projectOrPackage(ApiRequest r) {
        String name = r.param("name");
        if (name.endsWith(".ma")) {
            String md5 = name.substring(0, name.length() - 3);
            for (Project p : projects.values()) {
                if (p.md5.equals(md5)) {
                    downloads++;
                    return file(p.zip, "application/zip");
                }
            }
            return new MockResponse().setResponseCode(404);
        }
        Project p = projects.get(name);
        if (p == null) {
            throw ApiException.refuse("插件不存在");
        }
        return p.toVo();
    }

    /** GET /mp/icon/{project}.png */
    private Object icon(ApiRequest r) {
        String file = r.param("file");
        Project p = file.endsWith(".png") ? projects.get(file.substring(0, file.length() - 4)) : null;
        return p == null ? new MockResponse().setResponseCode(404) : file(p.icon, "image/png");
    }

    // ---- packages ----

    private static MockResponse file(byte[] bytes, String type) {
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", type)
                .setBody(new Buffer().write(bytes));
    }

    /** Zips the files under "<project>/" and names the package by the zip's MD5. */
    private static void pack(Project p, Map<String, byte[]> files) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, byte[]> f : files.entrySet()) {
                zip.putNextEntry(new ZipEntry(p.project + "/" + f.getKey()));
                zip.write(f.getValue());
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        p.zip = bytes.toByteArray();
        p.md5 = md5(p.zip);
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A plain square PNG in a colour of the project's own. */
    private static byte[] icon(String project) {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(project.hashCode() | 0x404040).getRGB();
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static byte[] read(String resource) {
        try (InputStream in = Plugins.class.getClassLoader().getResourceAsStream(resource)) {
            if (in == null) {
                throw new IllegalStateException("missing data file on the class path: " + resource);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + resource, e);
        }
    }
}
