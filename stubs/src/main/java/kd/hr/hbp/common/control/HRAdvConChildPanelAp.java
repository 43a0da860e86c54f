// Stand-in of the host platform (not the real SDK): builder of advanced-container content panel layout metadata.
package kd.hr.hbp.common.control;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.metadata.form.container.AdvConChildPanelAp;

/** Holder of {@link Builder}, which fills a new {@link AdvConChildPanelAp}. */
public class HRAdvConChildPanelAp {

    /** Every setter writes straight into the AdvConChildPanelAp being built and returns this builder. */
    public static class Builder {
        private final AdvConChildPanelAp ap = new AdvConChildPanelAp();

        /** The control gets {@code key} as its key and its id. */
        public Builder(String key) {
            ap.setKey(key);
            ap.setId(key);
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

        public AdvConChildPanelAp build() {
            return ap;
        }
    }
}
