// Stand-in of the host platform (not the real SDK): layout metadata of a button.
package kd.bos.metadata.form.control;

import kd.bos.metadata.form.ControlAp;

public class ButtonAp extends ControlAp<ButtonAp> {

}
