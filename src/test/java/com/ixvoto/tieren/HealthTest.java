/*
 * Checks the health record lookup by ID card number and the fitness assessment through the
 * screens, logged in as the two users of the server's data. assess submits the assessment form,
 * waits for the MessageDialog, checks its title and returns its message. The tests compare that
 * message line by line: one numbered line per item, each with a score and a piece of advice.
 */
package com.ixvoto.tieren;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvoto.tieren.dialog.MessageDialog;
import com.ixvoto.tieren.health.HealthRiskActivity;
import com.ixvoto.tieren.health.NewJKDAActivity;
import com.ixvoto.tieren.health.NewJKDAListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

public class HealthTest extends Driver {

    /** Submits the assessment and returns the text of the result dialog. */
    private static String assess(HealthRiskActivity risk) {
        click(risk, R.id.btnSubmit);
        // The result is shown only after the app's background work, so the loop waits until the
        // latest dialog is of this type.
        waitFor("result", () -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("评估结果", ((TextView) result.findViewById(R.id.txtTitle)).getText().toString());
        return ((TextView) result.findViewById(R.id.txtMsg)).getText().toString();
    }

    @Test
    public void idCardListsTheRecordsAndARecordShowsItsValues() {
        MainActivity main = login(PHONE, PASSWORD);
        // Tab 1 is the health record page, and the ID field and query button belong to it.
        tab(main, 1);
        // The query button is tried three times in turn: with no number, with an 18-digit number
        // the format check rejects, and with a 15-digit number it accepts but that has no records.
        click(main, R.id.btnQuery);
        toast("请输入身份证号码");
        type(main, R.id.edtIDCard, "330106198506150021");
        click(main, R.id.btnQuery);
        toast("身份证号码格式错误");
        type(main, R.id.edtIDCard, "110105198001011");
        click(main, R.id.btnQuery);
        // A number that passes the check opens the list screen even when there are no records; the
        // empty result then arrives as a toast.
        follow(NewJKDAListActivity.class);
        toast("此用户还没有体测数据");

        // A number ending in a lowercase x passes the format check and has two records.
        type(main, R.id.edtIDCard, "33010619850615002x");
        click(main, R.id.btnQuery);
        NewJKDAListActivity records = follow(NewJKDAListActivity.class);
        ListView list = records.findViewById(R.id.listview);
        // The adapter is set only once the response arrives, so waiting on it means the rows are
        // there.
        waitFor("records", () -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // getView with no convertView builds a fresh row, and that row is a single TextView
        // showing the test time.
        TextView first = (TextView) list.getAdapter().getView(0, null, list);
        assertEquals("检测时间：2018-05-20 09:30:00", first.getText().toString());
        list.performItemClick(first, 0, 0);
        NewJKDAActivity detail = follow(NewJKDAActivity.class);
        // The name fills in after the detail request, so the wait is on the name; the other fields
        // are then read directly.
        waitFor("detail", () -> "张健".equals(text(detail, R.id.name)));
        assertEquals("男", text(detail, R.id.sex));
        assertEquals("70.4", text(detail, R.id.weight));
        assertEquals("2018-05-20 09:30:00", text(detail, R.id.test_time));
        assertEquals("23.0", text(detail, R.id.bmiclz));
        assertEquals("18.5~24.0", text(detail, R.id.bmiclfw));
        assertEquals("78~122", text(detail, R.id.xy));
        assertEquals("健康匀称型", text(detail, R.id.txpd));
        assertEquals("82", text(detail, R.id.df));
    }

    @Test
    public void manIsScoredOnPushUpsAndAnEmptyFormIsRefused() {
        // The expected text fixes the order of the items, the tab separators and the newline that
        // ends every line, the last one included.
        login(PHONE, PASSWORD);
        HealthRiskActivity risk = open(HealthRiskActivity.class);
        // With every field empty, the form is refused by a toast before any request is sent.
        click(risk, R.id.btnSubmit);
        toast("各项评估值至少填写一个");
        type(risk, R.id.edtGrip, "45");
        type(risk, R.id.edtPushUp, "25");
        type(risk, R.id.edtVitalCapacity, "3200");
        type(risk, R.id.edtSitReach, "-3");
        type(risk, R.id.edtStand, "12");
        assertEquals("1、握力：\t\t评分：4分\t\t建议：握力良好，请继续保持\n"
                + "2、俯卧撑：\t\t评分：3分\t\t建议：俯卧撑一般，建议坚持锻炼\n"
                + "3、肺活量：\t\t评分：4分\t\t建议：肺活量良好，请继续保持\n"
                + "4、坐位体前屈：\t\t评分：2分\t\t建议：柔韧性偏弱，建议加强锻炼\n"
                + "5、闭眼单脚站立：\t\t评分：3分\t\t建议：平衡能力一般，建议坚持锻炼\n", assess(risk));
    }

    @Test
    public void womanIsScoredOnSitUpsAndBlankItemsShowNone() {
        login("13900139000", "654321");
        HealthRiskActivity risk = open(HealthRiskActivity.class);
        // Only sit-ups is filled in, yet every item still gets a line, and a blank item shows none
        // for both score and advice.
        type(risk, R.id.edtSitUp, "35");
        String result = assess(risk);
        assertEquals("1、握力：\t\t评分：无\t\t建议：无", result.split("\n")[0]);
        assertEquals("2、仰卧起坐：\t\t评分：4分\t\t建议：仰卧起坐良好，请继续保持", result.split("\n")[1]);
    }
}
