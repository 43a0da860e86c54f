// Stand-in of the host platform (not the real SDK): an administrative-division field; its value is the division's id as text.
package kd.bos.entity.property;

public class AdminDivisionProp extends TextProp {

    public AdminDivisionProp(String name) {
        super(name);
    }
}
