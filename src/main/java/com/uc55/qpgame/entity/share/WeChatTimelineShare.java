/*
 * Uses the same command parsing and send sequence as the session sharer, but posts to the WeChat
 * Timeline scene. It calls the session sharer's static bitmap helpers for scaling, sampling and
 * compression. Image shares are capped at 10240 KB instead of 20 KB.
 */
package com.uc55.qpgame.entity.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.uc55.qpgame.entity.common.UtilTool;
import com.uc55.qpgame.entity.config.ConfigManager;
import com.uc55.qpgame.nanjingmj.constant.ConstantValue;
import com.uc55.qpgame.nanjingmj.R;

import java.io.File;

public class WeChatTimelineShare {
	private Activity activity;
	private IWXAPI api; 

	public WeChatTimelineShare(Activity activity) {
		super();
		this.activity=activity;
	}
	
	public void share(String content)
	{
		// The same prefix format applies: "webpage|u|t|d" needs exactly 4 fields, and split drops
		// trailing empty fields.
		if(content.startsWith("webpage")){
			String[] fields=content.split("\\|");
			if(fields.length==4){
				this.shareWebpage(fields[1],fields[2],fields[3]);
			}else{
				Log.e("Share", "share webpage params error:"+content);
			}
		}else if(content.startsWith("image")){
			String[] fields=content.split("\\|");
			if(fields.length==2){
				this.shareImage(fields[1]);
			}else{
				Log.e("Share", "share image params error:"+content);
			}
		}else{
			this.shareImage(content);
		}
	}
	
	public void shareWebpage(String url,String title,String description)
	{
		Log.d("share wechat session", "share  url:"+url);
		// 初始化一个WXWebpageObject对象
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;

		// 用WXWebpageObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description;
		Bitmap bmp = BitmapFactory.decodeResource(ConstantValue.activity.getResources(), R.drawable.icon);
		// Only icons wider than 48 are scaled, and they are forced to 48x48 whatever their shape.
		if(bmp.getWidth()>48)
		{
			bmp=WeChatSessionShare.scaleBitmap(bmp,48,48);
		}
		msg.thumbData = UtilTool.bitmapToPngBytes(bmp, true);

		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage"); // transaction字段用于唯一标识一个请求
		req.message = msg;
		// The Timeline scene is the only thing that makes this sharer differ from the session
		// sharer.
		req.scene = SendMessageToWX.Req.WXSceneTimeline;

		// 调用api接口发送数据到微信
		api = WXAPIFactory.createWXAPI(activity,ConfigManager.getConfig(ConstantValue.activity).config);
		api.registerApp(ConfigManager.getConfig(ConstantValue.activity).config);
		api.sendReq(req);
	}
	
	public void shareImage(String filename)
	{
		Log.d("share wechat timeline", "share file:"+filename);
		File fileIn = new File(filename);
		if (!fileIn.exists()) {
			Log.e("share", "需要分享的图片文件不存在 path = "
					+ filename);
			Toast.makeText(activity, "需要分享的图片文件不存在 path = "
					+ filename, Toast.LENGTH_LONG).show();
		} else {
			Bitmap bmp = BitmapFactory.decodeFile(filename);
			// With integer-KB comparison, re-encoding starts only when the first JPEG reaches
			// 10241*1024 = 10,486,784 bytes; smaller files keep quality 100.
			bmp=WeChatSessionShare.compressBitmap(bmp,10240,false);
			
			WXImageObject imgObj = new WXImageObject(bmp);

			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imgObj;

			msg.description = "我的游戏截图";
			msg.title = "星海南京麻将";
			
			// The thumbnail is decoded again from the file, sampled toward 50x50, and does not
			// come from the compressed bitmap.
			Bitmap thumbBmp=WeChatSessionShare.decodeSampledBitmap(filename,50,50);
			Log.i("TESTPIC", "缩略图大小:"+(thumbBmp.getRowBytes()*thumbBmp.getHeight()));
			int size=bmp.getRowBytes()*bmp.getHeight();
			bmp.recycle();
			msg.thumbData = UtilTool.bitmapToPngBytes(thumbBmp, true);
			
			thumbBmp.recycle();
			// 构造一个Req
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// A fresh "img" plus milliseconds value marks each request.
			req.transaction = buildTransaction("img"); // transaction字段用于唯一标识一个请求
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneTimeline;

			// 调用api接口发送数据到微信
			api = WXAPIFactory.createWXAPI(activity, ConfigManager.getConfig(ConstantValue.activity).config);
			api.registerApp(ConfigManager.getConfig(ConstantValue.activity).config);
			api.sendReq(req);
		}
	}
	private String buildTransaction(final String type) {
		return type == null ? String.valueOf(System.currentTimeMillis()) : type
				+ System.currentTimeMillis();
	}
	
}
