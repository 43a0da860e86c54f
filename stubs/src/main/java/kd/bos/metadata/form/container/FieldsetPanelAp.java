// Stand-in of the host platform (not the real SDK): layout metadata of a field group panel.
package kd.bos.metadata.form.container;

import kd.bos.metadata.form.ContainerAp;

public class FieldsetPanelAp extends ContainerAp<FieldsetPanelAp> {
}
