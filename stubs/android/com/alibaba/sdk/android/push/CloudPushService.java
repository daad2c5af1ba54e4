// Stand-in for the Aliyun push SDK (not served by any registry here): binds the account that pushes go to.
package com.alibaba.sdk.android.push;

public interface CloudPushService {
    void bindAccount(String account, CommonCallback callback);
}
