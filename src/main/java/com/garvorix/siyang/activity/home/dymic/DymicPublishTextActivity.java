/*
 * Screen for writing a text post and publishing it, with an optional topic city, location and
 * distance or age range. initView binds the views, registers with EventBus so that a posted
 * DymicCityVo sets the topic, and enables publish only while the text is non-empty. It then
 * requests location permission and starts the shared LocationService, whose listener keeps the fix
 * both in fields and in SPUtils. onViewClicked handles every tap: the distance and age buttons
 * toggle between a cleared and a chosen range, and the location switch either falls back to the
 * saved coordinates or starts locating again. httpSaveText puts only the chosen parts into the
 * request and closes the screen when the response code is "1". onDestroy undoes the EventBus and
 * listener registrations.
 */
package com.garvorix.siyang.activity.home.dymic;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.fingerth.supdialogutils.SYSDiaLogUtils;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.KeyboardUtils;
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.StringUtils;
import com.linling.mylibrary.utils.SystemUtil;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.siyang.BaseApplication;
import com.garvorix.siyang.R;
import com.garvorix.siyang.base.BaseActivity;
import com.garvorix.siyang.model._ResponseHeadVo;
import com.garvorix.siyang.model._ResponseVo;
import com.garvorix.siyang.model.response.DymicCityVo;
import com.garvorix.siyang.service.LocationService;
import com.garvorix.siyang.utils.Constants;
import com.garvorix.siyang.utils.HttpUtils;
import com.garvorix.siyang.view.popup.OneSelPopup;

