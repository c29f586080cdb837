/*
 * Shares to a WeChat chat session through the WeChat SDK. share parses
 * "webpage|url|title|description" or "image|path", and treats anything else as a bare file path.
 * Webpage shares attach the app icon as a 48x48 thumbnail. Image shares re-encode the file as JPEG
 * toward about 20 KB and attach a thumbnail sampled from the same file. Each send creates and
 * registers a new IWXAPI keyed by ConfigManager's config. The static bitmap helpers here are also
 * used by the timeline sharer.
 */
package com.uc55.qpgame.entity.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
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

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

public class WeChatSessionShare {
	private Activity activity;
	private IWXAPI api; 

	public WeChatSessionShare(Activity activity) {
		super();
		this.activity=activity;
	}
	
	public void share(String content)
	{
		// "webpage|u|t|d" splits into 4 fields. String.split drops trailing empty strings, so an
		// empty description leaves 3 fields and only the error is logged.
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
			// Content without either prefix is taken whole as an image path.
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
		Log.d("SHAREUTILS", "wechat thumb icon size:"+bmp.getWidth());
		// Only icons wider than 48 are shrunk, and scaleBitmap forces both sides to 48, so a
		// non-square icon is stretched.
		if(bmp.getWidth()>48)
		{
			bmp=scaleBitmap(bmp,48,48);
		}
		Log.d("SHAREUTILS", "wechat thumb icon size:"+bmp.getWidth());
		byte[] bytes=UtilTool.bitmapToPngBytes(bmp, true);
		msg.thumbData =bytes;
		Log.d("SHAREUTILS", "wechat icon size:"+msg.thumbData.length);

		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage"); // transaction字段用于唯一标识一个请求
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneSession;
		// The icon is released only after its PNG bytes are stored in thumbData.
		bmp.recycle();

		// 调用api接口发送数据到微信
		api = WXAPIFactory.createWXAPI(activity,ConfigManager.getConfig(ConstantValue.activity).config);
		api.registerApp(ConfigManager.getConfig(ConstantValue.activity).config);
		if(!api.sendReq(req)){
			Log.e("SHAREUTILS", "wechat share error!");
		}
	}
	
	public void shareImage(String filename)
	{
		Log.d("share wechat session", "share file:"+filename);
		File fileIn = new File(filename);
		// A missing file only shows a toast; nothing is sent.
		if (!fileIn.exists()) {
			Toast.makeText(activity, "需要分享的图片文件不存在 path = "
					+ filename, Toast.LENGTH_LONG).show();
		} else {
			Bitmap bmp = BitmapFactory.decodeFile(filename);
			// The bitmap handed to WXImageObject is the one decoded back from the compressed JPEG,
			// not the original decode.
			bmp=compressBitmap(bmp,20,false);
			
			WXImageObject imgObj = new WXImageObject(bmp);

			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imgObj;

			msg.description = "我的游戏截图";
			msg.title = "星海南京麻将";
			Bitmap thumbBmp=decodeSampledBitmap(filename,50,50);
			Log.i("TESTPIC", "缩略图大小:"+(thumbBmp.getRowBytes()*thumbBmp.getHeight()));
			int size=bmp.getRowBytes()*bmp.getHeight();
			bmp.recycle();
			msg.thumbData = UtilTool.bitmapToPngBytes(thumbBmp, true);
			
			thumbBmp.recycle();
			// 构造一个Req
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("img"); // transaction字段用于唯一标识一个请求
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneSession;

			// 调用api接口发送数据到微信

			api = WXAPIFactory.createWXAPI(activity,ConfigManager.getConfig(ConstantValue.activity).config);
			api.registerApp(ConfigManager.getConfig(ConstantValue.activity).config);
			api.sendReq(req);
		}
	}
	private String buildTransaction(final String type) {
		// Produces the type followed by the current milliseconds, such as "img" plus the clock
		// value; a null type yields the milliseconds alone.
		return type == null ? String.valueOf(System.currentTimeMillis()) : type
				+ System.currentTimeMillis();
	}
	
	public static Bitmap decodeSampledBitmap(String pathName,int reqWidth,int reqHeight){
//		调用calculateInSampleSize计算inSampleSize值
    	BitmapFactory.Options options=new BitmapFactory.Options();
    	// This first pass fills outWidth and outHeight without allocating pixels, so the sample
    	// size can be chosen before the real decode.
    	options.inJustDecodeBounds=true;
    	BitmapFactory.decodeFile(pathName, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

//		options.inJustDecodeBounds计回true来允许我们查询一个位图而不需要为它分配空间,这里一定要改成false
		options.inJustDecodeBounds = false;
		Bitmap bmp = BitmapFactory.decodeFile(pathName, options);
		return bmp;
	}
	
	
	/**
	 * Uses the smaller of the two rounded ratios so neither side is cut far below the request. For
	 * a 1000x600 image and 50x50, the height ratio is round(12.0)=12 and the width ratio is 20, so
	 * 12 is returned. BitmapFactory rounds this down to a power of two, 8, which gives about
	 * 125x75.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,int reqWidth, int reqHeight) {
		
		 int sampleSize=1;
		 
//		首先获取这个位图的宽和高
    	int originalHeight=options.outHeight;
    	int originalWidth=options.outWidth;

    	if(originalHeight>reqHeight||originalWidth>reqWidth){
//    		计算该比例，分别计算出实际的高和宽与目标的高和宽的比例
    		int heightRatio=Math.round((float)originalHeight/(float)reqHeight);
        	int widthRatio=Math.round((float)originalWidth/(float)reqWidth);
        	sampleSize=heightRatio<widthRatio?heightRatio:widthRatio;
    	}
		return sampleSize;
	}
	
	/**
	 * Re-encodes at quality 100, 90 and so on down to 10 while the size in whole KB exceeds maxKb.
	 * It returns the quality-10 result if that is still too big. Integer division means that for
	 * maxKb 20, 21,503 bytes counts as 20 KB and stops, while 21,504 continues.
	 */
	public static Bitmap compressBitmap(Bitmap img, int maxKb, boolean bRecycle) {
		int bitmapKb;
		int options = 100;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		img.compress(Bitmap.CompressFormat.JPEG, 100, baos); 
		while(baos.toByteArray().length/1024>maxKb){
			if (options <= 0){
					return BitmapFactory.decodeStream(new ByteArrayInputStream(
							baos.toByteArray()), null, null);
			}
			
			baos.reset();
			img.compress(Bitmap.CompressFormat.JPEG, options, baos);
			bitmapKb=baos.toByteArray().length / 1024;
			Log.e("AN","bitmap size:"+bitmapKb+"k");
			options-=10;
		}
		
		if (bRecycle) {
			img.recycle();
		}
		return BitmapFactory.decodeStream(new ByteArrayInputStream(baos
				.toByteArray()), null, null);
	
	}
	
	/**
	 * Scales x and y separately: 96x72 to 48x48 gives factors 0.5 and about 0.667, so the aspect
	 * ratio is not kept.
	 */
	public static Bitmap scaleBitmap(Bitmap bm,int newWidth,int newHeight){
		 int width = bm.getWidth();   
		 int height = bm.getHeight();    
		        //计算缩放比例    
		        float scaleWidth = ((float)newWidth) / width;    
		        float scaleHeight = ((float)newHeight) / height;      
		        //取得想要缩放的matrix参数    
		        Matrix matrix = new Matrix();    
		        matrix.postScale(scaleWidth, scaleHeight);     
		        //得到新的图片    
		        bm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
		        return bm;
	}
	
	
}
