// Stand-in of the host platform (not the real SDK): metadata of a long integer field.
package kd.bos.metadata.entity.commonfield;

public class BigIntField extends Field {
}
