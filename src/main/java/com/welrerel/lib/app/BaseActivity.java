package com.welrerel.lib.app;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Activity template: sets getContentViewLayoutResID() as content, then calls init(Bundle).
 * The status bar methods use only the window, so they may run before onCreate.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewLayoutResID());
        init(savedInstanceState);
    }

    protected abstract int getContentViewLayoutResID();

    protected abstract void init(Bundle savedInstanceState);

    /**
     * Colours the status bar and lets the content draw beneath it (Lollipop and later).
     */
    protected void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(color);
        }
    }

    /**
     * Dark status bar icons when isFontColorDark, light ones otherwise (Marshmallow and later).
     */
    protected void setStatusBarLightMode(boolean isFontColorDark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (isFontColorDark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    /**
     * Moves the toolbar's content below the status bar that the content draws under. Calling it
     * again on the same toolbar changes nothing.
     */
    public void setStatusBarLayout(Toolbar toolbar) {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && toolbar.getPaddingTop() != height) {
            toolbar.setPadding(toolbar.getPaddingLeft(), height, toolbar.getPaddingRight(), toolbar.getPaddingBottom());
            ViewGroup.LayoutParams lp = toolbar.getLayoutParams();
            if (lp != null && lp.height > 0) {
                lp.height += height;
                toolbar.setLayoutParams(lp);
            }
        }
    }
}
