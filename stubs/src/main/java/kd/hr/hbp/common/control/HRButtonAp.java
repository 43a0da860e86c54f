// Stand-in of the host platform (not the real SDK): builder of button layout metadata.
package kd.hr.hbp.common.control;

import kd.bos.metadata.form.control.ButtonAp;

/** Holder of {@link Builder}, which fills a new {@link ButtonAp}. */
public class HRButtonAp {

    public static class Builder extends ApBuilder<Builder, ButtonAp> {

        public Builder(String key) {
            super(new ButtonAp(), key);
        }
    }
}
