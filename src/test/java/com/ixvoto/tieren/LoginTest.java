/*
 * Logs in through the login screen and checks the landing page, that a second login starts no
 * further Volley request threads, and that wrong, empty and malformed phone entries are refused
 * with their toasts.
 */
package com.ixvoto.tieren;

import com.android.volley.NetworkDispatcher;
import com.ixvoto.tieren.home.HomeFragment;
import com.ixvoto.tieren.user.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LoginTest extends Driver {

    @Test
    public void goodPasswordLandsOnTheHomeTab() {
        MainActivity main = login(PHONE, PASSWORD);
        assertTrue(page(main) instanceof HomeFragment);
        passwordOutOfUrls("/tapi/qry04001.action");

        // the check of the profile after a login reuses its request threads
        long threads = requestThreads();
        login(PHONE, PASSWORD);
        assertEquals(threads, requestThreads());
    }

    private static long requestThreads() {
        // Counts live threads that are Volley NetworkDispatcher instances; comparing the counts
        // before and after a second login shows whether new dispatchers were started.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void wrongEmptyAndMalformedAreRefused() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.edtAccount, PHONE);
        type(login, R.id.edtPassword, "wrong!");
        click(login, R.id.btnLogin);
        toast("密码不正确");
        type(login, R.id.edtAccount, "");
        click(login, R.id.btnLogin);
        toast("请输入手机号码");
        // A five-digit account is refused as badly formed rather than as empty.
        type(login, R.id.edtAccount, "12345");
        click(login, R.id.btnLogin);
        toast("手机号码格式错误");
    }
}
