/*
 * On click, copies the trimmed content of the item at a fixed position in an ItemAdapter's items
 * to the clipboard and shows a short toast.
 */
package com.bridetra.platform.adapter;

import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

class ClipboardCopyListener implements View.OnClickListener {

    private final int position;

    ClipboardCopyListener(ItemAdapter holder, int position) {
    	this.owner = holder;
        this.position = position;
    }

    final ItemAdapter owner;
	
	@Override
	public void onClick(View v) {
		ClipboardManager clipboard = (ClipboardManager) 
		owner.context.getSystemService(android.content.Context.CLIPBOARD_SERVICE); 
		// The item is looked up at click time, so it reflects the list as it is then, not as it
		// was when the listener was built.
		clipboard.setText(owner.items.get(position).getContent().trim());
		Toast.makeText(owner.context, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
	}
    
}
