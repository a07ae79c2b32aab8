/*
 * Shows a swipeable run of solid-colour pages with an indicator that follows the scroll. A start
 * button opens LoginActivity and closes the guide.
 */
package com.ixvoto.tieren;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ixvoto.tieren.app.MyActivity;
import com.ixvoto.tieren.user.LoginActivity;
import com.ixvoto.tieren.widget.Indicator;

/**
 * 引导页，每个版本第一次打开时显示
 */
public class GuideActivity extends MyActivity {

    // one plain page per colour
    private static final int[] PAGES = {0xFF4CAF50, 0xFF2196F3, 0xFFFF9800};

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_guide;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        final Indicator indicator = findViewById(R.id.indicator);
        // There is one indicator dot per page, so adding a colour adds a dot.
        indicator.setNum(PAGES.length);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key, so an identity check is
                // enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(GuideActivity.this);
                page.setBackgroundColor(PAGES[position]);
                // The page must be added to the container here; returning it without adding it
                // shows nothing.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages that leave the screen are removed and rebuilt when they return, which is
                // cheap for a plain coloured view.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Passing the fraction as well as the index lets the indicator move smoothly;
                // halfway from page 0 to page 1 gives 0 and 0.5.
                indicator.updateOffset(position, positionOffset);
            }
        });
        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GuideActivity.this, LoginActivity.class));
                // Closing the guide means Back from the login screen does not return here.
                finish();
            }
        });
    }

    @Override
    public void handleCallback(Message msg) {
    }
}
