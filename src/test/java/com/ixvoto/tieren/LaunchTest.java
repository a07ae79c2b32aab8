/*
 * Checks where the launcher leads. On first start, after a two-second splash, it leads to the
 * guide, whose start button opens login; on a later start it goes straight to login.
 */
package com.ixvoto.tieren;

import android.os.Looper;

import com.ixvoto.tieren.user.LoginActivity;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends Driver {

    /** Opens the launcher and lets its splash run out. */
    private static void launch() {
        open(LauncherActivity.class);
        // Moving the main looper on two seconds lets the splash's delayed step run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void guideOnFirstStartThenLoginScreen() {
        launch();
        GuideActivity guide = follow(GuideActivity.class);
        assertEquals("立即体验", text(guide, R.id.btnStart));
        click(guide, R.id.btnStart);
        follow(LoginActivity.class);

        launch();
        // The guide is not shown again once it has been passed.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }
}
