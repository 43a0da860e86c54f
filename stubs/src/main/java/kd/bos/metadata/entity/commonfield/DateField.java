// Stand-in of the host platform (not the real SDK): metadata of a date field.
package kd.bos.metadata.entity.commonfield;

public class DateField extends Field {
}
