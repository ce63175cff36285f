/*
 * Shows a full-screen splash image for 3000 ms using the EasySplashScreen library, which then
 * opens StartingScreenActivity on its own after the timeout.
 */
package com.alvevia.admin.usquiz;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import gr.net.maroulis.library.EasySplashScreen;

public class SplashScreenActivity extends AppCompatActivity {

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      View easySplashScreenView = new EasySplashScreen(this)
              .withFullScreen()
              .withTargetActivity(StartingScreenActivity.class)
              .withSplashTimeOut(3000)
              .withBackgroundResource(R.drawable.ussplach)
              .create();

      setContentView(easySplashScreenView);
   }
}
