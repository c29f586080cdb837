/* Stand-in for UnionPay's card engine (com.unionpay.mobile.android), named by the first-commit files engine/c, d, e, f. */
package com.unionpay.mobile.android.pboctransaction;

/** The result of a card reader's initialisation. */
public interface b {
    void a();

    void b();
}
