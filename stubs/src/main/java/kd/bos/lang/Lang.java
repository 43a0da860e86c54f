// Stand-in of the host platform (not the real SDK): the user languages; the constant names are the locale tags.
package kd.bos.lang;

import java.util.Locale;

public enum Lang {
    zh_CN(Locale.SIMPLIFIED_CHINESE),
    en_US(Locale.US);

    private final Locale locale;

    Lang(Locale locale) {
        this.locale = locale;
    }

    /** The Java locale; its toString() equals the constant name, e.g. "zh_CN". */
    public Locale getLocale() {
        return locale;
    }
}
