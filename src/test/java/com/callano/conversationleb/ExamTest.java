/*
 * Robolectric tests for two exam screens and for the Global helpers that pick their sentences.
 * openExam starts MainApp, taps the exam chooser and builds whichever exam activity the chosen
 * entry starts. filled rebuilds a full sentence by putting a candidate word into the "------"
 * blank and then looking for it among the loaded rows. assertAnswer checks the result dialog
 * against that sentence and then closes it. The remaining tests pin GetRandomSentence,
 * GetWordSentence, GetRandom3 and ArbDateTime.intToTime on fixed input.
 */
package com.callano.conversationleb;

import static com.callano.conversationleb.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevex.arbstandard.ArbDateTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ExamTest {

    /**
     * Tapping textExams opens a chooser dialog; the given id picks the entry, and next builds the
     * activity that entry started.
     */
    private <T extends Activity> T openExam(int id, Class<T> type) throws Exception {
        MainApp main = TestApp.startMain();
        main.findViewById(R.id.textExams).performClick();
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        return TestApp.next(main, type).get();
    }

    /**
     * The sentence that the blank stands in when filled with word, or null.
     */
    private static Global.TRow filled(String master, String word) {
        // A linear scan over the first RowCount rows that returns the first row whose Name exactly
        // equals the filled text; replace swaps every "------" in master.
        for (int i = 0; i < Global.RowCount; i++)
            if (Global.Row[i].Name.equals(master.replace("------", word)))
                return Global.Row[i];
        return null;
    }

    private static void assertAnswer(boolean right, Global.TRow sentence) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getCreatedFromResId gives the drawable resource the image was built from: yes for a
        // right answer and error for a wrong one.
        int image = shadowOf(((ImageView) dialog.findViewById(R.id.imageAnswer)).getDrawable()).getCreatedFromResId();
        assertEquals(right ? R.drawable.yes : R.drawable.error, image);
        assertEquals(sentence.Name, ((TextView) dialog.findViewById(R.id.textName)).getText().toString());
        assertEquals(sentence.LatinName, ((TextView) dialog.findViewById(R.id.textArabic)).getText().toString());
        // A click on the answer image must dismiss the dialog.
        dialog.findViewById(R.id.imageAnswer).performClick();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void fillTheBlankWithARightAndAWrongChoice() throws Exception {
        Exam1 exam = openExam(R.id.textExam1, Exam1.class);
        // The counter reads as question number / right answers: it starts at 1/0, a right answer
        // makes it 2/1, and the wrong one that follows makes it 3/1.
        assertEquals("1/0", text(exam, R.id.textNumber));
        // Tapping the blanked sentence shows a toast whose text no longer contains the blank
        // marker.
        exam.findViewById(R.id.textMaster).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().indexOf("------") < 0);

        int[] choices = {R.id.textName1, R.id.textName2, R.id.textName3};
        // Two rounds: the first clicks the right choice and the second a wrong one.
        for (boolean right : new boolean[] {true, false}) {
            String master = text(exam, R.id.textMaster);
            Set<String> words = new HashSet<>();
            Global.TRow sentence = null;
            int rightId = 0, wrongId = 0;
            // A choice that fills the blank into a known sentence is taken as the right one; every
            // other choice is recorded as wrong.
            for (int id : choices) {
                words.add(text(exam, id));
                Global.TRow filled = filled(master, text(exam, id));
                if (filled != null) {
                    sentence = filled;
                    rightId = id;
                } else
                    wrongId = id;
            }
            // The three choices must be three different words.
            assertEquals(3, words.size());
            exam.findViewById(right ? rightId : wrongId).performClick();
            assertAnswer(right, sentence);
        }
        assertEquals("3/1", text(exam, R.id.textNumber));
        // waitFor idles the main looper until the timer shows 00:01, which proves it is counting.
        TestApp.waitFor(() -> text(exam, R.id.textTimer).equals("00:01"));
    }

    @Test
    public void lostWordIsTypedIgnoringCaseAndSpaces() throws Exception {
        Exam2 exam = openExam(R.id.textExam2, Exam2.class);
        EditText edit = exam.findViewById(R.id.editName);
        // holdCurrent is the word the screen expects. The sentence is read before answering
        // because answering moves the screen on to the next question.
        Global.TRow sentence = filled(text(exam, R.id.textMaster), exam.holdCurrent);
        // The answer is padded with spaces and uppercased, so it only counts as right if the check
        // trims and ignores case.
        edit.setText(" " + exam.holdCurrent.toUpperCase() + " ");
        exam.findViewById(R.id.imageArrowRight).performClick();
        assertAnswer(true, sentence);
        assertEquals("2/1", text(exam, R.id.textNumber));

        sentence = filled(text(exam, R.id.textMaster), exam.holdCurrent);
        edit.setText("no such word");
        exam.findViewById(R.id.imageArrowRight).performClick();
        assertAnswer(false, sentence);
        assertEquals("3/1", text(exam, R.id.textNumber));
    }

    @Test
    public void closingAnExamStopsItsTimer() throws Exception {
        Exam2 exam = openExam(R.id.textExam2, Exam2.class);
        // The timer is seen ticking once before close. After 1.3 s and an idle it must still show
        // 00:01, proving the close stopped it.
        TestApp.waitFor(() -> text(exam, R.id.textTimer).equals("00:01"));
        exam.findViewById(R.id.imageMenu).performClick();
        assertTrue(exam.isFinishing());
        Thread.sleep(1300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("00:01", text(exam, R.id.textTimer));
    }

    @Test
    public void chosenWordOccursOnceAndIsNotOneLetter() {
        // In this single row "like" and "you" occur twice and "i" is one letter, which leaves only
        // "and" and "me" as valid picks.
        Global.Row[0] = new Global.TRow(RuntimeEnvironment.getApplication(), "", "i like you and you like me");
        Global.RowCount = 1;
        Set<String> chosen = new HashSet<>();
        String[] sentence = new String[2];
        for (int i = 0; i < 100; i++) {
            // The return value is the index of the picked row, 0 here, and sentence[1] holds the
            // chosen word; 100 draws make it all but certain both words appear.
            assertEquals(0, Global.GetRandomSentence(sentence));
            chosen.add(sentence[1]);
        }
        assertEquals(Set.of("and", "me"), chosen);

        // Pinned cases: "go a b" and a one-word sentence give an empty string, and "go home."
        // gives "home" without the full stop.
        assertEquals("", Global.GetWordSentence("go a b"));
        assertEquals("", Global.GetWordSentence("alone"));
        assertEquals("home", Global.GetWordSentence("go home."));
    }

    @Test
    public void random3GivesOneToThree() {
        Set<Integer> seen = new HashSet<>();
        // 200 draws make all three values near certain to show up, and the set equality also rules
        // out anything outside 1 to 3.
        for (int i = 0; i < 200; i++)
            seen.add(Global.GetRandom3());
        assertEquals(Set.of(1, 2, 3), seen);
    }

    @Test
    public void intToTimeGivesMinutesAndSeconds() {
        // Seconds become mm:ss, so 75 gives 1 minute 15 seconds, "01:15", and 600 gives "10:00".
        assertEquals("00:00", ArbDateTime.intToTime(0));
        assertEquals("01:15", ArbDateTime.intToTime(75));
        assertEquals("10:00", ArbDateTime.intToTime(600));
    }
}
