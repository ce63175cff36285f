/*
 * Tests the start screen. Each test builds a fresh StartingScreenActivity, taps Start and feeds a
 * quiz result back through receiveResult. It then reads the highscore both from the TextView and
 * from the "sharedPrefs" file under "keyHighscore". A result counts only when it is RESULT_OK and
 * its EXTRA_SCORE beats the stored value, and the saved value carries over to a newly built
 * activity.
 */
package com.alvevia.admin.usquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StartingScreenActivityTest {
    /**
     * Built per test, with setup() taking it up to resumed.
     */
    private final StartingScreenActivity activity =
            Robolectric.buildActivity(StartingScreenActivity.class).setup().get();

    private String highscoreShown() {
        return ((TextView) activity.findViewById(R.id.text_view_highscore)).getText().toString();
    }

    private int highscoreSaved() {
        // -1 marks a score that was never written.
        return activity.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).getInt("keyHighscore", -1);
    }

    /** Clicks Start and hands the quiz's result back to the start screen. */
    private void playQuiz(int resultCode, Intent data) {
        activity.findViewById(R.id.button_start_quiz).performClick();
        // peek leaves the request queued, so receiveResult can pair the result with it.
        Intent quiz = shadowOf(activity).peekNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(quiz, resultCode, data);
    }

    @Test
    public void showsHighscoreRunsAnimationsAndStartButtonOpensQuizForResult() {
        assertEquals("0", highscoreShown());
        // Set up, the activity has already played its animations to the end; created, they run.
        StartingScreenActivity created = Robolectric.buildActivity(StartingScreenActivity.class).create().get();
        assertNotNull(created.findViewById(R.id.presidents).getAnimation());
        assertNotNull(created.findViewById(R.id.view_highscore).getAnimation());
        assertNotNull(created.findViewById(R.id.button_start_quiz).getAnimation());

        activity.findViewById(R.id.button_start_quiz).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(QuizActivity.class.getName(), started.intent.getComponent().getClassName());
        // The start screen asks for request code 1.
        assertEquals(1, started.requestCode);
    }

    @Test
    public void higherQuizScoreIsShownAndSaved() {
        playQuiz(Activity.RESULT_OK, new Intent().putExtra(QuizActivity.EXTRA_SCORE, 90));

        assertEquals("90", highscoreShown());
        assertEquals(90, highscoreSaved());
        // A fresh activity shows 90, so the score is read back from preferences rather than kept
        // in memory.
        StartingScreenActivity again = Robolectric.buildActivity(StartingScreenActivity.class).setup().get();
        assertEquals("90", ((TextView) again.findViewById(R.id.text_view_highscore)).getText().toString());
    }

    @Test
    public void lowerScoreOrCancelledQuizLeavesHighscore() {
        playQuiz(Activity.RESULT_OK, new Intent().putExtra(QuizActivity.EXTRA_SCORE, 90));
        playQuiz(Activity.RESULT_OK, new Intent().putExtra(QuizActivity.EXTRA_SCORE, 60));
        // 60 is below 90, and 120 comes with RESULT_CANCELED, so neither one changes the
        // highscore.
        playQuiz(Activity.RESULT_CANCELED, new Intent().putExtra(QuizActivity.EXTRA_SCORE, 120));

        assertEquals("90", highscoreShown());
        assertEquals(90, highscoreSaved());
    }
}
