/*
 * Tests for the learning path: the Parts list of conversations, then the Words screen with its
 * lines, translation, arrows, progress bar, speech and tappable words. Expected texts come from
 * TestApp.row, which builds them for the installed pair, so most assertions hold whatever pair the
 * build has. The tap-on-word test runs only for the English–Arabic pair. The last two tests pin
 * Global.TextToName and the line lookups of ArbLang.
 */
package com.callano.conversationleb;

import static com.callano.conversationleb.TestApp.row;
import static com.callano.conversationleb.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvevex.arbactivity.ArbLang;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LearnTest {

    /**
     * The first two lines of the first conversation, as their data keys.
     */
    private static final String FIRST = "good morning, can i see your passport please?";
    private static final String SECOND = "here is my passport and my ticket.";

    @Test
    public void listThenConversationThenNextLineThenSpeak() throws Exception {
        Parts parts = TestApp.openParts();
        Words words = TestApp.openWords(parts);
        ListView list = parts.findViewById(R.id.listParts);
        // Three conversations are listed; the third row's title is the LatinName of
        // meeting_a_friend.
        assertEquals(3, list.getAdapter().getCount());
        View third = list.getAdapter().getView(2, null, list);
        assertEquals(row("meeting_a_friend").LatinName, ((TextView) third.findViewById(R.id.textName)).getText().toString());

        assertEquals(row("at_the_airport").LatinName, text(words, R.id.textTitle));
        assertEquals(row(FIRST).Name, text(words, R.id.textName));
        // One step right shows the second line, and the progress bar equals the new index, 1.
        words.findViewById(R.id.imageArrowRight).performClick();
        assertEquals(row(SECOND).Name, text(words, R.id.textName));
        assertEquals(row(SECOND).LatinName, text(words, R.id.textArabic));
        assertEquals(1, ((ProgressBar) words.findViewById(R.id.progressTitle)).getProgress());
        words.findViewById(R.id.imageSpeak).performClick();
        // Speak reads out the Name of the current line.
        assertEquals(row(SECOND).Name, TestApp.spoken());

        parts.findViewById(R.id.imageMenu).performClick();
        assertTrue(parts.isFinishing());
    }

    @Test
    public void firstCharacterOfTheFirstLineIsDropped() throws Exception {
        Parts parts = TestApp.openParts();
        TestApp.openWords(parts);
        AdapterParts adapter = (AdapterParts) ((ListView) parts.findViewById(R.id.listParts)).getAdapter();
        // The first key matches exactly, so no leading character before it is kept; the same holds
        // for the first line loaded into Global.Row.
        assertEquals("at_the_airport", adapter.rows[0].GUID);
        assertEquals("in_a_restaurant", adapter.rows[1].GUID);
        assertEquals(FIRST, Global.Row[0].GUID);
    }

    @Test
    public void speakOnAConversationWithoutItsFileSpeaksNothing() throws Exception {
        Parts parts = TestApp.openParts();
        // The item click starts Words; Part is replaced before the activity is built, so the new
        // screen opens at_the_station instead.
        shadowOf((ListView) parts.findViewById(R.id.listParts)).performItemClick(0);
        Words.Part = row("at_the_station"); // a conversation that has no file
        Words words = TestApp.next(parts, Words.class).get();
        // A conversation without its file shows its key in a toast, and speak then produces no
        // speech.
        assertEquals("at_the_station", ShadowToast.getTextOfLatestToast());
        words.findViewById(R.id.imageSpeak).performClick();
        assertNull(TestApp.spoken());
    }

    @Test
    public void arrowsHideAtBothEnds() throws Exception {
        Words words = TestApp.openWords(TestApp.openParts());
        View left = words.findViewById(R.id.imageArrowLeft);
        View right = words.findViewById(R.id.imageArrowRight);
        assertEquals(View.INVISIBLE, left.getVisibility());
        assertEquals(View.VISIBLE, right.getVisibility());
        // Ten steps are more than the lines, so the index stops at the last one; the right arrow
        // hides there and the bar's max is RowCount - 1.
        for (int i = 0; i < 10; i++)
            right.performClick();
        assertEquals(words.RowCount - 1, words.Index);
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals(View.INVISIBLE, right.getVisibility());
        assertEquals(words.RowCount - 1, ((ProgressBar) words.findViewById(R.id.progressTitle)).getMax());
    }

    @Test
    public void tapOnAWordShowsItWithItsMeaning() throws Exception {
        Words words = TestApp.openWords(TestApp.openParts());
        // Skips unless the pair is English–Arabic, because the word meanings checked below are
        // Arabic.
        assumeTrue(TypeApp.typeLang == TypeApp.TypeLang.EnglishAr);
        Spanned text = (Spanned) ((TextView) words.findViewById(R.id.textName)).getText();
        int at = text.toString().indexOf("passport");
        // Takes the clickable span over the first letter of "passport". Its toast reads "word =
        // meaning", while "please" has no meaning and shows only the word.
        ClickableSpan[] spans = text.getSpans(at, at + 1, ClickableSpan.class);
        spans[0].onClick(words.findViewById(R.id.textName));
        assertEquals("passport = جواز سفر", ShadowToast.getTextOfLatestToast());
        int please = text.toString().indexOf("please");
        text.getSpans(please, please + 1, ClickableSpan.class)[0].onClick(words.findViewById(R.id.textName));
        assertEquals("please", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void textToNameFixesCaseAndNames() {
        // Underscores become spaces, the text is trimmed, the first letter and "i" are uppercased,
        // known names are capitalised, and a space before "?" is removed.
        assertEquals("We met in London.", Global.TextToName("we_met_in_london."));
        assertEquals("I think Jane and John are in Paris", Global.TextToName(" i think jane and john are in paris "));
        assertEquals("Is it Bob?", Global.TextToName("is it bob ?"));
    }

    @Test
    public void langReturnsTheLineItselfWhenItHasNoTranslation() {
        ArbLang lang = new ArbLang(RuntimeEnvironment.getApplication());
        // Loads the English and Arabic raw files. engToArb returns a line unchanged when it has no
        // translation, and engToLat returns the English line for this load.
        lang.load(R.raw.lang_en, R.raw.lang_ar, 0, ArbLang.TConvertType.None);
        assertEquals("في المطار", lang.engToArb("At the airport"));
        assertEquals("No such line.", lang.engToArb("No such line."));
        assertEquals("At the airport", lang.engToLat("At the airport"));
    }
}
