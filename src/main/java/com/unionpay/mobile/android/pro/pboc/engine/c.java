/*
 * Callback bound to the b instance it holds: a() passes 1 to b.access$1700, while b() logs a
 * failure and posts a message with what 1 and no object on a.h_3.
 */
package com.unionpay.mobile.android.pro.pboc.engine;

import android.os.Message;

final class c implements com.unionpay.mobile.android.pboctransaction.b {
	final b a;

	c(b uPCardEngine) {
		a = uPCardEngine;
	}

	@Override
	public final void a() {
		b.access$1700(a, 1);
	}

	@Override
	public final void b() {
		com.unionpay.mobile.android.utils.h.c("UPCardEngine", "mSDInitCallback.initFailed!!!!");
		Message localMessage = a.h_3.obtainMessage(1, null);
		a.h_3.sendMessage(localMessage);
	}
}