import java.util.HashMap;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DymicPublishTextActivity extends BaseActivity {

    @Bind(R.id.cancel_tv)
    TextView cancel_tv;
    @Bind(R.id.publish_btn)
    TextView publish_btn;
    @Bind(R.id.content_et)
    EditText content_et;
    @Bind(R.id.limit_tv)
    TextView limit_tv;


    @Bind(R.id.publish_city_iv)
    ImageView publish_city_iv;
    @Bind(R.id.publish_city_tv)
    TextView publish_city_tv;
    @Bind(R.id.publish_loc_iv)
    ImageView publish_loc_iv;
    @Bind(R.id.publish_dtl_addr_tv)
    TextView publish_dtl_addr_tv;
    @Bind(R.id.publish_open_iv)
    ImageView publish_open_iv;
    @Bind(R.id.publish_distance_iv)
    ImageView publish_distance_iv;
    @Bind(R.id.publish_dtl_distance_tv)
    TextView publish_dtl_distance_tv;
    @Bind(R.id.publish_dtl_distance_right_iv)
    ImageButton publish_dtl_distance_right_iv;
    @Bind(R.id.publish_age_iv)
    ImageView publish_age_iv;
    @Bind(R.id.publish_dtl_age_tv)
    TextView publish_dtl_age_tv;
    @Bind(R.id.publish_dtl_age_right_iv)
    ImageButton publish_dtl_age_right_iv;

    /**
     * These flags decide whether the range fields are sent, and whether the arrow buttons clear
     * the current range or open a picker.
     */
    private boolean isSelDistance = false;
    private boolean isSelAge = false;
    /**
     * Requested together under request code 100, which ties the PermissionGen callbacks below to
     * this request.
     */
    String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Kept as strings because they go into the request map unchanged; they are set only by the age
     * picker.
     */
    private String ageStart;
    private String ageEnd;

    /**
     * Set by the distance picker: option 0 gives "0" and "50000", and option 1 gives "50000" with
     * an empty end.
     */
    private String distanceStart;
    private String distanceEnd;

    /**
     * Coordinates are kept as strings. They are empty until a fix arrives, turning location off
     * restores the last saved ones, and httpSaveText checks them before sending.
     */
    String lat;
    String longit;
    BDLocation location;
    private LocationService locationService;
    /**
     * Handles a fix from the shared LocationService: stores the coordinates as strings, stops the
     * service so each start gives one result, marks the location icon, hides the progress dialog
     * and saves the place to SPUtils.
     */
    private BDAbstractLocationListener locListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            lat = location.getLatitude() + "";
            longit = location.getLongitude() + "";
            DymicPublishTextActivity.this.location = location;
            locationService.stop();
            publish_loc_iv.setBackgroundResource(R.mipmap.publish_loc_sel);
            SYSDiaLogUtils.dismissProgress();
            // Uses the location description when it has text and falls back to the full address
            // otherwise; a blank description with address "X" shows and stores "X".
            String dist = StringUtils.isBlank(location.getLocationDescribe()) ? location.getAddrStr() : location.getLocationDescribe();

            // These three keys are read back when the user turns the location switch off, so the
            // last fix outlives this screen.
            SPUtils.put(DymicPublishTextActivity.this, "linling_dist", dist);
            SPUtils.put(DymicPublishTextActivity.this, "linling_earthLat", lat);
            SPUtils.put(DymicPublishTextActivity.this, "linling_earthLng", longit);
            publish_dtl_addr_tv.setText(dist);
        }
    };


    /**
     * Sets the post's topic from the DymicCityVo posted on the default EventBus; no thread mode is
     * given, so it runs on the posting thread.
     */
    @Subscribe
    public void getCityVo(DymicCityVo vo){
        publish_city_tv.setText(vo.getTownTitle());
        cityVo = vo;
    }
    @Override
    protected void initArgs(Intent intent) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, which finds the views in that layout;
        // EventBus registration is undone in onDestroy.
        setContentView(R.layout.activity_dymic_publish_text);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        content_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length over 200; for example, 12 characters
                // display as "12/200".
                limit_tv.setText(content_et.getText().toString().length() + "/200");
                // An empty box disables publish and shows the inactive background; httpSaveText
                // repeats the empty check as a second guard.
                if (content_et.getText().toString().length() == 0) {
                    publish_btn.setEnabled(false);
                    publish_btn.setBackground(getResources().getDrawable(R.drawable.dymic_dtl_follow_nor_btn_bg));
                } else {
                    publish_btn.setEnabled(true);
                    publish_btn.setBackground(getResources().getDrawable(R.mipmap.dymic_publish_btn_bg));

                }
            }
        });

        content_et.setFocusable(true);
        content_et.setFocusableInTouchMode(true);
        // Shows the keyboard 50 ms later through content_et's message queue, so it runs after
        // initView has returned.
        content_et.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(content_et);
            }
        }, 50);

        // 权限申请
        reqPermission();
        initLocation();
    }

    /**
     * Fetches the LocationService held by BaseApplication. It stops the service first so that
     * start begins a new request, registers locListener, applies the default options, starts, and
     * queues a second start 500 ms later on content_et's handler.
     */
    public void initLocation() {
        locationService = BaseApplication.getContext().locationService;
        locationService.stop();
        locationService.registerListener(locListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();

        content_et.postDelayed(new Runnable() {
            @Override
            public void run() {
                locationService.start();
            }
        }, 500);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    public void reqPermission() {
        // Runtime permission requests apply from API 23; on older versions this step is skipped
        // and initLocation runs anyway.
        if (Build.VERSION.SDK_INT >= 23) {
            PermissionGen.needPermission(this, 100, permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the result to PermissionGen, which then calls the method annotated with the
        // matching success or fail code 100.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 100)
    public void doSomething() {
        initLocation();
    }

    @PermissionFail(requestCode = 100)
    public void doFailSomething() {

    }

    @Override
    protected void initData() {

    }


    @OnClick({R.id.cancel_tv, R.id.publish_btn, R.id.publish_city_iv, R.id.publish_city_tv, R.id.publish_dtl_age_right_iv, R.id.publish_open_iv, R.id.publish_dtl_distance_right_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                finish();
                break;
            case R.id.publish_btn:
                httpSaveText();
                break;
            case R.id.publish_city_iv:
            case R.id.publish_city_tv:
                // The chosen city comes back through getCityVo, not through an activity result.
                startActivity(new Intent(this, CityListActivity.class));
                break;
            case R.id.publish_dtl_distance_right_iv:
                // When a range is already chosen, a tap only resets the icons, text and flag;
                // distanceStart and distanceEnd keep their values but are no longer sent.
                if (isSelDistance) {
                    publish_distance_iv.setBackgroundResource(R.mipmap.publish_distance_nor);
                    publish_dtl_distance_right_iv.setImageResource(R.mipmap.publish_right_nor);
                    publish_dtl_distance_tv.setText("");
                    isSelDistance = false;
                } else {
                    String[] options = {"50及50km以内", "50km以外"};
                    OneSelPopup popup = new OneSelPopup(this, new OneSelPopup.LiveCommentSendClick2() {
                        @Override
                        public void onSendClick2(OneSelPopup popup, String info, String info2, int position, int position2) {
                            popup.dismiss();
                            publish_distance_iv.setBackgroundResource(R.mipmap.publish_distance_sel);
                            publish_dtl_distance_right_iv.setImageResource(R.mipmap.cha);
                            publish_dtl_distance_tv.setText(info);
                            isSelDistance = true;

                            // Position 0 maps to the range 0–50000, and position 1 to 50000 with
                            // an empty end.
                            if(position == 0){
                                distanceStart = 0+"";
                                distanceEnd = 50000+"";
                            }else if(position == 1){
                                distanceStart = 50000+"";
                                distanceEnd = "";
                            }

                        }
                    }, options);
                    popup.setTitle("");
                    popup.showReveal();
                }
                break;
            case R.id.publish_dtl_age_right_iv:
                if (isSelAge) {
                    publish_age_iv.setBackgroundResource(R.mipmap.publish_age_nor);
                    publish_dtl_age_right_iv.setImageResource(R.mipmap.publish_right_nor);
                    publish_dtl_age_tv.setText("");
                    isSelAge = false;
                } else {
                    // Builds 101 labels for ages 0 to 100, so a picker position equals the age;
                    // both columns use the same array.
                    String[] options = new String[101];
                    for (int i = 0; i < options.length; i++) {
                        options[i] = i + "岁";
                    }
                    new OneSelPopup(DymicPublishTextActivity.this, new OneSelPopup.LiveCommentSendClick2() {
                        @Override
                        public void onSendClick2(OneSelPopup popup, String info, String info2, int position, int position2) {
                            // Rejects a start above the end and keeps the popup open; for example,
                            // 30 and 20 shows a toast and changes nothing, while 25 and 25 is
                            // accepted.
                            if (position > position2) {
                                ToastShow("开始年龄不能大于结束年龄");
                                return;
                            }
                            popup.dismiss();
                            publish_age_iv.setBackgroundResource(R.mipmap.publish_age_sel);
                            publish_dtl_age_right_iv.setImageResource(R.mipmap.cha);
                            publish_dtl_age_tv.setText(position + "岁 — " + position2 + "岁");
                            isSelAge = true;

                            ageStart = "" + position;
                            ageEnd = "" + position2;
                        }
                    }, options, options).showReveal();
                }
                break;
            case R.id.publish_open_iv:
                // ableLoc starts false, so the first tap takes the enabling branch. Turning
                // location off resets lat and longit to "" and then reads the saved values with ""
                // as the default, so without a saved fix both stay empty and are left out of the
                // post.
                if (ableLoc) {
                    ableLoc = false;
                    publish_open_iv.setBackgroundResource(R.mipmap.publish_loc_open_nor);
                    publish_loc_iv.setBackgroundResource(R.mipmap.publish_loc_nor);
                    location = null;
                    lat = "";
                    longit = "";
                    String name = (String) SPUtils.get(DymicPublishTextActivity.this, "linling_dist", "");
                    lat = (String) SPUtils.get(DymicPublishTextActivity.this, "linling_earthLat", lat);
                    longit = (String) SPUtils.get(DymicPublishTextActivity.this, "linling_earthLng", longit);
                    publish_dtl_addr_tv.setText(name);
                    SYSDiaLogUtils.dismissProgress();
                } else {
                    // Turning location on registers the listener again and starts the service; the
                    // progress dialog shown here stays up until locListener dismisses it on a fix.
                    ableLoc = true;
                    publish_loc_iv.setBackgroundResource(R.mipmap.publish_loc_sel);
                    publish_open_iv.setBackgroundResource(R.mipmap.publish_loc_open_sel);
                    locationService.registerListener(locListener);
                    locationService.start();
                    SYSDiaLogUtils.showProgressDialog(DymicPublishTextActivity.this, SYSDiaLogUtils.SYSDiaLogType.IosType, "定位中...");
                }
                break;
        }
    }

    /**
     * Null until a DymicCityVo event arrives; while null, the post carries no topicId.
     */
    private DymicCityVo cityVo;

    private void httpSaveText() {
        String content = content_et.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.ToastMessage(DymicPublishTextActivity.this, "请输入动态内容");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        // Sends the device model string from SystemUtil under "hmc".
        params.put("hmc", SystemUtil.getSystemModel());
        if(cityVo != null){
            params.put("topicId", cityVo.getId());
        }
        // no location yet counts as 0, so lng/lat are left out
        float lngValue = TextUtils.isEmpty(longit) ? 0 : Float.valueOf(longit);
        float latValue = TextUtils.isEmpty(lat) ? 0 : Float.valueOf(lat);
        if (!(lngValue == 0 || latValue == 0)) {
            params.put("lng", longit);
            params.put("lat", lat);
        }

        // Ranges are sent only while their flag is set, so a cleared range's old values never
        // reach the server.
        if (isSelDistance) {
            params.put("distanceStart", distanceStart);
            params.put("distanceEnd", distanceEnd);
        }

        if (isSelAge) {
            params.put("ageStart", ageStart);
            params.put("ageEnd", ageEnd);
        }

        HttpUtils.okPost(this, Constants.URL_USERACTION_SAVETEXT, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String response, Call call, Response response1) {
                // Reads the response header; code "1" shows the success toast and closes the
                // screen, and any other code shows the server's message.
                _ResponseHeadVo header = JsonUtil.getObject(response, _ResponseVo.class).getRes_hd();
                if (header.getRes_code().equals("1")) {
                    ToastUtils.ToastMessage(DymicPublishTextActivity.this, "发布成功");
                    finish();
                } else {
                    ToastUtils.ToastMessage(DymicPublishTextActivity.this, header.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On a network failure the screen stays open with the text intact, so the user can
                // tap publish again.
                ToastUtils.ToastMessage(DymicPublishTextActivity.this, "网络错误");
            }
        });
    }

    /**
     * State of the location switch, read and flipped only by the publish_open_iv case.
     */
    private boolean ableLoc = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener from the application-wide LocationService so a later fix does not
        // reach this destroyed activity.
        EventBus.getDefault().unregister(this);
        locationService.unregisterListener(locListener);
    }
}
