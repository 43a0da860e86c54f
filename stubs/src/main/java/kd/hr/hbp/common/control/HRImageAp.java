// Stand-in of the host platform (not the real SDK): builder of image layout metadata.
package kd.hr.hbp.common.control;

import kd.bos.metadata.form.control.ImageAp;

/** Holder of {@link Builder}, which fills a new {@link ImageAp}. */
public class HRImageAp {

    public static class Builder extends ApBuilder<Builder, ImageAp> {

        public Builder(String key) {
            super(new ImageAp(), key);
        }

        public Builder setImageKey(String value) {
            ap.setImageKey(value);
            return this;
        }

        public Builder setHidden(boolean value) {
            ap.setHidden(value);
            return this;
        }
    }
}
