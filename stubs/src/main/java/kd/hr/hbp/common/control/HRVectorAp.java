// Stand-in of the host platform (not the real SDK): builder of vector icon layout metadata.
package kd.hr.hbp.common.control;

import kd.bos.metadata.form.control.VectorAp;

/** Holder of {@link Builder}, which fills a new {@link VectorAp}. */
public class HRVectorAp {

    /** Every setter writes straight into the VectorAp being built and returns this builder. */
    public static class Builder {
        private final VectorAp ap = new VectorAp();

        /** The control gets {@code key} as its key and its id. */
        public Builder(String key) {
            ap.setKey(key);
            ap.setId(key);
        }

        public Builder setfontClass(String value) {
            ap.setfontClass(value);
            return this;
        }

        public Builder setFontSize(int value) {
            ap.setFontSize(value);
            return this;
        }

        public Builder setForeColor(String value) {
            ap.setForeColor(value);
            return this;
        }

        public Builder setClickable(boolean value) {
            ap.setClickable(value);
            return this;
        }

        public Builder setNeedHoverClass(boolean value) {
            ap.setNeedHoverClass(value);
            return this;
        }

        public Builder setMarginTop(String value) {
            ApStyles.margin(ap).setTop(value);
            return this;
        }

        public Builder setMarginRight(String value) {
            ApStyles.margin(ap).setRight(value);
            return this;
        }

        public Builder setMarginLeft(String value) {
            ApStyles.margin(ap).setLeft(value);
            return this;
        }

        public VectorAp build() {
            return ap;
        }
    }
}
