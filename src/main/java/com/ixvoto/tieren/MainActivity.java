/*
 * Hosts five kept fragments behind a bottom bar of text tabs and swaps them into tabContent;
 * visitors who tap a member tab get a prompt to register instead. The screen also serves as the
 * logout route: an EXIT intent clears the login and restarts at LoginActivity without building the
 * tabs. Other code can call lock() to freeze tab switching.
 */
package com.ixvoto.tieren;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvoto.manage.all.service.LocationService;
import com.ixvoto.tieren.app.EmptyFragment;
import com.ixvoto.tieren.app.MyActivity;
import com.ixvoto.tieren.business.UIDATA;
import com.ixvoto.tieren.dialog.PromptDialog;
import com.ixvoto.tieren.home.HealthRecordsFragment;
import com.ixvoto.tieren.home.HomeFragment;
import com.ixvoto.tieren.home.JFShopFragment;
import com.ixvoto.tieren.home.PersonalInfoFragment;
import com.ixvoto.tieren.home.TabHostController;
import com.ixvoto.tieren.user.ClientManager;
import com.ixvoto.tieren.user.LoginActivity;
import com.ixvoto.tieren.user.RegisterActivity;

/**
 * 主界面：底部标签栏切换各个页面
 */
public class MainActivity extends MyActivity implements TabHostController {

    // 0 首页, 1 健康档案, 2 轨迹, 3 积分商城, 4 我的. Kept, so a tab returns with its cached view.
    private final Fragment[] tabs = {new HomeFragment(), new HealthRecordsFragment(), new EmptyFragment(),
            new JFShopFragment(), new PersonalInfoFragment()};
    private ViewGroup tabBar;
    /**
     * Starts at -1 so the first setCurrentTab(0) is not skipped by the same-tab check.
     */
    private int current = -1;
    private boolean locked;

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_main;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // RegisterActivity sends UIDATA.EXIT when a logged-in user asks for the login screen
        if (getIntent().getIntExtra("type", 0) == UIDATA.EXIT) {
            logout();
            // Returning here skips the location service and tab setup, since this screen is
            // closing.
            return;
        }
        LocationService.start(this);
        tabBar = findViewById(R.id.tabBar);
        // Child i of tabBar must be the label for tabs[i], and setCurrentTab also casts each child
        // to TextView.
        for (int i = 0; i < tabs.length; i++) {
            final int tab = i;
            tabBar.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 健康档案, 积分商城 and 我的 are for members, as in HomeFragment's drawer
                    if (tab != 0 && tab != 2 && ClientManager.getClientUser().isVisitor) {
                        showPerfectDialog();
                    } else {
                        setCurrentTab(tab);
                    }
                }
            });
        }
        setCurrentTab(0);
    }

    @Override
    public void handleCallback(Message msg) {
    }

    @Override
    public void setCurrentTab(int tabId) {
        // Switches while locked and repeat taps are ignored, so the shown fragment is not replaced
        // again.
        if (locked || tabId == current) {
            return;
        }
        current = tabId;
        // Replacing with the kept instance reuses the same fragment object rather than creating a
        // new one.
        getSupportFragmentManager().beginTransaction().replace(R.id.tabContent, tabs[tabId]).commit();
        for (int i = 0; i < tabs.length; i++) {
            ((TextView) tabBar.getChildAt(i)).setTextColor(i == tabId ? ContextCompat.getColor(this, R.color.colorTheme) : Color.GRAY);
        }
    }

    @Override
    public void logout() {
        ClientManager.logout();
        // Set before LoginActivity is started, so the flag is already in place when it opens.
        LoginActivity.isRefresh = true;
        // a new task, so no earlier main screen stays behind the login screen
        startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    @Override
    public void lock(boolean lock) {
        // Only setCurrentTab reads this; tab clicks still arrive but do nothing while it is set.
        locked = lock;
    }

    @Override
    public void showPerfectDialog() {
        final PromptDialog dialog = new PromptDialog(this, R.style.MyDialog);
        dialog.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Only the right button leads to registration; any other click just closes the
                // dialog.
                if (v.getId() == R.id.btnRight) {
                    startActivity(new Intent(MainActivity.this, RegisterActivity.class));
                }
            }
        });
        dialog.show("提示", "您当前是游客身份，注册后才能使用该功能", "取消", "去注册");
    }
}
