// Stand-in for the app maker's com.commonlib library (not served by any registry): CommonTitleView.
package com.commonlib.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title bar: a back image on the left (hidden until shown) and a title.
 */
public class CommonTitleView extends LinearLayout {

    private final ImageView leftImg;
    private final TextView title;

    public CommonTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        leftImg = new ImageView(context);
        leftImg.setScaleType(ImageView.ScaleType.CENTER);
        leftImg.setImageResource(android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material);
        leftImg.setVisibility(GONE);
        addView(leftImg, size, size);
        title = new TextView(context);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setPadding(size / 3, 0, 0, 0);
        addView(title, new LayoutParams(0, size, 1));
    }

    public void showLeftImgAndTitle(View.OnClickListener leftClick, String text) {
        leftImg.setVisibility(VISIBLE);
        leftImg.setOnClickListener(leftClick);
        title.setText(text);
    }
}
