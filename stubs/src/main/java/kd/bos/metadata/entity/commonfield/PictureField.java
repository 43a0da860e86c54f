// Stand-in of the host platform (not the real SDK): metadata of a picture field.
package kd.bos.metadata.entity.commonfield;

public class PictureField extends Field {
}
