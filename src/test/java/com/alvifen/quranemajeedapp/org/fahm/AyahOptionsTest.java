/*
 * Drives the ayah options dialog of AyahListActivity under Robolectric: each test taps an ayah
 * row, picks an option by its label, then checks what the option left behind, such as a toast, the
 * clipboard, shared text, a started intent or stored preferences. The activity field is the shared
 * state, and tapAyah replaces it on every tap. The offered options depend on preferences, so a
 * setting is changed before the ayah is tapped again. The last test uses the menu's multiple-ayat
 * share instead, whose range input is checked before any choice is offered.
 */
package com.alvifen.quranemajeedapp.org.fahm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;

import com.alvifen.quranemajeedapp.org.fahm.activities.AyahListActivity;
import com.alvifen.quranemajeedapp.org.fahm.activities.MushafActivity;
import com.alvifen.quranemajeedapp.org.fahm.data.PreferenceUtil;
import com.alvifen.quranemajeedapp.org.fahm.data.Settings;
import com.alvifen.quranemajeedapp.org.fahm.data.Util;

import org.junit.Test;

/**
 * The options a tap on an ayah of the list layout opens, and sharing several ayat.
 */
public class AyahOptionsTest extends AppTest {

    /**
     * Holds the activity from the most recent tap; togglesFullScreen reads its toolbar and window
     * flags, so tapAyah must run first.
     */
    private AyahListActivity activity;

    private void tapAyah(String surah, int ayah) {
        activity = tapAyahInList(surah, ayah);
    }

    /**
     * Expected text of surah 113 ayah 2 as it appears in copied and shared output, including its
     * trailing "(2)" marker; it is matched as a substring, so it must agree with the data
     * character for character.
     */
    private static final String FALAQ_2 = "\u0645\u0650\u0646 \u0634\u064e\u0631\u0651\u0650 \u0645\u064e\u0627 \u062e\u064e\u0644\u064e\u0642\u064e (2)";
    /**
     * Expected translation line of the same ayah; in multi-ayat output it follows a "(2) " prefix,
     * and in a single copy it follows a heading line.
     */
    private static final String FALAQ_2_URDU = "\u06c1\u0631 \u0627\u064f\u0633 \u0686\u06cc\u0632 \u06a9\u06d2 \u0634\u0631 \u0633\u06d2 \u062c\u0648 \u0627\u064f\u0633 \u0646\u06d2 \u067e\u06cc\u062f\u0627 \u06a9\u06cc \u06c1\u06d2";

    @Test
    public void markLastReadIsOfferedOnlyWithAutoSaveDisabled() {
        // With the default auto-save setting the option is absent; only the second tap, after the
        // preference changes, gets the list that includes it.
        tapAyah("113", 2);
        assertFalse(items().contains("Mark Last Read"));
        PreferenceUtil.setAutoSave(context, Settings.EnableDisable.DISABLED);
        tapAyah("113", 2);
        choose("Mark Last Read");
        // Marking stores the two parts separately, so surah 113 and ayah 2 come back as two
        // last-read values.
        assertEquals("Last Read - Updated", toast());
        assertEquals(113, (int) PreferenceUtil.getLastReadSurah(context));
        assertEquals(2, (int) PreferenceUtil.getLastReadAyah(context));
    }

    @Test
    public void showsWords() {
        tapAyah("1", 2);
        choose("Show Words");
        assertTrue(message().contains("\u062a\u0645\u0627\u0645 \u062a\u0639\u0631\u06cc\u0641\u06cc\u06ba"));
    }

    @Test
    public void savesABookmarkOnce() {
        // Saving the same ayah twice does not duplicate it: the second attempt only toasts, and
        // the list still holds one bookmark.
        tapAyah("113", 2);
        choose("Save Bookmark");
        assertEquals("Bookmark created", toast());
        tapAyah("113", 2);
        choose("Save Bookmark");
        assertEquals("Bookmark already exist", toast());
        assertEquals(1, Util.getBookmarkList(context).size());
    }

    @Test
    public void sharesAndCopiesTheComposedText() {
        tapAyah("1", 2);
        choose("Share Ayah");
        // Surah 1 ayah 2 offers six share variants, while surah 113 ayah 2 later offers three copy
        // variants; RulesTest shows that the six-item lists come from passing true, which adds the
        // Tafseer variants, and that 113:2 has an empty tafseer.
        assertEquals(6, items().size());
        choose("Share Ayah with Translation and Tafseer");
        String text = sharedText();
        // Shared text opens with the app's Urdu name string on its own line, while copied text
        // below opens with the al_quran string instead.
        assertTrue(text.startsWith(context.getString(R.string.app_name_urdu) + "\n"));
        assertTrue(text.contains("\u0671\u0644\u06e1\u062d\u064e\u0645\u06e1\u062f\u064f \u0644\u0650\u0644\u0651\u064e\u0647\u0650"));
        assertTrue(text.endsWith("\u0648\u0627\u0644\u0627 \u06c1\u06d2\u06d4"));

        tapAyah("113", 2);
        choose("Copy Ayah");
        assertEquals(3, items().size());
        choose("Copy Ayah with Translation");
        assertEquals("Ayah copied", toast());
        String copied = clipboard();
        assertTrue(copied.startsWith(context.getString(R.string.al_quran) + "\n"));
        // Ayah and translation are separated by a blank line and a heading line ending in a colon,
        // with the translation after it.
        assertTrue(copied.contains(FALAQ_2 + "\n\n\u062a\u0631\u062c\u0645\u06c1:\n" + FALAQ_2_URDU));
    }

