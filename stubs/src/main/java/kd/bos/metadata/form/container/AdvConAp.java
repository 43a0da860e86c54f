// Stand-in of the host platform (not the real SDK): layout metadata of a collapsible titled panel (advanced container).
package kd.bos.metadata.form.container;

import kd.bos.metadata.form.ContainerAp;

/** Holds an {@link AdvConToolbarAp} and {@link AdvConChildPanelAp}s among its items. */
public class AdvConAp extends ContainerAp<AdvConAp> {
    private boolean collapsible;

    public boolean isCollapsible() {
        return collapsible;
    }

    public void setCollapsible(boolean collapsible) {
        this.collapsible = collapsible;
    }
}
