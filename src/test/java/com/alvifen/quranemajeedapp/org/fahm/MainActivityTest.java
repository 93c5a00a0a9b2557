/*
 * Exercises the surah list screen MainActivity: its 114-row list and text filter, the last-read
 * button, the jump dialog's input checks and its options-menu items, each judged by the intent it
 * starts or the toast, clipboard or shared text it leaves. Which screen an ayah opens in depends
 * on the layout preference at click time. The last test turns on Robolectric's activity resolution
 * so the store link must fall back to its web form.
 */
package com.alvifen.quranemajeedapp.org.fahm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import com.alvifen.quranemajeedapp.org.fahm.activities.AboutActivity;
import com.alvifen.quranemajeedapp.org.fahm.activities.AyahListActivity;
import com.alvifen.quranemajeedapp.org.fahm.activities.BookmarksActivity;
import com.alvifen.quranemajeedapp.org.fahm.activities.MainActivity;
import com.alvifen.quranemajeedapp.org.fahm.activities.SettingsActivity;
import com.alvifen.quranemajeedapp.org.fahm.activities.ViewActivity;
import com.alvifen.quranemajeedapp.org.fahm.data.PreferenceUtil;
import com.alvifen.quranemajeedapp.org.fahm.data.Settings;
import com.alvifen.quranemajeedapp.org.fahm.data.Util;

import org.junit.Test;

public class MainActivityTest extends AppTest {

    /**
     * Starts a fresh MainActivity on each call; tests keep the result when they need its views
     * again.
     */
    private MainActivity main() {
        return start(MainActivity.class);
    }


    @Test
    public void listsSurahsAndOpensOneInTheChosenLayout() {
        MainActivity activity = main();
        ListView list = activity.findViewById(R.id.surah_list);
        assertEquals(114, list.getAdapter().getCount());
        // Position 112 is surah 113 because positions are 0-based over 114 surahs; a surah opens
        // at ayah 1 in AyahListActivity by default and in ViewActivity once the layout is SLIDER.
        list.performItemClick(null, 112, 0);
        Intent intent = startedScreen(AyahListActivity.class);
        assertEquals("113", intent.getStringExtra("surahNumber"));
        assertEquals("1", intent.getStringExtra("ayahNumber"));

        PreferenceUtil.setLayout(context, Settings.Layout.SLIDER);
        list.performItemClick(null, 0, 0);
        assertEquals("1", startedScreen(ViewActivity.class).getStringExtra("surahNumber"));
    }

    @Test
    public void filtersByNumberOrName() {
        MainActivity activity = main();
        EditText filter = activity.findViewById(R.id.surah_filter);
        ListView list = activity.findViewById(R.id.surah_list);
        // The filter matches either a number ("114" leaves one row, An-Nas) or a lower-case name
        // fragment ("fatiha"), and clicks then map to the filtered rows, so position 0 opens surah
        // 1; text that matches nothing leaves zero rows.
        assertEquals(Util.SEARCH_HINT, filter.getHint().toString());
        filter.setText("114");
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(list.getAdapter().getItem(0).toString().startsWith("114. An-Nas"));
        filter.setText("fatiha");
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertEquals("1", started().getStringExtra("surahNumber"));
        filter.setText("no such surah");
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void opensLastRead() {
        // Last read, stored as the numbers 73 and 20, reaches the intent as strings.
        PreferenceUtil.setLastRead(context, 73, 20);
        main().findViewById(R.id.open_last_read).performClick();
        Intent intent = startedScreen(AyahListActivity.class);
        assertEquals("73", intent.getStringExtra("surahNumber"));
        assertEquals("20", intent.getStringExtra("ayahNumber"));
    }

    @Test
    public void menuItemsReachTheirScreensAndIntents() {
        installEmailApp();
        MainActivity activity = main();
        menu(activity, R.id.action_settings);
        startedScreen(SettingsActivity.class);
        menu(activity, R.id.action_bookmark);
        startedScreen(BookmarksActivity.class);
        menu(activity, R.id.action_about);
        // The about item starts AboutActivity without authorIntro and the tafseer intro item
        // starts it with the extra, the extra that IntroAboutMushafTest shows switching the text.
        assertEquals(false, startedScreen(AboutActivity.class).hasExtra("authorIntro"));
        menu(activity, R.id.action_tafseer_intro);
        assertTrue(startedScreen(AboutActivity.class).hasExtra("authorIntro"));
        menu(activity, R.id.action_rate_app);
        // With activity checks left off, as they are everywhere except the last test, the rate
        // item keeps the market: URI with the package name.
        assertEquals("market://details?id=" + context.getPackageName(), started().getDataString());
        menu(activity, R.id.action_more_apps);
        assertTrue(started().getDataString().startsWith("market://dev?id="));
        menu(activity, R.id.action_web);
        assertEquals(Intent.ACTION_VIEW, started().getAction());
        menu(activity, R.id.action_contact);
        assertEquals(Intent.ACTION_SENDTO, started().getAction());
        menu(activity, R.id.action_share_app);
        assertTrue(sharedText().endsWith("details?id=" + context.getPackageName()));
        menu(activity, R.id.action_copy_app_link);
        // Copy link uses the http Play Store URL, and share ends with the same details?id= suffix.
        assertEquals("http://play.google.com/store/apps/details?id=" + context.getPackageName(), clipboard());
        assertEquals("PlayStore Link copied!", toast());
    }

    @Test
    public void jumpsToAnAyahAndRefusesBadInput() {
        MainActivity activity = main();
        menu(activity, R.id.action_jump);
        // Surah 115 lies outside 1..114; ayah 6 exceeds the 5 ayat of surah 113, and that message
        // names the surah; empty input reports the surah range. Only 113:5 opens a screen, and the
        // final null check shows that nothing else was started after it.
        enter("115", "1");
        assertEquals("Invalid Input: Enter Surah Number between 1 and 114", toast());
        enter("113", "6");
        assertEquals("Invalid Input: Enter Ayah Number between 1 and 5 for Surah No. 113 Al-Falaq", toast());
        enter("", "");
        assertEquals("Invalid Input: Enter Surah Number between 1 and 114", toast());
        enter("113", "5");
        Intent intent = startedScreen(AyahListActivity.class);
        assertEquals("113", intent.getStringExtra("surahNumber"));
        assertEquals("5", intent.getStringExtra("ayahNumber"));
        assertEquals(null, started());
    }

    @Test
    public void storeLinksFallBackToTheWebWithoutAStoreApp() {
        // With activity checks on, an intent starts only if an app resolves it; here only the
        // https store page has a handler, so the rate item falls back to that URI.
        shadowOf(context).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
        installAppFor(web);
        menu(main(), R.id.action_rate_app);
        assertEquals(web.getDataString(), started().getDataString());
    }
}
