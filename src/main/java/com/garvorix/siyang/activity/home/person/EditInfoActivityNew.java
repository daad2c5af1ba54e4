/*
 * Lets the signed-in user view and edit their profile: avatar, name, birthday, sex and signature.
 * initData fetches the profile by the stored operId, and initUserData fills the views and attaches
 * text watchers. After each edit, checkUpdate enables the finish button only when a field differs
 * from the fetched userInfo. Finish posts the edited fields, broadcasts userInfo over EventBus and
 * closes. The activity also subscribes to UserInfoVo events, and each event replaces userInfo and
 * triggers a refetch. Avatar picking and upload go through the base class's photo listener, and
 * UpPhotAsyncTask saves the avatar image to local storage.
 */
package com.garvorix.siyang.activity.home.person;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.linling.mylibrary.utils.FileUtil;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.StringUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.lzy.imagepicker.bean.ImageItem;
import com.garvorix.siyang.BaseApplication;
import com.garvorix.siyang.R;
import com.garvorix.siyang.base.PhoBaseActivity;
import com.garvorix.siyang.model._ResponseHeadVo;
import com.garvorix.siyang.model._ResponseVo;
import com.garvorix.siyang.model.response.UserInfoVo;
import com.garvorix.siyang.model.response.UserVo;
import com.garvorix.siyang.utils.ColorManager;
import com.garvorix.siyang.utils.Constants;
import com.garvorix.siyang.utils.HttpUtils;
import com.garvorix.siyang.utils.UPic;
import com.garvorix.siyang.view.popup.BirthPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//修改个人资料
public class EditInfoActivityNew extends PhoBaseActivity {


    @Bind(R.id.edit_pho_iv)
    ImageView edit_pho_iv;
    @Bind(R.id.edit_name_et)
    EditText edit_name_et;
    @Bind(R.id.edit_birth_tv)
    TextView edit_birth_tv;
    @Bind(R.id.edit_introd_et)
    EditText edit_introd_et;
    @Bind(R.id.finish_tv)
    TextView finish_tv;

    @Bind(R.id.tv_edit_sex)
    TextView tvEditSex;
    @Bind(R.id.edit_sex)
    LinearLayout editSex;

    /**
     * The profile last fetched or received by event; it is null until then, and checkUpdate
     * compares the views against it.
     */
    private UserInfoVo userInfo;

