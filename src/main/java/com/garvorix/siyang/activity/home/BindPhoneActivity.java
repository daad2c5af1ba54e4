/*
 * Finishes a login by binding a phone number, with the third-party open id added when the intent
 * carries an OpenLoginParVo. The user first requests an SMS code through send, then submits number
 * and code through bind. A successful send starts a sixty-second countdown; while it runs, the
 * counting flag makes updateSend keep the send button disabled, and updateSend is the one place
 * that sets that button's state. A successful bind stores the login fields with SPUtils, binds the
 * push account, then runs cacheProfile. cacheProfile fetches and caches the profile, then moves on
 * to the sex/birthday screen or finishes the login.
 */
package com.garvorix.siyang.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.garvorix.siyang.R;
import com.garvorix.siyang.base.TitleActivity;
import com.garvorix.siyang.model._ResponseHeadVo;
import com.garvorix.siyang.model._ResponseVo;
import com.garvorix.siyang.model.response.LoginResponse;
import com.garvorix.siyang.model.response.OpenLoginParVo;
import com.garvorix.siyang.model.response.UserInfoVo;
import com.garvorix.siyang.model.response.UserVo;
import com.garvorix.siyang.utils.AppUtils;
import com.garvorix.siyang.utils.Constants;
import com.garvorix.siyang.utils.HttpUtils;
import com.garvorix.siyang.utils.des.DES;
import com.linling.mylibrary.utils.CalendarUtil;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/** Binds a phone (SMS code) to the login, and the open id of extra "OpenLoginParVo" when given; then finishes the login. */
public class BindPhoneActivity extends TitleActivity implements View.OnClickListener {
    private OpenLoginParVo parVo;
    private EditText phoneEt, codeEt;
    private TextView sendTv;
    /**
     * True from a successful SMS request until the countdown ends; while it is set, the send
     * button stays disabled whatever the phone field holds.
     */
    private boolean counting;
    /**
     * Sixty-second countdown ticking once a second; each tick writes the remaining whole seconds
     * into the send button, e.g. 42,300 ms left shows "42s".
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            sendTv.setText((millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            // counting is cleared before updateSend runs, so the button comes back on, but only if
            // the phone field still has 11 characters.
            counting = false;
            sendTv.setText("重新获取");
            updateSend();
        }
    };

    @Override
    protected void initArgs(Intent intent) {
        parVo = (OpenLoginParVo) intent.getSerializableExtra("OpenLoginParVo");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_bind_phone, content());
        phoneEt = findViewById(R.id.bind_phone_et);
        codeEt = findViewById(R.id.bind_code_et);
        sendTv = findViewById(R.id.bind_send_tv);
        sendTv.setOnClickListener(this);
        findViewById(R.id.bind_btn).setOnClickListener(this);
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-checked on every edit, so the button turns on when the field reaches 11
                // characters and off again when it leaves that length.
                updateSend();
            }
        });
        // Sets the button's starting state from the field before any edit happens.
        updateSend();
    }

    private void updateSend() {
        // Only the length is checked, not the characters; a 10- or 12-character entry keeps
        // sending off.
        boolean enable = !counting && phoneEt.length() == 11;
        sendTv.setEnabled(enable);
        sendTv.setTextColor(enable ? 0xFF459E27 : 0xFFAAAAAA);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bind_send_tv) {
            send();
        } else {
            bind();
        }
    }

    // As SiYangLoginActivity.send(): own req_hd, number DES-encrypted with req_id's last 8 chars.
    private void send() {
        String uuid = HttpUtils.getMyUUID();
        Map<String, Object> par = new HashMap<>();
        try {
            // If the encryption throws, send returns quietly: no request is made and no message is
            // shown.
            par.put("oper_mobile", DES.encryptDES(phoneEt.getText().toString(), uuid.substring(uuid.length() - 8)));
        } catch (Exception e) {
            return;
        }
        par.put("sms_type", "1");
        Map<String, String> head = new HashMap<>();
        head.put("req_id", uuid);
        head.put("access_token", "");
        head.put("device_code", "123123123");
        head.put("version", "android" + AppUtils.getAppVersionName(this));
        head.put("req_time", CalendarUtil.getNow2());
        head.put("userAdd", "5");
        // This overload carries the hand-built header map; bind and cacheProfile use the overload
        // without one.
        HttpUtils.okPost(this, Constants.URL_GETSMSCODE, head, par, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                _ResponseHeadVo hd = JsonUtil.getObject(s, _ResponseVo.class).getRes_hd();
                // Only res_code "1" starts the countdown; any other code leaves the button usable
                // and shows the server's msg.
                if (hd.getRes_code().equals("1")) {
                    counting = true;
                    updateSend();
                    timer.start();
                } else {
                    ToastUtils.ToastMessage(BindPhoneActivity.this, hd.getMsg());
                }
            }

            // Network errors are ignored: there is no toast, and the button stays as it was.
            @Override
            public void onError(Call call, Response response, Exception e) {
            }
        });
    }

    private void bind() {
        Map<String, Object> map = new HashMap<>();
        // The number goes in plain here, unlike the DES-encrypted copy that send() posts; the code
        // is trimmed, the phone is not.
        map.put("oper_mobile", phoneEt.getText().toString());
        map.put("sms_code", codeEt.getText().toString().trim());
        // openId and openType are sent only for a third-party login; a plain phone login omits
        // both keys.
        if (parVo != null) {
            map.put("openId", parVo.getOpenId());
            map.put("openType", parVo.getOpenType());
        }
        HttpUtils.okPost(this, Constants.URL_REGIST, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                _ResponseVo vo = JsonUtil.getObject(s, _ResponseVo.class);
                if (vo.getRes_hd().getRes_code().equals("1")) {
                    // res_bd is turned into a LoginResponse only after res_code "1"; on failure
                    // the msg is shown and nothing is stored.
                    LoginResponse login = JsonUtil.getObjectFromObject(vo.getRes_bd(), LoginResponse.class);
                    BindPhoneActivity ctx = BindPhoneActivity.this;
                    // The whole LoginResponse is cached as JSON, and its single fields are cached
                    // under their own keys.
                    SPUtils.put(ctx, "loginData", JsonUtil.getJsonString(login));
                    SPUtils.put(ctx, "operMobile", login.getOperMobile());
                    SPUtils.put(ctx, "accessToken", login.getAccessToken());
                    SPUtils.put(ctx, "operId", login.getOperId());
                    SPUtils.put(ctx, "linling_type", login.getType());
                    SPUtils.put(ctx, "linling_tenSige", login.getTenSige());
                    // The push account is bound to operId; the login does not wait for the result,
                    // and the result has no effect on it.
                    PushServiceFactory.getCloudPushService().bindAccount(login.getOperId(), new CommonCallback() {
                        @Override
                        public void onSuccess(String s) {
                        }

                        @Override
                        public void onFailed(String code, String msg) {
                        }
                    });
                    cacheProfile(login.getOperId(), login.getIsFill());
                } else {
                    ToastUtils.ToastMessage(BindPhoneActivity.this, vo.getRes_hd().getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
            }
        });
    }

    // As the login screen's operInfo step: the profile is cached (the My tab renders it first), then
    // sex and birthday while isFill is "0", else IM and home.
    private void cacheProfile(String userId, final String isFill) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        HttpUtils.okPost(this, Constants.URL_USER_OPERINFO, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                _ResponseVo vo = JsonUtil.getObject(s, _ResponseVo.class);
                if (!vo.getRes_hd().getRes_code().equals("1")) {
                    ToastUtils.ToastMessage(BindPhoneActivity.this, vo.getRes_hd().getMsg());
                    return;
                }
                // UserVo wraps the profile; only its getUser() part is cached, as JSON plus the
                // name, coordinates and roles.
                UserInfoVo u = JsonUtil.getObjectFromObject(vo.getRes_bd(), UserVo.class).getUser();
                BindPhoneActivity ctx = BindPhoneActivity.this;
                SPUtils.put(ctx, "linling_userInfoData", JsonUtil.getJsonString(u));
                SPUtils.put(ctx, "linling_userName", u.getUserName());
                SPUtils.put(ctx, "linling_earthLat", u.getEarthLat());
                SPUtils.put(ctx, "linling_earthLng", u.getEarthLng());
                SPUtils.put(ctx, "linling_userRoles", u.getUserRoles());
                // "0".equals(isFill) treats a null isFill as filled, so a missing flag leads to
                // finishLogin().
                if ("0".equals(isFill)) {
                    // parVo is passed on to the sex/birthday screen, and finishing here removes
                    // this screen from the back stack.
                    startActivity(new Intent(ctx, SetSexBirActivity.class).putExtra("OpenLoginParVo", parVo));
                    finish();
                } else {
                    finishLogin();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further ticks from writing into sendTv once the screen is
        // gone.
        timer.cancel();
    }
}
