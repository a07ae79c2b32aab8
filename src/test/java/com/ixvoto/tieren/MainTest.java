/*
 * Covers the main screen's navigation: bottom tabs mapped to their fragments, drawer rows that
 * open screens or switch tabs, a visitor's register prompts, both logout paths and the push alias
 * they clear, and the location service's handover between clients. Helpers read the next started
 * activity, the alias kept in the jpush shared preferences, and the visitor prompt while
 * cancelling it. PAGES is indexed by tab position, the same index passed to tab and used for TABS.
 */
package com.ixvoto.tieren;

import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.ixvoto.manage.all.service.LocationService;
import com.ixvoto.tieren.app.EmptyFragment;
import com.ixvoto.tieren.app.HealthActivity;
import com.ixvoto.tieren.app.JFShopActivity;
import com.ixvoto.tieren.gait.GaitIntroductionActivity;
import com.ixvoto.tieren.health.HealthRiskActivity;
import com.ixvoto.tieren.home.HealthRecordsFragment;
import com.ixvoto.tieren.home.HomeFragment;
import com.ixvoto.tieren.home.JFShopFragment;
import com.ixvoto.tieren.home.PersonalInfoFragment;
import com.ixvoto.tieren.sportscourse.SportsCourseActivity;
import com.ixvoto.tieren.user.ClientManager;
import com.ixvoto.tieren.user.LoginActivity;
import com.ixvoto.tieren.user.RegisterActivity;
import com.ixvoto.zhipao.activities.huodong.HuodongActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainTest extends Driver {

    /**
     * Index 0 is the home tab, 2 the middle empty page and 4 the personal page.
     */
    private static final Class<?>[] PAGES = {HomeFragment.class, HealthRecordsFragment.class, EmptyFragment.class,
            JFShopFragment.class, PersonalInfoFragment.class};

    /** Scrolls the drawer to the row, checks its label and taps it. */
    private static void row(MainActivity main, int position, String label) {
        // The drawer row at the given adapter position is itself the TextView that carries the
        // label.
        TextView row = (TextView) item(main.findViewById(R.id.recyclerView), position);
        assertEquals(label, row.getText().toString());
        click(row);
    }

    private static String next() {
        // Throws a NullPointerException when no activity was started, so each call also asserts
        // that something opened.
        return shadowOf(app()).getNextStartedActivity().getComponent().getClassName();
    }

    private static String alias() {
        // Null when no alias is stored.
        return app().getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null);
    }

    /** Checks the visitor's prompt is up, cancels it and checks that nothing opened. */
    private static void declinePrompt() {
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("您当前是游客身份，注册后才能使用该功能", ((TextView) prompt.findViewById(R.id.txtMsg)).getText().toString());
        click(prompt.findViewById(R.id.btnLeft));
        assertFalse(prompt.isShowing());
        // Cancelling must not start any activity.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void tabLabelsShowTheirPages() {
        MainActivity main = login(PHONE, PASSWORD);
        // 我的 in the logout test: the shop and personal pages are left last, as late answers touch their views
        for (int i : new int[]{1, 2, 0, 3}) {
            tab(main, i);
            // TABS[i] names the failing tab in the assertion message.
            assertTrue(TABS[i], PAGES[i].isInstance(page(main)));
        }
    }

    @Test
    public void drawerRowsOpenWhatTheyName() {
        MainActivity main = login(PHONE, PASSWORD);
        // Rows 3, 4, 5, 7 and 8 each start an activity, checked by class name; rows 0, 2 and 6
        // switch tabs instead.
        Object[][] screens = {{3, "活动排行", HuodongActivity.class}, {4, "健康视频", HealthActivity.class},
                {5, "积分商城", JFShopActivity.class}, {7, "步态介绍", GaitIntroductionActivity.class},
                {8, "健康风险评估", HealthRiskActivity.class}};
        for (Object[] s : screens) {
            row(main, (Integer) s[0], (String) s[1]);
            assertEquals(((Class<?>) s[2]).getName(), next());
        }
        row(main, 1, "运动课程");
        SportsCourseActivity course = follow(SportsCourseActivity.class);
        waitFor("course type", () -> "课程类型：中精".equals(text(course, R.id.txtCourse)));
        // the personal page last: its late answers touch its views
        Object[][] tabs = {{0, "轨迹跟踪", 2}, {2, "健康档案", 1}, {6, "个人中心", 4}};
        for (Object[] t : tabs) {
            // Going back to the home tab first shows that the row itself made the switch; each
            // entry's third field is the expected PAGES index.
            tab(main, 0);
            row(main, (Integer) t[0], (String) t[1]);
            assertTrue(PAGES[(Integer) t[2]].isInstance(page(main)));
        }
    }

    @Test
    public void visitorIsAskedToRegisterForMemberRows() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.btnVisitor);
        MainActivity main = follow(MainActivity.class);
        // A visitor's push alias is the visitor account held by ClientManager.
        assertEquals(ClientManager.getClientUser().account, alias());
        // Each listed row needs registration and brings up the prompt.
        Object[][] rows = {{1, "运动课程"}, {2, "健康档案"}, {4, "健康视频"}, {5, "积分商城"}, {6, "个人中心"}};
        for (Object[] r : rows) {
            row(main, (Integer) r[0], (String) r[1]);
            declinePrompt();
        }
        // Tabs 1, 3 and 4 prompt as well, and cancelling leaves the home page in place.
        for (int i : new int[]{1, 3, 4}) {
            tab(main, i);
            declinePrompt();
            assertTrue(TABS[i], page(main) instanceof HomeFragment);
        }
        // The middle tab opens without a prompt.
        tab(main, 2);
        assertTrue(page(main) instanceof EmptyFragment);
        tab(main, 4);
        // Confirming the prompt with its right button leads to registration.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnRight));
        follow(RegisterActivity.class);
    }

    @Test
    public void logoutKeepsTheAccountAndDropsThePushAlias() {
        MainActivity main = login(PHONE, PASSWORD);
        assertEquals(PHONE, alias());
        // First logout path: the exit button on the main screen.
        click(main, R.id.btnExit);
        LoginActivity login = follow(LoginActivity.class);
        assertEquals(PHONE, text(login, R.id.edtAccount));
        // The account survives logout, while the password field is emptied and the alias is
        // removed.
        assertEquals("", text(login, R.id.edtPassword));
        assertNull(alias());

        main = login(PHONE, PASSWORD);
        assertEquals(PHONE, alias());
        tab(main, 4);
        assertTrue(page(main) instanceof PersonalInfoFragment);
        // Second logout path: the 退出 menu item on the personal page, with the same outcome.
        menu(main, "退出");
        login = follow(LoginActivity.class);
        assertEquals(PHONE, text(login, R.id.edtAccount));
        assertNull(alias());
    }

    @Test
    public void locationServiceStartedAgainReleasesItsFirstClient() {
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // startCommand(0, 1) delivers the first start with start id 1; the second start below uses
        // id 2.
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class).create()
                .startCommand(0, 1);
        Set<Object> first = new HashSet<>();
        waitFor("the first client", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Every listener seen so far is collected, so the set holds the first client's
            // listeners.
            first.addAll(shadowOf(lm).getLocationUpdateListeners());
            return !first.isEmpty();
        });
        service.startCommand(0, 2);
        waitFor("the second client alone", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            List<?> listening = shadowOf(lm).getLocationUpdateListeners();
            // Passes only when something is listening and none of the first start's listeners
            // remain, so the second start must have removed the first client's updates.
            return !listening.isEmpty() && Collections.disjoint(first, listening);
        });
    }
}
