/*
 * Home screen that animates its views, shows the saved high score, displays a StartApp ad and
 * launches QuizActivity for a result. The best score is persisted in SharedPreferences under
 * KEY_HIGHSCORE and mirrored in the highscore field. When the quiz returns, onActivityResult
 * compares the returned score with that field, and updateHighscore refreshes the field, the label
 * and the stored value together.
 */
package com.alvevia.admin.usquiz;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class StartingScreenActivity extends AppCompatActivity {
    ImageView presidents;
    Button buttonStartQuiz;
    /**
     * Ties the startActivityForResult call in startQuiz to the check in onActivityResult.
     */
    private static final int REQUEST_CODE_QUIZ = 1;
    public static final String SHARED_PREFS = "sharedPrefs";
    public static final String KEY_HIGHSCORE = "keyHighscore";

    private TextView textViewHighscore;
    private TextView viewHighscore;
    /**
     * In-memory copy of the stored best score, loaded once in onCreate and compared against each
     * returned quiz score.
     */
    private int highscore;
    private InterstitialAd mInterstitialAd;

   private StartAppAd startAppAd;
   private CountDownTimer adtimer = null;
   private long timeforad=6000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialised before the StartAppAd is constructed and shown later in this
        // method.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        setContentView(R.layout.activity_starting_screen);

       startAppAd = new StartAppAd(this);
       StartAppSDK.setUserConsent (this,
               "pas",
               System.currentTimeMillis(),
               true);
       StartAppSDK.setUserConsent (this,
               "pas",
               System.currentTimeMillis(),
               false);

        Animation an = AnimationUtils.loadAnimation(this, R.anim.transition2);
        textViewHighscore = findViewById(R.id.text_view_highscore);
        textViewHighscore.startAnimation(an);
        // Has to run after textViewHighscore is looked up, because loadHighscore writes the score
        // into that view.
        loadHighscore();
        buttonStartQuiz = findViewById(R.id.button_start_quiz);
        buttonStartQuiz.startAnimation(an);
        buttonStartQuiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startQuiz();
            }
        });
        Animation ant = AnimationUtils.loadAnimation(this, R.anim.transition);
        presidents = findViewById(R.id.presidents);
        presidents.startAnimation(ant);
        startAppAd.showAd(); // show the ad
       AnimationUtils.loadAnimation(this, R.anim.transition3);
    }

    private void startQuiz() {
        Intent intent = new Intent(StartingScreenActivity.this, QuizActivity.class);
        startActivityForResult(intent, REQUEST_CODE_QUIZ);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK reply to the quiz request is handled; cancellation or any other request
        // leaves the high score unchanged.
        if (requestCode == REQUEST_CODE_QUIZ) {
            if (resultCode == RESULT_OK) {
                // Missing extra defaults to 0; with a stored best of 7, a returned 9 calls
                // updateHighscore(9), while a returned 7 does nothing because the comparison is
                // strict.
                int score = data.getIntExtra(QuizActivity.EXTRA_SCORE, 0);
                if (score > highscore) {
                    updateHighscore(score);
                }
            }
        }
    }

    private void loadHighscore() {
        SharedPreferences prefs = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
        // Defaults to 0 when nothing has been saved yet, as on first launch.
        highscore = prefs.getInt(KEY_HIGHSCORE, 0);
        viewHighscore = findViewById(R.id.view_highscore);
        Animation animContainer = AnimationUtils.loadAnimation(this,R.anim.transition2);
        viewHighscore.startAnimation(animContainer);
        textViewHighscore.setText(highscore + "");
    }

    private void updateHighscore(int highscoreNew) {
        highscore = highscoreNew;
        viewHighscore = findViewById(R.id.view_highscore);
        Animation animContainer = AnimationUtils.loadAnimation(this,R.anim.transition2);
        viewHighscore.startAnimation(animContainer);
        textViewHighscore.setText(highscore + "");

        SharedPreferences prefs = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(KEY_HIGHSCORE, highscore);
        // apply writes to disk in the background, while the field and label above are already
        // updated, so the screen shows the new best at once.
        editor.apply();
    }
}
