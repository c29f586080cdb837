/*
 * Same callback shape with value 2: a() passes 2 to b.access$1700 and b() posts what 2 on a.h_3,
 * without logging.
 */
package com.unionpay.mobile.android.pro.pboc.engine;

import android.os.Message;

final class d implements com.unionpay.mobile.android.pboctransaction.b {
	final b a;

	d(b uPCardEngine) {
		a = uPCardEngine;
	}

	@Override
	public final void a() {
		b.access$1700(a, 2);
	}

	@Override
	public final void b() {
		Message localMessage = a.h_3.obtainMessage(2, null);
		a.h_3.sendMessage(localMessage);
	}
}
