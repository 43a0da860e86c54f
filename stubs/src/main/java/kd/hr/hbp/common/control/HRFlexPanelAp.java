// Stand-in of the host platform (not the real SDK): builder of flex panel layout metadata.
package kd.hr.hbp.common.control;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.metadata.form.container.FlexPanelAp;

/** Holder of {@link Builder}, which fills a new {@link FlexPanelAp}. */
public class HRFlexPanelAp {

    /** Every setter writes straight into the FlexPanelAp being built and returns this builder. */
    public static class Builder {
        private final FlexPanelAp ap = new FlexPanelAp();

        /** The control gets {@code key} as its key and its id. */
        public Builder(String key) {
            ap.setKey(key);
            ap.setId(key);
        }

        public Builder setDirection(String value) {
            ap.setDirection(value);
            return this;
        }

        public Builder setWrap(boolean value) {
            ap.setWrap(value);
            return this;
        }

        public Builder setJustifyContent(String value) {
            ap.setJustifyContent(value);
            return this;
        }

        public Builder setAlignItems(String value) {
            ap.setAlignItems(value);
            return this;
        }

        public Builder setAlignContent(String value) {
            ap.setAlignContent(value);
            return this;
        }

        public Builder setAlignSelf(String value) {
            ap.setAlignSelf(value);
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

        public Builder setWidth(String value) {
            ap.setWidth(new LocaleString(value));
            return this;
        }

        public Builder setHeight(String value) {
            ap.setHeight(new LocaleString(value));
            return this;
        }

        public Builder setBackColor(String value) {
            ap.setBackColor(value);
            return this;
        }

        public Builder setRadius(String value) {
            ap.setRadius(value);
            return this;
        }

        public Builder setOverflow(String value) {
            ap.setOverflow(value);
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

        public FlexPanelAp build() {
            return ap;
        }
    }
}
