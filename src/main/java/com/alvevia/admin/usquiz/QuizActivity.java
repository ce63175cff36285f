/*
 * Runs a timed quiz of four-button multiple-choice questions and returns the score to the caller.
 * onCreate either loads and shuffles the questions from QuizDbHelper or restores them from saved
 * state, then showNextQuestion puts one question on the buttons. A click handler scores the
 * answer, colors the buttons and starts a short click timer whose onFinish calls showNextQuestion
 * again. A single 20-second countdown covers the whole quiz. When the time runs out, when the
 * question limit is reached or on a double back press, finishQuiz adds a time bonus, sets the
 * result Intent, bumps a counter in SharedPreferences and closes the activity.
 */
package com.alvevia.admin.usquiz;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class QuizActivity extends AppCompatActivity {
    private TextView textViewQuestion;
    private TextView textViewScore;
    private TextView textViewQuestionCount;
    private TextView textViewCountDown;
    private Button b1, b2, b3, b4;

    private ColorStateList textColorDefaultRb;
    /**
     * Default text color of the countdown label, captured before any change so updateCountDownText
     * can restore it when more than 5 seconds remain.
     */
    private ColorStateList textColorDefaultCd;

    private CountDownTimer countDownTimer;
    /**
     * Remaining quiz time, written by the countdown every 500 ms; finishQuiz turns it into a bonus
     * and onSaveInstanceState keeps it so a recreated activity resumes the countdown.
     */
    private long timeLeftInMillis;

    private ArrayList<Question> questionList;
    /**
     * Number of questions shown so far, so it is also the index of the next question to show; the
     * one on screen is at questionCounter - 1.
     */
    private int questionCounter;
    private int questionCountTotal;
    private Question currentQuestion;

    private int score;
    /**
     * Set by the first click on a question and cleared by showNextQuestion; while it is true every
     * click handler returns at once, so each question takes one answer.
     */
    private boolean answered;
    private CountDownTimer clicktimer = null;
    /**
     * Delay in ms between an answer and the next question. The click timer overwrites this while
     * it runs, and resetTimeForClick puts it back to 100.
     */
    private long timeforclick = 100;

    private CountDownTimer adtimer = null;
    private long timeforad = 60 * 1000;

    /**
     * Time in ms of the last back press, 0 until the first one; onBackPressed measures a 2000 ms
     * window from it.
     */
    private long backPressedTime;

    /**
     * Counter read from SharedPreferences when the activity starts; finishQuiz stores this value
     * plus one.
     */
    private int quizCount;
    private ImageView imageView;

    /**
     * Key under which finishQuiz puts the int score in the result Intent.
     */
    public static final String EXTRA_SCORE = "extraScore";
    /**
     * Length of the one countdown for the whole quiz; it is started only from onCreate and does
     * not restart per question.
     */
    private static final long COUNTDOWN_IN_MILLIS = 20000;

    /**
     * Bundle keys used in pairs by onSaveInstanceState and the restore branch of onCreate.
     */
    private static final String KEY_SCORE = "keyScore";
    private static final String KEY_QUESTION_COUNT = "keyQuestionCount";
    private static final String KEY_MILLIS_LEFT = "keyMillisLeft";
    private static final String KEY_ANSWERED = "keyAnswered";
    private static final String KEY_QUESTION_LIST = "keyQuestionList";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);


        textViewQuestion = findViewById(R.id.text_view_question);
        textViewQuestionCount = findViewById(R.id.text_view_question_count);
        textViewCountDown = findViewById(R.id.text_view_countdown);
        b1 = findViewById(R.id.button1);
        b2 = findViewById(R.id.button2);
        b3 = findViewById(R.id.button3);
        b4 = findViewById(R.id.button4);


        // Taken before any color change so the captured values are the layout defaults.
        textColorDefaultRb = b1.getTextColors();
        textColorDefaultCd = textViewCountDown.getTextColors();
        quizCount = load();

        if (savedInstanceState == null) { //if the activity is opened for the first time and not recreated
            QuizDbHelper dbHelper = new QuizDbHelper(QuizActivity.this);
            questionList = dbHelper.getAllQuestions();
            // Total comes from the list size; the shuffled order is saved with the list, so a
            // recreated activity keeps the same sequence.
            questionCountTotal = questionList.size();
            Collections.shuffle(questionList);
            showNextQuestion();


            timeLeftInMillis = COUNTDOWN_IN_MILLIS;
            startCountDown();
        } else {

            questionList = savedInstanceState.getParcelableArrayList(KEY_QUESTION_LIST);
            questionCountTotal = questionList.size();
            questionCounter = savedInstanceState.getInt(KEY_QUESTION_COUNT);
            // The saved counter is one past the index on screen, so the current question is at
            // counter - 1; this relies on showNextQuestion having counted at least once before the
            // save.
            currentQuestion = questionList.get(questionCounter - 1);
            score = savedInstanceState.getInt(KEY_SCORE);
            timeLeftInMillis = savedInstanceState.getLong(KEY_MILLIS_LEFT);
            // Puts the saved question back on screen: showNextQuestion shows index questionCounter
            // and counts it up again. The countdown goes on from the saved time left.
            questionCounter--;
            showNextQuestion();
            startCountDown();
            // Read after showNextQuestion because that call resets answered to false; reading it
            // earlier would lose the saved value.
            answered = savedInstanceState.getBoolean(KEY_ANSWERED);
            // Recreated in the pause after an answer: the click timer went with the old activity.
            if (answered) startTimer();

        }


        // All four handlers follow the same pattern for their own answer number. Example: if
        // getAnswerNr() is 3 and b3 is clicked, score rises by 15 and b3 turns green. A wrong
        // button turns red and showSolution marks the right one green. Either way startTimer
        // schedules the next question.
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answered) return;
                answered = true;
                if (1 == currentQuestion.getAnswerNr()) {
                    score += 15;
                    b1.setBackgroundColor(Color.GREEN);
                } else {
                    b1.setBackgroundColor(Color.RED);
                    showSolution();
                }
                startTimer();
            }
        });

        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answered) return;
                answered = true;

                if (2 == currentQuestion.getAnswerNr()) {
                    score += 15;
                    b2.setBackgroundColor(Color.GREEN);

                } else {
                    b2.setBackgroundColor(Color.RED);
                    showSolution();
                }
                startTimer();
            }
        });
        b3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (answered) return;
                answered = true;
                if (3 == currentQuestion.getAnswerNr()) {
                    score += 15;
                    b3.setBackgroundColor(Color.GREEN);
                } else {
                    b3.setBackgroundColor(Color.RED);
                    showSolution();
                }
                startTimer();
            }
        });
        b4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answered) return;
                answered = true;
                if (4 == currentQuestion.getAnswerNr()) {
                    score += 15;
                    b4.setBackgroundColor(Color.GREEN);
                } else {
                    b4.setBackgroundColor(Color.RED);
                    showSolution();
                }
                startTimer();
            }
        });

    }


    /**
     * Resets all four buttons to blue, then either shows the question at index questionCounter or
     * ends the quiz when the list is used up.
     */
    private void showNextQuestion() {
        b1.setBackgroundColor(getResources().getColor(R.color.blue));
        b2.setBackgroundColor(getResources().getColor(R.color.blue));
        b3.setBackgroundColor(getResources().getColor(R.color.blue));
        b4.setBackgroundColor(getResources().getColor(R.color.blue));

        if (questionCounter < questionCountTotal) {
            currentQuestion = questionList.get(questionCounter);

            b1.setText(currentQuestion.getOption1());
            b2.setText(currentQuestion.getOption2());
            b3.setText(currentQuestion.getOption3());
            b4.setText(currentQuestion.getOption4());
            textViewQuestion.setText(currentQuestion.getQuestion());

            // The switch below works on the text as read back from the view, which is the question
            // text just set.
            CharSequence question = textViewQuestion.getText();


            {
                // Picks the question image by text length and first character
                switch (question.length()) {

                    // Each case checks only the length and the first character, so any question of
                    // that length starting with the same letter gets this image. If no case
                    // matches, the image view keeps the last drawable set for an earlier question.
                    case 98:
                        if (question.charAt(0) == "This president was a congressman, senator, governor and vice president before he became president.".charAt(0)) {
                            imageView = findViewById(R.id.image_question);
                            imageView.setImageResource(R.drawable.questionmark);
                        }
                        break;


//Which vice-presidential candidate had a cocker spaniel named Checkers?
                    case 70:
                        if (question.charAt(0) == "Which vice-presidential candidate had a cocker spaniel named Checkers?".charAt(0)) {
                            imageView = findViewById(R.id.image_question);
                            imageView.setImageResource(R.drawable.cocker);
                        }
                        break;

//Which US president spent the longest time in office?
                    case 52:
                        if (question.charAt(0) == "Which US president spent the longest time in office?".charAt(0)) {
                            imageView = findViewById(R.id.image_question);
                            imageView.setImageResource(R.drawable.questionmark);
                        }
                        break;

//Which of the following is NOT the name of a presidential scandal?
                    case 65:
                        if (question.charAt(0) == "Which of the following is NOT the name of a presidential scandal?".charAt(0)) {
                            imageView = findViewById(R.id.image_question);
                            imageView.setImageResource(R.drawable.questionmark);
                        }
                        break;
//Who was the only president to have gotten divorced?
                    case 51:
                        if (question.charAt(0) == "Who was the only president to have gotten divorced?".charAt(0)) {
                            imageView = findViewById(R.id.image_question);
                            imageView.setImageResource(R.drawable.questionmark);
                        }
                        break;
//How many presidents have been assassinated in office?
                    case 53:
                        if (question.charAt(0) == "How many presidents have been assassinated in office?".charAt(0)) {
                            imageView = findViewById(R.id.image_question);
                            // Two checks share this length; both run in order and the later match
                            // wins. Here the first characters differ, so at most one applies.
                            imageView.setImageResource(R.drawable.questionmark);
                        }
//Who was the oldest president at the time of election?
                        if (question.charAt(0) == "Who was the oldest president at the time of election?".charAt(0)) {
                            imageView = findViewById(R.id.image_question);
                            imageView.setImageResource(R.drawable.questionmark);
                        }
                        break;

                    case 37:
//Who was the only unmarried president?
                        if (question.charAt(0) == "Who was the only unmarried president?".charAt(0)) {
                            imageView = findViewById(R.id.image_question);
                            imageView.setImageResource(R.drawable.questionmark);
                        }
                        break;

                    case 39:
//Who was the youngest elected president?
                        if (question.charAt(0) == "Who was the youngest elected president?".charAt(0)) {
                            imageView = findViewById(R.id.image_question);
                            imageView.setImageResource(R.drawable.questionmark);
                        }
//Who was known as 'Old rough and ready'
                        if (question.charAt(0) == "Who was known as 'Old Rough and Ready'?".charAt(0)) {
                            imageView = findViewById(R.id.image_question);
                            imageView.setImageResource(R.drawable.questionmark);
                        }
                        break;

                    case 75:
//How many presidents have survived an assassination attempt while in office?
                        if (question.charAt(0) == "How many presidents have survived an assassination attempt while in office?".charAt(0)) {
                            imageView = findViewById(R.id.image_question);
                            imageView.setImageResource(R.drawable.questionmark);
                        }
                        break;
                    case 87:
//How many women have stood for vice president as a Democrat or Republican Party nominee?
                        if (question.charAt(0) == "How many women have stood for vice president as a Democrat or Republican Party nominee?".charAt(0)) {
                            imageView = findViewById(R.id.image_question);
                            imageView.setImageResource(R.drawable.questionmark);
                        }
                        break;

                    case 84:
//Which president was re-elected after admitting to having had a child out of wedlock?
                        if (question.charAt(0) == "Which president was re-elected after admitting to having had a child out of wedlock?".charAt(0)) {
                            imageView = findViewById(R.id.image_question);
                            imageView.setImageResource(R.drawable.questionmark);
                        }
                        break;


                    case 56:
//Who was president during the stock market crash of 1929?
                        if (question.charAt(0) == "Who was president during the stock market crash of 1929?".charAt(0)) {
                            imageView = findViewById(R.id.image_question);
                            imageView.setImageResource(R.drawable.stockmarket);
                        }
                        break;

                    case 99:
//Today, only one other US president, in addition to JFK, is buried in Arlington National Cemetery. Who?
                        if (question.charAt(0) == "John F. Kennedy and this ex-president are the only two to be buried in Arlington National Cemetery.".charAt(0)) {
                            imageView = findViewById(R.id.image_question);
                            imageView.setImageResource(R.drawable.jfk);
                        }
                        break;


                    case 38:
//Which president had the most children?
                        if (question.charAt(0) == "Which president had the most children?".charAt(0)) {
                            imageView = findViewById(R.id.image_question);
                            imageView.setImageResource(R.drawable.questionmark);
                        }
                        break;

                    case 31:
//Who was the shortest president?
                        if (question.charAt(0) == "Who was the shortest president?".charAt(0)) {
                            imageView = findViewById(R.id.image_question);
                            imageView.setImageResource(R.drawable.questionmark);
                        }
                        break;

                    case 30:
//Who was the tallest president?
                        if (question.charAt(0) == "Who was the tallest president?".charAt(0)) {
                            imageView = findViewById(R.id.image_question);
                            imageView.setImageResource(R.drawable.questionmark);
                        }
                        break;

                    case 32:
//Who had the shortest presidency?
                        if (question.charAt(0) == "Who had the shortest presidency?".charAt(0)) {
                            imageView = findViewById(R.id.image_question);
                            imageView.setImageResource(R.drawable.questionmark);
                        }
                        break;

                    case 61:
//    Who was the only president to get married in the White House?
                        if (question.charAt(0) == "Who was the only president to get married in the White House?".charAt(0)) {
                            imageView = findViewById(R.id.image_question);
                            imageView.setImageResource(R.drawable.white);
                        }
                        break;

                    case 77:
//The only two presidents to have been impeached are Bill Clinton and who else?
                        if (question.charAt(0) == "The only two presidents to have been impeached are Bill Clinton and who else?".charAt(0)) {
                            imageView = findViewById(R.id.image_question);
                            imageView.setImageResource(R.drawable.billclinton);
                        }
                        //Who served nine terms as a congressional representative after his presidency?
                        if (question.charAt(0) == "Who served nine terms as a congressional representative after his presidency?".charAt(0)) {
                            imageView = findViewById(R.id.image_question);
                            imageView.setImageResource(R.drawable.questionmark);
                        }
                        break;

                    case 64:
//Who was the only ex-president to become a Supreme Court justice?
                        if (question.charAt(0) == "Who was the only ex-president to become a Supreme Court justice?".charAt(0)) {
                            imageView = findViewById(R.id.image_question);
                            imageView.setImageResource(R.drawable.supreme);
                        }
                        break;

                    case 45:
//Who was the first president to die in office?
                        if (question.charAt(0) == "Who was the first president to die in office?".charAt(0)) {
                            imageView = findViewById(R.id.image_question);
                            imageView.setImageResource(R.drawable.questionmark);
                        }
                        //Who's the only president to hold a doctorate?
                        if (question.charAt(0) == "Who's the only president to hold a doctorate?".charAt(0)) {
                            imageView = findViewById(R.id.image_question);
                            imageView.setImageResource(R.drawable.questionmark);
                        }
                        break;

                    case 109:
//George HW Bush and this ________ were the only two VP sitting to be elected president
                        if (question.charAt(0) == "George H.W. Bush and this former president were the only two sitting vice presidents to be elected president.".charAt(0)) {
                            imageView = findViewById(R.id.image_question);
                            imageView.setImageResource(R.drawable.georgewbush);
                        }
                        //What relation was Eleanor Roosevelt, wife of President Franklin D Roosevelt, to President Theodore Roosevelt?
                        if (question.charAt(0) == "What relation was Eleanor Roosevelt, wife of President Franklin D Roosevelt, to President Theodore Roosevelt?".charAt(0)) {
                            imageView = findViewById(R.id.image_question);
                            imageView.setImageResource(R.drawable.eleanor);
                        }
                        break;

                    case 100:

//An invention for buoying vessels over shoals is the only patent registered by a US president. Who?
                        if (question.charAt(0) == "An invention for “buoying vessels over shoals” is the only patent registered by a US president. Who?".charAt(0)) {
                            imageView = findViewById(R.id.image_question);
                            imageView.setImageResource(R.drawable.questionmark);
                        }
                        break;


                }
            }


            // Counted after the question is displayed, so the label shows a 1-based number.
            questionCounter++;
            // The total in the label is fixed at 6, whatever questionCountTotal is.
            textViewQuestionCount.setText("Question " + questionCounter + " of " + 6);
            // The quiz stops as soon as the seventh question is reached, so at most six are
            // answered. Example: after the sixth answer the question at index 6 is filled in, the
            // counter becomes 7 and finishQuiz runs. With six or fewer questions the else branch
            // ends the quiz instead.
            if (questionCounter == 7) finishQuiz();
            // Re-enables the click handlers for the question now on screen.
            answered = false;
        } else {
            finishQuiz();
        }
    }

    private void startCountDown() {
        // Starts from timeLeftInMillis rather than the constant, so a restored activity continues
        // from the saved time. onTick keeps the field current, and onFinish zeroes it so
        // finishQuiz adds no time bonus.
        countDownTimer = new CountDownTimer(timeLeftInMillis, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeftInMillis = millisUntilFinished;
                updateCountDownText();
            }

            @Override
            public void onFinish() {
                timeLeftInMillis = 0;
                finishQuiz();
            }
        }.start();
    }

    private void updateCountDownText() {
        // Integer division drops the milliseconds. Example: 12,345 ms gives 12 s, shown as 00:12;
        // below 5000 ms the label turns red.
        int minutes = (int) (timeLeftInMillis / 1000) / 60;
        int seconds = (int) (timeLeftInMillis / 1000) % 60;

        String timeFormatted = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);

        textViewCountDown.setText(timeFormatted);
        if (timeLeftInMillis < 5000) {
            textViewCountDown.setTextColor(Color.RED);

        } else {
            textViewCountDown.setTextColor(textColorDefaultCd);
        }

    }

    // Short delay after an answer before moving to the next question
    void startTimer() {
        // Runs for timeforclick ms, normally 100, with ticks every 100 ms that store the remaining
        // time in the field. onFinish shows the next question and then restores the 100 ms delay
        // for the following answer.
        clicktimer = new CountDownTimer(timeforclick, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeforclick = millisUntilFinished;
            }

            public void onFinish() {
                timeforclick = 0;
                showNextQuestion();
                resetTimeForClick();

            }

        };
        clicktimer.start();

    }

    void resetTimeForClick() {
        timeforclick = 100;
    }

    /**
     * Called from onDestroy so a pending click timer does not call showNextQuestion after the
     * activity is gone; it does nothing if no answer has been given yet.
     */
    void cancelTimer() {
        if (clicktimer != null)
            clicktimer.cancel();

    }

    private void showSolution() {
        // Maps the answer number 1 to 4 onto its button; any other value leaves every button
        // unchanged.
        switch (currentQuestion.getAnswerNr()) {
            case 1:
                b1.setBackgroundColor(Color.GREEN);
                break;
            case 2:
                b2.setBackgroundColor(Color.GREEN);
                break;
            case 3:
                b3.setBackgroundColor(Color.GREEN);
                break;
            case 4:
                b4.setBackgroundColor(Color.GREEN);
                break;
        }


    }

    private void finishQuiz() {
        // Each whole second left is worth 15 points. Example: 7,800 ms left gives 7 s, adding 105.
        // The long product is narrowed back into the int score by the compound assignment.
        score += ((timeLeftInMillis / 1000) * 15);
        Intent resultIntent = new Intent();
        resultIntent.putExtra(EXTRA_SCORE, score);
        setResult(RESULT_OK, resultIntent);
        // Stores the incremented counter before closing. finish() returns normally, so the check
        // below still runs.
        save(quizCount + 1);
        finish();
        // Keeps the stored counter cycling from 0 to 5. Example: quizCount 5 is saved as 6, read
        // back as 6, and reset to 0.
        if (load() == 6){
            quizCount = 0;
            save(0);
        }
    }
