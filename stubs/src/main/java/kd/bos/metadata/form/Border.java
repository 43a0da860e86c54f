// Stand-in of the host platform (not the real SDK): a border; each side is a CSS-like text such as "1px_solid_#E5E5E5".
package kd.bos.metadata.form;

public class Border extends Sides {
}
