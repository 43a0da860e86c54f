// Stand-in of the host platform (not the real SDK): the multi-language value of a loaded field.
package kd.bos.dataentity.entity;

public class OrmLocaleValue extends LocaleString {

    public OrmLocaleValue() {
    }

    public OrmLocaleValue(String text) {
        super(text);
    }
}
