/*
 * Callback bound to the b instance it holds: a() passes 8 to b.access$1700, while b() logs a
 * failure and posts a message with what 8 and no object on a.h_3.
 */
package com.unionpay.mobile.android.pro.pboc.engine;

import android.os.Message;

final class f implements com.unionpay.mobile.android.pboctransaction.b {
	final b a;

	f(b uPCardEngine) {
		a = uPCardEngine;
	}

	@Override
	public final void a() {
		b.access$1700(a, 8);
	}

	@Override
	public final void b() {
		com.unionpay.mobile.android.utils.h.c("UPCardEngine", "mSE init failed");
		Message localMessage = a.h_3.obtainMessage(8, null);
		a.h_3.sendMessage(localMessage);
	}
}
