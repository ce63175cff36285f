/*
 * Drives QuizActivity under Robolectric through its answer buttons, back key and lifecycle,
 * stepping the countdown and the pause after an answer with idle() on the main-looper clock. Each
 * check compares the screen with the question list that QuizDbHelper returns. shown() finds the
 * displayed question by its text, answer() taps its right or a wrong button, and result() reads
 * the score the finishing activity hands back. From the expected scores, a right answer is worth
 * 15. Ending after the last question or by back adds 15 per whole second left, while a timeout
 * adds nothing.
 */
package com.alvevia.admin.usquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {
    /**
     * Read once per test instance in the database's own order; shown() relies on no two rows
     * sharing a question text.
     */
    private final ArrayList<Question> seeded = new QuizDbHelper(RuntimeEnvironment.getApplication()).getAllQuestions();
    private ActivityController<QuizActivity> controller;
    private QuizActivity activity;

    private void start() {
        // setup() runs create, start and resume, so the activity's countdown is already running.
        controller = Robolectric.buildActivity(QuizActivity.class).setup();
        activity = controller.get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Button button(int answerNr) {
        int[] ids = {R.id.button1, R.id.button2, R.id.button3, R.id.button4};
        // answerNr 1 gives button1 and 4 gives button4; 0 or 5 would throw.
        return activity.findViewById(ids[answerNr - 1]);
    }

    private Question shown() {
        for (Question q : seeded) {
            if (q.getQuestion().equals(text(R.id.text_view_question))) return q;
        }
        throw new AssertionError("not a seeded question: " + text(R.id.text_view_question));
    }

    private void answer(boolean right) {
        int nr = shown().getAnswerNr();
        // nr % 4 + 1 is always another option: 1 gives 2, 3 gives 4 and 4 wraps to 1.
        button(right ? nr : nr % 4 + 1).performClick();
    }

    private static void idle(long millis) {
        // Moves the looper clock on by millis, running the timer ticks and delayed posts that fall
        // due in that span.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    private int colour(Button b) {
        return ((ColorDrawable) b.getBackground()).getColor();
    }

    private int imageShown() {
        // Gives the resource id the drawable was made from, or 0 when it was not made from a
        // resource.
        return shadowOf(((ImageView) activity.findViewById(R.id.image_question)).getDrawable()).getCreatedFromResId();
    }

    private int finishedQuizzes() {
        // The -1 default tells apart a count that was never written.
        return activity.getSharedPreferences("folder", Context.MODE_PRIVATE).getInt("rating", -1);
    }

    /** The score that the finished quiz hands back, checked to come with RESULT_OK. */
    private int result() {
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getIntExtra(QuizActivity.EXTRA_SCORE, -1);
    }

    /** What the countdown shows, in whole seconds. */
    private int secondsShown() {
        // substring(3) drops the minutes and colon, so "00:17" gives 17; a time of a minute or
        // more would be misread.
        return Integer.parseInt(text(R.id.text_view_countdown).substring(3));
    }

    @Test
    public void showsSeededQuestionsShuffledWithOptionsCountAndImage() {
        // Each right option text must occur once among the four, so that text alone picks out one
        // button.
        assertEquals(28, seeded.size());
        for (Question s : seeded) {
            List<String> options = Arrays.asList(s.getOption1(), s.getOption2(), s.getOption3(), s.getOption4());
            assertEquals(s.getQuestion(), 1, Collections.frequency(options, options.get(s.getAnswerNr() - 1)));
        }
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("MyAwesomeQuiz.db").exists());
        start();

        Question q = shown();
        assertEquals(Arrays.asList(q.getOption1(), q.getOption2(), q.getOption3(), q.getOption4()),
                Arrays.asList(button(1).getText().toString(), button(2).getText().toString(),
                        button(3).getText().toString(), button(4).getText().toString()));
        assertEquals("Question 1 of 6", text(R.id.text_view_question_count));
        assertNotEquals(0, imageShown());

        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        ArrayList<Question> order = saved.getParcelableArrayList("keyQuestionList");
        ArrayList<String> shuffled = new ArrayList<>();
        ArrayList<String> stored = new ArrayList<>();
        for (int i = 0; i < seeded.size(); i++) {
            shuffled.add(order.get(i).getQuestion());
            stored.add(seeded.get(i).getQuestion());
        }
        // The odds that a shuffle leaves all 28 in stored order are 1 in 28!, so this check cannot
        // fail by chance in practice.
        assertNotEquals(stored, shuffled);
        // Together with the equal length, this shows the saved list is the stored one reordered,
        // with no question dropped.
        assertTrue(shuffled.containsAll(stored));
    }

    @Test
    public void rightAnswerTurnsGreenWrongOneRedShowingRightOneThenNextFollows() {
        start();
        // The colour a button returns to when the next question shows.
        int blue = activity.getResources().getColor(R.color.blue);
        answer(true);
        // A second tap before the next question counts for nothing.
        answer(true);
        assertEquals(Color.GREEN, colour(button(shown().getAnswerNr())));
        // 100 ms covers the pause after an answer, since the count has moved on by then.
        idle(100);
        assertEquals("Question 2 of 6", text(R.id.text_view_question_count));
        assertEquals(blue, colour(button(1)));

        int right = shown().getAnswerNr();
        answer(false);
        assertEquals(Color.RED, colour(button(right % 4 + 1)));
        assertEquals(Color.GREEN, colour(button(right)));
        idle(100);
        assertEquals("Question 3 of 6", text(R.id.text_view_question_count));

        // The first back only shows a hint; the second finishes the quiz.
        activity.onBackPressed();
        activity.onBackPressed();
        // One right answer out of two gives 15, plus 15 per second left; for example, 15 + 15 * 19
        // = 300.
        assertEquals(15 + 15 * secondsShown(), result());
    }

    @Test
    public void countdownShowsMinutesAndSecondsTurnsRedUnderFiveAndEndsQuizWithoutBonus() {
        start();
        // Setting up takes a few milliseconds of the 20 s, so 14.5 s on leaves just over 5 s.
        idle(14500);
        assertEquals("00:05", text(R.id.text_view_countdown));
        assertNotEquals(Color.RED, ((TextView) activity.findViewById(R.id.text_view_countdown)).getCurrentTextColor());
        idle(500);
        assertEquals("00:04", text(R.id.text_view_countdown));
        assertEquals(Color.RED, ((TextView) activity.findViewById(R.id.text_view_countdown)).getCurrentTextColor());
        assertFalse(activity.isFinishing());

        answer(true);
        // 14.5 + 0.5 + 4.9 = 19.9 s of the 20 s have passed, so the quiz still runs; the next 100
        // ms ends it.
        idle(4900);
        assertFalse(activity.isFinishing());
        idle(100);
        // Only the 15 for the answer counts, because a timeout adds no time bonus.
        assertEquals(15, result());
        // The finished-quiz count goes from unset to 1.
        assertEquals(1, finishedQuizzes());
    }

    @Test
    public void quizEndsAfterSixthQuestionWithTimeBonusAndCountWrapsAtSix() {
        RuntimeEnvironment.getApplication().getSharedPreferences("folder", Context.MODE_PRIVATE)
                .edit().putInt("rating", 5).commit();
        start();
        for (int i = 1; i <= 6; i++) {
            assertEquals("Question " + i + " of 6", text(R.id.text_view_question_count));
            assertFalse(activity.isFinishing());
            answer(true);
            idle(100);
        }
        // Six right answers give 90, plus the bonus for the seconds left.
        assertEquals(6 * 15 + 15 * secondsShown(), result());
        assertEquals(0, finishedQuizzes());
    }

    @Test
    public void firstBackShowsHintSecondEndsQuiz() {
        start();
        activity.onBackPressed();
        assertEquals("Press back again to finish", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertEquals(15 * secondsShown(), result());
    }

    @Test
    public void recreatedQuizKeepsQuestionScoreAndCountdown() {
        start();
        answer(true);
        idle(100);
        // This is 3 s into question 2, so a timer reset to 20 s would show a different value.
        idle(3000);
        Question before = shown();
        String timeLeft = text(R.id.text_view_countdown);

        // recreate saves state, destroys the activity and rebuilds it, so the same question and
        // countdown must come back from the Bundle.
        controller.recreate();
        activity = controller.get();
        assertEquals(before.getQuestion(), shown().getQuestion());
        assertEquals(before.getOption1(), button(1).getText().toString());
        assertEquals("Question 2 of 6", text(R.id.text_view_question_count));
        assertEquals(timeLeft, text(R.id.text_view_countdown));

        // Recreated in the pause after an answer: that answer counts once and the next question follows.
        answer(true);
        controller.recreate();
        activity = controller.get();
        answer(true);
        idle(100);
        assertEquals("Question 3 of 6", text(R.id.text_view_question_count));
        idle(17000);
        // Two right answers with no bonus: 0.1 + 3 + 0.1 + 17 s pass the 20 s limit, so the quiz
        // ends by timeout.
        assertEquals(30, result());
    }

    @Test
    public void destroyedQuizDoesNotMoveOnAfterAnAnswer() {
        start();
        answer(true);
        // The activity is destroyed during the pause after the answer, and the question count must
        // not advance afterwards.
        controller.pause().stop().destroy();
        idle(100);
        assertEquals("Question 1 of 6", text(R.id.text_view_question_count));
    }

    /** Questions of the same length share a case; the first letter picks the image. */
    @Test
    public void imageFollowsQuestionTextAndQuizEndsWhenListRunsOut() {
        ArrayList<Question> list = new ArrayList<>();
        // Four rows are taken from the seeded list in this order, and the expected images below
        // match them one by one.
        for (int i : new int[]{7, 10, 8, 13}) list.add(seeded.get(i));
        Bundle saved = new Bundle();
        saved.putParcelableArrayList("keyQuestionList", list);
        saved.putInt("keyQuestionCount", 1);
        // The saved list replaces the shuffle, and a full 20 s keeps the timer from ending the
        // run.
        saved.putLong("keyMillisLeft", 20000);
        controller = Robolectric.buildActivity(QuizActivity.class).setup(saved);
        activity = controller.get();

        int[] images = {R.drawable.billclinton, R.drawable.questionmark, R.drawable.stockmarket, R.drawable.questionmark};
        for (int image : images) {
            assertEquals(image, imageShown());
            answer(true);
            idle(100);
        }
        // The quiz ends when its four questions run out, before six: 60 plus the bonus.
        assertEquals(4 * 15 + 15 * secondsShown(), result());
    }
}
