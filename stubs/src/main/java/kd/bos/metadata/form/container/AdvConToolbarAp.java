// Stand-in of the host platform (not the real SDK): layout metadata of the toolbar in the title of an advanced container.
package kd.bos.metadata.form.container;

import kd.bos.metadata.form.ContainerAp;

public class AdvConToolbarAp extends ContainerAp<AdvConToolbarAp> {
}
