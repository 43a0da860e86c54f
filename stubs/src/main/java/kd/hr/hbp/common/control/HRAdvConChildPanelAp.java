// Stand-in of the host platform (not the real SDK): builder of advanced-container content panel layout metadata.
package kd.hr.hbp.common.control;

import kd.bos.metadata.form.container.AdvConChildPanelAp;

/** Holder of {@link Builder}, which fills a new {@link AdvConChildPanelAp}. */
public class HRAdvConChildPanelAp {

    public static class Builder extends ApBuilder<Builder, AdvConChildPanelAp> {

        public Builder(String key) {
            super(new AdvConChildPanelAp(), key);
        }
    }
}
