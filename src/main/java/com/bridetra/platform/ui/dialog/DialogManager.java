/*
 * Builds every platform dialog from one inflated layout: createDialog fills title and message,
 * button() shows and wires each button by its view id, and text() resolves labels by resource
 * name. All of them use the context from setActivity, which must be set before any dialog is
 * shown. One lazily created instance holds the shared state: the two listener fields, the open
 * user panel and the progress dialog.
 */
package com.bridetra.platform.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.text.Html;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bridetra.platform.ui.model.MessageItem;
import com.bridetra.platform.util.PreferenceStore;
import com.bridetra.platform.util.ResourceUtil;
import com.bridetra.platform.view.user.UserPanel;
import com.bridetra.platform.widget.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The platform's dialogs, shown over the activity last given to setActivity. A dialog's buttons read
 * confirmListener and actionListener when they are tapped, so a caller may set them after showing it.
 */
public class DialogManager {
    public interface DialogConfirmListener {
        void onConfirm();
    }

    public interface DialogActionListener {
        void onOpenSettings();
    }

    private static DialogManager instance;
    public DialogConfirmListener confirmListener;
    public DialogActionListener actionListener;
    /** The user panel that is open, where "log in again" leads. */
    public UserPanel userPanel;
    Context context;
    /**
     * Read by dismissLoading and by DialogStateHelper to tell whether a progress dialog is up.
     */
    ProgressDialog progressDialog;
    DialogInterface.OnKeyListener keyListener;
    DialogInterface.OnCancelListener cancelListener;
    /**
     * Bound to the main looper, so showProgressDialog can be called from any thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public static DialogManager getInstance() {
        // Created on the first call; later calls return the same instance.
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        // Each call replaces the previous activity, so later dialogs open over the new one.
        context = activity;
    }

    /** A load needs the user to log in: the session-expired dialog. */
    public void showLoginDialog() {
        // Shows the same dialog as showSessionExpired and adds nothing of its own.
        showSessionExpired();
    }

    public void showSessionExpired() {
        Dialog dialog = createDialog(null, text("dk_dialog_session_expired"));
        // Without an open user panel the relogin button is not wired and keeps the layout's own
        // visibility.
        if (userPanel != null) {
            button(dialog, "dk_dialog_confirm", text("dk_dialog_relogin"), new ShowUserPanelClickListener(this, userPanel, dialog));
        }
        button(dialog, "dk_dialog_cancel", text("dk_dialog_close"), new CloseClickListener(this, dialog));
        dialog.show();
    }

    public void showInstallDialog(String message, String fileName, String filePath) {
        Dialog dialog = createDialog(null, message);
        // The listener takes filePath before fileName, the reverse of this method's parameter
        // order.
        button(dialog, "dk_dialog_confirm", text("dk_dialog_install"), new DownloadClickListener(this, filePath, fileName, dialog));
        button(dialog, "dk_dialog_cancel", text("dk_dialog_cancel_text"), new CancelClickListener(this, dialog));
        dialog.show();
    }

    public void showProgressDialog(String message, boolean cancelable) {
        // Posted, not run here, so the dialog is built on the main thread even from a worker, and
        // it appears only after this method returns.
        main.post(new ProgressDialogTask(this, cancelable, message));
    }

    public void dismissLoading() {
        // Does nothing while no progress dialog has been made.
        if (progressDialog != null) progressDialog.dismiss();
    }

    public int getDialogX() {
        // 24 dp in pixels for this screen, e.g. 48 at density 2.0.
        return DimensionUtil.dpToPx(context, 24);
    }

    public int getDialogY() {
        // 16 dp in pixels, e.g. 24 at density 1.5.
        return DimensionUtil.dpToPx(context, 16);
    }

    /** Confirm runs confirmListener, the other button actionListener; the content has these paddings. */
    public Dialog showSuccessDialog(String title, String content, String confirmText, String otherText,
            int left, int right, int top, int bottom) {
        Dialog dialog = createDialog(title, content);
        // Android's setPadding takes left, top, right, bottom, unlike this method's left, right,
        // top, bottom, so the arguments are reordered to match.
        dialog.findViewById(ResourceUtil.getViewId(context, "dk_dialog_message")).setPadding(left, top, right, bottom);
        button(dialog, "dk_dialog_confirm", confirmText, new DismissAndCallbackClickListener(this, dialog));
        button(dialog, "dk_dialog_other", otherText, new ConfirmClickListener(this));
        dialog.show();
        // Returned so the caller can dismiss it or set the listeners after it is shown.
        return dialog;
    }

