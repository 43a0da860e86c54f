// Stand-in of the host platform (not the real SDK): builder of button layout metadata.
package kd.hr.hbp.common.control;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.metadata.form.control.ButtonAp;

/** Holder of {@link Builder}, which fills a new {@link ButtonAp}. */
public class HRButtonAp {

    /** Every setter writes straight into the ButtonAp being built and returns this builder. */
    public static class Builder {
        private final ButtonAp ap = new ButtonAp();

        /** The control gets {@code key} as its key and its id. */
        public Builder(String key) {
            ap.setKey(key);
            ap.setId(key);
        }

        public Builder setName(String value) {
            ap.setName(new LocaleString(value));
            return this;
        }

        public Builder setForeColor(String value) {
            ap.setForeColor(value);
            return this;
        }

        public Builder setBorderTop(String value) {
            ApStyles.border(ap).setTop(value);
            return this;
        }

        public Builder setBorderRight(String value) {
            ApStyles.border(ap).setRight(value);
            return this;
        }

        public Builder setBorderBottom(String value) {
            ApStyles.border(ap).setBottom(value);
            return this;
        }

        public Builder setBorderLeft(String value) {
            ApStyles.border(ap).setLeft(value);
            return this;
        }

        public ButtonAp build() {
            return ap;
        }
    }
}
