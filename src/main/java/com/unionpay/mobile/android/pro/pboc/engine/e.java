/*
 * Same callback shape with value 4: a() passes 4 to b.access$1700 and b() posts what 4 on a.h_3,
 * without logging.
 */
package com.unionpay.mobile.android.pro.pboc.engine;

import android.os.Message;

final class e implements com.unionpay.mobile.android.pboctransaction.b {
	final b a;

	e(b uPCardEngine) {
		a = uPCardEngine;
	}

	@Override
	public final void a() {
		b.access$1700(a, 4);
	}

	@Override
	public final void b() {
		Message localMessage = a.h_3.obtainMessage(4, null);
		a.h_3.sendMessage(localMessage);
	}
}
