// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk.modelmsg.WXMediaMessage): the content of
// a shared message, a media object plus its thumbnail image bytes.
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {

    /** What a message carries, for example a WXImageObject. */
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
    public byte[] thumbData;
}
