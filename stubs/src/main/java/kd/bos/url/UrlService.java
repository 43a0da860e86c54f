// Stand-in of the host platform (not the real SDK): URLs of this installation.
package kd.bos.url;

public class UrlService {
    /** System property that points at the host; default {@link #DEFAULT_HOST_URL}. */
    public static final String HOST_URL_PROPERTY = "heo.host.url";
    public static final String DEFAULT_HOST_URL = "http://localhost:8080/heo";

    private UrlService() {
    }

    /** The host URL with its context path, without a trailing slash. */
    public static String getDomainContextUrl() {
        String url = System.getProperty(HOST_URL_PROPERTY, DEFAULT_HOST_URL).trim();
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }
}
