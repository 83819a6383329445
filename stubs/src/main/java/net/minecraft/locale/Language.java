// Stand-in for the game's language table, filled by the stand-in game from each mod's lang file.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

public class Language {
    private static final Map<String, String> TRANSLATIONS = new HashMap<>();

    public static void putAll(Map<String, String> translations) {
        TRANSLATIONS.putAll(translations);
    }

    /** An unknown key is shown as itself. */
    public static String getOrDefault(String key) {
        return TRANSLATIONS.getOrDefault(key, key);
    }
}
