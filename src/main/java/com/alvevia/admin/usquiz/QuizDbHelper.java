/*
 * Creates and seeds a SQLite table of multiple-choice questions, then reads it back as a list of
 * Question objects. The framework calls onCreate when the database file is first built, and
 * onUpgrade when DATABASE_VERSION is higher than the stored version. onCreate stores its handle in
 * the shared db field before seeding, because addQuestion writes through that field rather than
 * taking a parameter. onUpgrade drops the table and reruns onCreate, so the table ends up holding
 * only the seeded rows again. getAllQuestions replaces the field with a readable handle and maps
 * each row into a Question.
 */
package com.alvevia.admin.usquiz;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class QuizDbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "MyAwesomeQuiz.db";
    /**
     * Raising this number makes the helper run onUpgrade on devices with an older stored version,
     * which discards and reseeds the question table.
     */
    private static final int DATABASE_VERSION = 2;

    /**
     * Shared handle: assigned by onCreate so addQuestion can insert during seeding, and reassigned
     * by getAllQuestions; addQuestion relies on it being set first.
     */
    private SQLiteDatabase db;

    public QuizDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Must be assigned before fillQuestionsTable runs, since addQuestion reads this field and
        // would otherwise see no handle during first creation.
        this.db = db;

        // answer_nr holds the 1-based position of the correct option, so a value of 2 points at
        // the option2 column.
        final String SQL_CREATE_QUESTIONS_TABLE = "CREATE TABLE " +
                "quiz_questions ( " +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "question TEXT, " +
                "option1 TEXT, " +
                "option2 TEXT, " +
                "option3 TEXT, " +
                "option4 TEXT, " +
                "answer_nr INTEGER" +
                ")";

        db.execSQL(SQL_CREATE_QUESTIONS_TABLE);
        // Seeding happens only here, so the rows are inserted when the table is first created or
        // recreated by onUpgrade, not on every open.
        fillQuestionsTable();
    }

    /**
     * Inserts 28 fixed questions; each is built with its text, four options and an answer index
     * from 1 to 4 matching the option columns.
     */
    private void fillQuestionsTable() {
        // Answer index 1 selects the first option, so "William Harrison" is stored as correct for
        // this question.
        Question q1 = new Question("Who had the shortest presidency?", "William Harrison", "William McKinley", "Rutherford B. Hayes", "James Madison", 1);
        addQuestion(q1);
        Question q2 = new Question("Who was the first president to die in office?", "Warren G. Harding", "William Harrison", "James Garfield", "Abraham Lincoln", 2);
        addQuestion(q2);
        Question q3 = new Question("Who was the only unmarried president?", "John Tyler", "James Buchanan", "Franklin Pierce", "Andrew Johnson", 2);
        addQuestion(q3);
        Question q4 = new Question("Which of the following is NOT the name of a presidential scandal?", "the Petticoat affair", "the Teapot Dome scandal", "the Lewinsky Scandal", "the War Chest episode", 4);
        addQuestion(q4);
        Question q5 = new Question("George H.W. Bush and this former president were the only two sitting vice presidents to be elected president.", "Grover Cleveland", "Martin Van Buren", "Herbert Hoover", "Franklin Pierce", 2);
        addQuestion(q5);
        Question q6 = new Question("Who was the only president to have gotten divorced?", "Richard Nixon", "Gerald Ford", "Andrew Johnson", "Ronald Reagan", 4);
        addQuestion(q6);
        Question q7 = new Question("Which president had the most children?", "John Tyler", "Zachary Taylor", "George Washington", "Rutherford B. Hayes", 1);
        addQuestion(q7);
        Question q8 = new Question("The only two presidents to have been impeached are Bill Clinton and who else?", "Martin Van Buren", "Andrew Johnson", "Richard Nixon", "Grover Cleveland", 2);
        addQuestion(q8);
        Question q9 = new Question("Who was president during the stock market crash of 1929?", "Warren G. Harding", "Calvin Coolidge","Herbert Hoover", "Woodrow Wilson", 3);
        addQuestion(q9);
        Question q10 = new Question("Who was the only ex-president to become a Supreme Court justice?", "Millard Fillmore", "William H. Taft", "James Polk", "Herbert Hoover", 2);
        addQuestion(q10);
        Question q11 = new Question("Who served nine terms as a congressional representative after his presidency?", "John Quincy Adams", "William H. Taft", "Andrew Jackson", "Chester A. Arthur", 1);
        addQuestion(q11);
        Question q12 = new Question("Who's the only president to hold a doctorate?", "Lyndon B. Johnson", "Bill Clinton", "Woodrow Wilson", "Barack Obama", 3);
        addQuestion(q12);
        Question q13 = new Question("Who was the youngest elected president?", "Barack Obama", "John F. Kennedy", "Zachary Taylor","Abraham Lincoln", 2);
        addQuestion(q13);
        Question q14 = new Question("This president was a congressman, senator, governor and vice president before he became president.", "James Buchanan", "Andrew Johnson", "Harry Truman", "Millard Fillmore", 2);
        addQuestion(q14);
        Question q15 = new Question("John F. Kennedy and this ex-president are the only two to be buried in Arlington National Cemetery.", "Ulysses S. Grant", "Dwight D. Eisenhower", "Rutherford B. Hayes", "William H. Taft", 4);
        addQuestion(q15);
        Question q16 = new Question("How many presidents have been assassinated in office?", "5", "2", "4", "3", 3);
        addQuestion(q16);
        Question q17 = new Question("How many presidents have survived an assassination attempt while in office?", "4", "5", "3", "2", 2);
        addQuestion(q17);
        Question q18 = new Question("Who was the oldest president at the time of election?", "Ronald Reagan", "Chester A. Arthur", "Benjamin Harrison", "Donald trump", 4);
        addQuestion(q18);
        Question q19 = new Question("Who was the shortest president?", "James Madison", "Richard Nixon","Rutherford B. Hayes", "Calvin Coolidge", 1);
        addQuestion(q19);
        Question q20 = new Question("Who was the tallest president?", "Lyndon B. Johnson", "Abraham Lincoln", "Thomas Jefferson", "James Madison", 2);
        addQuestion(q20);
        Question q21 = new Question("Which president was re-elected after admitting to having had a child out of wedlock?", "Franklin Roosevelt", "Thomas Jefferson", "Grover Cleveland", "James Monroe", 3);
        addQuestion(q21);
        Question q22 = new Question("Who was known as 'Old Rough and Ready'?", "Zachary Taylor", "Andrew Jackson", "Theodore Roosevelt", "John Quincy Adams", 1);
        addQuestion(q22);
        Question q23 = new Question("Who was the only president to get married in the White House?", "Grover Cleveland", "John Tyler", "Woodrow Wilson", "John Tyler", 1);
        addQuestion(q23);
        Question q24 = new Question("Which vice-presidential candidate had a cocker spaniel named Checkers?", "Hubert Humphrey" , "Spiro Agnew", "Richard Nixon", "Adlai Stevenson", 3);
        addQuestion(q24);
        Question q25 = new Question("How many women have stood for vice president as a Democrat or Republican Party nominee?", "1", "4","3", "2", 4);
        addQuestion(q25);
        Question q26 = new Question("An invention for “buoying vessels over shoals” is the only patent registered by a US president. Who?", "Herbert Hoover", "Abraham Lincoln", "Ulysses S Grant", "William McKinley", 2);
        addQuestion(q26);
        Question q27 = new Question("Which US president spent the longest time in office?", "Franklin D Roosevelt", "James Madison", "Thomas Jefferson", "Grover Cleveland", 1);
        addQuestion(q27);
        Question q28 = new Question("What relation was Eleanor Roosevelt, wife of President Franklin D Roosevelt, to President Theodore Roosevelt?", "Second Cousin", "No relation", "Daughter", "Niece", 4);
        addQuestion(q28);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping before onCreate avoids a "table already exists" failure from the CREATE TABLE
        // statement, and onCreate then stores this same db in the field before reseeding.
        db.execSQL("DROP TABLE IF EXISTS quiz_questions");
        onCreate(db);
    }

    /**
     * Copies each Question getter into the column of the same name; the _id column is left for
     * SQLite to assign.
     */
    private void addQuestion(Question question) {
        ContentValues cv = new ContentValues();
        cv.put("question", question.getQuestion());
        cv.put("option1", question.getOption1());
        cv.put("option2", question.getOption2());
        cv.put("option3", question.getOption3());
        cv.put("option4", question.getOption4());
        cv.put("answer_nr", question.getAnswerNr());
        // A null nullColumnHack is fine here because cv always has all six columns set.
        db.insert("quiz_questions", null, cv);
    }

    /**
     * Opening through getReadableDatabase creates or upgrades the database if needed, so the first
     * call on a fresh install is what triggers seeding.
     */
    public ArrayList<Question> getAllQuestions() {
        ArrayList<Question> questionList = new ArrayList<>();
        db = getReadableDatabase();

        Cursor c = db.rawQuery("SELECT * FROM quiz_questions", null);

        // moveToFirst returns false on an empty table, so the loop is skipped and an empty list is
        // returned.
        if (c.moveToFirst()) {
            do {
                // Built with the no-argument constructor and setters; the row _id is not copied
                // into the Question.
                Question question = new Question();
                question.setQuestion(c.getString(c.getColumnIndex("question")));
                question.setOption1(c.getString(c.getColumnIndex("option1")));
                question.setOption2(c.getString(c.getColumnIndex("option2")));
                question.setOption3(c.getString(c.getColumnIndex("option3")));
                question.setOption4(c.getString(c.getColumnIndex("option4")));
                question.setAnswerNr(c.getInt(c.getColumnIndex("answer_nr")));
                questionList.add(question);
            } while (c.moveToNext());
        }

        // Only the cursor is closed; the database handle stays in the db field.
        c.close();
        return questionList;
    }
}
