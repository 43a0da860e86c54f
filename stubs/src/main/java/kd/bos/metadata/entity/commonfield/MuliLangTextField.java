// Stand-in of the host platform (not the real SDK): metadata of a multi-language text field (the host spells it MuliLang).
package kd.bos.metadata.entity.commonfield;

public class MuliLangTextField extends Field {
    private String defValue;
    private boolean mutiLine;

    public void setDefValue(String defValue) {
        this.defValue = defValue;
    }

    public void setMutiLine(boolean mutiLine) {
        this.mutiLine = mutiLine;
    }
}
