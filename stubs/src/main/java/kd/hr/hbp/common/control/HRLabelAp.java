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

        public Builder setTextAlign(String value) {
            ap.setTextAlign(value);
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
    }
}
