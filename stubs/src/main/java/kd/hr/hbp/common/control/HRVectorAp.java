// Stand-in of the host platform (not the real SDK): builder of vector icon layout metadata.
package kd.hr.hbp.common.control;

import kd.bos.metadata.form.control.VectorAp;

/** Holder of {@link Builder}, which fills a new {@link VectorAp}. */
public class HRVectorAp {

    public static class Builder extends ApBuilder<Builder, VectorAp> {

        public Builder(String key) {
            super(new VectorAp(), key);
        }

        public Builder setfontClass(String value) {
            ap.setfontClass(value);
            return this;
        }

        public Builder setNeedHoverClass(boolean value) {
            ap.setNeedHoverClass(value);
            return this;
        }
    }
}
