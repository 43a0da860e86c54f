// Stand-in of the host platform (not the real SDK): layout metadata of the content panel of an advanced container.
package kd.bos.metadata.form.container;

import kd.bos.metadata.form.ContainerAp;

public class AdvConChildPanelAp extends ContainerAp<AdvConChildPanelAp> {
}
