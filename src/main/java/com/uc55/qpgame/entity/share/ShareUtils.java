/*
 * Routes a share request to WeChat: type 1 goes to a new session sharer, while type 2 and every
 * other value go to a new timeline sharer, each bound to the given activity.
 */
package com.uc55.qpgame.entity.share;

import android.app.Activity;
import android.util.Log;

public class ShareUtils {

	public static void share(Activity activity,int shareType,String content)
	{
		
		Log.i("share", "Share call :"+content);
		switch (shareType) {
		case 2:
			WeChatTimelineShare timeline=new WeChatTimelineShare(activity);
			timeline.share(content);
			break;
		case 1:
			WeChatSessionShare session=new WeChatSessionShare(activity);
			session.share(content);
			break;
		default:
			WeChatTimelineShare defaultShare=new WeChatTimelineShare(activity);
			defaultShare.share(content);
			break;
		}
	}
	
}
