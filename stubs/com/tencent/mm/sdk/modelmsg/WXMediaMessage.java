/* Stand-in for the WeChat SDK (com.tencent.mm.sdk): WeChat, a sign-in, share and billing service, is not rebuilt here. */
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

public final class WXMediaMessage {
    /** The content of a message: a web page, an image, an app's data. */
    public interface IMediaObject {
        void serialize(Bundle bundle);
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    void toBundle(Bundle bundle) {
        bundle.putString("wx_title", title);
        bundle.putString("wx_description", description);
        bundle.putByteArray("wx_thumbData", thumbData);
        if (mediaObject != null) mediaObject.serialize(bundle);
    }

    /** A message that WeChat hands the app: the app's own data, when it carries some. */
    static WXMediaMessage fromBundle(Bundle bundle) {
        WXMediaMessage message = new WXMediaMessage();
        message.title = bundle.getString("wx_title");
        message.description = bundle.getString("wx_description");
        message.thumbData = bundle.getByteArray("wx_thumbData");
        // Only app data is rebuilt here; WeChat's SDK rebuilds any media object type.
        if (bundle.containsKey("wx_extInfo")) {
            WXAppExtendObject app = new WXAppExtendObject();
            app.extInfo = bundle.getString("wx_extInfo");
            app.filePath = bundle.getString("wx_filePath");
            message.mediaObject = app;
        }
        return message;
    }
}
