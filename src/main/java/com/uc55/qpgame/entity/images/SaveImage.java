/*
 * Lets the player pick an image, asking the picker for a 1:1 crop at 128x128, then compresses it
 * to JPEG and uploads it by multipart POST. pickImage starts the chooser with request code 1001.
 * onImagePicked takes the returned Intent and passes the bytes to upload. The Lua callback given
 * to the constructor reaches SaveImageResponseHandler, which reports the outcome to Lua.
 */
package com.uc55.qpgame.entity.images;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.uc55.qpgame.nanjingmj.constant.ConstantValue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class SaveImage {
    private String postData = "";
    private String postUrl = "";
    public int luaCallback = 0;//lua中的回调脚本

    /**
     * postData is sent as the data form field and postUrl is the upload target; neither is checked
     * here.
     */
    public SaveImage(String _posdata, String _postUrl, int _callback) {
        postData = _posdata;
        luaCallback = _callback;
        postUrl = _postUrl;
    }

    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 128);// 输出图片大小
        intent.putExtra("outputY", 128);
        // return-data asks for the cropped bitmap inside the result Intent's data extra, which
        // onImagePicked reads back.
        intent.putExtra("return-data", true);
        // Request code 1001 identifies this pick when the result comes back to the activity held
        // in ConstantValue.activity.
        ConstantValue.activity.startActivityForResult(Intent.createChooser(intent, "请选择头像"), 1001);
    }

    public void onImagePicked(Intent data) {
        // 压缩图片
        Bitmap localBitmap = data.getParcelableExtra("data");
        if (localBitmap != null) {
            Log.d("DEBUG", "big width = " + localBitmap.getWidth() + "height=" + localBitmap.getHeight());
            ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
            // Compressed as JPEG at quality 85. The whole image is held in memory as one byte
            // array.
            localBitmap.compress(Bitmap.CompressFormat.JPEG, 85, localByteArrayOutputStream);
            //go to http
            upload(localByteArrayOutputStream.toByteArray());
        } else {
            // A missing bitmap ends here, without calling or releasing the Lua callback.
            System.out.println("localBitmap is null");
        }
    }

    private void upload(final byte[] _img) {
        Log.d("DEBUG", "posturl is:" + postUrl);
        Log.d("DEBUG", "postdata is:" + postData);
        AsyncHttpClient httpClient = new AsyncHttpClient();
        RequestParams requestlocalParams = new RequestParams();
        requestlocalParams.put("data", postData);
        // The image goes up as a stream in the files field, beside the data field. The response
        // handler gets this SaveImage so that it can reach luaCallback.
        requestlocalParams.put("files", new ByteArrayInputStream(_img));
        httpClient.addHeader("Accept", "application/json");
        httpClient.post(postUrl, requestlocalParams, new SaveImageResponseHandler(this));
    }
}
