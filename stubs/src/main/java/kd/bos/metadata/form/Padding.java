// Stand-in of the host platform (not the real SDK): the inner paddings of a control ("10px").
package kd.bos.metadata.form;

public class Padding extends Sides {
}
