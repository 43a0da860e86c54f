// Stand-in of the host platform (not the real SDK): looks up translatable texts; only the Chinese source text exists here.
package kd.bos.dataentity.resource;

import java.text.MessageFormat;

public final class ResManager {

    private ResManager() {
    }

    /**
     * The text for the resource key, in the stand-in always the given (Chinese) text. Without
     * arguments the text comes back unchanged (callers format "{0}" and "%s" themselves);
     * with arguments they are put into its {0}-style placeholders.
     */
    public static String loadKDString(String text, String key, String project, Object... args) {
        if (text == null || args == null || args.length == 0) {
            return text;
        }
        return MessageFormat.format(text, args);
    }
}
