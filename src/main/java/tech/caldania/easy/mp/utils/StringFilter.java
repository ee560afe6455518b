package tech.caldania.easy.mp.utils;

/**
 * Turns page addresses into file paths.
 */
public class StringFilter {

    /**
     * The file path of a local page address: JSON-escaped slashes ("\/") undone, the "file://"
     * scheme, the query and the fragment dropped. E.g. "file:///data/p/index.html?a=1#top" gives
     * "/data/p/index.html".
     */
    public static String getPageName(String url) {
        if (url == null) {
            return "";
        }
        String path = url.replace("\\/", "/");
        if (path.startsWith("file://")) {
            path = path.substring("file://".length());
        }
        int end = path.length();
        int query = path.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int hash = path.indexOf('#');
        if (hash >= 0 && hash < end) {
            end = hash;
        }
        return path.substring(0, end);
    }
}
