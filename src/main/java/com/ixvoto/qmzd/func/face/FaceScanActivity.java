/*
 * Takes one face photo with the system camera into a cache file, then acts on the static faceType.
 * A value of 1 sends the photo to ZhiDaoBiz.faceLogin and, on success, fills the shared ClientUser
 * and opens MainActivity in a fresh task. Any other value hands the file path to
 * ZhiDaoFaceRegisterActivity. A cancelled capture, a missing file or a failed request simply
 * closes the screen.
 */
package com.ixvoto.qmzd.func.face;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.commonlib.net.http.BizListener;
import com.ixvoto.manage.all.biz.ZhiDaoBiz;
import com.ixvoto.manage.all.utils.ZhiDaoSpUtils;
import com.ixvoto.tieren.MainActivity;
import com.ixvoto.tieren.bean.ClientUser;
import com.ixvoto.tieren.model.LoginResult;
import com.ixvoto.tieren.user.ClientManager;
import com.ixvoto.tieren.utils.TextUtils;
import com.welrerel.lib.app.GsonUtils;

import java.io.File;

/**
 * 人脸采集：用系统相机拍一张人脸照片，再按 faceType 注册、登录或绑定
 */
public class FaceScanActivity extends Activity {

    /**
     * 0 register, 1 login, 2 bind. Static, because ZhiDaoFaceRegisterActivity sets it before a plain
     * start.
     */
    public static int faceType = ZhiDaoFaceRegisterActivity.FACE_TYPE_REGISTER;

    /**
     * The static is written before the start, so the new instance reads this type.
     */
    public static void start(Activity activity, int faceType) {
        FaceScanActivity.faceType = faceType;
        activity.startActivity(new Intent(activity, FaceScanActivity.class));
    }

    private File photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the external cache when it is available and the internal one otherwise; because the
        // name is fixed, each capture overwrites the last.
        photo = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "face.jpg");
        // Only a fresh start opens the camera; a recreated instance waits for the pending result
        // rather than starting a second capture.
        if (savedInstanceState == null) {
            // Removing any earlier file lets photo.exists() below prove that this capture wrote
            // it.
            photo.delete();
            Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            capture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
            startActivityForResult(capture, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel, or a camera that wrote nothing, ends here without any request.
        if (resultCode != RESULT_OK || !photo.exists()) {
            finish();
        } else if (faceType != 1) {
            ZhiDaoFaceRegisterActivity.start(this, photo.getPath(), faceType);
            finish();
        } else {
            // failures are already toasted by the request
            ZhiDaoBiz.faceLogin(this, true, photo.getPath(), new BizListener<String>() {
                @Override
                public void onBusinessSuccess(String body) {
                    login(GsonUtils.parseJSON(body, LoginResult.class));
                }

                @Override
                public void onBusinessFail(String code, String msg) {
                    finish();
                }

                @Override
                public void onNetException(Throwable e) {
                    finish();
                }
            });
        }
    }

    // fills the user as LoginActivity does after a password login
    private void login(LoginResult result) {
        ClientUser user = ClientManager.getClientUser();
        user.isVisitor = false;
        user.account = result.user_name;
        user.phone = result.user_name;
        // The password comes from the login info saved in ZhiDaoSpUtils, not from the face reply.
        user.password = ZhiDaoSpUtils.getZhiDaoLoginInfo().password;
        user.userId = result.id;
        user.name = TextUtils.getNoNull(result.user_name, "");
        user.nick = TextUtils.getNoNull(result.nick_name, "");
        user.head = TextUtils.getNoNull(result.img_url, "");
        user.status = TextUtils.getNoNull(result.user_status, "");
        user.points = TextUtils.getNoNull(result.points, "");
        user.sign = TextUtils.getNoNull(result.sign, "");
        user.user_points = TextUtils.getNoNull(result.user_points, "");
        user.user_lev = TextUtils.getNoNull(result.user_lev, "");
        user.user_sign = TextUtils.getNoNull(result.user_sign, "");
        user.userType = TextUtils.getNoNull(result.userType, "");
        // The user is committed to ClientManager before MainActivity starts.
        ClientManager.login(user);
        // a new task, so the login screen below is closed too
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }
}
