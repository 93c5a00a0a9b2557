/*
 * Covers three read-only screens driven by intent extras: IntroActivity pages a surah's
 * introduction sections and shares one, AboutActivity shows one of two texts depending on an
 * extra, and MushafActivity renders a whole surah as one text in either of two types. The expected
 * introduction text is read from TextService itself, so that check follows the data rather than a
 * fixed copy.
 */
package com.alvifen.quranemajeedapp.org.fahm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.alvifen.quranemajeedapp.org.fahm.activities.AboutActivity;
import com.alvifen.quranemajeedapp.org.fahm.activities.AyahListActivity;
import com.alvifen.quranemajeedapp.org.fahm.activities.IntroActivity;
import com.alvifen.quranemajeedapp.org.fahm.activities.MushafActivity;
import com.alvifen.quranemajeedapp.org.fahm.data.TextService;

import org.junit.Test;
import org.robolectric.Robolectric;

public class IntroAboutMushafTest extends AppTest {

    /**
     * Page title present both for surah 73, where it is page 1 of two, and for surah 2, where it
     * is the only page.
     */
    private static final String NAME = "\u0646\u0627\u0645";

    @Test
    public void introShowsItsSectionsAndSharesTheFirst() {
        IntroActivity activity = start(IntroActivity.class, "surahNumber", "73");
        ViewPager pager = activity.findViewById(R.id.intro_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // For surah 73 the pager opens at index 1, titled NAME, while the shared text ends with
        // entry 0 of the surah's intro list from TextService.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(NAME, pager.getAdapter().getPageTitle(1));
        assertEquals("\u062a\u0631\u062a\u06cc\u0628", pager.getAdapter().getPageTitle(0));
        activity.findViewById(R.id.share_intro).performClick();
        choose("Share Surah Introduction");
        String text = sharedText();
        // The shared text starts with a fixed heading and the surah label, and ends with a newline
        // followed by the introduction text.
        assertTrue(text.startsWith("\u0641\u06c1\u0645 \u0627\u0644\u0642\u0631\u0627\u0653\u0646 - \u0633\u0648\u0631\u06c3 "));
        assertTrue(text.endsWith("\n" + new TextService().getIntroBySurahNumber(context, "73").get(0).getText()));
    }

    @Test
    public void surahWithoutAWrittenIntroductionSharesItsNameSection() {
        skipHelp();
        menu(start(AyahListActivity.class, "surahNumber", "2", "ayahNumber", "1"), R.id.action_intro);
        // Builds the intro screen from the exact intent that AyahListActivity's menu started, so
        // it receives the extras the app itself passes; for surah 2 this yields one page.
        IntroActivity activity = Robolectric.buildActivity(IntroActivity.class, startedScreen(IntroActivity.class)).setup().get();
        ViewPager pager = activity.findViewById(R.id.intro_pager);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(NAME, pager.getAdapter().getPageTitle(0));
        activity.findViewById(R.id.share_intro).performClick();
        choose("Share Surah Introduction");
        assertTrue(sharedText().contains("\u0627\u0644\u0628\u0642\u0631\u0629 (Al-Baqarah\u060c \u06cc\u0639\u0646\u06cc The Cow) \u06c1\u06d2\u06d4 \u06cc\u06c1 \u0645\u062f\u0646\u06cc \u0633\u0648\u0631\u06c3"));
    }

    @Test
    public void aboutShowsTheAboutTextOrTheTafseerIntroduction() {
        AppCompatActivity about = start(AboutActivity.class);
        assertEquals(context.getString(R.string.about_text), ((TextView) about.findViewById(R.id.about_text)).getText().toString());
        assertEquals("About", about.getSupportActionBar().getTitle());
        // Passing the authorIntro extra switches the text to the tafseer introduction; without it,
        // the about text and the "About" title show.
        AppCompatActivity intro = start(AboutActivity.class, "authorIntro", "authorIntro");
        assertEquals(context.getString(R.string.tafseer_intro), ((TextView) intro.findViewById(R.id.about_text)).getText().toString());
    }

    @Test
    public void mushafShowsTheSurahInOrderInBothTypes() {
        String arabic = ((TextView) start(MushafActivity.class, "surahNumber", "113", "ayahNumber", "3", "type", "ARABIC").findViewById(R.id.mushaf_text)).getText().toString();
        assertTrue(arabic.startsWith("\u0642\u064f\u0644\u06e1 \u0623\u064e\u0639\u064f\u0648\u0630\u064f"));
        // Markers (1) to (5) must each come after the previous one; starting at -1 lets a marker
        // at index 0 pass, and a missing marker gives -1 from indexOf, which fails the check.
        int previous = -1;
        for (int ayah = 1; ayah <= 5; ayah++) {
            int at = arabic.indexOf("(" + ayah + ")");
            assertTrue(at > previous);
            previous = at;
        }
        assertTrue(arabic.endsWith("(5)"));
        String urdu = ((TextView) start(MushafActivity.class, "surahNumber", "113", "ayahNumber", "1", "type", "URDU").findViewById(R.id.mushaf_text)).getText().toString();
        assertEquals(5, urdu.split("\n").length);
        assertTrue(urdu.startsWith("(1) \u06a9\u06c1\u0648\u060c"));
        assertTrue(urdu.split("\n")[4].startsWith("(5) \u0627\u0648\u0631 \u062d\u0627\u0633\u062f"));
    }
}
