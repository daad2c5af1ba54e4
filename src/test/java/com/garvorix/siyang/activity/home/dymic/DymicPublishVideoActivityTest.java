/*
 * Tests the video posting screen. It covers picking a clip through the video list and uploading it
 * with a signature the screen fetches when it opens. It also covers the progress display,
 * cancelling, and the refusals for missing text, a missing video, a missing login and a signature
 * from an earlier server. Holding the server's monitor with synchronized delays its reply, so the
 * upload state can be checked while the upload is still open. Helpers from the text posting test
 * are reused for the picker row, the feed and the closed-screen check.
 */
package com.garvorix.siyang.activity.home.dymic;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.garvorix.siyang.AppTest;
import com.garvorix.siyang.R;
import com.garvorix.siyang.model.response.DymicVo;
import com.garvorix.siyang.model.response.VideoVo;
import com.garvorix.siyang.server.StandInServer;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class DymicPublishVideoActivityTest extends AppTest {

    /** A few KB of bytes in the cache dir, standing as the device's video. */
    static File video() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        byte[] b = new byte[6000];
        // A fixed seed gives the same bytes on every run, so the uploaded file can be compared
        // byte for byte.
        new Random(9).nextBytes(b);
        Files.write(f.toPath(), b);
        return f;
    }

    static void visible(DymicPublishVideoActivity a, int id, boolean shown) {
        assertEquals(shown ? View.VISIBLE : View.GONE, a.findViewById(id).getVisibility());
    }

    /** Waits for the upload signature the screen asks for when it opens. */
    static void signed(DymicPublishVideoActivity a) throws Exception {
        // Reads the screen's private signature field by reflection.
        waitFor(() -> ReflectionHelpers.getField(a, "signature") != null);
    }

    @Test
    public void picksUploadsWithProgressSavesAndShowsInTheFeed() throws Exception {
        login("13800000003");
        File f = video();
        // Answers every media query with one row holding the clip's path, 640 and 360.
        // MatrixCursor.addRow throws unless the query asked for exactly three columns.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] cols, String s, String[] args, String order) {
                MatrixCursor c = new MatrixCursor(cols);
                c.addRow(new Object[]{f.getPath(), 640, 360});
                return c;
            }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] args) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] args) { return 0; }
        });
        DymicPublishVideoActivity a = start(DymicPublishVideoActivity.class);
        visible(a, R.id.publish_video_cl, false);
        click(a.findViewById(R.id.add_video_ib));
        DymicVideoListActivity list = start(DymicVideoListActivity.class, nextStarted(a));
        // Taps the first row's name, which picks the clip and closes the list.
        DymicPublishTextActivityTest.clickRow(list, R.id.video_name_tv);
        assertTrue(list.isFinishing());
        visible(a, R.id.publish_video_cl, true);
        visible(a, R.id.add_video_ib, false);
        type(a, R.id.content_et, "夜市新开的烤串");
        signed(a);

        synchronized (server) { // the server holds the request: the bytes are sent, the reply waits
            click(a.findViewById(R.id.publish_btn));
            // Progress reaches 100% while the reply is still held, so the upload layout is still
            // showing.
            waitFor(() -> "100%".equals(text(a, R.id.pro_tv)));
            visible(a, R.id.vd_up_cl, true);
        }
        // Leaving the synchronized block lets the server answer, after which the screen finishes.
        waitFor(a::isFinishing);
        assertEquals("发布成功", toast());
        JsonObject p = server.lastPost();
        String url = p.get("videoUrl").getAsString();
        // The saved video URL must be the server's file address for the returned fileId. Fetching
        // that URL must give back the exact bytes that were uploaded.
        assertEquals(server.base() + "vod/file/" + p.get("fileId").getAsString(), url);
        assertArrayEquals(Files.readAllBytes(f.toPath()),
                new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes());
        DymicVo top = DymicPublishTextActivityTest.feedTop(2);
        assertEquals("夜市新开的烤串", top.getContent());
        assertEquals(url, top.getVideoUrl());
    }

    @Test
    public void refusesMissingTextOrVideoAndShowsTheSignatureRefusal() throws Exception {
        DymicPublishVideoActivity a = start(DymicPublishVideoActivity.class);
        // Without a login, the signature request made on open is refused with a toast.
        waitFor(() -> "请先登录".equals(toast()));
        click(a.findViewById(R.id.publish_btn));
        assertEquals("请输入动态内容", toast());
        type(a, R.id.content_et, "没有视频");
        click(a.findViewById(R.id.publish_btn));
        assertEquals("请添加动态视频", toast());
        VideoVo vo = new VideoVo();
        vo.setPath(video().getPath());
        // Posting a VideoVo on the default EventBus hands the screen a video without going through
        // the list screen.
        EventBus.getDefault().post(vo);
        click(a.findViewById(R.id.publish_btn));
        // Text and video are both present, but no signature was issued, so publishing fails with
        // the error code and no upload layout appears.
        assertEquals("发布失败，错误码：1", toast());
        visible(a, R.id.vd_up_cl, false);
        DymicPublishTextActivityTest.closedScreenGetsNoFix(DymicPublishVideoActivity.class);
    }

    @Test
    public void cancelStopsTheUploadAndAFailedUploadShowsItsMessage() throws Exception {
        login("13800000004");
        VideoVo vo = new VideoVo();
        vo.setPath(video().getPath());
        DymicPublishVideoActivity a = start(DymicPublishVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DymicPublishVideoActivity.class).putExtra("VideoVo", vo));
        visible(a, R.id.publish_video_cl, true);
        type(a, R.id.content_et, "取消的视频");
        signed(a);

        synchronized (server) {
            click(a.findViewById(R.id.publish_btn));
            waitFor(() -> "100%".equals(text(a, R.id.pro_tv)));
            // Cancelling after all bytes are sent, while the reply is still held, ends the upload.
            // The last saved post is therefore not this one.
            click(a.findViewById(R.id.cancel_iv));
            waitFor(() -> "上传已取消".equals(toast()));
        }
        visible(a, R.id.vd_up_cl, false);
        assertNotEquals("取消的视频", server.lastPost().get("content").getAsString());

        // A new server instance knows no signature handed out before: the upload is refused.
        int port = Integer.parseInt(server.base().replaceAll(".*:(\\d+)/$", "$1"));
        server.stop();
        server = StandInServer.start(port);
        click(a.findViewById(R.id.publish_btn));
        waitFor(() -> "签名无效".equals(toast()));
        visible(a, R.id.vd_up_cl, false);
        assertFalse(a.isFinishing());
    }
}
