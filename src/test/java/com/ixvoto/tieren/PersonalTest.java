/*
 * Tests the 我的 tab and the screens it opens: daily sign-in and points records, switching tab
 * before the records arrive, run history, profile editing, replacing the avatar through album or
 * camera and then crop, and saving the SOS contact. mine logs in and switches to tab 4 first, and
 * signInPopup works from that tab. Where a later step needs fresh data, the tests leave the tab by
 * logging out or by switching to another tab and back.
 */
package com.ixvoto.tieren;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ixvoto.tieren.app.JFJLActivity;
import com.ixvoto.tieren.bean.ClientUser;
import com.ixvoto.tieren.contacts.SOSActivity;
import com.ixvoto.tieren.home.HomeFragment;
import com.ixvoto.tieren.home.PersonalInfoFragment;
import com.ixvoto.tieren.user.ClientManager;
import com.ixvoto.tieren.user.HistoryActivity;
import com.ixvoto.tieren.user.PersonalInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalTest extends Driver {

    /** Logs in and opens the 我的 tab. */
    private static MainActivity mine(String phone, String password) {
        MainActivity main = login(phone, password);
        tab(main, 4);
        return main;
    }

    /** Taps 去签到> on the 我的 tab and returns the sign-in popup. */
    private static View signInPopup(MainActivity main) {
        // The label must offer sign-in, so this user has not signed in today.
        assertEquals("去签到>", text(main, R.id.img_qd));
        click(main, R.id.img_qd);
        waitFor("sign-in popup", () -> {
            // The main looper moves on 200 ms for each check until the latest popup window exists
            // and is showing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
            return popup != null && popup.isShowing();
        });
        // Returns the content view, since all later lookups go through it.
        return shadowOf(app()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void signInShowsSignedAndTheNewPointsRecord() {
        // This second account has already signed in, so its label reads done and the control is
        // disabled.
        MainActivity main = mine("13900139000", "654321");
        assertEquals("已签到", text(main, R.id.img_qd));
        assertFalse(main.findViewById(R.id.img_qd).isEnabled());

        main = mine(PHONE, PASSWORD);
        assertEquals("暂无积分记录", text(main, R.id.tv_none_jf));
        assertTrue(main.findViewById(R.id.tv_none_jf).isShown());
        View popup = signInPopup(main);
        // The day count is read before signing, so the later check can expect exactly one more.
        int days = Integer.parseInt(text(popup, R.id.has_qd_day));
        assertEquals("15.1", text(popup, R.id.licheng));
        assertEquals("4", text(popup, R.id.jc_day));
        offline(() -> {
            // An offline tap only shows the network toast; the button is tapped again once back
            // online.
            click(popup.findViewById(R.id.btn_qiandao));
            toast("网络异常，请稍后重试");
        });
        click(popup.findViewById(R.id.btn_qiandao));
        waitFor("signed", () -> "已签到".equals(text(popup, R.id.btn_qiandao)));
        assertEquals(String.valueOf(days + 1), text(popup, R.id.has_qd_day));

        // the tab still offers it, but today's sign-in is done
        click(popup.findViewById(R.id.img_close));
        View again = signInPopup(main);
        // A new popup still offers the button, but signing again gives the 今日已签到 toast and the
        // label stays 签到.
        click(again.findViewById(R.id.btn_qiandao));
        toast("今日已签到");
        assertEquals("签到", text(again, R.id.btn_qiandao));

        // Leaving the tab and coming back reloads the points records, which now hold the new
        // sign-in.
        tab(main, 0);
        tab(main, 4);
        ListView records = main.findViewById(R.id.list_jf);
        waitFor("points records", () -> records.getAdapter() != null);
        // getView with a null convertView builds the first row directly from the adapter.
        View row = records.getAdapter().getView(0, null, records);
        assertEquals("每日签到 +5", text(row, R.id.laiyuan) + " " + text(row, R.id.jfsm));
        click(main, R.id.tv_more_jf);
        JFJLActivity jfjl = follow(JFJLActivity.class);
        ListView all = jfjl.findViewById(R.id.list);
        // The full records screen holds the one record.
        assertEquals(1, all.getAdapter().getCount());
        assertEquals("每日签到", text(all.getAdapter().getView(0, null, all), R.id.laiyuan));
        // the volume keys are left to the system
        assertFalse(jfjl.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }

    @Test
    public void leavingMineBeforeItsRecordsCome() {
        MainActivity main = login(PHONE, PASSWORD);
        ViewGroup tabs = main.findViewById(R.id.tabBar);
        // 首页 is tapped as soon as the 我的 page is made, before its points records have come
        tabs.getChildAt(4).performClick();
        // Runs main looper tasks one at a time, so the switch goes only as far as creating the
        // personal page.
        while (!(page(main) instanceof PersonalInfoFragment)) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        tabs.getChildAt(0).performClick();
        // One second of wall-clock time is given for the records' answer to arrive after the page
        // was left.
        long late = System.currentTimeMillis() + 1000;
        waitFor("the records' answer", () -> System.currentTimeMillis() > late);
        // The late answer must leave the home page showing.
        assertTrue(page(main) instanceof HomeFragment);
    }

    @Test
    public void historyListsTheRuns() {
        MainActivity main = mine(PHONE, PASSWORD);
        click(main, R.id.btnHistory);
        RecyclerView runs = follow(HistoryActivity.class).findViewById(R.id.listView);
        // Four runs, the first dated today and the last at index 3.
        waitFor("runs", () -> runs.getAdapter().getItemCount() == 4);
        View first = item(runs, 0);
        assertEquals("西湖环湖步道", text(first, R.id.txtTrailName));
        assertEquals(LocalDate.now().toString(), text(first, R.id.txtDate));
        assertEquals("时长：32分钟", text(first, R.id.txtTime));
        // 32 minutes and 2.90 km match the 2.9 km walked today in HomeTest's plan.
        assertEquals("里程：2.90公里", text(first, R.id.txtDistants));
        assertEquals("钱塘江滨江绿道", text(item(runs, 3), R.id.txtTrailName));
    }

    @Test
    public void editedInfoIsSavedOnlyWhenValid() {
        MainActivity main = mine(PHONE, PASSWORD);
        click(main, R.id.btnInfo);
        PersonalInfoActivity info = follow(PersonalInfoActivity.class);
        assertEquals("健步达人", text(info, R.id.edtNick));
        assertEquals("男", text(info, R.id.txtSex));
        assertEquals("175", text(info, R.id.edtHeight));
        assertEquals("70.0", text(info, R.id.edtWeight));
        // Fields are read-only and save is hidden until 编辑 is chosen.
        assertFalse(info.findViewById(R.id.edtNick).isEnabled());
        assertFalse(info.findViewById(R.id.btnSave).isShown());

        menu(info, "编辑");
        assertTrue(info.findViewById(R.id.edtNick).isEnabled());
        // A single space counts as an empty nickname.
        type(info, R.id.edtNick, " ");
        click(info, R.id.btnSave);
        toast("请输入昵称");
        type(info, R.id.edtNick, "快走达人");
        // A height of 0 is refused as not a positive integer.
        type(info, R.id.edtHeight, "0");
        click(info, R.id.btnSave);
        toast("身高和体重须为正整数");
        type(info, R.id.edtHeight, "180");
        click(info, R.id.btnSave);
        toast("修改成功");
        ClientUser user = ClientManager.getClientUser();
        // The saved user holds the new nick and height; weight stays 70 and is cast to int to drop
        // the ".0".
        assertEquals("快走达人 180 70", user.nick + " " + user.height + " " + (int) user.weight);
        assertFalse(info.findViewById(R.id.edtNick).isEnabled());
        // After saving, editing ends and the screen shows the saved height.
        assertEquals("180", text(info, R.id.edtHeight));
    }

    @Test
    public void avatarFromAlbumOrCameraIsCroppedAndUploaded() throws Exception {
        MainActivity main = mine(PHONE, PASSWORD);
        click(main, R.id.imgHead);
        PersonalInfoActivity info = follow(PersonalInfoActivity.class);

        click(info, R.id.imgHead);
        RecyclerView menus = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // Menu row 1 picks from the album and row 0 takes a photo.
        assertEquals("从相册中选取", text(item(menus, 1), R.id.txtMenu));
        click(item(menus, 1));
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // The picked content URI is passed unchanged to the next started activity.
        assertEquals(picked, shadowOf(info).getNextStartedActivity().getData());

        click(info, R.id.imgHead);
        menus = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        assertEquals("拍照", text(item(menus, 0), R.id.txtMenu));
        click(item(menus, 0));
        Intent camera = shadowOf(info).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The capture intent names the file the camera should write, and the test writes a 64×64
        // JPEG of one colour there itself.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A null result intent is enough; the crop that follows is started on the output URI.
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(info).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(output, crop.getData());
        // a cancelled crop changes nothing
        shadowOf(info).receiveResult(crop, Activity.RESULT_CANCELED, new Intent().putExtras(new Bundle()));
        // The accepted crop returns its bitmap in the "data" extra.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        toast("头像上传成功");

        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(ClientManager.PATH + PHONE + ".png").build())
                .execute().body().bytes();
        // The uploaded copy must equal, byte for byte, the JPEG written to the camera's output
        // path.
        assertTrue(Arrays.equals(Files.readAllBytes(new File(output.getPath()).toPath()), served));
    }

    @Test
    public void sosContactIsCheckedSavedAndReadBackNextTime() {
        MainActivity main = mine(PHONE, PASSWORD);
        click(main, R.id.btnSOS);
        SOSActivity sos = follow(SOSActivity.class);
        // Each row holds a phone, its confirmation and the expected toast: bad format, missing
        // confirmation and a mismatch.
        String[][] refused = {{"12345", "12345", "手机号码格式错误"}, {"13700137000", "", "请再次输入紧急联系人手机"},
                {"13700137000", "13700137001", "手机号码不一致"}};
        for (String[] r : refused) {
            type(sos, R.id.edtPhone, r[0]);
            type(sos, R.id.edtConfirm, r[1]);
            click(sos, R.id.btnSave);
            toast(r[2]);
        }
        // edtPhone still holds 13700137000 from the last refused row, so only the confirmation is
        // corrected.
        type(sos, R.id.edtConfirm, "13700137000");
        click(sos, R.id.btnSave);
        toast("保存成功");
        // A successful save closes the screen.
        assertTrue(sos.isFinishing());

        // Logging out and in again means the contact has to be read back after a new login.
        menu(main, "退出");
        main = mine(PHONE, PASSWORD);
        click(main, R.id.btnSOS);
        SOSActivity again = follow(SOSActivity.class);
        // The wait lets the saved number fill in after the screen opens.
        waitFor("saved contact", () -> "13700137000".equals(text(again, R.id.edtPhone)));
    }
}
