/*
 * Asks the user for an ID card number as one step in a pay-password flow and checks it with the
 * server. initView titles the screen from the pwdType that initArgs reads, and the text watcher
 * enables submit only while the input is non-empty. On success the same pwdType is passed on to
 * PhoneValidActivity and this screen closes; on failure the server's message is shown.
 */
package com.garvorix.siyang.activity.home.person;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.StringUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.siyang.R;
import com.garvorix.siyang.base.BaseActivity;
import com.garvorix.siyang.model._ResponseHeadVo;
import com.garvorix.siyang.model._ResponseVo;
import com.garvorix.siyang.utils.Constants;
import com.garvorix.siyang.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class IdCardValidActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.code)
    EditText codeEt;
    @Bind(R.id.comit_tv)
    TextView comitTv;
    /**
     * Comes from the pwdType extra: "2" titles the screen for changing the pay password and "3"
     * for a forgotten one; any other value keeps the layout's title.
     */
    private String pwdType;

    @Override
    protected void initArgs(Intent intent) {
        pwdType = intent.getStringExtra("pwdType");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_id_card_valid);
        ButterKnife.bind(this);
        codeEt.addTextChangedListener(textWatcher);

        if (pwdType.equals("2")) {
            title.setText("修改支付密码");
        } else if (pwdType.equals("3")) {
            title.setText("忘记支付密码");
        }
    }

    @Override
    protected void initData() {

    }


    private void verifyIdCard() {
        final String code = codeEt.getText().toString();
        Map<String, Object> map = new HashMap<>();

        // A blank number is rejected here before any request is sent.
        if (StringUtils.isBlank(code)) {
            ToastShow("身份证号不能为空");
            return;
        }

        map.put("id_card", code);
        // Submit stays disabled while the request runs and is re-enabled on both success and
        // error, which prevents a second submission in the meantime.
        comitTv.setEnabled(false);

        HttpUtils.okPost(this, Constants.URL_USER_verifyIdCard, map, new HttpUtils.OnPostCall() {

            @Override
            public void onSuccess(String body, Call call, Response response) {

                comitTv.setEnabled(true);

                _ResponseVo responseVo = JsonUtil.getObject(body, _ResponseVo.class);
                _ResponseHeadVo responseHeadVo = responseVo.getRes_hd();
                // A Res_code of "1" means the number was accepted; the flow then moves on to phone
                // validation with the same pwdType.
                if (responseHeadVo.getRes_code().equals("1")) {
                    Intent intent = new Intent(IdCardValidActivity.this, PhoneValidActivity.class);
                    intent.putExtra("pwdType", pwdType);
                    startActivity(intent);
                    finish();
                } else { //失败
                    ToastUtils.ToastMessage(IdCardValidActivity.this, responseHeadVo.getMsg());

                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {

                comitTv.setEnabled(true);
            }
        });
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Only emptiness is checked here; the length and format of the number are left to the
            // server.
            if (!TextUtils.isEmpty(codeEt.getText().toString())) {
                comitTv.setEnabled(true);
            } else {
                comitTv.setEnabled(false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.back, R.id.comit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.comit_tv:
                verifyIdCard();
                break;
        }
    }
}
