// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk.modelmsg.WXImageObject): an image to
// share. The constructor copies the bitmap out as PNG bytes, so the caller may recycle the bitmap
// right afterwards.
package com.tencent.mm.opensdk.modelmsg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WXImageObject implements WXMediaMessage.IMediaObject {

    public byte[] imageData;

    public WXImageObject(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        imageData = bos.toByteArray();
    }
}
