// Stand-in of the host platform (not the real SDK): the outer margins of a control ("10px").
package kd.bos.metadata.form;

public class Margin extends Sides {
}
