/*
 * Limits a text field to the digits 0 through 9 while reporting the phone input class, so a soft
 * keyboard can offer its phone pad; any other key is dropped.
 */
package com.bridetra.platform.view.activity;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * The phone field takes digits only.
 */
class PhoneKeyListener extends NumberKeyListener {
    final SubmitFragment fragment;

    PhoneKeyListener(SubmitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected char[] getAcceptedChars() {
        return "0123456789".toCharArray();
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_PHONE;
    }
}
