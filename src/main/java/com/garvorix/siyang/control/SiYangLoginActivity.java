/*
 * Runs a login screen that signs a user in either with a phone number and SMS code or with a
 * third-party account through UMShareAPI. On the phone route, send posts a DES-encrypted number
 * and starts a 60-second resend countdown. login then posts the number and code, saves the session
 * with SPUtils and chains into httpOperInfo, which stores the profile and routes to the next
 * screen. The third-party route runs authorization, getPlatformInfo and httpOpenLogin in turn,
 * carrying the chosen platform in the openType field. isAgree gates both routes, and isDown stops
 * the text watcher from re-enabling the send control during the countdown.
 */
package com.garvorix.siyang.control;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.linling.mylibrary.utils.CalendarUtil;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.siyang.R;
import com.garvorix.siyang.activity.common.MainActivity;
import com.garvorix.siyang.activity.common.WebViewActivity;
import com.garvorix.siyang.activity.home.BindPhoneActivity;
import com.garvorix.siyang.activity.home.SetSexBirActivity;
import com.garvorix.siyang.base.BaseActivity;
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
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SiYangLoginActivity extends BaseActivity {


    /**
     * These fields are filled by SiYangLoginActivity$$ViewBinder when ButterKnife.bind runs and
     * are null before that.
     */
    @Bind(R.id.mobile)
    EditText mobileEt;
    @Bind(R.id.code)
    EditText codeEt;
    @Bind(R.id.send)
    TextView sendTv;
    @Bind(R.id.login)
    Button loginTv;
    @Bind(R.id.protocol_layout)
    LinearLayout protocolLayout;
    @Bind(R.id.agree_ib)
    ImageButton agree_ib;
    @Bind(R.id.user_protifit_tv)
    TextView user_protifit_tv;
    @Bind(R.id.private_protifit_tv)
    TextView private_protifit_tv;

    @Bind(R.id.wechat_tv)
    ImageView wechat_tv;
    @Bind(R.id.qq_tv)
    TextView qq_tv;
    @Bind(R.id.sina_tv)
    TextView sina_tv;
    @Bind(R.id.iv_del)
    ImageView ivDel;
    @Bind(R.id.iv_del_code)
    ImageView ivDelCode;


    /**
     * Created in initView and started only after a successful SMS request; onDestroy cancels it,
     * so initView must have run before the activity is destroyed.
     */
    private CountDownTimer timer;

    private static final String TAG = SiYangLoginActivity.class.getSimpleName();

    /**
     * Storage permissions asked for by reqPermission under request code 100.
     */
    String[] permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private Handler mHandler = new Handler();

    /**
     * uuid, key, smsCode and req_id are written by send; key is the last eight characters of uuid
     * and serves as the DES key for the mobile number.
     */
    private String uuid = "";
    private String smsCode = "";
    private String key = "";
    /**
     * Holds the platform code set by weiXinLogin ("3"), qqLogin ("4") or sinaLogin ("5"). It stays
     * "0" until one of them runs, and getPlatformInfo reads it to pick the openId key.
     */
    private String openType = "0";
    /**
     * True from a successful send until the countdown's onFinish; while true the text watcher
     * leaves the send control alone.
     */
    private boolean isDown = false;
    /**
     * Starts true and is flipped by each tap on agree_ib; both login and httpOpenLogin refuse to
     * proceed while it is false.
     */
    private boolean isAgree = true;
    private String req_id = "";

    @Override
    protected void initArgs(Intent intent) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because binding looks the ids up in the
        // content view.
        setContentView(R.layout.activity_si_yang_login);
        ButterKnife.bind(this);
        // One watcher is shared by both fields, so an edit in either re-evaluates the number and
        // the code together.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String mobile = mobileEt.getText().toString();
                String code = codeEt.getText().toString();
                // Only exactly 11 characters counts as valid here. For example, 10 characters
                // falls to the else branch and greys the send control.
                if (!TextUtils.isEmpty(mobile) && mobile.length() == 11) {
                    // While the countdown runs, typing must not re-enable the send control or its
                    // colour.
                    if (!isDown) {
                        sendTv.setEnabled(true);
                        ivDel.setVisibility(View.VISIBLE);
                        sendTv.setTextColor(Color.parseColor("#459E27"));
                    }

                    // The code must be exactly 6 characters to enable login; 5 or 7 disables it
                    // and hides the code clear icon.
                    if (!TextUtils.isEmpty(code) && code.length() == 6) {
                        loginTv.setEnabled(true);
                        ivDelCode.setVisibility(View.VISIBLE);
                        loginTv.setBackgroundResource(R.mipmap.login_login_btn_sel_bg);
                    } else {
                        loginTv.setEnabled(false);
                        ivDelCode.setVisibility(View.GONE);
                        loginTv.setBackgroundResource(R.mipmap.login_login_btn_bg);
                    }
                } else {
                    // With an invalid number the send control is disabled even mid-countdown. The
                    // login button and both clear icons keep whatever state they last had.
                    sendTv.setTextColor(Color.parseColor("#ffaaaaaa"));
                    sendTv.setEnabled(false);
                }
            }
        };
        mobileEt.addTextChangedListener(textWatcher);
        codeEt.addTextChangedListener(textWatcher);

        // Runs 60000 ms with 1000 ms ticks. Integer division truncates, so a tick at 59400 ms
        // remaining shows "59s".
        timer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                sendTv.setText((millisUntilFinished / 1000) + "s");
            }

            // Clearing isDown here lets the text watcher manage the send control again, and the
            // control is re-enabled directly, since no edit may follow.
            public void onFinish() {
                isDown = false;
                sendTv.setText("重新获取");
                sendTv.setEnabled(true);
                sendTv.setTextColor(Color.parseColor("#459E27"));
            }
        };
        // Asked for at the end of initView, once the views are bound.
        reqPermission();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks from writing to sendTv after the activity is gone.
        timer.cancel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI needs the activity result to complete the authorization and profile requests
        // started in authorization and getPlatformInfo; without this, their listeners never fire.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.back, R.id.send, R.id.login, R.id.agree_ib, R.id.wechat_tv, R.id.qq_tv, R.id.sina_tv, R.id.iv_del, R.id.iv_del_code,R.id.user_protifit_tv,R.id.private_protifit_tv})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.user_protifit_tv:
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title","用户协议");
                intent.putExtra("url","https://web.example/regAgree");
                startActivity(intent);
                break;
            case R.id.private_protifit_tv:
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title","隐私协议");
                intent.putExtra("url","https://web.example/privacyPolicy");
                startActivity(intent);
                break;
            case R.id.agree_ib:
                // Swaps the icon and the flag together, so the image always shows the current
                // isAgree value.
                if (isAgree) {
                    agree_ib.setImageResource(R.mipmap.login_agree_un);
                    isAgree = false;
                } else {
                    agree_ib.setImageResource(R.mipmap.login_agree);
                    isAgree = true;
                }
                break;
            case R.id.send:
                send();
                break;
            case R.id.login:
                login();
                break;
            case R.id.wechat_tv:
                weiXinLogin();
                break;
            case R.id.qq_tv:
                //qq登录
                qqLogin();
                break;
            case R.id.sina_tv:
                sinaLogin();
                break;
            case R.id.iv_del:
                // setText("") also fires the text watcher, which takes its invalid-number branch
                // and disables the send control.
                mobileEt.setText("");
                ivDel.setVisibility(View.GONE);
                break;
            case R.id.iv_del_code:
                codeEt.setText("");
                ivDelCode.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public void reqPermission() {
        // Runtime requests only exist from API 23 on; below that the manifest grants are used as
        // they stand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionGen.needPermission(SiYangLoginActivity.this, 100, permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionGen routes the result to the methods annotated with the matching request code,
        // here doSomething or doFailSomething for 100.
        PermissionGen.onRequestPermissionsResult(SiYangLoginActivity.this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 100)
    public void doSomething() {
    }

    @PermissionFail(requestCode = 100)
    public void doFailSomething() {
    }

    //    验证码请求
    private void send() {
        String mobile = mobileEt.getText().toString();
        // Rejects numbers shorter than 11 characters but accepts longer ones, although the text
        // watcher enables this control only at exactly 11.
        if (TextUtils.isEmpty(mobile) || mobile.length() < 11) {
            ToastUtils.ToastMessage(SiYangLoginActivity.this, "请输入正确的手机号");
            return;
        }

        // A fresh uuid per request, so each send uses a new req_id and a new key.
        uuid = HttpUtils.getMyUUID();

        String operMobile = "";
        try {
            // For a 32-character uuid, the key is characters 24 to 31. If uuid is shorter than 8,
            // substring throws, the catch swallows it, and operMobile stays empty while the
            // request is still sent.
            key = uuid.substring(uuid.length() - 8, uuid.length());
            operMobile = DES.encryptDES(mobile, key);
            Log.e("加密后:", "---- " + operMobile);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The first map carries req_id and the other metadata keys, and par carries the encrypted
        // number; both go to HttpUtils.okPost together.
        Map<String, String> map = new HashMap<>();
        map.put("req_id", uuid);
        map.put("access_token", "");
        map.put("device_code", "123123123");
        map.put("version", "android"+ AppUtils.getAppVersionName(SiYangLoginActivity.this));
        map.put("req_time", CalendarUtil.getNow2());
        map.put("userAdd", "5");

        Map<String, Object> par = new HashMap<>();
        par.put("oper_mobile", operMobile);
        par.put("sms_type", "1");

        HttpUtils.okPost(SiYangLoginActivity.this, Constants.URL_GETSMSCODE, map, par, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String response, Call call, Response responses) {
                _ResponseVo responseVo = JsonUtil.getObject(response, _ResponseVo.class);
                _ResponseHeadVo res_hd = responseVo.getRes_hd();
                // A res_code of "1" is the success branch: it keeps the returned sms_code and
                // req_id, then starts the countdown. If the body cannot be parsed as JSON, the
                // catch skips the countdown and the send control stays active.
                if (res_hd.getRes_code().equals("1")) {
                    try {
                        JSONObject res_bd = new JSONObject(JsonUtil.getJsonString(responseVo.getRes_bd()));
                        smsCode = res_bd.getString("sms_code");
                        req_id = res_hd.getReq_id();

                        timer.start();
                        sendTv.setEnabled(false);
                        sendTv.setTextColor(Color.parseColor("#ffaaaaaa"));
                        // isDown is set along with disabling the control, so later edits to either
                        // field leave the send control greyed until onFinish.
                        isDown = true;

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    ToastUtils.ToastMessage(SiYangLoginActivity.this, res_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception ex) {

            }
        });
    }


    // 登录请求
    private void login() {
        String mobile = mobileEt.getText().toString();
        final String code = codeEt.getText().toString().trim();
        // The code itself is not checked here; the text watcher enables login only once the code
        // is 6 characters.
        if (TextUtils.isEmpty(mobile) || mobile.length() < 11) {
            ToastUtils.ToastMessage(SiYangLoginActivity.this, "请输入正确的手机号");
            return;
        }

        // The agreement check happens before the button is disabled, so a refusal leaves the
        // button usable.
        if (!isAgree) {
            ToastUtils.ToastMessage(SiYangLoginActivity.this, "请先阅读用户协议,隐私政策");
            return;
        }
        // The button is disabled for the whole request chain. It is restored in the non-success
        // branch, in onError, or by httpOperInfo once that request returns.
        loginTv.setEnabled(false);
        loginTv.setBackgroundResource(R.mipmap.login_login_btn_bg);
        Map<String, Object> map = new HashMap<>();
        map.put("oper_mobile", mobile);
        map.put("sms_code", code);

        HttpUtils.okPost(SiYangLoginActivity.this, Constants.URL_REGIST, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String response, Call call, Response responses) {
                _ResponseVo responseVo = JsonUtil.getObject(response, _ResponseVo.class);
                _ResponseHeadVo res_hd = responseVo.getRes_hd();
                if (res_hd.getRes_code().equals("1")) {
                    LoginResponse loginVo = JsonUtil.getObjectFromObject(responseVo.getRes_bd(), LoginResponse.class);
                    // operId and linling_tenSige must be saved before httpOperInfo runs, because
                    // it reads operId back from SPUtils and its TUIKit login reads both.
                    SPUtils.put(SiYangLoginActivity.this, "loginData", JsonUtil.getJsonString(loginVo));
                    SPUtils.put(SiYangLoginActivity.this, "operMobile", loginVo.getOperMobile());
                    SPUtils.put(SiYangLoginActivity.this, "accessToken", loginVo.getAccessToken());
                    SPUtils.put(SiYangLoginActivity.this, "operId", loginVo.getOperId());
                    SPUtils.put(SiYangLoginActivity.this, "linling_type", loginVo.getType());
                    SPUtils.put(SiYangLoginActivity.this, "linling_tenSige", loginVo.getTenSige());

                    // The phone route has no third-party data, so parVo is null and any screen
                    // httpOperInfo opens receives a null OpenLoginParVo extra.
                    httpOperInfo(loginVo, null);

                    // Binds the push account to operId in parallel with httpOperInfo rather than
                    // after it; failures are ignored.
                    CloudPushService pushService = PushServiceFactory.getCloudPushService();
                    pushService.bindAccount(loginVo.getOperId(), new CommonCallback() {
                        @Override
                        public void onSuccess(String s) {
                            Log.d("alexdoe", "bind Push alias  ===  " + s);
                        }

                        @Override
                        public void onFailed(String s, String s1) {

                        }
                    });
                } else {
                    loginTv.setEnabled(true);
                    loginTv.setBackgroundResource(R.mipmap.login_login_btn_sel_bg);
                    ToastUtils.ToastMessage(SiYangLoginActivity.this, res_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception ex) {
                loginTv.setEnabled(true);
                loginTv.setBackgroundResource(R.mipmap.login_login_btn_bg);
            }
        });
    }


    //    QQ登陆接口
    public void qqLogin() {
        // openType must be set before authorization, since getPlatformInfo later reads the field
        // to choose the openId key.
        openType = "4";
        authorization(SHARE_MEDIA.QQ);
    }

    //    微信登陆接口
    public void weiXinLogin() {
        openType = "3";
        authorization(SHARE_MEDIA.WEIXIN);
    }

    //    新浪微博登陆接口
    public void sinaLogin() {
        openType = "5";
        authorization(SHARE_MEDIA.SINA);
    }


    /**
     * 授权
     */
    private void authorization(final SHARE_MEDIA share_media) {
        // An existing authorization is deleted first. doOauthVerify below is issued right away
        // without waiting for the delete's callback.
        if (UMShareAPI.get(this).isAuthorize(this, share_media)) {
            UMShareAPI.get(this).deleteOauth(this, share_media, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {

                }
            });
        }

        UMShareAPI.get(this).doOauthVerify(this, share_media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.d(TAG, "授权开始了");
            }

            @Override
            public void onComplete(SHARE_MEDIA media, int i, Map<String, String> map) {
                Log.d(TAG, "授权成功了");
                // Uses the platform passed to authorization, not the callback's media argument, to
                // fetch the profile.
                getPlatformInfo(share_media);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Log.d(TAG, "授权失败   " + throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Log.d(TAG, "授权取消了   ");
            }
        });
    }


    /**
     * 获取授权用户信息
     *
     * @param share_media 第三方平台
     */
    public void getPlatformInfo(SHARE_MEDIA share_media) {
        UMShareAPI.get(this).getPlatformInfo(this, share_media, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

                Log.d(TAG, "获取授权信息成功了");
                OpenLoginParVo parVo = new OpenLoginParVo();
                parVo.setNickName(map.get("name"));
                parVo.setUserSex(map.get("gender"));
                parVo.setIcoImg(map.get("iconurl"));
                parVo.setOpenType(openType);
                if (openType.equals("3")) {
                    parVo.setOpenId(map.get("unionid"));
                } else if (openType.equals("4")) {
                    parVo.setOpenId(map.get("openid"));
                } else if (openType.equals("5")) {
                    parVo.setOpenId(map.get("id"));
                }

                httpOpenLogin(parVo);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Log.d(TAG, "获取授权信息错误了   " + throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Log.d(TAG, "获取授权信息用户已取消   ");
            }
        });
    }


    private void httpOpenLogin(final OpenLoginParVo parVo) {

        // The agreement check only runs after the third-party authorization and profile fetch have
        // completed.
        if (!isAgree) {
            ToastUtils.ToastMessage(SiYangLoginActivity.this, "请先阅读用户协议,隐私政策");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("nickName", parVo.getNickName());
        // A gender of "女" becomes "2" and anything else, including an empty string, becomes "1".
        // parVo itself is rewritten, so BindPhoneActivity receives the numeric code.
        if (parVo.getUserSex().equals("女")) {
            parVo.setUserSex("2");
        } else {
            parVo.setUserSex("1");

        }

        map.put("userSex", parVo.getUserSex());
        map.put("icoImg", parVo.getIcoImg());
        map.put("openType", parVo.getOpenType());
        map.put("openId", parVo.getOpenId());

        HttpUtils.okPost(SiYangLoginActivity.this, Constants.URL_USER_OPENLOGIN, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                _ResponseVo vo = JsonUtil.getObject(s, _ResponseVo.class);
                _ResponseHeadVo res_hd = vo.getRes_hd();

                // On success the user always goes to BindPhoneActivity with the same parVo; this
                // activity is not finished.
                if (res_hd.getRes_code().equals("1")) {
                    Intent intent = new Intent(SiYangLoginActivity.this, BindPhoneActivity.class);
                    intent.putExtra("OpenLoginParVo", parVo);
                    startActivity(intent);
                } else {
                    ToastUtils.ToastMessage(SiYangLoginActivity.this, res_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception ex) {

            }
        });
    }

    private void httpOperInfo(final LoginResponse loginVo, final OpenLoginParVo parVo) {
        Map<String, Object> map = new HashMap<>();
        // Reads back the operId that login saved just before calling this method.
        map.put("userId", SPUtils.get(this, "operId", ""));

        HttpUtils.okPost(this, Constants.URL_USER_OPERINFO, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String response, Call call, Response responses) {
                // The button is re-enabled as soon as any response arrives, before the result code
                // is checked.
                loginTv.setEnabled(true);
                loginTv.setBackgroundResource(R.mipmap.login_login_btn_sel_bg);
                Log.d("LoginActivity", response);
                _ResponseVo responseVo = JsonUtil.getObject(response, _ResponseVo.class);
                _ResponseHeadVo res_hd = responseVo.getRes_hd();
                if (res_hd.getRes_code().equals("1")) {
                    UserVo vo = JsonUtil.getObjectFromObject(responseVo.getRes_bd(), UserVo.class);
                    UserInfoVo userInfoVo = vo.getUser();
                    SPUtils.put(SiYangLoginActivity.this, "linling_userInfoData", JsonUtil.getJsonString(userInfoVo));

                    SPUtils.put(SiYangLoginActivity.this, "linling_userSex", userInfoVo.getUserSex());
                    SPUtils.put(SiYangLoginActivity.this, "linling_userAdd", userInfoVo.getUserAdd());
                    SPUtils.put(SiYangLoginActivity.this, "linling_userBirthday", userInfoVo.getUserBirthday());
                    SPUtils.put(SiYangLoginActivity.this, "linling_userId", userInfoVo.getUserId());
                    SPUtils.put(SiYangLoginActivity.this, "linling_userMobile", userInfoVo.getUserMobile());
                    SPUtils.put(SiYangLoginActivity.this, "linling_distance", userInfoVo.getDistance());
                    SPUtils.put(SiYangLoginActivity.this, "linling_earthLat", String.valueOf(userInfoVo.getEarthLat()));
                    SPUtils.put(SiYangLoginActivity.this, "linling_earthLng", String.valueOf(userInfoVo.getEarthLng()));
                    SPUtils.put(SiYangLoginActivity.this, "linling_userName", userInfoVo.getUserName());
                    SPUtils.put(SiYangLoginActivity.this, "linling_icoImg", userInfoVo.getIcoImg());
                    SPUtils.put(SiYangLoginActivity.this, "linling_countZan", userInfoVo.getCountZan());
                    SPUtils.put(SiYangLoginActivity.this, "linling_userRoles", userInfoVo.getUserRoles());
                    SPUtils.put(SiYangLoginActivity.this, "linling_isShow", userInfoVo.getIsShow());
                    SPUtils.put(SiYangLoginActivity.this, "linling_userRoles", userInfoVo.getUserRoles());

                    SPUtils.put(SiYangLoginActivity.this, "linling_userRolesImg", userInfoVo.getUserRolesImg());
                    SPUtils.put(SiYangLoginActivity.this, "linling_rolesContent", userInfoVo.getRoleContent());

                    Intent intent = null;
                    // Routing order: isMobile "0" goes to BindPhoneActivity; otherwise isFill "0"
                    // goes to SetSexBirActivity; otherwise the user is signed into TUIKit and goes
                    // to MainActivity.
                    if (loginVo.getIsMobile().equals("0")) {
                        intent = new Intent(SiYangLoginActivity.this, BindPhoneActivity.class);
                        intent.putExtra("OpenLoginParVo", parVo);
                        startActivity(intent);
                    } else {
                        if (loginVo.getIsFill().equals("0")) {
                            intent = new Intent(SiYangLoginActivity.this, SetSexBirActivity.class);
                            intent.putExtra("OpenLoginParVo", parVo);
                            startActivity(intent);
                        } else {

                            // TUIKit login uses the stored operId and linling_tenSige; its result
                            // is ignored, and MainActivity starts without waiting for it.
                            TUIKit.login((String) SPUtils.get(SiYangLoginActivity.this, "operId", ""), (String) SPUtils.get(SiYangLoginActivity.this, "linling_tenSige", ""), new IUIKitCallBack() {
                                @Override
                                public void onSuccess(Object data) {

                                }

                                @Override
                                public void onError(String module, int errCode, String errMsg) {

                                }
                            });

                            intent = new Intent(SiYangLoginActivity.this, MainActivity.class);
                            startActivity(intent);
                        }
                    }

                    // Every success route finishes the login screen, so back from the next screen
                    // does not return here.
                    finish();
                } else {
                    ToastUtils.ToastMessage(SiYangLoginActivity.this, res_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception ex) {
                loginTv.setEnabled(true);
                loginTv.setBackgroundResource(R.mipmap.login_login_btn_sel_bg);
            }
        });
    }

}
