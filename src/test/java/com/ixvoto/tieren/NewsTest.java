/*
 * Opens the more-news and more-articles lists from the home screen's second row and follows rows
 * into the detail screen. It checks the list titles, the detail's intent extras and the join
 * button for each kind: ongoing news can be joined once, ended news cannot, and articles show no
 * join button. The detail helper waits for the title before its view is used.
 */
package com.ixvoto.tieren;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.ixvoto.tieren.newsinfo.NewsInfoDetailsctivity;
import com.ixvoto.tieren.newsinfo.NewsInfoListActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class NewsTest extends Driver {

    /** Taps 更多资讯 or 更多文章 on the home list and waits for the rows. */
    private static NewsInfoListActivity more(MainActivity main, int button) {
        RecyclerView home = main.findViewById(R.id.listView);
        // Both buttons sit in the view holder at adapter position 1.
        click(home.findViewHolderForAdapterPosition(1).itemView.findViewById(button));
        NewsInfoListActivity list = follow(NewsInfoListActivity.class);
        // Returns once at least one row is laid out.
        waitFor("rows", () -> ((RecyclerView) list.findViewById(R.id.listView)).getChildCount() > 0);
        return list;
    }

    private static List<String> titles(NewsInfoListActivity list) {
        RecyclerView rows = list.findViewById(R.id.listView);
        List<String> titles = new ArrayList<>();
        // Only laid-out children are read, so titles lists the rows on screen rather than the
        // adapter's full count.
        for (int i = 0; i < rows.getChildCount(); i++) {
            titles.add(((TextView) rows.getChildAt(i).findViewById(R.id.txtItem)).getText().toString());
        }
        return titles;
    }

    /** Taps the row and waits for the detail's title. */
    private static NewsInfoDetailsctivity detail(NewsInfoListActivity list, int row, String title) {
        click(((RecyclerView) list.findViewById(R.id.listView)).getChildAt(row));
        NewsInfoDetailsctivity detail = follow(NewsInfoDetailsctivity.class);
        waitFor(title, () -> title.equals(text(detail, R.id.txtTitle)));
        return detail;
    }

    @Test
    public void moreNewsAndMoreArticlesListOnlyTheirType() {
        MainActivity main = login(PHONE, PASSWORD);
        NewsInfoListActivity news = more(main, R.id.btnMoreNews);
        assertEquals("更多资讯", ((Toolbar) news.findViewById(R.id.toolbar)).getTitle());
        assertEquals(Arrays.asList("全民健步走活动", "西湖环湖健步行", "春季徒步大会"), titles(news));
        NewsInfoListActivity articles = more(main, R.id.btnMoreArticle);
        assertEquals("更多文章", ((Toolbar) articles.findViewById(R.id.toolbar)).getTitle());
        assertEquals(Arrays.asList("科学健走的五个要点", "杭州新增三条城市绿道", "北京奥森公园跑步指南"), titles(articles));
    }

    @Test
    public void ongoingNewsIsJoinedOnceEndedNewsAndArticlesNot() {
        MainActivity main = login(PHONE, PASSWORD);
        NewsInfoListActivity news = more(main, R.id.btnMoreNews);
        // Opened while offline, the detail gets only the network toast.
        offline(() -> {
            click(((RecyclerView) news.findViewById(R.id.listView)).getChildAt(0));
            NewsInfoDetailsctivity none = follow(NewsInfoDetailsctivity.class);
            toast("网络异常，请稍后重试");
            click(none, R.id.btnJoin); // without the detail, nothing to join
        });
        NewsInfoDetailsctivity detail = detail(news, 0, "全民健步走活动");
        // info_id and is_over come from the tapped row; ongoing news carries is_over "1".
        assertEquals("1", detail.getIntent().getStringExtra("info_id"));
        assertEquals("1", detail.getIntent().getStringExtra("is_over"));
        View join = detail.findViewById(R.id.btnJoin);
        assertTrue(join.isShown() && join.isClickable());
        click(join);
        toast("报名成功");
        // A successful join hides the button.
        assertFalse(join.isShown());

        join = detail(news, 0, "全民健步走活动").findViewById(R.id.btnJoin);
        click(join);
        // A fresh detail of the same news shows the button again, and a second join is refused.
        toast("您已报名该活动");
        assertTrue(join.isShown());

        detail = detail(news, 2, "春季徒步大会");
        // Ended news carries is_over "0", and its button does not respond.
        assertEquals("0", detail.getIntent().getStringExtra("is_over"));
        assertFalse(detail.findViewById(R.id.btnJoin).isClickable());

        NewsInfoListActivity articles = more(main, R.id.btnMoreArticle);
        // Articles hide the join button entirely.
        assertFalse(detail(articles, 0, "科学健走的五个要点").findViewById(R.id.btnJoin).isShown());
    }
}
