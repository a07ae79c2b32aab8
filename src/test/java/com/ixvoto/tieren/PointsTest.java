/*
 * Checks the points shop, both as a main-screen tab and as its own screen, and the activity
 * ranking, reading adapter rows through row. row builds each row fresh and reports the text of
 * each requested view, or "-" when that view or a container below the row is hidden; every entry
 * ends in '|'. Exchanging an affordable item is followed through its confirm dialog to the lowered
 * balance.
 */
package com.ixvoto.tieren;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvoto.tieren.app.JFShopActivity;
import com.ixvoto.zhipao.activities.huodong.HuodongActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PointsTest extends Driver {

    /** The texts a row of a list or grid shows for the given view ids, "-" for a hidden one. */
    private static String row(AdapterView<?> list, int position, int... ids) {
        // A null convertView makes the adapter build a new row, apart from what is on screen.
        View row = list.getAdapter().getView(position, null, list);
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            TextView text = row.findViewById(id);
            boolean shown = true;
            // Walks from the view up to the row and stops before the row itself, so the row's own
            // visibility is not counted.
            for (View v = text; v != row; v = (View) v.getParent()) {
                shown &= v.getVisibility() == View.VISIBLE;
            }
            texts.append(shown ? text.getText() : "-").append('|');
        }
        return texts.toString();
    }

    @Test
    public void shopTabExchangesAnAffordableItemAndRefusesOthers() {
        MainActivity main = login(PHONE, PASSWORD);
        tab(main, 3);
        waitFor("balance", () -> "可兑换积分:260".equals(text(main, R.id.txt_kdhjf)));
        assertEquals("健步达人", text(main, R.id.tv_nickname));
        assertEquals("lv3", text(main, R.id.txt_mqdj));
        AdapterView<?> grid = main.findViewById(R.id.sp_grid);
        int[] ids = {R.id.tv_title, R.id.txt_point, R.id.tv_status};
        // Row 0's status view is hidden, hence "-".
        assertEquals("运动毛巾|50|-|", row(grid, 0, ids));
        assertEquals("保温水杯|120|已兑完|", row(grid, 2, ids));
        assertEquals("瑜伽垫|300|即将上架|", row(grid, 3, ids));

        // performItemClick gets a null view, a position and an id; position 1 is refused, while
        // position 0 at 50 points goes on to confirmation.
        grid.performItemClick(null, 1, 1);
        toast("积分不足");
        grid.performItemClick(null, 0, 0);
        waitFor("confirm", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "确认兑换吗？".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        toast("兑换成功");
        // 260 − 50 = 210 after exchanging item 0.
        waitFor("new balance", () -> "可兑换积分:210".equals(text(main, R.id.txt_kdhjf)));
    }

    @Test
    public void shopScreenShowsTheBalanceAndRefusesWhatIsUnaffordable() {
        login("13900139000", "654321");
        JFShopActivity shop = open(JFShopActivity.class);
        // This account's balance is 80, and the nickname comes from its own profile.
        waitFor("balance", () -> "可兑换积分:80".equals(text(shop, R.id.txt_kdhjf)));
        waitFor("nick", () -> "晨跑小王".equals(text(shop, R.id.tv_nickname)));
        ((AdapterView<?>) shop.findViewById(R.id.sp_grid)).performItemClick(null, 1, 1);
        toast("积分不足");
    }

    @Test
    public void rankingListsEveryoneAndTheUsersOwnRow() {
        login("13900139000", "654321");
        HuodongActivity ranking = open(HuodongActivity.class);
        ListView list = ranking.findViewById(R.id.lv_content);
        // Two rows, ranked 1 and 2.
        waitFor("ranking", () -> list.getAdapter().getCount() == 2);
        int[] ids = {R.id.tv_rank, R.id.tv_nickname, R.id.tv_sign_num, R.id.tv_mileage};
        assertEquals("1|健步达人|打卡：5次|里程：15.1km|", row(list, 0, ids));
        assertEquals("2|晨跑小王|打卡：2次|里程：5.1km|", row(list, 1, ids));
        // The screen's own summary views show the logged-in user's entry, in second place.
        assertEquals("晨跑小王", text(ranking, R.id.tv_nickname));
        assertEquals("排名：2", text(ranking, R.id.tv_rank));
        assertEquals("打卡：2次", text(ranking, R.id.tv_sign_num));
        assertEquals("今日已打卡", text(ranking, R.id.tv_state));
    }
}
