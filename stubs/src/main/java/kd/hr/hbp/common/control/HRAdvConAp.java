// Stand-in of the host platform (not the real SDK): builder of advanced (collapsible) container layout metadata.
package kd.hr.hbp.common.control;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.metadata.form.container.AdvConAp;

/** Holder of {@link Builder}, which fills a new {@link AdvConAp}. */
public class HRAdvConAp {

    /** Every setter writes straight into the AdvConAp being built and returns this builder. */
    public static class Builder {
        private final AdvConAp ap = new AdvConAp();

        /** The control gets {@code key} as its key and its id. */
        public Builder(String key) {
            ap.setKey(key);
            ap.setId(key);
        }

        public Builder setName(String value) {
            ap.setName(new LocaleString(value));
            return this;
        }

        public Builder setWidth(String value) {
            ap.setWidth(new LocaleString(value));
            return this;
        }

        public Builder setGrow(int value) {
            ap.setGrow(value);
            return this;
        }

        public Builder setShrink(int value) {
            ap.setShrink(value);
            return this;
        }

        public Builder setBackColor(String value) {
            ap.setBackColor(value);
            return this;
        }

        public Builder setCollapsible(boolean value) {
            ap.setCollapsible(value);
            return this;
        }

        public Builder setMarginBottom(String value) {
            ApStyles.margin(ap).setBottom(value);
            return this;
        }

        public AdvConAp build() {
            return ap;
        }
    }
}
