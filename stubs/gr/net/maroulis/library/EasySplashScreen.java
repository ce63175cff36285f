/*
 * A small working replacement for the EasySplashScreen library, which no registry here serves,
 * written from what SplashScreenActivity calls: a full-screen view showing a background resource
 * that opens the target activity and finishes the splash activity once the timeout has passed.
 */
package gr.net.maroulis.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

/**
 * create() returns only a bare view with the background, unlike the library, which lays out logo
 * and text views; the delayed start and finish work the same way.
 */
public class EasySplashScreen {
    private final Activity activity;
    private Class<?> targetActivity;
    private int splashTimeOut;
    private int backgroundResource;

    public EasySplashScreen(Activity activity) {
        this.activity = activity;
    }

    /** Hides the status bar of the splash activity. */
    public EasySplashScreen withFullScreen() {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return this;
    }

    public EasySplashScreen withTargetActivity(Class<?> targetActivity) {
        this.targetActivity = targetActivity;
        return this;
    }

    /** The time in milliseconds before the target activity opens. */
    public EasySplashScreen withSplashTimeOut(int splashTimeOut) {
        this.splashTimeOut = splashTimeOut;
        return this;
    }

    public EasySplashScreen withBackgroundResource(int backgroundResource) {
        this.backgroundResource = backgroundResource;
        return this;
    }

    public View create() {
        View view = new View(activity);
        view.setBackgroundResource(backgroundResource);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(new Intent(activity, targetActivity));
                activity.finish();
            }
        }, splashTimeOut);
        return view;
    }
}
