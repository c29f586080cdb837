/*
 * Reacts to page changes in the customer center pager. Every selection stores the new index on the
 * fragment and shows the BDUSS login prompt.
 */
package com.bridetra.platform.view.activity;

import android.support.v4.view.ViewPager;

import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.stats.StatsReporter;
import com.bridetra.platform.util.UserUtil;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final CustomerCenterFragment fragment;

    PageChangeListener(CustomerCenterFragment centerFragment) {
        fragment = centerFragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        fragment.currentIndex = position;
        UserUtil.promptBdussLogin(DkPlatform.getInstance().getActivity());
        // Index 2 is the third page, and it is the only one that also sends event "8" and the
        // "cp_private_statistic" SDK event.
        if (position == 2) {
            StatsReporter.getInstance().reportEvent("8");
            StatsReporter.getInstance().reportSdkEvent(fragment.context, "cp_private_statistic");
        }

    }
}
