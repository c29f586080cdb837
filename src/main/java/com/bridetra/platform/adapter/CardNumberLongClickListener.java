/*
 * Copies the trimmed card number of the CardInfo at a fixed position in a CardAdapter's items to
 * the clipboard on a long press, then confirms with a short toast. The item is read when the press
 * happens, not when the listener is built.
 */
package com.bridetra.platform.adapter;

import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.bridetra.platform.model.CardInfo;

class CardNumberLongClickListener implements View.OnLongClickListener {

	/**
	 * The position.
	 */
	private final int position;

	/**
	 * Set the adapter and the position.
	 * @param holder
	 * @param position
	 */
	CardNumberLongClickListener(CardAdapter holder, int position) {
		this.holder = holder;
		this.position = position;
	}

	/**
	 * The CardAdapter instance.
	 */
	final CardAdapter holder;
	
	@Override
	public boolean onLongClick(View v) {
		ClipboardManager clipboard = (ClipboardManager) 
		holder.context.getSystemService(android.content.Context.CLIPBOARD_SERVICE); 
		clipboard.setText(((CardInfo)holder.items.get(position)).getCardNumber().trim());
		Toast.makeText(holder.context, "卡号已复制到剪贴板", Toast.LENGTH_SHORT).show();
		// Returning false leaves the long press unconsumed, so the view may still act on it.
		return false;
	}
	
}
