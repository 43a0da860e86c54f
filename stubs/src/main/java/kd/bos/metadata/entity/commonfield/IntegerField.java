// Stand-in of the host platform (not the real SDK): metadata of an integer field.
package kd.bos.metadata.entity.commonfield;

public class IntegerField extends Field {
}
