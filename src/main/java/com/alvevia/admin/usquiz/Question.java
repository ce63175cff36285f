/*
 * Carries one question's text, its four option texts and the number of the right option as plain
 * mutable fields. It also converts itself to a Parcel and back, so a list of questions can be
 * stored in a saved-state Bundle. writeToParcel sends the five strings and then the int, and
 * CREATOR passes each incoming Parcel to the protected constructor, which reads the values back in
 * that sequence.
 */
package com.alvevia.admin.usquiz;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One quiz question with its four options. answerNr is the 1-based number of the correct option.
 * Parcelable so QuizActivity can keep its shuffled list across recreation.
 */
public class Question implements Parcelable {
    private String question;
    private String option1;
    private String option2;
    private String option3;
    private String option4;
    /**
     * Nothing here checks the range. The tests map this value to a button with answerNr - 1, so a
     * value outside 1 to 4 breaks there.
     */
    private int answerNr;

    /**
     * Leaves every text null and answerNr 0 until the setters fill them.
     */
    public Question() {
    }

    public Question(String question, String option1, String option2, String option3, String option4,
                    int answerNr) {
        this.question = question;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.answerNr = answerNr;
    }

    /**
     * A field added to the class must be read here and written in writeToParcel at the same
     * position, or every later field reads the wrong slot.
     */
    protected Question(Parcel in) {
        question = in.readString();
        option1 = in.readString();
        option2 = in.readString();
        option3 = in.readString();
        option4 = in.readString();
        answerNr = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads them back.
        dest.writeString(question);
        dest.writeString(option1);
        dest.writeString(option2);
        dest.writeString(option3);
        dest.writeString(option4);
        dest.writeInt(answerNr);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android looks up this public static field by name when it unparcels a Question, for example
     * through getParcelableArrayList.
     */
    public static final Creator<Question> CREATOR = new Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel in) {
            return new Question(in);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getOption1() {
        return option1;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    public String getOption2() {
        return option2;
    }

    public void setOption2(String option2) {
        this.option2 = option2;
    }

    public String getOption3() {
        return option3;
    }

    public void setOption3(String option3) {
        this.option3 = option3;
    }

    public String getOption4() {
        return option4;
    }

    public void setOption4(String option4) {
        this.option4 = option4;
    }

    public int getAnswerNr() {
        return answerNr;
    }

    public void setAnswerNr(int answerNr) {
        this.answerNr = answerNr;
    }
}
