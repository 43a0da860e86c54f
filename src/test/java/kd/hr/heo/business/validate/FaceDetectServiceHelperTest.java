package kd.hr.heo.business.validate;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FaceDetectServiceHelperTest {

    @Test
    void faceDetectionIsAskedForTheImageUrl(@TempDir Path dir) throws Exception {
        File photo = dir.resolve("photo.png").toFile();
        ImageIO.write(new BufferedImage(40, 60, BufferedImage.TYPE_INT_RGB), "png", photo);
        Map<String, Object> result = FaceDetectServiceHelper.getFaceDetectByUrl(photo.toURI().toString());
        assertEquals(true, result.get("success"));
        assertEquals(1, result.get("face_num"));
        assertEquals(60, result.get("image_height"));
        assertEquals(false, FaceDetectServiceHelper.getFaceDetectByUrl(dir.resolve("none.png").toUri().toString())
            .get("success"));
    }
}
