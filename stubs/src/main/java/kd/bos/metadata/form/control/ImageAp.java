// Stand-in of the host platform (not the real SDK): layout metadata of an image.
package kd.bos.metadata.form.control;

import kd.bos.metadata.form.ControlAp;

/** An image; {@code imageKey} is the image path or URL. */
public class ImageAp extends ControlAp<ImageAp> {
    private String imageKey;
    private boolean hidden;
    private boolean clickable;
    private int fontSize;
    private String radius;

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

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public String getRadius() {
        return radius;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }
}
