// Stand-in of the host platform (not the real SDK): turns a stored image path into a full URL.
package kd.hr.hbp.common.util;

import kd.bos.url.UrlService;

public class HRImageUrlUtil {
    private HRImageUrlUtil() {
    }

    /**
     * A path that already starts with "http" is returned as is, and so is a null or blank one;
     * any other path is put under the host URL ({@link UrlService#getDomainContextUrl()}).
     */
    public static String getImageFullUrl(String path) {
        if (path == null || path.isBlank() || path.startsWith("http")) {
            return path;
        }
        return UrlService.getDomainContextUrl() + (path.startsWith("/") ? "" : "/") + path;
    }
}
