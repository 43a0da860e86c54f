// Stand-in of the host platform (not the real SDK): the cloud API gateway; here only /face/detect, answered by a plain local stand-in.
package kd.hr.hbp.business.servicehelper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * A plain stand-in of the cloud face-detection API: no face detector is available here, so it only checks that
 * {@code image_url} names an image it can read (an http(s) or file URL, or a path on this machine) and counts a readable
 * image as holding one face that covers the whole picture. The answer: success, message, face_num, image_width,
 * image_height and faces (left, top, width, height of each).
 */
public final class HRKDCloudAPIServiceHelper {

    static final String FACE_DETECT = "/face/detect";
    private static final int TIMEOUT_MILLIS = 5000;

    private HRKDCloudAPIServiceHelper() {
    }

    public static Map<String, Object> doPost(String api, Map<String, String> params) {
        if (!FACE_DETECT.equals(api)) {
            throw new UnsupportedOperationException("no cloud API " + api);
        }
        Map<String, Object> result = new HashMap<>();
        String url = params == null ? null : params.get("image_url");
        if (url == null || url.isBlank()) {
            return failure(result, "image_url is required");
        }
        BufferedImage image;
        try {
            image = read(url.trim());
        } catch (IOException | IllegalArgumentException e) {
            return failure(result, "cannot read the image: " + e.getMessage());
        }
        if (image == null) {
            return failure(result, "not an image: " + url);
        }
        Map<String, Object> face = new LinkedHashMap<>();
        face.put("left", 0);
        face.put("top", 0);
        face.put("width", image.getWidth());
        face.put("height", image.getHeight());
        List<Map<String, Object>> faces = new ArrayList<>();
        faces.add(face);
        result.put("success", true);
        result.put("message", "");
        result.put("face_num", 1);
        result.put("image_width", image.getWidth());
        result.put("image_height", image.getHeight());
        result.put("faces", faces);
        return result;
    }

    private static BufferedImage read(String url) throws IOException {
        String lower = url.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("file:")) {
            URLConnection connection = URI.create(url).toURL().openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            try (InputStream in = connection.getInputStream()) {
                return ImageIO.read(in);
            }
        }
        File file = new File(url);
        if (!file.isFile()) {
            throw new IOException("no file " + url);
        }
        try (InputStream in = Files.newInputStream(file.toPath())) {
            return ImageIO.read(in);
        }
    }

    private static Map<String, Object> failure(Map<String, Object> result, String message) {
        result.put("success", false);
        result.put("message", message);
        result.put("face_num", 0);
        result.put("faces", new ArrayList<>());
        return result;
    }
}
