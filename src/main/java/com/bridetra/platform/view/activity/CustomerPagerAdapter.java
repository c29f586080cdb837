/*
 * Feeds the customer center's tab fragments to a ViewPager, reading the pages list and the titles
 * array from the CustomerCenterFragment passed to the constructor.
 */
package com.bridetra.platform.view.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class CustomerPagerAdapter extends FragmentPagerAdapter {

    final CustomerCenterFragment fragment;

    public CustomerPagerAdapter(CustomerCenterFragment customerCenter,
            FragmentManager fm) {
        super(fm);
        this.fragment = customerCenter;
    }

    @Override
    public Fragment getItem(int position) {
        return fragment.pages.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from the titles, three in all, so pages must hold at least that many
        // fragments.
        return fragment.pageTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragment.pageTitles[position % fragment.pageTitles.length];
    }

}
