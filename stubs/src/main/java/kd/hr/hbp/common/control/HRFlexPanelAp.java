// Stand-in of the host platform (not the real SDK): builder of flex panel layout metadata.
package kd.hr.hbp.common.control;

import kd.bos.metadata.form.container.FlexPanelAp;

/** Holder of {@link Builder}, which fills a new {@link FlexPanelAp}. */
public class HRFlexPanelAp {

    public static class Builder extends ApBuilder<Builder, FlexPanelAp> {

        public Builder(String key) {
            super(new FlexPanelAp(), key);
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

        public Builder setOverflow(String value) {
            ap.setOverflow(value);
            return this;
        }
    }
}
