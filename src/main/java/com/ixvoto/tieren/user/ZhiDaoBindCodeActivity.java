/*
 * Screen that binds a face photo to an identification code the user types. Tapping the face image
 * opens FaceScanActivity in bind mode. The captured image path comes back as a BindCodeInfo event
 * on EventBus, is stored in imgPate and is shown downsampled in ivFace. Each edit in the code view
 * copies the whole text into code. The bind button needs both values, then sends them with the
 * client's phone through ZhiDaoBiz.bindVistorPic. On success, checkUserInfo asks UserBusiness on a
 * worker thread whether the profile is complete and opens MainActivity or ProfileActivity. The
 * subscription runs from onCreate to onDestroy.
 */
package com.ixvoto.tieren.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.commonlib.net.http.BizListener;
import com.commonlib.ui.UiUtils;
import com.commonlib.utils.NoDoubleClickListener;
import com.ixvoto.manage.all.biz.ZhiDaoBiz;
import com.ixvoto.manage.all.model.FaceRegisterResp;
import com.ixvoto.qmzd.app.ZhiDaoBaseActivity;
import com.ixvoto.qmzd.func.face.FaceScanActivity;
import com.ixvoto.qmzd.func.face.ZhiDaoFaceRegisterActivity;
import com.ixvoto.tieren.MainActivity;
import com.ixvoto.tieren.R;
import com.ixvoto.tieren.bean.BindCodeInfo;
import com.ixvoto.tieren.business.UserBusiness;
import com.jyn.vcview.VerificationCodeView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：人脸绑定页面
 */
public class ZhiDaoBindCodeActivity extends ZhiDaoBaseActivity implements VerificationCodeView.OnCodeFinishListener{

    private VerificationCodeView verificationcodeview;

    private String code;
    private String imgPate;
    private ImageView ivFace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // onCreate path from failing.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    public static void start(Activity activity){
        Intent intent = new Intent(activity, ZhiDaoBindCodeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhi_dao_bind_code;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initEvent() {
        ivFace = findView(R.id.iv_face);
        ivFace.setOnClickListener(noDoubleClickListener);
        findView(R.id.btn_return).setOnClickListener(noDoubleClickListener);
        findView(R.id.btn_bind).setOnClickListener(noDoubleClickListener);

        // Typing is reported to this activity's onTextChange, which is the only place code is
        // updated.
        verificationcodeview = findViewById(R.id.code_view);
        verificationcodeview.setOnCodeFinishListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * One listener is shared by the return, bind and face views and branches on the clicked view's
     * id.
     */
    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                // checkUserInfo only starts a thread, so finish() runs first and the later
                // navigation comes after this screen has begun closing.
                case R.id.btn_return:
                    checkUserInfo();
                    finish();
                    break;
                case R.id.btn_bind:
                    // The face is checked before the code, so with both missing only the face
                    // prompt appears.
                    if(TextUtils.isEmpty(imgPate)) {
                        UiUtils.showToastShort(mActivity, "请进行人脸认证！");
                        return;
                    }
                    if(TextUtils.isEmpty(code)) {
                        UiUtils.showToastShort(mActivity, "请输入您的识别号！");
                        return;
                    }
                    ZhiDaoBiz.bindVistorPic(mActivity, false, ClientManager.getClientUser().phone,
                            imgPate,code,new BizListener<FaceRegisterResp>() {
                                @Override
                                public void onBusinessSuccess(FaceRegisterResp body) {
                                    // Success only when data is exactly "1"; putting the literal
                                    // first also handles a null data without an exception. Any
                                    // other value shows the server's message.
                                    if("1".equals(body.data)) {
                                        UiUtils.showToastShort(mActivity, "绑定成功！");
                                        checkUserInfo();
                                        finish();
                                    } else {
                                        UiUtils.showToastShort(mActivity, body.message);
                                    }
                                }
                            });
                    break;
                case R.id.iv_face:
                    // The scan result does not come back through onActivityResult but as a
                    // BindCodeInfo event handled by onEvent.
                    FaceScanActivity.start(mActivity,ZhiDaoFaceRegisterActivity.FACE_TYPE_BIND);
                    break;
            }
        }
    };

    @Override
    public void onTextChange(View view, String content) {
        // content is the full current text, and bind only checks that it is not empty, so a partly
        // typed code can be sent.
        code = content;
    }

    @Override
    public void onComplete(View view, String content) {

    }

    /**
     * MAIN thread mode runs the handler on the UI thread, which setImageBitmap needs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BindCodeInfo bindCodeInfo){
        try {
            // The path is saved before decoding, so an IOException from decodeFile still leaves
            // bind allowed while the preview stays unchanged.
            imgPate = bindCodeInfo.getPath();
            ivFace.setImageBitmap(decodeFile(bindCodeInfo.getPath()));
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Decodes in two passes: first only the image bounds, then the pixels at a power-of-two sample
     * size.
     */
    public static Bitmap decodeFile(String path) throws IOException {
        Bitmap b = null;

        File f = new File(path);

        if(f != null) {
            int IMAGE_MAX_SIZE = 500;
            BitmapFactory.Options o = new BitmapFactory.Options();
            // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels
            // are allocated.
            o.inJustDecodeBounds = true;
            FileInputStream fis = new FileInputStream(f);
            BitmapFactory.decodeStream(fis,null,o);
            fis.close();
            int scale = 1;
            // 按最长边不超过 IMAGE_MAX_SIZE 取 2 的幂作为采样率
            if(o.outHeight > IMAGE_MAX_SIZE || o.outWidth > IMAGE_MAX_SIZE) {
                // Example: longest side 2000 gives 500/2000 = 0.25 and log(0.25)/log(0.5) = 2, so
                // scale 4 and 500 pixels; 1200 gives 1.26, rounded to 1, so scale 2 and 600
                // pixels, which is still above 500.
                scale = (int)Math.pow(2,(int)Math.round(Math.log(IMAGE_MAX_SIZE / (double)Math.max(o.outHeight,o.outWidth)) / Math.log(0.5)));
            }
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            // A new stream is opened because the bounds pass has read and closed the first one.
            FileInputStream fis2 = new FileInputStream(f);
            b = BitmapFactory.decodeStream(fis2,null,o2);
            fis2.close();
        }

        // BitmapFactory returns null for data it cannot decode, so callers can get null here.
        return b;
    }

    private void checkUserInfo() {
        // UserBusiness.checkUserInfo is called off the main thread, and both callbacks post back
        // with runOnUiThread before showing a toast or starting an activity.
        new Thread() {
            @Override
            public void run() {
                UserBusiness.checkUserInfo(ZhiDaoBindCodeActivity.this, new UserBusiness.CheckUserInfoListener() {

                    @Override
                    public void onFail(final String msg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ZhiDaoBindCodeActivity.this, msg,
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(final boolean isFull) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // A complete profile goes to MainActivity, otherwise to
                                // ProfileActivity; in both cases this screen is finished.
                                if (isFull) {
                                    startActivity(new Intent(ZhiDaoBindCodeActivity.this, MainActivity.class));
                                    finish();
                                } else {
                                    Intent it = new Intent(ZhiDaoBindCodeActivity.this, ProfileActivity.class);
                                    startActivity(it);
                                    finish();
                                }
                            }
                        });
                    }
                });
            }
        }.start();
    }
}
