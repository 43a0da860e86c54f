// Stand-in of the host platform (not the real SDK): metadata of an administrative-division field.
package kd.bos.metadata.entity.commonfield;

public class AdminDivisionField extends Field {
}
