/*
 * Checks that TypeApp.StartTypeApp chooses the language pair, the IsRight flag and the group file
 * from the package name alone. It also checks that Global.LoadFileLang then makes a TRow turn the
 * same data line into that pair's two texts. Every PAIRS entry runs in turn inside one test, and
 * the static TypeApp state is reset before each one. The second test loads the English–French data
 * and checks which lines it keeps and in what order.
 */
package com.callano.conversationleb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LanguagePairsTest {

    /**
     * LINE is the lowercase data key; TRow derives both Name and LatinName from it.
     */
    private static final String LINE = "i am flying to london for a week.";
    private static final String EN = "I am flying to London for a week.";
    private static final String AR = "أنا مسافر إلى لندن لمدة أسبوع.";

    /**
     * Package name, pair, IsRight, then Name and LatinName of LINE.
     */
    private static final Object[][] PAIRS = {
            {"com.example.learnenglishconversationfree", TypeApp.TypeLang.EnglishAr, true, EN, AR},
            {"com.example.learngermanarabicconversationfree", TypeApp.TypeLang.GermanAr, true,
                    "Ich fliege für eine Woche nach London.", AR},
            {"com.example.learnfrencharabicconversationfree", TypeApp.TypeLang.FrenchAr, true,
                    "Je vais à Londres pour une semaine.", AR},
            {"com.example.learnturkisharabicconversationfree", TypeApp.TypeLang.TurkishAr, true,
                    "Bir haftalığına Londra'ya uçuyorum.", AR},
            {"com.example.learngermanenglishconversationfree", TypeApp.TypeLang.GermanEn, false,
                    "Ich fliege für eine Woche nach London.", EN},
            {"com.example.learnfrenchconversationfree", TypeApp.TypeLang.EnglishFr, false,
                    EN, "Je vais à Londres pour une semaine."},
    };

    @Test
    public void eachPackageLoadsItsPairAndItsTexts() {
        Application app = RuntimeEnvironment.getApplication();
        for (final Object[] pair : PAIRS) {
            // Reset so that a true left by the previous pair cannot carry into this one.
            TypeApp.IsRight = false;
            // An anonymous Activity that overrides only getPackageName, the single input the pairs
            // vary.
            TypeApp.StartTypeApp(new Activity() {
                @Override
                public String getPackageName() {
                    return (String) pair[0];
                }
            });
            assertEquals(pair[1], TypeApp.typeLang);
            assertEquals(pair[2], TypeApp.IsRight);
            assertEquals("group_classic", TypeApp.GroupFile);
            // This must follow StartTypeApp, because it loads the texts for the typeLang just
            // chosen.
            Global.LoadFileLang(app);
            Global.TRow row = new Global.TRow(app, "", LINE);
            // The package name in the message shows which pair failed.
            assertEquals(pair[0] + " Name", pair[3], row.Name);
            assertEquals(pair[0] + " LatinName", pair[4], row.LatinName);
        }
    }

    @Test
    public void englishFrenchHidesTheListedLines() {
        Application app = RuntimeEnvironment.getApplication();
        TypeApp.typeLang = TypeApp.TypeLang.EnglishFr;
        TypeApp.GroupFile = "group_classic";
        Global.LoadFileLang(app);
        Global.RowCount = -1;
        Global.GetWordAll(app);
        boolean hidden = true;
        // Every loaded row is checked, so the line "can i pay by card?" must be absent from all of
        // them.
        for (int i = 0; i < Global.RowCount; i++)
            hidden &= !Global.Row[i].GUID.equals("can i pay by card?");
        assertTrue(hidden);
        // Fixed positions pin the row order of the English–French list.
        assertEquals("L'addition est de trente livres.", Global.Row[14].LatinName);
        assertEquals("hi jane, it is nice to see you again.", Global.Row[15].GUID);
    }
}
