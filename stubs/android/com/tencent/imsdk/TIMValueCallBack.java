// Stand-in for the IM SDK (a wrapper of Android-only native code): talks to the stand-in server's IM part.
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
