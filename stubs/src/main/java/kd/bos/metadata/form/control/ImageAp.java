// Stand-in of the host platform (not the real SDK): layout metadata of an image.
package kd.bos.metadata.form.control;

import kd.bos.metadata.form.ControlAp;

/** An image; {@code imageKey} is the image path or URL. */
public class ImageAp extends ControlAp<ImageAp> {
    private String imageKey;
    private boolean hidden;

    public String getImageKey() {
        return imageKey;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

}
