/*
 * Retries the customer center load: swaps the error panel for the progress panel and calls
 * loadCustomerData again.
 */
package com.bridetra.platform.view.activity;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

	final CustomerCenterFragment page;

	RetryClickListener(CustomerCenterFragment page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.networkErrorLayout.setVisibility(View.GONE);
		page.progressLayout.setVisibility(View.VISIBLE);
		page.loadCustomerData();
	}

}
