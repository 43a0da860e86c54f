// Stand-in of the host platform (not the real SDK): builder of image layout metadata.
package kd.hr.hbp.common.control;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.metadata.form.control.ImageAp;

/** Holder of {@link Builder}, which fills a new {@link ImageAp}. */
public class HRImageAp {

    /** Every setter writes straight into the ImageAp being built and returns this builder. */
    public static class Builder {
        private final ImageAp ap = new ImageAp();

        /** The control gets {@code key} as its key and its id. */
        public Builder(String key) {
            ap.setKey(key);
            ap.setId(key);
        }

        public Builder setImageKey(String value) {
            ap.setImageKey(value);
            return this;
        }

        public Builder setWidth(String value) {
            ap.setWidth(new LocaleString(value));
            return this;
        }

        public Builder setHeight(String value) {
            ap.setHeight(new LocaleString(value));
            return this;
        }

        public Builder setHidden(boolean value) {
            ap.setHidden(value);
            return this;
        }

        public Builder setMarginTop(String value) {
            ApStyles.margin(ap).setTop(value);
            return this;
        }

        public ImageAp build() {
            return ap;
        }
    }
}
