/*
 * Stand-in for the FragmentPagerItem of SmartTabLayout's utils-v13 (not served by any registry):
 * one wizard page, a title and the framework fragment class built with its arguments.
 */
package com.ogaclejapan.smarttablayout.utils.v13;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

public class FragmentPagerItem {

    private final CharSequence title;
    private final String className;
    private final Bundle args;

    private FragmentPagerItem(CharSequence title, String className, Bundle args) {
        this.title = title;
        this.className = className;
        this.args = args;
    }

    public static FragmentPagerItem of(CharSequence title, Class<? extends Fragment> clazz, Bundle args) {
        return new FragmentPagerItem(title, clazz.getName(), args);
    }

    public CharSequence getTitle() {
        return title;
    }

    public Fragment instantiate(Context context) {
        return Fragment.instantiate(context, className, args);
    }
}
