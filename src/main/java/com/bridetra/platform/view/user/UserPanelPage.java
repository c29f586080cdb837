/*
 * One list of the user panel. The constructor inflates the page layout, titles it from string
 * dk_user_tab_<index>, puts it in the panel's frame in place of the previous page and calls load.
 * load sends the list request with a UserListCallback, which later calls show or showError; show
 * turns the JSON items into the model type and adapter chosen by index. Each page view carries its
 * own progress, error, empty and retry views.
 */
package com.bridetra.platform.view.user;

import android.content.Context;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bridetra.platform.adapter.CardAdapter;
import com.bridetra.platform.adapter.ExpandableAdapter;
import com.bridetra.platform.adapter.GroupAdapter;
import com.bridetra.platform.adapter.ItemAdapter;
import com.bridetra.platform.adapter.PrizeCardAdapter;
import com.bridetra.platform.adapter.PrizeRecordAdapter;
import com.bridetra.platform.adapter.RecordAdapter;
import com.bridetra.platform.download.HttpRequestManager;
import com.bridetra.platform.model.CardInfo;
import com.bridetra.platform.model.ItemInfo;
import com.bridetra.platform.model.PrizeCardInfo;
import com.bridetra.platform.model.RecordInfo;
import com.bridetra.platform.request.ParamBuilder;
import com.bridetra.platform.ui.dialog.DialogManager;
import com.bridetra.platform.ui.model.UserListResponse;
import com.bridetra.platform.util.Constants;
import com.bridetra.platform.util.ResourceUtil;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * One list of the user panel (1 prize cards, 2 game cards, 3 items, 4 recharges, 5 prizes, 6 spending,
 * 7 games), shown in the panel as soon as it is made, and loaded from the server.
 */
public class UserPanelPage {
    final UserPanel panel;
    final Context context;
    final int index;
    private final View pageView;
    private final ListView list;

    /**
     * Building the object is enough to display it; callers keep no reference, and the listeners
     * hold it.
     */
    public UserPanelPage(UserPanel panel, Context context, int index) {
        this.panel = panel;
        this.context = context;
        this.index = index;
        pageView = View.inflate(context, ResourceUtil.getLayoutId(context, "dk_user_panel_page"), null);
        list = (ListView) view("dk_user_list");
        ((TextView) view("dk_user_page_title")).setText(context.getString(ResourceUtil.getStringId(context, "dk_user_tab_" + index)));
        view("dk_btn_customer_retry").setOnClickListener(new PageRetryClickListener(this));
        // Removing first leaves exactly one page in the frame.
        panel.pageFrame.removeAllViews();
        panel.pageFrame.addView(pageView);
        load();
    }

    /**
     * Hides the error layout and shows the spinner, then sends request type 101 with this page's
     * index; it also serves as the retry action.
     */
    final void load() {
        view("dk_layout_net_work_error").setVisibility(View.GONE);
        view("dk_layout_progress_account").setVisibility(View.VISIBLE);
        HttpRequestManager.getInstance().sendRequest(Constants.DK_USER_LIST_URL, 101,
                ParamBuilder.getInstance().buildUserListParams(index), new UserListCallback(this));
    }

    final void show(UserListResponse response) {
        // These static fields are overwritten by whichever list the panel loads, not only the
        // prize cards.
        UserPanel.helperVersion = response.getHelperVersion();
        UserPanel.helperDownloadUrl = response.getHelperDownloadUrl();
        JSONArray items = response.getItems();
        view("dk_layout_progress_account").setVisibility(View.GONE);
        // The empty message appears only for a zero-length array; the adapter is set either way.
        view("dk_user_list_empty").setVisibility(items.length() == 0 ? View.VISIBLE : View.GONE);
        list.setAdapter(adapter(items));
    }

    final void showError(int code, String message) {
        view("dk_layout_progress_account").setVisibility(View.GONE);
        // Code 1004 leads to the session-expired dialog instead of the retry layout; any other
        // code shows the network error layout with its retry button.
        if (code == 1004) {
            DialogManager.getInstance().showSessionExpired();
            return;
        }
        view("dk_layout_net_work_error").setVisibility(View.VISIBLE);
    }

    /**
     * Index picks model and adapter: 1 prize cards with the helper service, 2 game cards, 3 items,
     * and 4 to 7 share RecordInfo with different adapters, so index 7, or any value outside 1 to
     * 6, gets ExpandableAdapter.
     */
    private ListAdapter adapter(JSONArray items) {
        switch (index) {
        case 1:
            ArrayList<PrizeCardInfo> prizeCards = new ArrayList<PrizeCardInfo>();
            // optJSONObject gives null for an entry that is not an object, and that null is passed
            // to the model's constructor.
            for (int i = 0; i < items.length(); i++) prizeCards.add(new PrizeCardInfo(items.optJSONObject(i)));
            // The remote service may still be null here if the helper binding has not completed.
            return new PrizeCardAdapter(context, prizeCards, panel.getRemoteService(), "panel", panel);
        case 2:
            ArrayList<CardInfo> cards = new ArrayList<CardInfo>();
            for (int i = 0; i < items.length(); i++) cards.add(new CardInfo(items.optJSONObject(i)));
            return new CardAdapter(context, cards);
        case 3:
            ArrayList<ItemInfo> things = new ArrayList<ItemInfo>();
            for (int i = 0; i < items.length(); i++) things.add(new ItemInfo(items.optJSONObject(i)));
            return new ItemAdapter(context, things);
        default:
            ArrayList<RecordInfo> records = new ArrayList<RecordInfo>();
            for (int i = 0; i < items.length(); i++) records.add(new RecordInfo(items.optJSONObject(i)));
            if (index == 4) return new RecordAdapter(context, records);
            if (index == 5) return new PrizeRecordAdapter(context, records);
            if (index == 6) return new GroupAdapter(context, records);
            return new ExpandableAdapter(context, records);
        }
    }

    /**
     * Looks ids up inside this page's layout only, not the whole panel.
     */
    private View view(String id) {
        return pageView.findViewById(ResourceUtil.getViewId(context, id));
    }
}
