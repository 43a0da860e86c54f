// Stand-in of the host platform (not the real SDK): builder of advanced (collapsible) container layout metadata.
package kd.hr.hbp.common.control;

import kd.bos.metadata.form.container.AdvConAp;

/** Holder of {@link Builder}, which fills a new {@link AdvConAp}. */
public class HRAdvConAp {

    public static class Builder extends ApBuilder<Builder, AdvConAp> {

        public Builder(String key) {
            super(new AdvConAp(), key);
        }

        public Builder setCollapsible(boolean value) {
            ap.setCollapsible(value);
            return this;
        }
    }
}
