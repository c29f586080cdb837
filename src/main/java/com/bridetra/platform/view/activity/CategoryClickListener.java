/*
 * Handles a tap on a customer-type button: it restores the previously selected button's
 * background, records the tapped button's index and type from its tag, highlights the tapped
 * button, and asks the fragment to apply the new type.
 */
package com.bridetra.platform.view.activity;

import android.view.View;
import android.widget.Button;

import com.bridetra.platform.util.ResourceUtil;

import java.util.ArrayList;

class CategoryClickListener implements View.OnClickListener {
    final SubmitFragment fragment;

    CategoryClickListener(SubmitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((Button) this.fragment.typeContainer.getChildAt(this.fragment.selectedIndex).findViewById(ResourceUtil.getViewId(this.fragment.context, "dk_btn_customer_type"))).setBackgroundResource(ResourceUtil.getDrawableId(this.fragment.context, "dk_bg_kubi_engouth"));
        // tag holds [index, type]
        ArrayList tag = (ArrayList) view.getTag();
        this.fragment.selectedType = ((String) tag.get(1));
        // Tag element 0 must be a numeric string: "2" gives index 2, while a non-numeric value
        // throws NumberFormatException.
        this.fragment.selectedIndex = Integer.valueOf(((String) tag.get(0)).toString()).intValue();
        view.setBackgroundResource(ResourceUtil.getDrawableId(this.fragment.context, "dk_bg_other_pay_press"));
        this.fragment.applyType(this.fragment.selectedType);
    }
}
