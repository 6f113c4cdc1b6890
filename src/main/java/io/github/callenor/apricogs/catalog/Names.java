package io.github.callenor.apricogs.catalog;

/** English names derived from ids. */
public final class Names {

    private Names() {
    }

    /** "sky_tumblestone" gives "Sky Tumblestone": words split on '_', each capitalised. */
    public static String title(String id) {
        StringBuilder out = new StringBuilder();
        for (String word : id.split("_")) {
            if (word.isEmpty()) continue;
            if (out.length() > 0) out.append(' ');
            out.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return out.toString();
    }
}
