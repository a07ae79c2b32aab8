/*
 * Shows a captured face photo and, on confirm, first asks ZhiDaoBiz.checkFaceRight whether the
 * image is usable, then either registers it under the logged-in client's phone or posts it as a
 * BindCodeInfo event. Which of the two runs depends on the static faceType, which start sets
 * before launching. The image path travels as the "imgPath" extra and is read once in initView.
 * Cancel reopens FaceScanActivity in register mode and closes this screen. decodeFile loads the
 * preview downsampled by a power of two so that its longest side lands near 500 pixels.
 */
package com.ixvoto.qmzd.func.face;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.commonlib.net.http.BizListener;
import com.commonlib.ui.UiUtils;
import com.commonlib.ui.widget.CommonTitleView;
import com.commonlib.utils.NoDoubleClickListener;
import com.ixvoto.manage.R;
import com.ixvoto.manage.all.biz.ZhiDaoBiz;
import com.ixvoto.manage.all.model.CheckFaceRightResp;
import com.ixvoto.manage.all.model.FaceRegisterResp;
import com.ixvoto.qmzd.app.ZhiDaoBaseActivity;
import com.ixvoto.tieren.bean.BindCodeInfo;
import com.ixvoto.tieren.user.ClientManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class ZhiDaoFaceRegisterActivity extends ZhiDaoBaseActivity {
    /**
     * Static, so it is shared by every instance. The two-argument start sets it back to register.
     * The screen reads this field, not the intent.
     */
    public static int faceType = ZhiDaoFaceRegisterActivity.FACE_TYPE_REGISTER;

    public static final int FACE_TYPE_REGISTER = 0;

    /**
     * Any faceType other than FACE_TYPE_REGISTER takes the bind branch on confirm, so this value
     * is never compared directly.
     */
    public static final int FACE_TYPE_BIND = 2;

    CommonTitleView mCtv;
    ImageView mIvFace;

    /**
     * Forces register mode, overwriting a mode a previous three-argument start may have left in
     * the static field.
     */
    public static void start(Activity context, String imgPath) {
        faceType=FACE_TYPE_REGISTER;
        Intent starter = new Intent(context, ZhiDaoFaceRegisterActivity.class);
        starter.putExtra("imgPath", imgPath);
        context.startActivity(starter);
    }

    /**
     * Because type goes into a static field and not the intent, a later start call also changes
     * the mode seen by an already open screen when confirm is tapped.
     */
    public static void start(Activity context, String imgPath, int type) {
        faceType=type;
        Intent starter = new Intent(context, ZhiDaoFaceRegisterActivity.class);
        starter.putExtra("imgPath", imgPath);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return com.ixvoto.tieren.R.layout.zhidao_act_face_register;
    }


    /**
     * Read from the "imgPath" extra in initView; the check, register and bind steps all send this
     * same path.
     */
    String imgPath;

    @Override
    protected void initView(Bundle savedInstanceState) {
        imgPath = getIntent().getStringExtra("imgPath");
        mCtv = findView(com.ixvoto.tieren.R.id.ctv);
        mCtv.showLeftImgAndTitle(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        }, "人脸注册");
        mIvFace = findView(com.ixvoto.tieren.R.id.iv_face);
        // A failed read only logs the stack trace and leaves the preview empty; confirm still
        // submits imgPath.
        try {
            Bitmap bitmap = decodeFile(imgPath);
            mIvFace.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initEvent() {
        findView(R.id.btn_confirm).setOnClickListener(noDoubleClickListener);
        findView(R.id.btn_cancel).setOnClickListener(noDoubleClickListener);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * One listener serves both buttons; the clicked view's id picks the branch.
     */
    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {

        @Override
        protected void onNoDoubleClick(View v) {
            int vid = v.getId();
            if (R.id.btn_confirm == vid) {
                //先验证采集人脸是否质量足够可以注册，如不能可重新采集
                ZhiDaoBiz.checkFaceRight(mActivity, true, imgPath, new BizListener<CheckFaceRightResp>() {
                    @Override
                    public void onBusinessSuccess(CheckFaceRightResp body) {
                        String status = body.status;
                        if("1".equals(status)){
                            if(faceType==FACE_TYPE_REGISTER){
                                //调用注册人脸接口提交人脸图片进行注册
                                ZhiDaoBiz.faceRegister(mActivity, true, ClientManager.getClientUser().phone, imgPath, new BizListener<FaceRegisterResp>() {
                                    @Override
                                    public void onBusinessSuccess(FaceRegisterResp body) {
                                        if("1".equals(body.status)){
                                            UiUtils.showToastShort(mActivity, "注册人脸成功！");
                                            finish();
                                        }else{
                                            UiUtils.showToastShort(mActivity, body.message);
                                        }
                                    }
                                });
                            }else{
                                // Bind mode makes no registration call: the path goes out on the
                                // default EventBus for a subscriber and the screen closes at once.
                                EventBus.getDefault().post(new BindCodeInfo(imgPath));
                                finish();
                            }
                        }else{
                            UiUtils.showToastShort(mActivity, body.message);
                        }
                    }
                });
            } else if (R.id.btn_cancel == vid) {
                //跳转到人脸采集页
                Intent intent = new Intent(mActivity, FaceScanActivity.class);
                // Resets the scan screen's static mode to register before it starts, so the retake runs
                // in that mode.
                FaceScanActivity.faceType=FACE_TYPE_REGISTER;
                startActivity(intent);
                finish();
            }
        }
    };

    /**
     * Reads the file twice: first with inJustDecodeBounds to get the dimensions without allocating
     * pixels, then with the computed inSampleSize to get the actual bitmap.
     */
    public static Bitmap decodeFile(String filePath) throws IOException{
        Bitmap b = null;
        int IMAGE_MAX_SIZE = 500;

        File f = new File(filePath);
        if (f != null) {
            //Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;

            FileInputStream fis = new FileInputStream(f);
            BitmapFactory.decodeStream(fis, null, o);
            fis.close();

            // Scale is 2 raised to the rounded base-2 log of longest side over 500: a 2000-pixel
            // side gives 500/2000 = 0.25, exponent 2, scale 4, decoding to 500; 1200 gives 0.417,
            // exponent 1.26 rounded to 1, scale 2, decoding to 600; 500 or less keeps scale 1.
            int scale = 1;
            if (o.outHeight > IMAGE_MAX_SIZE || o.outWidth > IMAGE_MAX_SIZE) {
                scale = (int)Math.pow(2, (int) Math.round(Math.log(IMAGE_MAX_SIZE /
                        (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
            }

            //Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            // A fresh stream is needed because the bounds pass consumed and closed the first one.
            fis = new FileInputStream(f);
            b = BitmapFactory.decodeStream(fis, null, o2);
            fis.close();
        }
        return b;
    }
}
