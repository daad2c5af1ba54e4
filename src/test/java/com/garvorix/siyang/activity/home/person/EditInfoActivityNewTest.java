/*
 * Tests the profile editing screen. The finish button tracks whether any field differs from the
 * loaded profile, and a blank name is refused. Saving updates the server and the My tab. The
 * avatar can be replaced from the camera or the gallery, or saved to a file. open waits for the
 * seeded profile of the logged-in user, pickSex and photo drive the sex wheel and the avatar menu,
 * and change reports the finish button's state after typing.
 */
package com.garvorix.siyang.activity.home.person;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.NumberPicker;

import com.garvorix.siyang.AppTest;
import com.garvorix.siyang.R;
import com.garvorix.siyang.activity.common.MainActivity;
import com.garvorix.siyang.utils.UPic;
import com.linling.mylibrary.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EditInfoActivityNewTest extends AppTest {

    private static EditInfoActivityNew open() throws Exception {
        EditInfoActivityNew a = start(EditInfoActivityNew.class);
        // Waits for the seeded name so that later assertions run against the loaded profile.
        waitFor(() -> "林小溪".equals(text(a, R.id.edit_name_et)));
        return a;
    }

    private static void pickSex(Activity a, int which) {
        click(a.findViewById(R.id.tv_edit_sex));
        Dialog d = ShadowDialog.getLatestDialog();
        ((NumberPicker) ((ViewGroup) d.findViewById(R.id.optionspicker)).getChildAt(0)).setValue(which);
        click(d.findViewById(R.id.tv_finish));
    }

    /** Types text into the field and answers whether finish is enabled then. */
    private static boolean change(Activity a, int id, String text) {
        type(a, id, text);
        return a.findViewById(R.id.finish_tv).isEnabled();
    }

    private static void photo(Activity a, int which, Intent result) {
        ShadowActivity sa = shadowOf(a);
        click(a.findViewById(R.id.edit_pho_iv));
        // Picks a menu item by index. The tests use 0 for the camera, 1 for the gallery and 2 to
        // save the current photo.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, which, which);
        // A null result sends no answer. Otherwise the request that was started is answered with
        // RESULT_OK and the given data.
        if (result != null) sa.receiveResult(sa.getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
    }

    @Test
    public void formFinishesOnlyOnChangeAndSavesTheTypedValues() throws Exception {
        login("13800000001");
        MainActivity main = main();
        click(main.findViewById(R.id.main_tab_my));
        EditInfoActivityNew a = open();
        assertEquals("爱生活，爱邻居", text(a, R.id.edit_introd_et));
        assertEquals("女", text(a, R.id.tv_edit_sex));
        assertEquals("1995-3-12", text(a, R.id.edit_birth_tv));
        // Finish turns on only while a value differs from the loaded one, and turns off again once
        // the original is typed back.
        assertFalse(change(a, R.id.edit_name_et, "林小溪"));
        assertTrue(change(a, R.id.edit_name_et, "小溪"));
        assertFalse(change(a, R.id.edit_name_et, "林小溪"));
        assertTrue(change(a, R.id.edit_introd_et, "新简介"));
        assertFalse(change(a, R.id.edit_introd_et, "爱生活，爱邻居"));
        pickSex(a, 0);
        assertEquals("男", text(a, R.id.tv_edit_sex));
        assertTrue(a.findViewById(R.id.finish_tv).isEnabled());
        pickSex(a, 1);
        assertFalse(a.findViewById(R.id.finish_tv).isEnabled());
        click(a.findViewById(R.id.edit_birth_cl));
        Dialog birth = ShadowDialog.getLatestDialog();
        ((DatePicker) birth.findViewById(R.id.popup_date_dp)).updateDate(2000, 0, 2);
        click(birth.findViewById(R.id.popup_ok_tv));
        assertEquals("2000-1-2", text(a, R.id.edit_birth_tv));
        assertTrue(a.findViewById(R.id.finish_tv).isEnabled());

        // A name made only of spaces is refused even though it differs from the saved name, and
        // the screen stays open.
        type(a, R.id.edit_name_et, "  ");
        click(a.findViewById(R.id.finish_tv));
        assertEquals("名称不能为空", toast());
        assertFalse(a.isFinishing());

        // Replaces the blank name and sets the other values again before saving.
        type(a, R.id.edit_name_et, "小溪");
        type(a, R.id.edit_introd_et, "新简介");
        pickSex(a, 0);
        click(a.findViewById(R.id.finish_tv));
        waitFor(a::isFinishing);
        assertEquals("修改成功", toast());
        // the posted profile makes the My tab reload
        waitFor(() -> "小溪".equals(text(main, R.id.tv_user_name)));
        // A second screen shows the saved introduction, sex and birth date, which shows the server
        // kept them.
        EditInfoActivityNew again = start(EditInfoActivityNew.class);
        waitFor(() -> "新简介".equals(text(again, R.id.edit_introd_et)));
        assertEquals("男", text(again, R.id.tv_edit_sex));
        assertEquals("2000-1-2", text(again, R.id.edit_birth_tv));
    }

    @Test
    public void sexPickedWithoutAProfileAndAnUnsetSexSavedUnchanged() throws Exception {
        // both screens are destroyed at the end, so the profile the avatar test posts reaches neither
        ActivityController<EditInfoActivityNew> none = Robolectric.buildActivity(EditInfoActivityNew.class).setup();
        // Without a login the profile lookup fails, yet the sex wheel still works. Finish stays
        // off.
        waitFor(() -> "用户不存在".equals(toast()));
        pickSex(none.get(), 0);
        assertEquals("男", text(none.get(), R.id.tv_edit_sex));
        assertFalse(none.get().findViewById(R.id.finish_tv).isEnabled());

        login("13900000012");
        ActivityController<EditInfoActivityNew> c = Robolectric.buildActivity(EditInfoActivityNew.class).setup();
        EditInfoActivityNew a = c.get();
        // Reads the user id stored at login, which is then used to look up the server's record.
        String id = (String) SPUtils.get(a, "operId", "");
        waitFor(() -> text(a, R.id.edit_name_et).startsWith("邻零用户"));
        assertEquals("", text(a, R.id.tv_edit_sex));
        type(a, R.id.edit_name_et, "新邻居");
        click(a.findViewById(R.id.finish_tv));
        waitFor(a::isFinishing);
        assertEquals("新邻居", server.userValue(id, "userName"));
        // The sex was never set, yet saving the name stores 0 for it.
        assertEquals("0", server.userValue(id, "userSex"));
        none.pause().stop().destroy();
        c.pause().stop().destroy();
    }

    @Test
    public void avatarFromCameraOrGalleryIsUploadedShownAndSaved() throws Exception {
        login("13800000001");
        EditInfoActivityNew a = open();
        ImageView pho = a.findViewById(R.id.edit_pho_iv);
        // the seeded avatar first, then the uploaded photo in its place
        waitFor(() -> pho.getDrawable() != null);
        Drawable seeded = pho.getDrawable();
        // The camera result carries an 8 by 8 bitmap in the data extra. The wait ends only once
        // the drawable is no longer the seeded one.
        photo(a, 0, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        waitFor(() -> "上传成功".equals(toast()) && pho.getDrawable() != seeded);

        // Clears the earlier toast so that the next wait needs a new upload success.
        ShadowToast.reset();
        File png = File.createTempFile("pick", ".png");
        // A 6 by 6 PNG file is passed as a file URI for the gallery pick.
        ImageIO.write(new BufferedImage(6, 6, BufferedImage.TYPE_INT_RGB), "png", png);
        photo(a, 1, new Intent().setData(Uri.fromFile(png)));
        waitFor(() -> "上传成功".equals(toast()) && pho.getDrawable() != null);

        photo(a, 2, null);
        waitFor(() -> toast().startsWith("已保存至"));
        // The toast is the four-character 已保存至 followed by the path, so substring(4) gives the
        // saved file.
        File saved = new File(toast().substring(4));
        assertEquals(new File(UPic.FILE_PATH_WITHOUT_NAME), saved.getParentFile());
        // The saved file holds the same bytes as the gallery PNG, which was the last picture
        // uploaded.
        assertArrayEquals(Files.readAllBytes(png.toPath()), Files.readAllBytes(saved.toPath()));
    }
}
