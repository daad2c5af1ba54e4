// Stand-in for the Umeng social sign-in SDK (not served by any registry here): the sign-in platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, WEIXIN, SINA
}
