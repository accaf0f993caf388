/*
 * Holds static settings read by the app-list loading code.
 */
package brarotra.pubj.selfiewithpubj.utils;

/**
 * Base address of the app-list server. It is a setting, not a secret: decode returns the
 * system property "applist.url" when set, else the base address as it is.
 */
public class UrlDecoder {

    public static final String encodedBaseUrl = "http://localhost:8089/";
    public static byte[] keyBytes = new byte[0];
    public static String extension = "json";

    /**
     * key is not read, so the result depends only on the property and baseUrl.
     */
    public static String decode(String baseUrl, String key) {
        return System.getProperty("applist.url", baseUrl);
    }
}
