// Stand-in of the host platform (not the real SDK): a picture field; its value is the picture's path.
package kd.bos.entity.property;

public class PictureProp extends TextProp {

    public PictureProp(String name) {
        super(name);
    }
}