    public void showResultDialog(boolean success, String title, String message, Object extra) {
        Dialog dialog = createDialog(title, message);
        // Replaces the shared confirmListener, so the confirm button reads this one in place of
        // any listener a caller set earlier.
        confirmListener = new DismissCallback(this, dialog);
        button(dialog, "dk_dialog_confirm", text("dk_dialog_ok"), new DismissAndCallbackClickListener(this, dialog));
        dialog.show();
    }

    /** Retry runs confirmListener; the network settings button opens the Wi-Fi settings. */
    public void showRetryDialog(String title, String message, String retryText) {
        Dialog dialog = createDialog(title, message);
        // Stored in the shared field, so it stays there for later dialogs until something replaces
        // it.
        actionListener = new WifiSettingsAction(this);
        button(dialog, "dk_dialog_confirm", retryText, new DismissAndCallbackClickListener(this, dialog));
        button(dialog, "dk_dialog_other", text("dk_dialog_network_settings"), new ConfirmClickListener(this));
        button(dialog, "dk_dialog_cancel", text("dk_dialog_close"), new DismissClickListener(this, dialog));
        dialog.show();
    }

    /** The stored announcement: its link opens, "clear" forgets it. */
    public void showAnnouncementDialog() {
        PreferenceStore store = PreferenceStore.getInstance(context);
        // The message starts as null and is filled below with the stored content parsed as HTML,
        // so its tags render as formatting.
        Dialog dialog = createDialog(store.getString("dk_actionanno_title"), null);
        ((TextView) dialog.findViewById(ResourceUtil.getViewId(context, "dk_dialog_message")))
                .setText(Html.fromHtml(store.getString("dk_actionanno_content")));
        String link = store.getString("dk_actionanno_link");
        // Without a stored link only Clear and Close are wired.
        if (link.length() > 0) {
            button(dialog, "dk_dialog_confirm", text("dk_announcement_open"), new OpenUrlClickListener(this, link, context));
        }
        button(dialog, "dk_dialog_other", text("dk_announcement_clear"), new ClearAnnouncementClickListener(this, context, dialog));
        button(dialog, "dk_dialog_cancel", text("dk_dialog_close"), new CloseClickListener(this, dialog));
        dialog.show();
    }

    /** The notices' titles; below them, the next one not in view, which a tap scrolls to. */
    public void showNoticeListDialog(List<MessageItem> notices) {
        Dialog dialog = createDialog(text("dk_notice_title"), null);
        // The message view is hidden and the list shown in its place.
        dialog.findViewById(ResourceUtil.getViewId(context, "dk_dialog_message")).setVisibility(View.GONE);
        ListView list = (ListView) dialog.findViewById(ResourceUtil.getViewId(context, "dk_dialog_list"));
        TextView hint = (TextView) dialog.findViewById(ResourceUtil.getViewId(context, "dk_dialog_hint"));
        ArrayList<String> titles = new ArrayList<String>();
        // Titles keep the notices' order, so row i matches notices.get(i), which the scroll
        // listener is given.
        for (MessageItem notice : notices) titles.add(notice.getTitle());
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, titles));
        list.setVisibility(View.VISIBLE);
        list.setOnScrollListener(new NextItemScrollListener(this, notices, hint));
        hint.setOnClickListener(new NextItemClickListener(this, list, hint));
        button(dialog, "dk_dialog_cancel", text("dk_dialog_close"), new CloseClickListener(this, dialog));
        dialog.show();
    }

    private Dialog createDialog(String title, String message) {
        // Built on the context from setActivity, so that must have run first.
        Dialog dialog = new Dialog(context);
        // Window features must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(View.inflate(context, ResourceUtil.getLayoutId(context, "dk_dialog"), null));
        TextView titleView = (TextView) dialog.findViewById(ResourceUtil.getViewId(context, "dk_dialog_title"));
        titleView.setText(title);
        // Only a null title hides the title row; any non-null title keeps it shown.
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        ((TextView) dialog.findViewById(ResourceUtil.getViewId(context, "dk_dialog_message"))).setText(message);
        return dialog;
    }

    private void button(Dialog dialog, String id, String label, View.OnClickListener listener) {
        // The cast assumes the named view in dk_dialog is a Button.
        Button button = (Button) dialog.findViewById(ResourceUtil.getViewId(context, id));
        button.setText(label);
        // Made visible here, so a button never passed to this method keeps the layout's own
        // visibility.
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(listener);
    }

    private String text(String name) {
        // The id is looked up by name through ResourceUtil, so the name must match a string
        // resource of the app.
        return context.getString(ResourceUtil.getStringId(context, name));
    }
}
