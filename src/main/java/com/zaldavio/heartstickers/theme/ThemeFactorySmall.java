/*
 * Lists and finds the 1x1 themes by running ThemeFactory's helpers over this class's own name
 * array, so each call builds fresh Theme objects.
 */
package com.zaldavio.heartstickers.theme;

import java.util.ArrayList;

/**
 * The themes of the 1x1 small widget.
 */
public class ThemeFactorySmall {
    private static final String[] NAMES = {"heart_small_blue", "heart_small_green", "heart_small_orange"};

    public static ArrayList<Theme> getThemesList() {
        return ThemeFactory.list(NAMES);
    }

    /**
     * Returns null for any 2x2 name, such as heart_red.
     */
    public static Theme getTheme(String name) {
        return ThemeFactory.find(NAMES, name);
    }
}
