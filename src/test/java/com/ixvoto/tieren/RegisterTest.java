/*
 * Drives registration, its refusals, profile completion and the forgotten-password change through
 * the app's screens with Driver's open, follow, type, click and toast helpers. sms lifts the SMS
 * code the screen received out of its private field, and fill builds on it to bring a
 * RegisterActivity, reached from the login screen, to a complete form. ClientManager holds the
 * logged-in user that later steps read.
 */
package com.ixvoto.tieren;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import com.ixvoto.tieren.bean.ClientUser;
import com.ixvoto.tieren.user.ChangePswActivity;
import com.ixvoto.tieren.user.ClientManager;
import com.ixvoto.tieren.user.LoginActivity;
import com.ixvoto.tieren.user.ProfileActivity;
import com.ixvoto.tieren.user.RegisterActivity;
import com.ixvoto.tieren.user.ZhiDaoBindCodeActivity;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RegisterTest extends Driver {

    /**
     * The + and & characters mean a space and a pair separator in URL form encoding, so every
     * request that carries this password exercises their escaping.
     */
    private static final String NEW_PASSWORD = "ab+cd&12";

    /** Types the picture code shown, asks for the SMS code and returns it as the phone receives it. */
    private static String sms(Activity screen, String phone) {
        type(screen, R.id.edtPhone, phone);
        type(screen, R.id.edtGraphic, text(screen, R.id.txtCode1) + text(screen, R.id.txtCode2)
                + text(screen, R.id.txtCode3) + text(screen, R.id.txtCode4));
        click(screen, R.id.btnCode);
        // A countdown ending in 秒 (seconds) marks the code request as answered; reading the field
        // any sooner would race that request.
        waitFor("the SMS code", () -> text(screen, R.id.btnCode).endsWith("秒"));
        try {
            // getDeclaredField sees only the fields the screen's own class declares, not inherited
            // ones, so RegisterActivity and ChangePswActivity must each declare verificationCode.
            Field code = screen.getClass().getDeclaredField("verificationCode");
            code.setAccessible(true);
            return (String) code.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens registration from the login screen and fills it in with the SMS code that came back. */
    private static RegisterActivity fill(String phone) {
        click(open(LoginActivity.class), R.id.btnRegister);
        RegisterActivity screen = follow(RegisterActivity.class);
        type(screen, R.id.edtVerification, sms(screen, phone));
        type(screen, R.id.edtPassword, NEW_PASSWORD);
        type(screen, R.id.edtConfirm, NEW_PASSWORD);
        type(screen, R.id.edtNick, "新用户");
        return screen;
    }

    @Test
    public void newUserRegistersWithTheSmsCodeThenLogsIn() {
        RegisterActivity screen = fill("13700137001");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imgRight2).getVisibility());
        // abc124 differs from NEW_PASSWORD, so registering stops with 密码不一致 (passwords differ).
        type(screen, R.id.edtConfirm, "abc124");
        click(screen, R.id.btnRegister);
        toast("密码不一致");
        type(screen, R.id.edtConfirm, NEW_PASSWORD);
        click(screen, R.id.btnRegister);
        toast("注册成功");
        follow(ZhiDaoBindCodeActivity.class);
        assertTrue(ClientManager.hadLogin());

        // a new user's profile is empty, so logging in asks for it
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.edtAccount, "13700137001");
        type(login, R.id.edtPassword, NEW_PASSWORD);
        click(login, R.id.btnLogin);
        follow(ProfileActivity.class);
        assertEquals("13700137001", ClientManager.getClientUser().account);
        passwordOutOfUrls("/tapi/del02002.action");
    }

    @Test
    public void registrationRefusesWrongCodesAndAKnownPhone() {
        click(open(LoginActivity.class), R.id.btnRegister);
        RegisterActivity screen = follow(RegisterActivity.class);
        type(screen, R.id.edtPhone, "13700137002");
        type(screen, R.id.edtGraphic, "x");
        click(screen, R.id.btnCode);
        toast("图形码错误");
        // Registering before any code was requested gets its own message, 请先获取验证码.
        click(screen, R.id.btnRegister);
        toast("请先获取验证码");

        screen = fill("13700137002");
        type(screen, R.id.edtVerification, "x");
        click(screen, R.id.btnRegister);
        toast("验证码错误");
        // PHONE, from Driver, is expected to be registered already; with a valid code for it, the
        // refusal that comes back is 该手机号已注册.
        type(screen, R.id.edtVerification, sms(screen, PHONE));
        click(screen, R.id.btnRegister);
        toast("该手机号已注册");
    }

    @Test
    public void completedProfileOpensTheMainScreen() {
        click(fill("13700137003"), R.id.btnRegister);
        click(follow(ZhiDaoBindCodeActivity.class), R.id.btn_return);
        ProfileActivity profile = follow(ProfileActivity.class);

        // the scales: 6 px a centimetre or kilogram, the reading at the middle of the 320 px view
        profile.findViewById(R.id.hsHeight).scrollTo(830, 0);
        profile.findViewById(R.id.hsWeight).scrollTo(260, 0);
        assertEquals("170cm", text(profile, R.id.txtHeight));
        assertEquals("65kg", text(profile, R.id.txtWeight));
        click(profile, R.id.txtBirth);
        // ShadowDialog gives the latest dialog shown, which here is the date picker that clicking
        // txtBirth opened.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months count from 0, so MAY is 4 and shows as 05.
        picker.updateDate(1990, Calendar.MAY, 20);
        // updateDate only moves the picker; the positive button runs the date-set listener that
        // fills txtBirth.
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("1990-05-20", text(profile, R.id.txtBirth));
        profile.onOptionsItemSelected(new RoboMenuItem());
        toast("保存成功");
        follow(MainActivity.class);

        // the server keeps it: the next login goes straight to the main screen
        login("13700137003", NEW_PASSWORD);
        ClientUser user = ClientManager.getClientUser();
        // weight is a float, so 65 prints as 65.0 in the joined string.
        assertEquals("1990-05-20 170 65.0", user.birth + " " + user.height + " " + user.weight);
    }

    @Test
    public void forgottenPasswordIsChangedWithTheSmsCode() {
        click(open(LoginActivity.class), R.id.btnForget);
        ChangePswActivity screen = follow(ChangePswActivity.class);
        // This works because ChangePswActivity declares its own verificationCode and uses the same
        // view ids.
        String code = sms(screen, "13900139000");
        type(screen, R.id.edtPassword, "new456");
        type(screen, R.id.edtConfirm, "new456");
        // Appending 0 gives a code other than the one sent.
        type(screen, R.id.edtVerification, code + "0");
        click(screen, R.id.toChange);
        toast("验证码错误");
        type(screen, R.id.edtVerification, code);
        click(screen, R.id.toChange);
        toast("密码修改成功");
        assertTrue(screen.isFinishing());
        login("13900139000", "new456");
        passwordOutOfUrls("/tapi/info/del07001.action");
    }
}
