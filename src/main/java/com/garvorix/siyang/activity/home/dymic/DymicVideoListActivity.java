/*
 * Video picker: initData queries MediaStore for every external video, newest first, and lists them
 * by file name. A tap hands the entry to pick, which writes a thumbnail file, posts the VideoVo on
 * the default EventBus and closes. When nothing is found, a centred notice takes the place of the
 * list.
 */
package com.garvorix.siyang.activity.home.dymic;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.siyang.R;
import com.garvorix.siyang.base.TitleActivity;
import com.garvorix.siyang.model.response.VideoVo;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The device's videos; the tapped one goes back to the publish screen as a VideoVo on EventBus. */
public class DymicVideoListActivity extends TitleActivity {

    @Override
    protected void initData() {
        List<VideoVo> list = new ArrayList<>();
        // The cursor columns are read by position below, so this order of path, width, height must
        // match getString(0), getInt(1) and getInt(2).
        String[] cols = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT};
        // try-with-resources closes the cursor; a null cursor is allowed here, and the loop
        // condition stops before reading from it.
        try (Cursor c = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cols, null, null,
                MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                VideoVo vo = new VideoVo();
                vo.setPath(c.getString(0));
                vo.setWidth(c.getInt(1));
                vo.setHeight(c.getInt(2));
                list.add(vo);
            }
        } catch (SecurityException e) {
            // No storage permission: shown as an empty list.
        }
        if (list.isEmpty()) {
            TextView tv = new TextView(this);
            tv.setText("暂无视频");
            tv.setGravity(Gravity.CENTER);
            content().addView(tv);
            return;
        }
        final BaseQuickAdapter<VideoVo> adapter = new BaseQuickAdapter<VideoVo>(R.layout.item_video, list) {
            @Override
            protected void convert(BaseViewHolder helper, VideoVo item) {
                helper.setText(R.id.video_name_tv, new File(item.getPath()).getName());
                // Routing the name view through OnItemChildClickListener sends its taps, with the
                // row position, to the listener set below.
                helper.setOnClickListener(R.id.video_name_tv, new OnItemChildClickListener());
            }
        };
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                pick(adapter.getData().get(position));
            }
        });
        addList(adapter);
    }

    private void pick(VideoVo vo) {
        String thumb = "";
        // MINI_KIND asks for a small thumbnail; a null result leaves thumb as an empty string.
        Bitmap bmp = ThumbnailUtils.createVideoThumbnail(vo.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
        if (bmp != null) {
            // Each pick writes a new file named with the current time in milliseconds.
            File file = new File(getCacheDir(), "thumb_" + System.currentTimeMillis() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument 100 has no effect.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                thumb = file.getPath();
            } catch (Exception e) {
                thumb = "";
            }
        }
        // thumbPath is always set, to the file path or an empty string, before the same list
        // object is posted.
        vo.setThumbPath(thumb);
        EventBus.getDefault().post(vo);
        finish();
    }
}
