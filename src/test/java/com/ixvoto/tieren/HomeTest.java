/*
 * Drives the home tab end to end. After login, a GPS fix is fed through Robolectric's
 * LocationManager shadow until MyLocationClient reports success, and only then does a pull refresh
 * the home list. The list holds a plan header at position 0, a news grid at 1 and articles from 2
 * on. The plan header is read through plan and waitForPlan while its energy tabs are switched, and
 * the news grid is looked up again before a detail screen is opened from it.
 */
package com.ixvoto.tieren;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.ixvoto.tieren.newsinfo.NewsInfoDetailsctivity;
import com.welrerel.lib.amap.MyLocationClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends Driver {

    /** The user's pull: SwipeRefreshLayout calls its listener when its animation ends, which Robolectric never draws. */
    private static void pull(MainActivity main) throws Exception {
        // The listener is read by reflection from the private field mListener; if the support
        // library's field has another name, getDeclaredField throws NoSuchFieldException and the
        // test fails here.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.refreshLayout))).onRefresh();
    }

    /** The suggested steps, minutes and speed, and the progress shown. */
    private static String plan(RecyclerView list) {
        View head = item(list, 0);
        // Joined with single spaces so that a whole plan compares as one string, e.g. "3827 32 5
        // 100%".
        return text(head, R.id.tabStepNumber) + " " + text(head, R.id.tabMotionTimeLength) + " "
                + text(head, R.id.tabSpeed) + " " + text(head, R.id.txtProgress);
    }

    private static void waitForPlan(RecyclerView list, String figures, int tab) {
        // Waits for the figures first, then requires that the tab at index tab is selected and the
        // other three are not; index 0 is btnTab1 and 3 is btnTab4.
        waitFor(figures, () -> figures.equals(plan(list)));
        int[] tabs = {R.id.btnTab1, R.id.btnTab2, R.id.btnTab3, R.id.btnTab4};
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(i == tab, item(list, 0).findViewById(tabs[i]).isSelected());
        }
    }

    @Test
    public void aFixAndAPullLoadNewsArticlesAndThePlan() throws Exception {
        MainActivity main = login(PHONE, PASSWORD);
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.2741);
        fix.setLongitude(120.1551);
        fix.setAccuracy(5);
        // AMap listens to GPS once the home page starts it, and waits on the clock
        waitFor("a fix", () -> {
            // The fix's time is renewed on each try and the main looper moves on 100 ms, so every
            // simulated fix carries the current clock.
            fix.setTime(System.currentTimeMillis());
            shadowOf(lm).simulateLocation(fix);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return MyLocationClient.getMyLocation() != null && MyLocationClient.getMyLocation().getErrorCode() == AMapLocation.LOCATION_SUCCESS;
        });
        pull(main);
        RecyclerView list = main.findViewById(R.id.listView);
        // Five rows: the plan header, the news grid and the three articles checked below.
        waitFor("articles", () -> list.getAdapter().getItemCount() == 5);
        GridView grid = item(list, 1).findViewById(R.id.gridView);
        String[][] news = {{"全民健步走活动", "进行中"}, {"西湖环湖健步行", "进行中"}, {"春季徒步大会", "已结束"}};
        assertEquals(news.length, grid.getCount());
        for (int i = 0; i < news.length; i++) {
            assertEquals(news[i][0], text(grid.getChildAt(i), R.id.txtItem));
            assertEquals(news[i][1], text(grid.getChildAt(i), R.id.txtState));
        }
        String[] articles = {"科学健走的五个要点", "杭州新增三条城市绿道", "北京奥森公园跑步指南"};
        for (int i = 0; i < articles.length; i++) {
            // Articles start at position 2, after the header and the grid.
            assertEquals(articles[i], text(item(list, i + 2), R.id.txtItem));
        }

        // 150 Kcal at 70 kg: 2.68 km; today's 2.9 km walked exceeds it
        waitForPlan(list, "3827 32 5 100%", 0);
        click(item(list, 0).findViewById(R.id.btnTab2));
        // The second tab about doubles the plan: 3827 to 7653 steps, 32 to 64 minutes, and
        // progress becomes 2.9 / 5.36 km ≈ 54%.
        waitForPlan(list, "7653 64 5 54%", 1);
        pull(main);
        // A second pull keeps the chosen tab and its figures.
        waitForPlan(list, "7653 64 5 54%", 1);

        click(item(list, 0).findViewById(R.id.btnTab4));
        Dialog input = ShadowDialog.getLatestDialog();
        // The custom energy dialog opens with 300 filled in.
        assertEquals("300", ((TextView) input.findViewById(R.id.edtInput)).getText().toString());
        String[][] refused = {{"", "请输入自定义能量值"}, {"5000", "请输入1~3000范围内的数值"}};
        for (String[] r : refused) {
            ((TextView) input.findViewById(R.id.edtInput)).setText(r[0]);
            click(input.findViewById(R.id.btnRight));
            toast(r[1]);
            // Each refused value leaves the dialog open after its toast.
            assertTrue(input.isShowing());
        }
        ((TextView) input.findViewById(R.id.edtInput)).setText("600");
        click(input.findViewById(R.id.btnRight));
        // 600, four times the first tab's 150, gives 15306 steps, 129 minutes and 2.9 / 10.72 km ≈
        // 27%, with btnTab4 selected.
        waitForPlan(list, "15306 129 5 27%", 3);

        grid = item(list, 1).findViewById(R.id.gridView);
        // Position 1 of the grid is the second news item, so the detail must show that item's
        // title.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        NewsInfoDetailsctivity detail = follow(NewsInfoDetailsctivity.class);
        waitFor("the title", () -> "西湖环湖健步行".equals(text(detail, R.id.txtTitle)));
    }
}
