/*
 * Follows the app's launch path. It reads the launcher activity from the launch intent, starts it,
 * and checks the full-screen flag and the splash drawable on the content view's first child. Using
 * Robolectric's SystemClock, it measures how far setup moved the clock, then idles the main looper
 * to just before and just after three seconds. Finally it sets up StartingScreenActivity from the
 * started intent and expects a highscore of 0, since no score has been saved.
 */
package com.alvevia.admin.usquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Starts the app as the phone does, from the manifest's launcher activity, on to the start screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Test
    @SuppressWarnings("unchecked")
    public void launcherShowsSplashFullScreenThenOpensStartScreenAfterThreeSeconds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        long launched = SystemClock.uptimeMillis();
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        long setupTime = SystemClock.uptimeMillis() - launched;

        assertTrue((splash.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        ViewGroup content = splash.findViewById(android.R.id.content);
        assertEquals(R.drawable.ussplach,
                shadowOf(content.getChildAt(0).getBackground()).getCreatedFromResId());

        // The splash was set up somewhere within setupTime after launch.
        ShadowLooper.idleMainLooper(2999 - setupTime, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The clock is now setupTime + 3000 ms after launch, past the latest moment the 3 s delay
        // can end.
        ShadowLooper.idleMainLooper(setupTime + 1, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartingScreenActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        StartingScreenActivity start =
                Robolectric.buildActivity(StartingScreenActivity.class, next).setup().get();
        assertEquals("0", ((TextView) start.findViewById(R.id.text_view_highscore)).getText().toString());
    }
}
