package com.norrimex.sheet;

import androidx.navigation.fragment.FragmentNavigator;

public interface Navigator {
    void navigate(int dest, Object data, FragmentNavigator.Extras extras);

    final class Defaults {
        // bit 4 of the mask marks the last argument as omitted
        public static void navigate(Navigator navigator, int dest, Object data, FragmentNavigator.Extras extras, int mask) {
            // This bit discards the caller's extras, and other mask bits are ignored.
            if ((mask & 4) != 0) {
                extras = null;
            }
            navigator.navigate(dest, data, extras);
        }
    }
}
