// Stand-in of the host platform (not the real SDK): builder of label layout metadata.
package kd.hr.hbp.common.control;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.metadata.form.control.LabelAp;

/** Holder of {@link Builder}, which fills a new {@link LabelAp}. */
public class HRLabelAp {

    /** Every setter writes straight into the LabelAp being built and returns this builder. */
    public static class Builder {
        private final LabelAp ap = new LabelAp();

        /** The control gets {@code key} as its key and its id. */
        public Builder(String key) {
            ap.setKey(key);
            ap.setId(key);
        }

        public Builder setName(String value) {
            ap.setName(new LocaleString(value));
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

        public Builder setGrow(int value) {
            ap.setGrow(value);
            return this;
        }

        public Builder setShrink(int value) {
            ap.setShrink(value);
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

        public Builder setMarginTop(String value) {
            ApStyles.margin(ap).setTop(value);
            return this;
        }

        public Builder setMarginRight(String value) {
            ApStyles.margin(ap).setRight(value);
            return this;
        }

        public Builder setMarginBottom(String value) {
            ApStyles.margin(ap).setBottom(value);
            return this;
        }

        public Builder setMarginLeft(String value) {
            ApStyles.margin(ap).setLeft(value);
            return this;
        }

        public Builder setPaddingTop(String value) {
            ApStyles.padding(ap).setTop(value);
            return this;
        }

        public Builder setPaddingRight(String value) {
            ApStyles.padding(ap).setRight(value);
            return this;
        }

        public Builder setPaddingLeft(String value) {
            ApStyles.padding(ap).setLeft(value);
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

        public LabelAp build() {
            return ap;
        }
    }
}
