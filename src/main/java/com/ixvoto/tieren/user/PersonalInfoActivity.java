/*
 * Shows the signed-in user's profile (nick, sex, height, weight, birth date), lets the user edit
 * and save it, and lets them replace the avatar. The isEdit flag drives the screen: refreshView
 * either unlocks the inputs and shows the save button, or reloads every field from the stored
 * client user and locks them, and the toolbar, back key and options menu all flip that flag. To
 * change the avatar, the menu dialog asks for permissions and launches the camera or gallery,
 * startPhotoZoom crops the image, and onActivityResult compresses the bitmap, Base64- and
 * URL-encodes it, writes a copy to filePath/fileName and passes it to upload. Saving parses the
 * form and calls updateInfo. Both network calls report back through sendMessage codes that
 * handleCallback turns into toasts, stored-user updates and a return to view mode.
 */
package com.ixvoto.tieren.user;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoto.tieren.R;
import com.ixvoto.tieren.app.MyActivity;
import com.ixvoto.tieren.app.MyPermissions;
import com.ixvoto.tieren.bean.ClientUser;
import com.ixvoto.tieren.bean.DialogMenu;
import com.ixvoto.tieren.dialog.MenuDialog;
import com.ixvoto.tieren.utils.TextUtils;
import com.welrerel.lib.app.DateTimeUtils;
import com.welrerel.lib.app.FileUtils;
import com.welrerel.lib.app.MyImageLoader;
import com.welrerel.lib.app.MyLog;
import com.welrerel.lib.app.MyOkHttp;
import com.welrerel.lib.app.MyToast;
import com.welrerel.lib.app.RuntimePermissions;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalInfoActivity extends MyActivity {
    /**
     * Request codes for the three startActivityForResult calls; onActivityResult tells the camera,
     * gallery and crop results apart by them, so they must stay distinct.
     */
    private final int CAMERA_RESULT = 1001;
    private final int IMAGE_RESULT = 1002;
    private final int RESULT_REQUEST_CODE = 1003;
    /**
     * Message codes passed to sendMessage by the network callbacks and switched on in
     * handleCallback.
     */
    private final int UPDATE_SUCCESS = 10002;
    private final int UPLOAD_SUCCESS = 10001;
    private final int ERROR = 10000;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edtNick)
    EditText edtNick;
    @BindView(R.id.rgSex)
    RadioGroup rgSex;
    @BindView(R.id.edtHeight)
    EditText edtHeight;
    @BindView(R.id.edtWeight)
    EditText edtWeight;
    @BindView(R.id.txtBirth)
    TextView txtBirth;
    @BindView(R.id.btnSave)
    Button btnSave;

    /**
     * Set in the permission callbacks before the camera or gallery opens, then read in
     * onActivityResult, both as the camera's output location and as the place where the cropped
     * image is written.
     */
    private String filePath, fileName;//存放照相后图片的内容
    /**
     * Every change to this flag is followed by refreshView, so the views and the options menu
     * follow it.
     */
    private boolean isEdit = false;//是否可编辑

    /**
     * Cropped avatar taken from the crop result's extras; recycled in onDestroy.
     */
    private Bitmap photo = null;//头像对象bitmap
    private List<DialogMenu> menus;//更改头像菜单
    /**
     * Kept in step with the radio group by its listener; updateInfo sends it and handleCallback
     * stores it.
     */
    private int sex = 1;//1：男 0：女
    /**
     * Last values parsed by the save button, kept here so handleCallback can store exactly what
     * was sent once the server confirms.
     */
    private int height, weight;

    /**
     * Built on first use by showMenuDialog and reused afterwards.
     */
    private MenuDialog menuDialog = null;
    @BindView(R.id.txtSex)
    TextView txtSex;

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Binding has to come first, because every later line uses the bound views.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While editing, the navigation icon only cancels editing; refreshView then
                // reloads the stored values, so unsaved edits are dropped. It leaves the screen
                // only in view mode.
                if (isEdit) {
                    isEdit = false;
                    refreshView();
                } else
                    finish();
            }
        });
        rgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This also fires when refreshView calls rgSex.check, so sex and txtSex are reset
                // from the stored user as well as from taps.
                if (checkedId == R.id.rbMan) {
                    sex = 1;
                    txtSex.setText("男");
                } else if (checkedId == R.id.rbWoman) {
                    sex = 0;
                    txtSex.setText("女");
                }

            }
        });

        // Start in view mode, which fills every field from the stored user.
        isEdit = false;
        refreshView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing first and inflating only in view mode hides the edit action while editing;
        // refreshView triggers this through supportInvalidateOptionsMenu.
        menu.clear();
        if (!isEdit)
            getMenuInflater().inflate(R.menu.menu_edit, menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected item flips the mode; because items are only inflated in view mode,
        // selecting one enters edit mode.
        isEdit = !isEdit;
        refreshView();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera wrote to the EXTRA_OUTPUT file, so the URI is rebuilt from the same filePath
        // and fileName; the returned intent is not read.
        if (requestCode == CAMERA_RESULT) {
            if (resultCode == RESULT_OK) {//如果照相成功
                Uri uri = Uri.fromFile(new File(filePath + File.separator + fileName));
                startPhotoZoom(uri);
            }
        } else if (requestCode == IMAGE_RESULT) {
            if (resultCode == RESULT_OK) {//如果选择图片成功
                if (data != null) {
                    // The gallery returns the chosen image's URI as the intent data.
                    Uri uri = data.getData();
                    startPhotoZoom(uri);
                }
            }
        } else if (requestCode == RESULT_REQUEST_CODE) {
            // With return-data set, the crop result carries the bitmap in the "data" extra.
            if (resultCode == RESULT_OK && data != null) {
                Bundle extras = data.getExtras();
                if (extras != null && extras.getParcelable("data") != null) {
                    photo = extras.getParcelable("data");

                    //上传部分
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // JPEG at quality 60; Base64.DEFAULT inserts line breaks into the resulting
                    // string.
                    photo.compress(Bitmap.CompressFormat.JPEG, 60, baos);
                    byte[] photoData = baos.toByteArray();
                    String imgPath = Base64.encodeToString(photoData, Base64.DEFAULT);// 将字节流转换成字符串

                    // 在指定路径生成图片文件
                    File imgFile = new File(filePath + File.separator + fileName);
                    if (imgFile.exists())
                        imgFile.delete();
                    FileOutputStream fos;
                    try {
                        fos = new FileOutputStream(imgFile);
                        photo.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    try {
                        // Base64 output contains '+', '/', '=' and line breaks, which must be
                        // percent-encoded before they can sit in the query string; the upload is
                        // skipped only if UTF-8 is unsupported.
                        imgPath = URLEncoder.encode(imgPath, "UTF-8");
                        upload(imgPath);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back pressed during editing cancels the edit, and returning true consumes the key;
        // otherwise the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && isEdit) {
            isEdit = false;
            refreshView();
            result = true;
        } else
            result = super.onKeyDown(keyCode, event);

        return result;
    }

    @Override
    protected void onDestroy() {
        // Frees the avatar bitmap's pixels when the screen is destroyed.
        if (photo != null) {
            photo.recycle();
            photo = null;
        }
        super.onDestroy();
    }

    @Override
    public void handleCallback(Message msg) {
        switch (msg.what) {
            // Stores what was saved: height and weight come from the fields the save button set,
            // while nick and birth are read from the views again.
            case UPDATE_SUCCESS: {
                hideLoading();
                MyToast.showToast((String) msg.obj);
                //保存本地
                ClientUser user = ClientManager.getClientUser();
                user.nick = edtNick.getText().toString().trim();
                user.sex = sex;
                user.birth = txtBirth.getText().toString().trim();
                user.height = height;
                user.weight = weight;
                ClientManager.setClientUser(user);
                isEdit = false;
                refreshView();
                break;
            }
            case UPLOAD_SUCCESS:
                hideLoading();
                MyToast.showToast((String) msg.obj);

                // Clears the image cache so the new avatar is loaded again; the stored user is
                // written back unchanged.
                MyImageLoader.clearCache();
                ClientUser user = ClientManager.getClientUser();
                ClientManager.setClientUser(user);

                // Leaves edit mode only if the upload finished while editing.
                if (isEdit) {
                    isEdit = false;
                    refreshView();
                }

                break;
            // Used for network failures, non-success statuses and unparsable replies alike.
            case ERROR:
                hideLoading();
                MyToast.showToast((String) msg.obj);
                break;
        }
    }

    @OnClick({R.id.imgHead, R.id.txtBirth, R.id.btnSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgHead:
                showMenuDialog();
                break;
            case R.id.txtBirth:
                // The current text seeds the date picker, and an empty value makes it open on
                // today.
                String birthday = txtBirth.getText().toString().trim();
                chooseBirth(birthday);
                break;
            case R.id.btnSave: {
                String nick = edtNick.getText().toString().trim();
                // Height must parse as an integer. Weight is parsed as a float and cast, so "65.9"
                // becomes 65. Both use "0" as the getNoNull fallback.
                height = Integer.parseInt(TextUtils.getNoNull(edtHeight.getText().toString().trim(), "0"));
                // the weight field is displayed with a decimal part
                weight = (int) Float.parseFloat(TextUtils.getNoNull(edtWeight.getText().toString().trim(), "0"));
                String birth = txtBirth.getText().toString().trim();
                // updateInfo checks the nick and sends the request; the stored user changes only
                // after the server answers.
                updateInfo(nick, sex, height, weight, birth);
                break;
            }
        }
    }

    private void refreshView() {
        // Rebuilds the options menu so the edit action appears or disappears with the mode.
        supportInvalidateOptionsMenu();

        // Edit mode only unlocks the controls and keeps the current text, which is the set of
        // values loaded by the last view-mode refresh.
        if (isEdit) {
            edtNick.setEnabled(true);
            txtSex.setVisibility(View.GONE);
            rgSex.setVisibility(View.VISIBLE);
            edtHeight.setEnabled(true);
            edtWeight.setEnabled(true);
            txtBirth.setEnabled(true);
            btnSave.setVisibility(View.VISIBLE);
        } else {
            btnSave.setVisibility(View.INVISIBLE);
            // View mode reloads every field from the stored user, discarding anything typed since.
            ClientUser user = ClientManager.getClientUser();
            edtNick.setText(user.nick);
            edtNick.setEnabled(false);
            // Sex 0 checks the woman button and any other value checks the man button; the check
            // fires the radio listener, which updates sex and txtSex.
            if (user.sex == 0)
                rgSex.check(R.id.rbWoman);
            else
                rgSex.check(R.id.rbMan);
            rgSex.setVisibility(View.INVISIBLE);
            txtSex.setVisibility(View.VISIBLE);
            edtHeight.setText(Integer.toString(user.height));
            edtHeight.setEnabled(false);
            // Float.toString shows a weight of 65 as "65.0", which the save button reads back with
            // Float.parseFloat.
            edtWeight.setText(Float.toString(user.weight));
            edtWeight.setEnabled(false);
            txtBirth.setText(user.birth);
            txtBirth.setEnabled(false);
        }
    }

    /**
     * 显示编辑头像弹出菜单
     */
    private void showMenuDialog() {
        // The dialog, its listener and the menus list are created once and reused for later taps.
        if (menuDialog == null) {
            menuDialog = new MenuDialog(this, R.style.MyDialog);
            menuDialog.setOnMenuClickListener(new MenuDialog.OnMenuClickListener() {
                @Override
                public void onMenuClick(View v, DialogMenu menu, RecyclerView.ViewHolder holder) {
                    menuDialog.dismiss();

                    // The position follows the order of the menus list: 0 is the camera, 1 is the
                    // album.
                    int position = holder.getAdapterPosition();
                    if (position == 0) {
                        // The camera path needs both the camera and the storage permissions.
                        String[] permissions = RuntimePermissions
                                .Builder()
                                .splice(MyPermissions.CAMERA)
                                .splice(MyPermissions.STORAGE)
                                .builder();
                        RxPermissions rxPermissions = new RxPermissions(PersonalInfoActivity.this);
                        // RxPermissions emits a single combined result here, true only if every
                        // requested permission was granted.
                        rxPermissions.request(permissions).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {//用户已经同意该权限
                                    MyToast.debug("同意权限");
                                    // Picks a directory on external storage, or a fixed fallback
                                    // path, and creates it if it is missing.
                                    boolean haveSDCard = FileUtils.haveSDCard();
                                    if (haveSDCard)
                                        filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/myapp/file/cache/img";
                                    else
                                        filePath = "/myapp/file/cache/img";
                                    File sdCache = new File(filePath);
                                    if (!sdCache.exists())
                                        sdCache.mkdirs();

                                    Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                                    // A timestamped name, for example "1700000000000.jpg"; the
                                    // camera writes the full-size photo to this file through
                                    // EXTRA_OUTPUT.
                                    fileName = String.valueOf(System.currentTimeMillis()) + ".jpg";

                                    openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePath + File.separator + fileName)));

                                    startActivityForResult(openCameraIntent, CAMERA_RESULT);
                                } else {
                                    MyToast.debug("拒绝权限");
                                }
                            }
                        });
                    } else if (position == 1) {
                        // The album path needs only storage. fileName is still set, because
                        // onActivityResult writes the cropped image to filePath/fileName.
                        RxPermissions rxPermissions = new RxPermissions(PersonalInfoActivity.this);
                        rxPermissions.request(MyPermissions.STORAGE).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {//用户已经同意该权限
                                    MyToast.debug("同意权限");
                                    boolean haveSDCard = FileUtils.haveSDCard();
                                    if (haveSDCard)
                                        filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/myapp/file/cache/img";
                                    else
                                        filePath = "/myapp/file/cache/img";
                                    File sdCache = new File(filePath);
                                    if (!sdCache.exists()) {
                                        sdCache.mkdirs();
                                    }

                                    Intent intent = new Intent(Intent.ACTION_PICK, null);

                                    fileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
                                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                            "image/*");
                                    startActivityForResult(intent, IMAGE_RESULT);
                                } else {
                                    MyToast.debug("拒绝权限");
                                }
                            }
                        });
                    }
                }
            });

            // Item order matters: the listener maps position 0 to the camera and position 1 to the
            // album.
            menus = new ArrayList<>();
            menus.add(new DialogMenu(R.mipmap.icon_btn_photo, "", "拍照"));
            menus.add(new DialogMenu(R.mipmap.icon_btn_album, "", "从相册中选取"));
        }

        menuDialog.show(menus);
    }

    /**
     * 照片裁剪
     */
    private void startPhotoZoom(Uri uri) {
        // Asks a crop activity for a 1:1 crop scaled to 150 by 150. return-data makes it return
        // the bitmap in its result, which is handled under RESULT_REQUEST_CODE.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX,aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, RESULT_REQUEST_CODE);
    }

    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    // monthOfYear is zero-based, like Calendar.MONTH, so (1990, 0, 15) is
                    // formatted as "1990-01-15".
                    Calendar calendar = Calendar.getInstance(Locale.CHINA);
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, monthOfYear);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                    String birth = DateTimeUtils.date2str(calendar.getTime(), "yyyy-MM-dd");
                    txtBirth.setText(birth);
                }
            };

    private void chooseBirth(String birth) {
        // The calendar starts at today and moves to the stored birth date only if the text parses
        // as yyyy-MM-dd.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        Date today = calendar.getTime();

        if (!TextUtils.isEmpty(birth)) {
            Date date = DateTimeUtils.str2date(birth, "yyyy-MM-dd");
            if (date != null)
                calendar.setTime(date);
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, mDateSetListener, year, month, day);
        DatePicker datePicker = datePickerDialog.getDatePicker();
        // The latest selectable date is today, so a birth date in the future cannot be picked.
        datePicker.setMaxDate(today.getTime());
        datePickerDialog.show();
    }

    /**
     * 上传图片
     */
    private void upload(String file) {
        // Sends the encoded image as a query parameter together with the stored user's account.
        MyLog.d("upload----file----" + file);
        showLoading("正在上传...", true);
        MyOkHttp.get("http://203.0.113.10:5004/tapi/info/del06002.action?username=" + ClientManager.getClientUser().account + "&imagePath=" + file, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendMessage(ERROR, "网络异常，请稍后重试");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The reply is parsed here and reported only through sendMessage; no views are
                // touched in this callback.
                String result = response.body().string();
                MyLog.d("PersonalInfoActivity----upload----" + result);
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    String state = jsonObj.optString("status");
                    // A status of "1" means success. Any other non-empty status shows the server's
                    // message, and a missing status, read by optString as empty, gives the generic
                    // status error.
                    if ("1".equals(state))
                        sendMessage(UPLOAD_SUCCESS, jsonObj.optString("message"));
                    else if (!TextUtils.isEmpty(state))
                        sendMessage(ERROR, jsonObj.optString("message"));
                    else
                        sendMessage(ERROR, "返回状态错误");

                } catch (JSONException e) {
                    e.printStackTrace();
                    sendMessage(ERROR, "数据解析错误");
                }
            }
        });
    }

    private void updateInfo(String nick, int sex, int height, int weight, String birth) {
        // An empty nick is rejected before any request is made, so no loading indicator appears.
        if (TextUtils.isEmpty(nick))
            MyToast.showToast("请输入昵称");
        else {
            showLoading("正在加载...", true);
            String encodedNick;
            try {
                // Only the nick is URL-encoded; if UTF-8 is unavailable it is sent as typed.
                encodedNick = URLEncoder.encode(nick, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                encodedNick = nick;
            }
            MyOkHttp.get("http://203.0.113.10:5004/tapi/info/del06001.action"
                    + "?username=" + ClientManager.getClientUser().account
                    + "&nickName=" + encodedNick
                    + "&gender=" + sex
                    + "&height=" + height
                    + "&weight=" + weight
                    + "&birthday=" + birth, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    sendMessage(ERROR, "网络异常，请稍后重试");
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    String result = response.body().string();
                    MyLog.d("PersonalInfoActivity----updateInfo----" + result);
                    try {
                        JSONObject jsonObj = new JSONObject(result);
                        // Success is read from the "state" key, with the same three outcomes as in
                        // upload: "1", another non-empty value, or missing.
                        String state = jsonObj.optString("state");
                        if ("1".equals(state))
                            sendMessage(UPDATE_SUCCESS, jsonObj.optString("message"));
                        else if (!TextUtils.isEmpty(state))
                            sendMessage(ERROR, jsonObj.optString("message"));
                        else
                            sendMessage(ERROR, "返回状态错误");

                    } catch (JSONException e) {
                        e.printStackTrace();
                        sendMessage(ERROR, "数据解析错误");
                    }
                }
            });
        }
    }
}
