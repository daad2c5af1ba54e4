/*
 * showLaHeiPopup shows a two-button DialogPopup and, on confirm, dismisses it and calls
 * httpPullback. httpPullback posts pullbackType and beiUserId and reports the result as a toast.
 */
package com.garvorix.siyang.utils;

import android.content.Context;

import com.garvorix.siyang.model._ResponseHeadVo;
import com.garvorix.siyang.model._ResponseVo;
import com.garvorix.siyang.view.popup.DialogPopup;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.ui.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class PopupUtils {

    /** Blocks (拉黑) user id; type "1" from the message list, "2" from a profile. */
    public static void httpPullback(final Context ctx, String type, int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("pullbackType", type);
        // The int id is sent as text, e.g. 42 becomes "42".
        map.put("beiUserId", String.valueOf(id));
        HttpUtils.okPost(ctx, Constants.URL_USERPULLBACK_SAVE, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                _ResponseHeadVo hd = JsonUtil.getObject(body, _ResponseVo.class).getRes_hd();
                // res_code "1" shows the fixed success text, and any other code shows the server's
                // msg.
                ToastUtils.ToastMessage(ctx, hd.getRes_code().equals("1") ? "已拉黑" : hd.getMsg());
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Network failures and non-2xx statuses both land here with one fixed message, and
                // the exception itself is not shown.
                ToastUtils.ToastMessage(ctx, "网络错误");
            }
        });
    }

    /** Asks for confirmation, then blocks the user. */
    public static void showLaHeiPopup(final Context ctx, final String type, final int id) {
        new DialogPopup(ctx, "确认拉黑该用户?", "取消", "确认", new DialogPopup.CancelClick() {
            @Override
            public void onCancelClick(DialogPopup popup) {
                popup.dismiss();
            }
        }, new DialogPopup.ComitClick() {
            @Override
            public void onComitClick(DialogPopup popup) {
                // Dismissed before the request starts, so the dialog is gone while the toast waits
                // on the response.
                popup.dismiss();
                httpPullback(ctx, type, id);
            }
        }).showReveal();
    }
}
