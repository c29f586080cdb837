/*
 * Builds one equal-width text tab per page of a ViewPager and keeps the shown page's tab
 * highlighted. setViewPager must run first: it takes the pager's page-change slot, rebuilds the
 * tabs from the adapter's titles and marks the current page. A tab's TabClickListener moves the
 * pager, the pager calls onPageSelected here, which re-marks the tabs, and all three page events
 * are then forwarded to the listener given through setOnPageChangeListener, if there is one.
 */
package com.bridetra.platform.view.page;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The tabs over a ViewPager: one per page title; a tab shows its page, and the shown page's tab is
 * marked. Page changes go on to the listener set here.
 */
public class DKTabPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
    private ViewPager pager;
    private ViewPager.OnPageChangeListener listener;

    public DKTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        // Takes the pager's single listener slot, so outside code that wants page events has to
        // register through setOnPageChangeListener instead.
        pager.setOnPageChangeListener(this);
        removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setOnClickListener(new TabClickListener(pager, i));
            // Width 0 with weight 1 splits the row evenly; with three pages each tab gets a third.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Marks the page the pager already shows when the tabs are built.
        mark(pager.getCurrentItem());
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        listener = pageChangeListener;
    }

    private void mark(int selected) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == selected);
            tab.setTextColor(i == selected ? Color.WHITE : Color.DKGRAY);
            tab.setBackgroundColor(i == selected ? Color.rgb(0x2F, 0x6F, 0xC6) : Color.rgb(0xEE, 0xEE, 0xEE));
        }
    }

    @Override
    public void onPageSelected(int position) {
        mark(position);
        if (listener != null) listener.onPageSelected(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) listener.onPageScrollStateChanged(state);
    }
}
