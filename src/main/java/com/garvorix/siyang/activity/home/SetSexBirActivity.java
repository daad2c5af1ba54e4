/*
 * Collects sex and birthday for a newly registered user. Taps on the two sex labels set sex, the
 * birthday label opens BirthPopup, and update() recolours the labels and enables saving once both
 * values are set. save posts both values together with the cached user name. Success caches them
 * and finishes the login; failure shows the server message.
 */
package com.garvorix.siyang.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garvorix.siyang.R;
import com.garvorix.siyang.base.TitleActivity;
import com.garvorix.siyang.model._ResponseHeadVo;
import com.garvorix.siyang.model._ResponseVo;
import com.garvorix.siyang.utils.Constants;
import com.garvorix.siyang.utils.HttpUtils;
import com.garvorix.siyang.view.popup.BirthPopup;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/** Last login step for a new user: sex and birthday, saved through updateUser. */
public class SetSexBirActivity extends TitleActivity implements View.OnClickListener {
    private TextView maleTv, femaleTv, birthTv;
    private View saveBtn;
    /**
     * An empty string means not chosen yet; sex becomes "1" for the male label and "2" for the
     * female one, and birth becomes a year-month-day string.
     */
    private String sex = "", birth = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_set_sex_bir, content());
        maleTv = findViewById(R.id.sex_male_tv);
        femaleTv = findViewById(R.id.sex_female_tv);
        birthTv = findViewById(R.id.birth_tv);
        saveBtn = findViewById(R.id.save_btn);
        maleTv.setOnClickListener(this);
        femaleTv.setOnClickListener(this);
        birthTv.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        update();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sex_male_tv:
                sex = "1";
                break;
            case R.id.sex_female_tv:
                sex = "2";
                break;
            case R.id.birth_tv:
                new BirthPopup(this, new BirthPopup.LiveCommentSendClick() {
                    @Override
                    public void onSendClick(BirthPopup popup, String year, String month, String day) {
                        // Plain concatenation of the popup's strings, e.g. "1990", "05", "12"
                        // gives "1990-05-12"; any padding comes from what BirthPopup passes.
                        birth = year + "-" + month + "-" + day;
                        birthTv.setText(birth);
                        update();
                    }
                }).showReveal();
                // Returns without calling update(): the values change only when the popup reports
                // a date, and its callback calls update() itself.
                return;
            // Any other view reaching this listener is the save button, the only other view
            // registered.
            default:
                save();
                return;
        }
        update();
    }

    private void update() {
        mark(maleTv, sex.equals("1"));
        mark(femaleTv, sex.equals("2"));
        // Both values are required; until then the button is disabled and drawn at 40% opacity.
        boolean ready = !sex.isEmpty() && !birth.isEmpty();
        saveBtn.setEnabled(ready);
        saveBtn.setAlpha(ready ? 1f : 0.4f);
    }

    private void mark(TextView tv, boolean selected) {
        tv.setBackgroundColor(selected ? 0xFF459E27 : 0xFFEEEEEE);
        tv.setTextColor(selected ? 0xFFFFFFFF : 0xFF333333);
    }

    private void save() {
        Map<String, Object> map = new HashMap<>();
        map.put("userSex", sex);
        map.put("userBirthday", birth);
        // The name is the one cached as linling_userName during login and is sent along with the
        // new values; userSign goes as an empty string.
        map.put("userName", SPUtils.get(this, "linling_userName", ""));
        map.put("userSign", "");
        HttpUtils.okPost(this, Constants.URL_USER_UPDATEUSER, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                _ResponseHeadVo hd = JsonUtil.getObject(s, _ResponseVo.class).getRes_hd();
                if (hd.getRes_code().equals("1")) {
                    // Sex and birthday are cached only after the server accepts them.
                    SPUtils.put(SetSexBirActivity.this, "linling_userSex", sex);
                    SPUtils.put(SetSexBirActivity.this, "linling_userBirthday", birth);
                    finishLogin();
                } else {
                    ToastUtils.ToastMessage(SetSexBirActivity.this, hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
            }
        });
    }
}
