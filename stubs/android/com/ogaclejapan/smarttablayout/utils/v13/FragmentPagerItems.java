/*
 * Stand-in for the FragmentPagerItems of SmartTabLayout's utils-v13 (not served by any registry):
 * the ordered pages and the context their fragments are built with.
 */
package com.ogaclejapan.smarttablayout.utils.v13;

import android.content.Context;

import java.util.ArrayList;

public class FragmentPagerItems extends ArrayList<FragmentPagerItem> {

    private final Context context;

    public FragmentPagerItems(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
