/*
 * Lets a screen get a picture from the camera or the gallery, copy it to a new cache file, upload
 * it as the avatar, or hand a save request back. A screen sets an OnPhoListener and then opens
 * showPhoGroup2. onActivityResult reports onTakeFin after setting imagePath, or onWallSelFin after
 * replacing images. upPhoImg then posts imagePath and reports onUpFin. Saving is left entirely to
 * the listener.
 */
package com.garvorix.siyang.base;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.Base64;

import com.garvorix.siyang.model._ResponseHeadVo;
import com.garvorix.siyang.model._ResponseVo;
import com.garvorix.siyang.utils.Constants;
import com.garvorix.siyang.utils.HttpUtils;
import com.linling.mylibrary.utils.FileUtil;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.StringUtils;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionGen;
import okhttp3.Call;
import okhttp3.Response;

// Base of screens that take, pick, upload and save a picture (the avatar)
public abstract class PhoBaseActivity extends BaseActivity {

    /**
     * Request codes checked in onActivityResult; they differ from the code 300 used by
     * reqPermission.
     */
    private static final int REQ_TAKE = 301, REQ_PICK = 302;

    public interface OnPhoListener {
        void onTakeFin();

        void onWallSelFin();

        void onUpFin();

        void onSave();
    }

    /** Pictures picked from the gallery (onWallSelFin). */
    protected ArrayList<ImageItem> images = new ArrayList<>();
    /** Local file of the current picture (onTakeFin, uploaded by upPhoImg). */
    protected String imagePath;
    private OnPhoListener phoListener;

    /** mode 1: avatar (the only kind there is). */
    public void setOnPhoListener(OnPhoListener listener, int mode) {
        phoListener = listener;
    }

    public void reqPermission() {
        // Asks for the camera and both storage permissions under request code 300; the outcome
        // arrives through PermissionGen's callbacks for that code.
        PermissionGen.needPermission(this, 300, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    /** Choice: 拍照 / 从相册选择 / 保存图片 / 取消. */
    public void showPhoGroup2() {
        new AlertDialog.Builder(this).setItems(new String[]{"拍照", "从相册选择", "保存图片", "取消"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the row index: 0 is the camera, 1 the gallery and 2 save. Index 3 (取消)
                // matches no branch and only closes the dialog.
                if (which == 0) {
                    // Without EXTRA_OUTPUT, the camera returns just a small bitmap in the result
                    // extras, which is what onActivityResult reads.
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQ_TAKE);
                } else if (which == 1) {
                    startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQ_PICK);
                } else if (which == 2) {
                    phoListener.onSave();
                }
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or a result without an Intent, ends here with no callback and no
        // toast.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        try {
            if (requestCode == REQ_TAKE) {
                // the camera's picture comes back as the "data" bitmap
                Bitmap bm = data.getParcelableExtra("data");
                // Every result gets a new file named by the current millisecond time, so earlier
                // pictures are not overwritten.
                File f = cacheFile();
                try (OutputStream out = new FileOutputStream(f)) {
                    // The bitmap is re-encoded as JPEG at quality 90.
                    bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                imagePath = f.getAbsolutePath();
                phoListener.onTakeFin();
            } else if (requestCode == REQ_PICK) {
                File f = cacheFile();
                try (InputStream in = getContentResolver().openInputStream(data.getData());
                     OutputStream out = new FileOutputStream(f)) {
                    // The content URI is copied byte for byte, so the ImageItem gets a plain file
                    // path instead of a URI.
                    FileUtil.copy(in, out);
                }
                ImageItem item = new ImageItem();
                item.path = f.getAbsolutePath();
                // images is a new list each time, so it always holds exactly the one picked
                // picture.
                images = new ArrayList<>();
                images.add(item);
                phoListener.onWallSelFin();
            }
        } catch (Exception e) {
            // Any failure here, including a missing bitmap, shows one toast and skips the
            // listener.
            ToastShow("获取图片失败");
        }
    }

    /** Uploads imagePath as the avatar (Base64), then onUpFin. */
    public void upPhoImg() {
        // A gallery pick alone does not set imagePath, so after only a pick this returns without
        // uploading.
        if (StringUtils.isBlank(imagePath)) {
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(imagePath)) {
            FileUtil.copy(in, bytes);
        } catch (IOException e) {
            ToastShow("读取图片失败");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // NO_WRAP keeps the whole Base64 text on one line, so the form value has no line breaks.
        map.put("img", Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        HttpUtils.okPost(this, Constants.URL_USER_UPICOIMG, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                _ResponseHeadVo hd = JsonUtil.getObject(body, _ResponseVo.class).getRes_hd();
                // Only res_code "1" counts as success; any other code shows the server's message
                // and skips onUpFin.
                if (hd.getRes_code().equals("1")) {
                    phoListener.onUpFin();
                } else {
                    ToastShow(hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastShow("上传失败");
            }
        });
    }

    private File cacheFile() {
        // If the external cache is unavailable (null), the internal cache directory is used
        // instead.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        return new File(dir, "pho_" + System.currentTimeMillis() + ".jpg");
    }
}
