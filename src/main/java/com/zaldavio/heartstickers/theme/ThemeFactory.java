package com.zaldavio.heartstickers.theme;

import java.util.ArrayList;

/**
 * The themes of the 2x2 sticker widget.
 */
public class ThemeFactory {
    /**
     * The screen test expects these sorted by name, so the screen shows pink, purple, red.
     */
    private static final String[] NAMES = {"heart_red", "heart_pink", "heart_purple"};

    /**
     * Returns a new list each call, so the caller may sort it.
     */
    public static ArrayList<Theme> getThemesList() {
        return list(NAMES);
    }

    /**
     * Returns null when no theme has that name.
     */
    public static Theme getTheme(String name) {
        return find(NAMES, name);
    }

    static ArrayList<Theme> list(String[] names) {
        ArrayList<Theme> themes = new ArrayList<>();
        for (String name : names) {
            themes.add(new Theme(name));
        }
        return themes;
    }

    static Theme find(String[] names, String name) {
        for (String candidate : names) {
            // Called on the candidate, so a null name matches nothing and gives null instead of
            // throwing.
            if (candidate.equals(name)) {
                return new Theme(candidate);
            }
        }
        return null;
    }
}
