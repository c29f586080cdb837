/*
 * Handles a prize card row's redeem button by checking the current user before sending a prize
 * request to a remote helper service. A non-Baidu account that is not a guest is logged out. A
 * Baidu account with an empty BDUSS is prompted to log in again, and the owning panel is flagged
 * for relogin. Otherwise the helper app must be installed at the panel's required version; if it
 * is not, an install dialog or a download toast is shown instead. Only then is a parameter string
 * built from the item and passed to the remote service.
 */
package com.bridetra.platform.adapter;

import android.os.RemoteException;
import android.view.View;

import com.baidu.platformsdk.BDPlatformUser;
import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.request.ParamBuilder;
import com.bridetra.platform.ui.dialog.DialogManager;
import com.bridetra.platform.util.AppUtil;
import com.bridetra.platform.util.LogUtil;
import com.bridetra.platform.util.ResourceUtil;
import com.bridetra.platform.util.ToastUtil;
import com.bridetra.platform.util.UserUtil;
import com.bridetra.platform.view.user.UserPanel;

class PrizeButtonClickListener implements View.OnClickListener {

	/**
	 * PrizeCardAdapter instance
	 */
	final PrizeCardAdapter owner;
	
	/**
	 * POSITION
	 */
	private final int position;

	/**
	 * Set PrizeCardAdapter.
	 * @param holder
	 * @param position
	 */
	PrizeButtonClickListener(PrizeCardAdapter holder, int position) {
		this.owner = holder;
		this.position = position;
	}


	@Override
	public void onClick(View view) {
		BDPlatformUser userInfo = com.baidu.bdgame.sdk.obf.k.a().g(
				DkPlatform.getInstance().getContext());
		// A null user leaves the click with no effect.
		if(userInfo != null){
			if(userInfo.getUserType() != BDPlatformUser.UserType.Baidu 
					&& !userInfo.isGuest()){
				UserUtil.logoutUser();
			}else if (userInfo.getUserType() == BDPlatformUser.UserType.Baidu  && (userInfo.getBaiduBDUSS() == null || userInfo.getBaiduBDUSS().equals(""))) {
				if(owner.userView != null){
					owner.userView.reloginRequested = true;
				}
				UserUtil.promptBdussLogin(owner.context);
			}else{
				// check game helper.
				if(!AppUtil.isAppInstalled(owner.context, "com.bridetra.game.helper", UserPanel.helperVersion)){
					// While the download thread is still running, only a toast is shown, so the
					// install dialog is not offered again during a download.
					if(AppUtil.getDownloadThread().isAlive()){
						ToastUtil.showToast(owner.context, owner.context.getString(ResourceUtil.getStringId(owner.context, "dk_toast_down_text")));
					}else{
						DialogManager.getInstance().setActivity(DkPlatform.getInstance().getActivity());
						DialogManager.getInstance().showInstallDialog(owner.context.getString(ResourceUtil.getStringId(owner.context, "dk_dialog_install_content_msg")), UserPanel.helperDownloadUrl, UserPanel.helperVersion);
					}
					// Returning here means no request is sent until the helper is installed.
					return;
				}
				String param = ParamBuilder.getInstance()
						.buildParam(2,
								owner.items.get(position).getPrizeId(),
								owner.items.get(position).getPrizeCode(),
								owner.items.get(position).getTitle(), 0);
				try {
					// When the adapter has no service, it fetches one from the panel, if it has one.
					if (owner.remoteService == null && owner.userView != null) {
						// RemoteCallService in UserPanel is null, we should get again.
						owner.remoteService = owner.userView.getRemoteService();
					}
					if (owner.remoteService != null) {
						// The call's result code is only logged, at error level; if no service can
						// be found, the click ends without effect.
						int ret = owner.remoteService.call(1, param);
						LogUtil.getLogger(this.getClass().getName()).error(
								"code:" + ret);
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