/**
 * Writes the counter as an int under "rating" in the private preferences file "folder"; commit
 * writes synchronously, before the method returns.
 */
public void save(int rating){
        SharedPreferences sharedprefs = getSharedPreferences("folder", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedprefs.edit();
    editor.putInt("rating", rating);
    editor.commit();
}
    /**
     * Returns 0 when nothing has been saved yet, so the first run starts counting from 0.
     */
    public int load(){
        SharedPreferences sharedprefs = getSharedPreferences("folder", Context.MODE_PRIVATE);
        return sharedprefs.getInt("rating", 0);
    }

    @Override
    public void onBackPressed() {
        // A second press within 2 seconds of the previous one ends the quiz. Since backPressedTime
        // starts at 0, the first press always shows the toast.
        if (backPressedTime + 2000 > System.currentTimeMillis()) {
            finishQuiz();

        } else {
            Toast.makeText(this, "Press back again to finish", Toast.LENGTH_SHORT).show();

        }
        // Updated on both branches, so every press opens a new 2-second window.
        backPressedTime = System.currentTimeMillis();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the quiz countdown so its onFinish cannot call finishQuiz on a destroyed
        // activity; the null check covers a destroy before any countdown was created.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        cancelTimer();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves everything the restore branch of onCreate reads. The counter is saved one past the
        // shown index, and the question list goes in as a Parcelable list, so its order survives
        // recreation.
        super.onSaveInstanceState(outState);

        outState.putInt(KEY_SCORE, score);
        outState.putInt(KEY_QUESTION_COUNT, questionCounter);
        outState.putLong(KEY_MILLIS_LEFT, timeLeftInMillis);
        outState.putBoolean(KEY_ANSWERED, answered);
        outState.putParcelableArrayList(KEY_QUESTION_LIST, questionList);

    }


}
