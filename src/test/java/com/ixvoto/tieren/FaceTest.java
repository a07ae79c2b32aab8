/*
 * Drives the face features through the screens: binding a visitor's number after taking a face
 * photo, registering a retaken face and logging in with it, and refusing an unknown face. camera
 * answers the capture request that the scan screen starts by writing a single-colour JPEG to the
 * requested file and returning RESULT_OK, so each test picks the face by its colour. A red face
 * registered for the first user later logs in as that user, while a green one matches nobody.
 */
package com.ixvoto.tieren;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvoto.qmzd.func.face.FaceScanActivity;
import com.ixvoto.qmzd.func.face.ZhiDaoFaceRegisterActivity;
import com.ixvoto.tieren.user.ClientManager;
import com.ixvoto.tieren.user.LoginActivity;
import com.ixvoto.tieren.user.ZhiDaoBindCodeActivity;

import org.junit.Test;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FaceTest extends Driver {

    /** Plays the camera the scan screen opened: a photo of one colour, taken and accepted. */
    static void camera(Activity scan, int colour) {
        // The scan screen must have started the capture for a result, and that intent carries the
        // file the photo goes into.
        Intent capture = shadowOf(scan).getNextStartedActivityForResult().intent;
        // taken off the started list too, where Driver.follow can't skip an intent without a screen
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(app()).getNextStartedActivity().getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        photo.eraseColor(colour);
        // The 64×64 bitmap is saved as a JPEG at quality 90 to the path of the output URI, so that
        // URI must name a local file.
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // No data intent is returned, so the screen has to read the photo from the file it asked
        // for.
        shadowOf(scan).receiveResult(capture, Activity.RESULT_OK, null);
    }

    /** A tap after the 1 s the face screens ignore a second tap in. */
    private static void tapLater(Activity screen, int id) {
        // The 2 s advance gives a margin over the 1 s window, whatever tap came just before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        click(screen, id);
    }

    @Test
    public void visitorNumberIsBoundWithAFace() {
        // The visitor's account is kept so it can be typed later into the code boxes, one
        // character per box.
        click(open(LoginActivity.class), R.id.btnVisitor);
        follow(MainActivity.class);
        String visitor = ClientManager.getClientUser().account;

        // A second user logs in and binds the visitor's number.
        login("13900139000", "654321");
        ZhiDaoBindCodeActivity bind = open(ZhiDaoBindCodeActivity.class);
        // A bind with no face photo is refused first, so the order is checked: photo, then number,
        // then a known number.
        tapLater(bind, R.id.btn_bind);
        toast("请进行人脸认证！");
        ImageView face = bind.findViewById(R.id.iv_face);
        // The old drawable is kept so the wait can tell by identity when the registered photo has
        // replaced it.
        Drawable before = face.getDrawable();
        tapLater(bind, R.id.iv_face);
        camera(follow(FaceScanActivity.class), Color.BLUE);
        click(follow(ZhiDaoFaceRegisterActivity.class), R.id.btn_confirm);
        waitFor("the photo on the bind screen", () -> face.getDrawable() != before);
        tapLater(bind, R.id.btn_bind);
        toast("请输入您的识别号！");

        // Six zeros fill every box, so the bind fails on the lookup and not on empty input.
        ViewGroup boxes = bind.findViewById(R.id.code_view);
        for (int i = 0; i < 6; i++) {
            ((TextView) boxes.getChildAt(i)).setText("0");
        }
        tapLater(bind, R.id.btn_bind);
        toast("识别号不存在");
        // The visitor's account must have no more characters than the code view has boxes, because
        // each index is read with getChildAt.
        for (int i = 0; i < visitor.length(); i++) {
            ((TextView) boxes.getChildAt(i)).setText(visitor.substring(i, i + 1));
        }
        tapLater(bind, R.id.btn_bind);
        toast("绑定成功！");
        follow(MainActivity.class);
    }

    @Test
    public void retakenFaceIsRegisteredAndLogsIn() {
        login(PHONE, PASSWORD);
        // The first user registers a face, which is later used to log in.
        ZhiDaoBindCodeActivity bind = open(ZhiDaoBindCodeActivity.class);
        click(bind, R.id.iv_face);
        camera(follow(FaceScanActivity.class), Color.BLACK);
        // Cancel must start the scan screen again, so the black photo is dropped and the red one
        // is the one registered.
        click(follow(ZhiDaoFaceRegisterActivity.class), R.id.btn_cancel);
        camera(follow(FaceScanActivity.class), Color.RED);
        click(follow(ZhiDaoFaceRegisterActivity.class), R.id.btn_confirm);
        toast("注册人脸成功！");

        // Logging out makes sure that the face login, not a kept session, is what opens the main
        // screen.
        ClientManager.logout();
        click(open(LoginActivity.class), R.id.btnFaceLogin);
        camera(follow(FaceScanActivity.class), Color.RED);
        follow(MainActivity.class);
        assertEquals(PHONE, ClientManager.getClientUser().account);
    }

    @Test
    public void unknownFaceDoesNotLogIn() {
        click(open(LoginActivity.class), R.id.btnFaceLogin);
        FaceScanActivity scan = follow(FaceScanActivity.class);
        camera(scan, Color.GREEN);
        toast("用户不存在");
        // After the failed match the scan screen finishes and starts nothing, so the user stays on
        // the login screen.
        assertTrue(scan.isFinishing());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
