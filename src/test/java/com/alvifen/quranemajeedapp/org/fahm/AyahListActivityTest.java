/*
 * Drives the surah list screen under Robolectric. Each test opens the screen with surah and ayah
 * extras, then checks its rows, the position it saves as the last view, its goto dialogs, its menu
 * actions and what it saves on pause. AppTest's helpers tap menus, fill dialogs and read toasts
 * and started intents. open skips the help dialog first, so only the help test sees it. Row
 * positions count a leading bismillah row in surah 114 and surah 73 but not in surah 1, which the
 * tests rely on.
 */
package com.alvifen.quranemajeedapp.org.fahm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.alvifen.quranemajeedapp.org.fahm.activities.AyahListActivity;
import com.alvifen.quranemajeedapp.org.fahm.activities.IntroActivity;
import com.alvifen.quranemajeedapp.org.fahm.activities.MushafActivity;
import com.alvifen.quranemajeedapp.org.fahm.activities.ViewActivity;
import com.alvifen.quranemajeedapp.org.fahm.data.PreferenceUtil;
import com.alvifen.quranemajeedapp.org.fahm.data.Settings;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class AyahListActivityTest extends AppTest {

    /**
     * Puts surahNumber and ayahNumber ahead of any further extras, which launch reads as key-value
     * pairs.
     */
    private ActivityController<AyahListActivity> open(String surah, String ayah, String... extras) {
        skipHelp();
        String[] all = new String[4 + extras.length];
        all[0] = "surahNumber";
        all[1] = surah;
        all[2] = "ayahNumber";
        all[3] = ayah;
        System.arraycopy(extras, 0, all, 4, extras.length);
        return launch(AyahListActivity.class, all);
    }

    private AyahListActivity list(String surah, String ayah, String... extras) {
        return open(surah, ayah, extras).get();
    }

    static View row(android.app.Activity activity, int position) {
        // Scrolls first so the recycler view binds the row; a position that has not been laid out
        // has no view holder and would give null here.
        RecyclerView recyclerView = activity.findViewById(R.id.ayah_recycler_view);
        recyclerView.scrollToPosition(position);
        idle();
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    static TextView text(View row, int id) {
        return row.findViewById(id);
    }

    @Test
    public void rowsShowTheArabicTextAndWhatTheSettingsChoose() {
        AyahListActivity activity = list("1", "1");
        RecyclerView recyclerView = activity.findViewById(R.id.ayah_recycler_view);
        // Surah 1 has seven rows with no separate bismillah row, so row 0 is ayah 1.
        assertEquals(7, recyclerView.getAdapter().getItemCount());
        View row = row(activity, 0);
        TextView arabic = text(row, R.id.arabic_text);
        assertEquals("\u0628\u0650\u0633\u06e1\u0645\u0650 \u0671\u0644\u0644\u0651\u064e\u0647\u0650 \u0671\u0644\u0631\u0651\u064e\u062d\u06e1\u0645\u064e\u0670\u0646\u0650 \u0671\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0645\u0650 (1)", arabic.getText().toString());
        // The comparison holds because Settings caches one Typeface per font file and returns the
        // same instance.
        assertEquals(Settings.ArabicFont.PDMS.getFont(context), arabic.getTypeface());
        // The default Arabic size is 28 sp, compared in pixels through the scaled density.
        assertEquals(28 * context.getResources().getDisplayMetrics().scaledDensity, arabic.getTextSize(), 0.01);
        assertEquals("\u0627\u0644\u0644\u06c1 \u06a9\u06d2 \u0646\u0627\u0645 \u0633\u06d2 \u062c\u0648 \u0631\u062d\u0645\u0627\u0646 \u0648 \u0631\u062d\u06cc\u0645 \u06c1\u06d2", text(row, R.id.translation).getText().toString());
        assertEquals(View.VISIBLE, text(row, R.id.tafseer).getVisibility());
        assertTrue(text(row, R.id.words).getText().toString().contains("\u0646\u0627\u0645 \u0633\u06d2"));
        assertTrue(text(row, R.id.ruku_info).getText().toString().contains("1       "));
        // Under default settings, the tafseer line shows on row 0 but is hidden on row 2.
        assertEquals(View.GONE, text(row(activity, 2), R.id.tafseer).getVisibility());

        PreferenceUtil.setViewMode(context, Settings.ViewMode.TRANSLATION);
        PreferenceUtil.setShowWords(context, Settings.ShowHide.HIDE);
        PreferenceUtil.setShowRukuInfo(context, Settings.ShowHide.HIDE);
        PreferenceUtil.setArabicFont(context, Settings.ArabicFont.ALQALAM.toString());
        // The changed settings are read by a newly opened list.
        row = row(list("1", "1"), 0);
        assertEquals(View.GONE, text(row, R.id.tafseer).getVisibility());
        assertEquals(View.GONE, text(row, R.id.words).getVisibility());
        assertEquals(View.GONE, text(row, R.id.ruku_info).getVisibility());
        assertEquals(Settings.ArabicFont.ALQALAM.getFont(context), text(row, R.id.arabic_text).getTypeface());
    }

    @Test
    public void leadingBismillahRowShowsOnlyItsText() {
        AyahListActivity activity = list("114", "1");
        // Surah 114 shows seven rows: the bismillah row followed by its ayat.
        assertEquals(7, ((RecyclerView) activity.findViewById(R.id.ayah_recycler_view)).getAdapter().getItemCount());
        View bismillah = row(activity, 0);
        assertTrue(text(bismillah, R.id.arabic_text).getText().toString().startsWith("\u0628\u0650\u0633\u0652\u0645\u0650"));
        assertEquals(View.GONE, text(bismillah, R.id.translation).getVisibility());
        // Tapping the bismillah row opens no ayah dialog, unlike tapping an ayah row.
        bismillah.performClick();
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertTrue(text(row(activity, 1), R.id.arabic_text).getText().toString().endsWith("(1)"));
    }

    @Test
    public void opensScrolledToTheGivenAyah() {
        list("73", "15");
        // In surah 73, ayah 15 sits at position 15 because of the bismillah row; in surah 1, ayah
        // 5 is at position 4.
        assertEquals(15, (int) PreferenceUtil.getLastViewPosition(context));
        list("1", "5");
        assertEquals(4, (int) PreferenceUtil.getLastViewPosition(context));
    }

    @Test
    public void searchExtrasHighlightTheTerm() {
        // Row 2 is ayah 2 of surah 113; the search extras match on the translation, and partially.
        AyahListActivity activity = list("113", "1", "searchQuery", "\u0634\u0631", "searchSource", "translation", "searchMatch", "partial match");
        Spanned translation = (Spanned) text(row(activity, 2), R.id.translation).getText();
        BackgroundColorSpan[] spans = translation.getSpans(0, translation.length(), BackgroundColorSpan.class);
        assertTrue(spans.length > 0);
        assertEquals("\u0634\u0631", translation.subSequence(translation.getSpanStart(spans[0]), translation.getSpanEnd(spans[0])).toString());
        // A term with a bracket is found as plain text.
        Spanned bracket = (Spanned) text(row(list("113", "4", "searchQuery", "\u0648\u0627\u0644\u06cc\u0648\u06ba)", "searchSource", "translation", "searchMatch", "partial match"), 4), R.id.translation).getText();
        spans = bracket.getSpans(0, bracket.length(), BackgroundColorSpan.class);
        assertEquals("\u0648\u0627\u0644\u06cc\u0648\u06ba)", bracket.subSequence(bracket.getSpanStart(spans[0]), bracket.getSpanEnd(spans[0])).toString());
        // Without search extras, no highlight span is added.
        Spanned plain = (Spanned) text(row(list("113", "1"), 2), R.id.translation).getText();
        assertEquals(0, plain.getSpans(0, plain.length(), BackgroundColorSpan.class).length);
    }

    @Test
    public void goesToAnAyahAndARuku() {
        AyahListActivity activity = list("73", "1");
        menu(activity, R.id.action_goto_ayah);
        // The OK button starts disabled while the field is empty.
        assertFalse(dialog().getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        // Surah 73 has 20 ayat, so 21 is refused with a toast and the dialog stays open for the
        // next entry.
        enter("21");
        assertEquals("Invalid Input. Please Enter Ayah Number Between 1 and 20", toast());
        enter("12");
        // Ayah 12 lands at position 12, one past its index because of the bismillah row.
        assertEquals(12, (int) PreferenceUtil.getLastViewPosition(context));
        menu(activity, R.id.action_goto_ruku);
        assertFalse(dialog().getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        // Surah 73 has two rukus, so 3 is refused; ruku 2 then puts the list at position 20.
        enter("3");
        assertEquals("Invalid Input. Please enter ruku number between 1 and 2", toast());
        enter("2");
        assertEquals(20, (int) PreferenceUtil.getLastViewPosition(context));

        // With a single ruku in surah 1, the goto ruku item only shows a toast.
        menu(list("1", "1"), R.id.action_goto_ruku);
        assertEquals("Current surah has 1 ruku only", toast());
    }

    @Test
    public void leavingTheListSavesLastReadByTheAutoSaveSettings() {
        ActivityController<AyahListActivity> controller = open("73", "1");
        menu(controller.get(), R.id.action_goto_ayah);
        enter("9");
        // Pausing saves the ayah last moved to, 73:9, as the last read.
        controller.pause();
        assertEquals(73, (int) PreferenceUtil.getLastReadSurah(context));
        assertEquals(9, (int) PreferenceUtil.getLastReadAyah(context));

        // A list opened from a search leaves that saved last read unchanged under the default
        // settings.
        open("113", "3", "searchQuery", "\u0634\u0631", "searchSource", "translation", "searchMatch", "partial match").pause();
        assertEquals(73, (int) PreferenceUtil.getLastReadSurah(context));
    }

    @Test
    public void surahOneKeepsItsAyahWhenTheListIsShownAgain() {
        ActivityController<AyahListActivity> controller = open("1", "1");
        menu(controller.get(), R.id.action_goto_ayah);
        enter("4");
        // A full stop and restart keeps position 3, which is ayah 4 in surah 1.
        controller.pause().stop().restart().start().resume();
        idle();
        assertEquals(3, (int) PreferenceUtil.getLastViewPosition(context));
        controller.pause().stop();
        // With the slider layout set while stopped, restarting hands over to the view screen at
        // the same ayah, 4.
        PreferenceUtil.setLayout(context, Settings.Layout.SLIDER);
        controller.restart();
        assertEquals("4", startedScreen(ViewActivity.class).getStringExtra("ayahNumber"));
    }

    @Test
    public void nextSurahOpensTheFollowingOneUntilTheLast() {
        AyahListActivity activity = list("113", "3");
        // From surah 113, the next surah opens 114 at ayah 1 and finishes the current screen.
        menu(activity, R.id.action_go_to_next_surah);
        Intent intent = startedScreen(AyahListActivity.class);
        assertEquals("114", intent.getStringExtra("surahNumber"));
        assertEquals("1", intent.getStringExtra("ayahNumber"));
        assertTrue(activity.isFinishing());
        // On the last surah, a toast shows and no screen is started.
        menu(list("114", "1"), R.id.action_go_to_next_surah);
        assertEquals("You are viewing last surah", toast());
        assertEquals(null, started());
    }

    @Test
    public void menuOpensIntroContinuousReadingAndWeb() {
        AyahListActivity activity = list("113", "3");
        // The intro gets the surah number; continuous reading gets type ARABIC and translation
        // mode gets type URDU. The web item starts a view intent whose data ends with the surah
        // number and 1.
        menu(activity, R.id.action_intro);
        assertEquals("113", startedScreen(IntroActivity.class).getStringExtra("surahNumber"));
        menu(activity, R.id.action_read_continuous);
        assertEquals("ARABIC", startedScreen(MushafActivity.class).getStringExtra("type"));
        menu(activity, R.id.action_translation_mode);
        assertEquals("URDU", startedScreen(MushafActivity.class).getStringExtra("type"));
        menu(activity, R.id.action_web_mode);
        assertEquals("http://sample-site.example/tafseer/fahm/113/1", started().getDataString());
    }

    @Test
    public void helpTextShowsOnce() {
        // Without skipHelp, the first start shows the help dialog.
        start(AyahListActivity.class, "surahNumber", "1", "ayahNumber", "1");
        assertTrue(message().startsWith("\u0627\u0653\u06cc\u062a \u06a9\u0648 \u0628\u06a9 \u0645\u0627\u0631\u06a9"));
        // The second start adds no dialog, so only one has been shown.
        start(AyahListActivity.class, "surahNumber", "1", "ayahNumber", "1");
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
