// Stand-in of the host platform (not the real SDK): layout metadata of one button of an advanced-container toolbar.
package kd.bos.metadata.form.container;

import kd.bos.metadata.form.ControlAp;

public class AdvConBarItemAp extends ControlAp<AdvConBarItemAp> {
}
