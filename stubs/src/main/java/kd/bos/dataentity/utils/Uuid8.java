// Stand-in of the host platform (not the real SDK): short unique ids.
package kd.bos.dataentity.utils;

import java.util.UUID;

public final class Uuid8 {

    private static final char[] ALPHABET =
            "abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    private Uuid8() {
    }

    /** An 8-character id of letters and digits, folded from a random UUID (4 hex digits per character). */
    public static String generateShortUuid() {
        String hex = UUID.randomUUID().toString().replace("-", "");
        StringBuilder id = new StringBuilder(8);
        for (int i = 0; i < 8; i++) {
            int chunk = Integer.parseInt(hex.substring(i * 4, i * 4 + 4), 16);
            id.append(ALPHABET[chunk % ALPHABET.length]);
        }
        return id.toString();
    }
}
