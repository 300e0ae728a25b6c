/*
 * Stand-in for the FragmentPagerItemAdapter of SmartTabLayout's utils-v13 (not served by any
 * registry): a PagerAdapter of framework fragments. Each page's fragment is added once and then
 * detached and attached again as the pager moves; its title feeds SmartTabLayout's tabs.
 */
package com.ogaclejapan.smarttablayout.utils.v13;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public class FragmentPagerItemAdapter extends PagerAdapter {

    private final FragmentManager fragmentManager;
    private final FragmentPagerItems pages;
    private final SparseArray<Fragment> holder = new SparseArray<>();
    private FragmentTransaction transaction;

    public FragmentPagerItemAdapter(FragmentManager fragmentManager, FragmentPagerItems pages) {
        this.fragmentManager = fragmentManager;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        String tag = "page:" + container.getId() + ":" + position;
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            transaction.attach(fragment);
        } else {
            fragment = pages.get(position).instantiate(pages.getContext());
            transaction.add(container.getId(), fragment, tag);
        }
        holder.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        transaction.detach((Fragment) object);
        holder.remove(position);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            transaction.commitAllowingStateLoss();
            transaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).getTitle();
    }

    /**
     * The fragment of the page while the pager holds it, else null.
     */
    public Fragment getPage(int position) {
        return holder.get(position);
    }
}
