// Stand-in for the Umeng share SDK (com.umeng.socialize.bean.SHARE_MEDIA): the share targets.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /** A WeChat chat with a friend. */
    WEIXIN,
    /** The WeChat timeline. */
    WEIXIN_CIRCLE
}
