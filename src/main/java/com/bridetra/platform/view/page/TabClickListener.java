/*
 * Click handler bound to one tab's fixed position; a click asks the pager to show that page, and
 * the indicator's onPageSelected then re-marks the tabs.
 */
package com.bridetra.platform.view.page;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * A tab shows its page.
 */
class TabClickListener implements View.OnClickListener {
    private final ViewPager pager;
    private final int position;

    TabClickListener(ViewPager pager, int position) {
        this.pager = pager;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        pager.setCurrentItem(position);
    }
}
