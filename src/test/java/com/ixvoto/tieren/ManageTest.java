/*
 * Exercises two network failure paths of the management requests: a refused connection during face
 * login, and a 404 answer to a direct ZhiDaoBiz call. Each ends with its toast and a progress
 * dialog that was shown and then dismissed.
 */
package com.ixvoto.tieren;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;

import com.commonlib.net.http.BizListener;
import com.ixvoto.manage.all.biz.ZhiDaoBiz;
import com.ixvoto.manage.all.model.CheckUserHasFaceResp;
import com.ixvoto.qmzd.func.face.FaceScanActivity;
import com.ixvoto.tieren.user.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ManageTest extends Driver {

    /** The request's progress dialog was shown, and is gone again. */
    private static void progressShownAndDismissed() {
        // The cast fails if the latest dialog is not a ProgressDialog.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("正在处理…", shadowOf(progress).getMessage().toString());
        assertFalse(progress.isShowing());
    }

    @Test
    public void refusedConnectionReachesTheNetworkError() {
        click(open(LoginActivity.class), R.id.btnFaceLogin);
        FaceScanActivity scan = follow(FaceScanActivity.class);
        // Starting and at once stopping the server on the standin.port port leaves that port
        // closed, so the scan's request is refused.
        StandInServer.start(Integer.getInteger("standin.port")).stop();
        try {
            FaceTest.camera(scan, Color.GREEN);
            toast("网络中断，请检查您的网络状态");
        } finally {
            // Restarted in finally, so later tests find the server even when the toast check
            // fails.
            StandInServer.start(Integer.getInteger("standin.port"));
        }
        assertTrue(scan.isFinishing());
        progressShownAndDismissed();
    }

    @Test
    public void non200AnswerShowsItsCode() {
        Activity screen = open(LoginActivity.class);
        // A one-element array lets the anonymous listener record a call.
        boolean[] answered = {false};
        ZhiDaoBiz.checkUserHasFace(screen, true, PHONE, new BizListener<CheckUserHasFaceResp>() {
            @Override
            public void onBusinessSuccess(CheckUserHasFaceResp body) {
                answered[0] = true;
            }
        });
        toast("网络请求失败，http状态码code=404");
        progressShownAndDismissed();
        // The success callback must not run on a 404.
        assertFalse(answered[0]);
    }
}
