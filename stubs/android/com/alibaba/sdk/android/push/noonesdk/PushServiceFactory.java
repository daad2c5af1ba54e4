// Stand-in for the Aliyun push SDK (not served by any registry here): remembers the bound account and reports success.
package com.alibaba.sdk.android.push.noonesdk;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

public class PushServiceFactory {
    private static final CloudPushService SERVICE = new CloudPushService() {
        private String mAccount;

        @Override
        public void bindAccount(String account, CommonCallback callback) {
            mAccount = account;
            callback.onSuccess(mAccount);
        }
    };

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
