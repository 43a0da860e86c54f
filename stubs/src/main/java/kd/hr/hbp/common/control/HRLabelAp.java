// Stand-in of the host platform (not the real SDK): builder of label layout metadata.
package kd.hr.hbp.common.control;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.metadata.form.control.LabelAp;

/** Holder of {@link Builder}, which fills a new {@link LabelAp}. */
public class HRLabelAp {

    public static class Builder extends ApBuilder<Builder, LabelAp> {

        public Builder(String key) {
            super(new LabelAp(), key);
        }

        public Builder setFontSize(int value) {
            ap.setFontSize(value);
            return this;
        }

        public Builder setForeColor(String value) {
            ap.setForeColor(value);
            return this;
        }

        public Builder setBackColor(String value) {
            ap.setBackColor(value);
            return this;
        }

        public Builder setTextAlign(String value) {
            ap.setTextAlign(value);
            return this;
        }

        public Builder setClickable(boolean value) {
            ap.setClickable(value);
            return this;
        }

        public Builder setWidth(LocaleString value) {
            ap.setWidth(value);
            return this;
        }

        public Builder setHeight(LocaleString value) {
            ap.setHeight(value);
            return this;
        }

        public Builder setRadius(String value) {
            ap.setRadius(value);
            return this;
        }
    }
}