    /**
     * Built on the first tap of tvEditSex and reused for every later tap.
     */
    private OptionsPickerView mOptionsSex;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_info2);
        // Binding must follow setContentView so that the ids can be found in the inflated layout.
        ButterKnife.bind(this);
        //注册事件
        EventBus.getDefault().register(this);
        initPhoLis();
    }

    @Override
    protected void initData() {
        httpOperInfo();
    }

    public void initPhoLis() {

        reqPermission();
        // The callbacks are invoked by the base class; images and imagePath are inherited fields
        // of that class.
        setOnPhoListener(new OnPhoListener() {
            @Override
            public void onTakeFin() {
                upPhoImg();
            }

            @Override
            public void onWallSelFin() {
                // Only the last selected image's path survives the loop, so with several
                // selections upPhoImg sees the last one; an empty list leaves imagePath unchanged.
                for (ImageItem image : images) {
                    imagePath = image.path;
                }
                upPhoImg();
            }

            @Override
            public void onUpFin() {
                ToastShow("上传成功");
                // This activity is itself registered, so the post also reaches its own
                // getUserInfo, which refetches the profile.
                EventBus.getDefault().post(userInfo);
            }

            @Override
            public void onSave() {
                try {
                    // The task picks its source from imagePath and userInfo itself. The catch also
                    // covers a null userInfo, which would otherwise throw on getIcoImg.
                    new UpPhotAsyncTask(userInfo.getIcoImg()).execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1);
    }

    @Subscribe
    public void getUserInfo(UserInfoVo userInfoVo) {
        this.userInfo = userInfoVo;
        httpOperInfo();
    }


    /**
     * Enables finish only when name, sign, sex or birthday differs from userInfo. Until a profile
     * has been fetched there is nothing to compare, so finish stays as it is.
     */
    public void checkUpdate() {
        if (userInfo == null) {
            return;
        }
        boolean canComit = false;
        if (!edit_name_et.getText().toString().equals(userInfo.getUserName())) {
            canComit = true;
        }
        if (!edit_introd_et.getText().toString().equals(userInfo.getUserSign())) {
            canComit = true;
        }
        // Maps the shown label back to the server's codes: 男 → "1", 女 → "2", anything else → "0".
        // For example, an empty label against a stored "0" counts as unchanged.
        String sexEdit = "0";
        String edittvSex = tvEditSex.getText().toString();
        if (edittvSex.equals("男")) {
            sexEdit = "1";
        } else if (edittvSex.equals("女")) {
            sexEdit = "2";
        }
        if (!sexEdit.equals(userInfo.getUserSex())) {
            canComit = true;
        }

        // Birthday is compared as plain text. A pick of "1990", "5", "3" sets "1990-5-3", which
        // matches a stored "1990-5-3" but not "1990-05-03".
        if (!edit_birth_tv.getText().toString().equals(userInfo.getUserBirthday())) {
            canComit = true;
        }


        // The background is swapped together with the enabled state, so the button only looks
        // active when a save would send a change.
        finish_tv.setEnabled(canComit);

        if (canComit) {
            finish_tv.setBackgroundResource(R.drawable.dymic_dtl_follow_btn_bg);
        } else {
            finish_tv.setBackgroundResource(R.drawable.dymic_dtl_follow_nor_btn_bg);
        }

    }


    @OnClick({R.id.back, R.id.edit_birth_cl, R.id.edit_pho_iv, R.id.finish_tv, R.id.tv_edit_sex})
    public void OnViewClicked(View view) {
        // This one handler serves every tap wired in the view binder; any other id falls through
        // without action.
        switch (view.getId()) {
            case R.id.edit_pho_iv: //选择头像
                showPhoGroup2();
                break;
            case R.id.edit_birth_cl://出生日期
                BirthPopup birthPopup = new BirthPopup(EditInfoActivityNew.this, new BirthPopup.LiveCommentSendClick() {
                    @Override
                    public void onSendClick(BirthPopup popup, String year, String month, String day) {
                        // The picked date replaces the shown text, and checkUpdate then reassesses
                        // the finish button.
                        edit_birth_tv.setText(year + "-" + month + "-" + day);
                        checkUpdate();
                    }
                });
                birthPopup.showReveal();
                break;
            case R.id.finish_tv: //完成
                httpUpdateUser();
                break;
            case R.id.back: //返回
                finish();
                break;

            case R.id.tv_edit_sex://性别
                if (mOptionsSex == null) {
                    initSexPickerView();
                }
                mOptionsSex.show();
                break;
        }
    }

    private void initSexPickerView() {

        final List<String> list = new ArrayList<>();
        list.add("男");
        list.add("女");

        // Only the first wheel is used: options1 indexes list, so 0 selects 男 and 1 selects 女.
        mOptionsSex = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tvEditSex.setText(list.get(options1));
            }
        }).setLayoutRes(R.layout.popup_sex, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tv_finish = v.findViewById(R.id.tv_finish);
                ImageView iv_cancel = v.findViewById(R.id.iv_cancel);

                tv_finish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // returnData pushes the wheel's current position into onOptionsSelect,
                        // which sets tvEditSex; checkUpdate must come after it to see the new
                        // label.
                        mOptionsSex.returnData();
                        checkUpdate();
                        mOptionsSex.dismiss();
                    }
                });

                iv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel closes the picker without returnData, so the label keeps its
                        // previous value.
                        mOptionsSex.dismiss();
                    }
                });
            }
        })

                .setLineSpacingMultiplier(2.0f)
                .setContentTextSize(20)
                .isCenterLabel(false)
                .setItemVisibleCount(2)
                .setBgColor(ColorManager.getColResource(R.color.bg_gray_f9))
                .build();
        mOptionsSex.setPicker(list);

    }


    /*
     * 获取个人资料
     */
    private void httpOperInfo() {

        Map<String, Object> map = new HashMap<>();
        // The user id is read from preferences under operId, with "" sent when nothing is stored.
        map.put("userId", SPUtils.get(this, "operId", ""));
        HttpUtils.okPost(this, Constants.URL_USER_OPERINFO, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                Log.e("httpOperInfo", body);

                _ResponseVo responseVo = JsonUtil.getObject(body, _ResponseVo.class);
                _ResponseHeadVo responseHeadVo = responseVo.getRes_hd();
                // A Res_code of "1" marks success; any other code shows the server's message and
                // leaves the views as they were.
                if (responseHeadVo.getRes_code().equals("1")) { //成功
                    UserVo userVo = JsonUtil.getObjectFromObject(responseVo.getRes_bd(), UserVo.class);

                    // The fetched profile replaces whatever userInfo held, including a profile
                    // received by event.
                    userInfo = userVo.getUser();
                    initUserData();
                } else { //失败
                    ToastUtils.ToastMessage(EditInfoActivityNew.this, responseHeadVo.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastUtils.ToastMessage(EditInfoActivityNew.this, "网络错误");
            }
        });
    }

    /**
     * 更改个人信息
     */
    private void httpUpdateUser() {

        String userName = edit_name_et.getText().toString();
        // The name is the only required field; a blank name stops here before any request is sent.
        if (StringUtils.isBlank(userName)) {
            ToastShow("名称不能为空");
            return;
        }

        // All four text fields are sent on every save, whether or not they changed; the avatar is
        // not part of this request.
        Map<String, Object> map = new HashMap<>();
        map.put("userSign", edit_introd_et.getText().toString());
        map.put("userBirthday", edit_birth_tv.getText().toString());
        map.put("userName", edit_name_et.getText().toString());
        // Uses the same label-to-code mapping as checkUpdate, so both must change together.
        String userSex = "0";
        String edittvSex = tvEditSex.getText().toString();
        if (!TextUtils.isEmpty(edittvSex)) {
            if (edittvSex.equals("男")) {
                userSex = "1";
            } else if (edittvSex.equals("女")) {
                userSex = "2";
            }
        }

        map.put("userSex", userSex);
        HttpUtils.okPost(this, Constants.URL_USER_UPDATEUSER, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                Log.e("editInfo-->", body);
                _ResponseVo responseVo = JsonUtil.getObject(body, _ResponseVo.class);
                _ResponseHeadVo responseHeadVo = responseVo.getRes_hd();
                if (responseHeadVo.getRes_code().equals("1")) { //成功
                    ToastShow("修改成功");
                    // userInfo is the profile as last fetched, since the edited values only went
                    // into the request. Because this activity is still registered, the post
                    // reaches getUserInfo and starts a refetch before finish.
                    EventBus.getDefault().post(userInfo);
                    finish();

                } else { //失败
                    ToastUtils.ToastMessage(EditInfoActivityNew.this, responseHeadVo.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastUtils.ToastMessage(EditInfoActivityNew.this, "网络错误");
            }

        });
    }

    public void initUserData() {

        // Loading through the application context ties the request to the app rather than to this
        // activity's lifecycle.
        Glide.with(BaseApplication.getContext())//绑定context
                .load(userInfo.getIcoImg())//加载图片
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))//转换圆形图片
                .into(edit_pho_iv);
        edit_name_et.setText(userInfo.getUserName());//设置名称
        edit_birth_tv.setText(userInfo.getUserBirthday());

        if (userInfo != null) {
            // Code "1" shows 男 and "2" shows 女; an unset code shows nothing, so a save keeps "0".
            tvEditSex.setText("1".equals(userInfo.getUserSex()) ? "男" : "2".equals(userInfo.getUserSex()) ? "女" : "");//设置性别
        } else {
            tvEditSex.setText("");
        }
        //不是空的情况下才设置
        if (!StringUtils.isBlank(userInfo.getUserSign())) {
            edit_introd_et.setText(userInfo.getUserSign());
        }

        // One watcher serves both edit texts. It is added after the setText calls above, so
        // filling the views does not run checkUpdate. Each later call of initUserData adds another
        // watcher.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkUpdate();
            }
        };
        edit_name_et.addTextChangedListener(textWatcher);
        edit_introd_et.addTextChangedListener(textWatcher);
    }


    /**
     * Copies the avatar image into local storage as a PNG off the main thread, then reports the
     * saved path on the main thread.
     */
    public class UpPhotAsyncTask extends AsyncTask<String, Void, File> {

        private String path;

        public UpPhotAsyncTask(String path) {
            this.path = path;
        }

        @Override
        protected File doInBackground(String... strings) {
            try {
                //没有本地图片时取网络url的图片
                String loadUrl;
                // A local image chosen earlier wins; otherwise the avatar URL is downloaded.
                if (StringUtils.isBlank(imagePath)) {
                    loadUrl = userInfo.getIcoImg();
                } else {
                    loadUrl = imagePath;
                }
                // The name is the millisecond clock plus .png, which keeps saves made at different
                // times from overwriting each other.
                File file = new File(UPic.FILE_PATH_WITHOUT_NAME + System.currentTimeMillis() + ".png");


                // get() blocks until Glide finishes, which is only allowed here because this runs
                // on a background thread. The result is Glide's cached file, so it is copied out
                // to the new name.
                File saveFile = Glide.with(EditInfoActivityNew.this)
                        .download(loadUrl)
                        .load(loadUrl)
                        .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)//这个参数就是指定该图片的宽高,利用Target.SIZE_ORIGINAL就是原图大小
                        .get();
                FileUtil.copy(saveFile, file);

                //刷新相册
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

                return file;
            } catch (Exception e) {
                // Any failure in the download, copy or broadcast returns null, and onPostExecute
                // reports it as a failed save.
                return null;
            }
        }

        @Override
        protected void onPostExecute(File tempFile) {
            super.onPostExecute(tempFile);
            // A null file means doInBackground caught an exception; the toast says the save failed
            // and imagePath is left as it was.
            if (tempFile == null) {
                ToastShow("保存失败");
                return;
            }
            //获取最后保存的路径+name
            imagePath = tempFile.getAbsolutePath();
            // imagePath now points at the saved copy, so a later save reads that copy as its local
            // source.
            ToastShow("已保存至" + imagePath);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Pairs with the register call in initView, so events stop reaching an activity that has
        // been destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initArgs(Intent intent) {

    }
}