    @Test
    public void reportsAnErrorByEmail() {
        // Registers an app for email first; this test and the contact menu item in
        // MainActivityTest both expect an ACTION_SENDTO intent afterwards.
        installEmailApp();
        tapAyah("113", 2);
        choose("Report Error");
        // The entered text "typo" ends the body, followed by one newline, and the subject names
        // surah 113 and ayah 2.
        enter("typo");
        Intent email = started();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("Error Report: Fahm ul Quran: Surah No. 113 Ayah No. 2", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).endsWith("typo\n"));
    }

    @Test
    public void opensContinuousReadingAndTheWebsite() {
        tapAyah("113", 2);
        choose("Read Continuous");
        Intent intent = startedScreen(MushafActivity.class);
        // Read Continuous opens MushafActivity with type ARABIC and the tapped ayah as a string
        // extra, and Translation Mode opens it with type URDU; the ayah is tapped again before
        // each option.
        assertEquals("ARABIC", intent.getStringExtra("type"));
        assertEquals("2", intent.getStringExtra("ayahNumber"));
        tapAyah("113", 2);
        choose("Translation Mode");
        assertEquals("URDU", startedScreen(MushafActivity.class).getStringExtra("type"));
        tapAyah("113", 2);
        choose("Open Website");
        // The website link ends with surah and ayah as path segments, here 113/2.
        assertEquals("http://sample-site.example/tafseer/fahm/113/2", started().getDataString());
    }

    @Test
    public void togglesFullScreen() {
        tapAyah("113", 2);
        choose("Toggle Full Screen");
        // Full screen hides the toolbar and sets FLAG_FULLSCREEN on the window; toggling again
        // restores VISIBLE and clears the flag.
        Toolbar toolbar = activity.findViewById(R.id.tool_bar);
        assertEquals(View.GONE, toolbar.getVisibility());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // Reopens the options by clicking row 2 on the same activity instead of calling tapAyah,
        // which would replace the activity field and leave the toolbar reference pointing at the
        // old screen; idle lets the dialog appear.
        AyahListActivityTest.row(activity, 2).performClick();
        idle();
        choose("Toggle Full Screen");
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Test
    public void sharesMultipleAyatOfAValidRange() {
        skipHelp();
        // Surah 113 has five ayat, so the inputs trace both rules: 4 to 2 fails because the start
        // exceeds the end, 2 to 6 fails because the end lies outside 1..5, and 2 to 3 passes.
        activity = start(AyahListActivity.class, "surahNumber", "113", "ayahNumber", "1");
        menu(activity, R.id.action_share_multiple);
        enter("4", "2");
        assertEquals("Invalid Input: Starting Ayah Number must be smaller than Ending Ayah Number", toast());
        enter("2", "6");
        assertEquals("Invalid Input: Enter Ending Ayah Number between 1 and 5", toast());
        enter("2", "3");
        choose("Share Ayat with Translation");
        String text = sharedText();
        // For the range 2..3, ayah 2 appears before ayah 3 and no marker for 1 or 4 appears; the
        // text ends with the translations, each prefixed by its number and one per line.
        int second = text.indexOf(FALAQ_2);
        int third = text.indexOf("(3)");
        assertTrue(second > 0 && third > second);
        assertFalse(text.contains("(1)") || text.contains("(4)"));
        assertTrue(text.endsWith("(2) " + FALAQ_2_URDU + "\n(3) \u0627\u0648\u0631 \u0631\u0627\u062a \u06a9\u06cc \u062a\u0627\u0631\u06cc\u06a9\u06cc \u06a9\u06d2 \u0634\u0631 \u0633\u06d2 \u062c\u0628 \u06a9\u06c1 \u0648\u06c1 \u0686\u06be\u0627 \u062c\u0627\u0626\u06d2"));

        menu(activity, R.id.action_share_multiple);
        // A one-ayah range, 1 to 1, is accepted even though the error text asks for a smaller
        // start, so equal bounds pass.
        enter("1", "1");
        choose("Copy Translation Only");
        assertEquals("Multiple Ayat copied!", toast());
        assertTrue(clipboard().endsWith("(1) \u06a9\u06c1\u0648\u060c \u0645\u06cc\u06ba \u067e\u0646\u0627\u06c1 \u0645\u0627\u0646\u06af\u062a\u0627 \u06c1\u0648\u06ba \u0635\u0628\u062d \u06a9\u06d2 \u0631\u0628 \u06a9\u06cc"));
    }
}
