/*
 * Handles the submit button. It bails out while a dialog is busy or when input fails validation.
 * Otherwise it restores both text fields' normal backgrounds, submits the question and reports
 * statistics events.
 */
package com.bridetra.platform.view.activity;

import android.view.View;

import com.bridetra.platform.stats.StatsReporter;
import com.bridetra.platform.ui.dialog.DialogStateHelper;
import com.bridetra.platform.ui.dialog.DimensionUtil;
import com.bridetra.platform.util.ResourceUtil;

class SubmitClickListener implements View.OnClickListener {
    final SubmitFragment fragment;

    SubmitClickListener(SubmitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (DialogStateHelper.isBusy())
            return;
        if (!this.fragment.validateInput())
            return;
        this.fragment.questionEdit.setBackgroundResource(ResourceUtil.getDrawableId(this.fragment.context, "dk_payment_edittext_selector"));
        this.fragment.phoneEdit.setBackgroundResource(ResourceUtil.getDrawableId(this.fragment.context, "dk_payment_edittext_selector"));
        // Setting a background drawable can replace a view's padding, so the 4dp left and top
        // padding is applied again afterwards.
        this.fragment.questionEdit.setPadding(DimensionUtil.dpToPx(this.fragment.context, 4.0F), DimensionUtil.dpToPx(this.fragment.context, 4.0F), 0, 0);
        this.fragment.submitQuestion();
        // Statistics are reported once submitQuestion has been called, whatever the submission's
        // later outcome.
        StatsReporter.getInstance().reportEvent("7");
        StatsReporter.getInstance().reportSdkEvent(this.fragment.context, "cp_submit_statistic");
    }
}
