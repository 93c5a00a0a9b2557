/*
 * Tests ViewActivity in the slider layout. It covers where the ViewPager opens for a given surah
 * and ayah, and how paging updates the last-read position under the auto-save settings. It also
 * covers taps on a page, search highlighting in the tafseer, the menu's go-to actions, and handing
 * over to the list screen when the layout preference changes. The slider, pager, pageView and page
 * helpers build the screen and reach into its pages, while starting, idling and dialog handling
 * come from AppTest.
 */
package com.alvifen.quranemajeedapp.org.fahm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.alvifen.quranemajeedapp.org.fahm.activities.AyahListActivity;
import com.alvifen.quranemajeedapp.org.fahm.activities.ViewActivity;
import com.alvifen.quranemajeedapp.org.fahm.data.PreferenceUtil;
import com.alvifen.quranemajeedapp.org.fahm.data.Settings;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

public class ViewActivityTest extends AppTest {

    /**
     * The layout preference is set before start so the activity opens in slider mode. With a
     * search argument it also passes the query, source "tafseer" and match "exact match". Only the
     * first search argument is used.
     */
    private ViewActivity slider(String surah, String ayah, String... search) {
        skipHelp();
        PreferenceUtil.setLayout(context, Settings.Layout.SLIDER);
        if (search.length == 0) {
            return start(ViewActivity.class, "surahNumber", surah, "ayahNumber", ayah);
        }
        return start(ViewActivity.class, "surahNumber", surah, "ayahNumber", ayah, "searchQuery", search[0], "searchSource", "tafseer", "searchMatch", "exact match");
    }

    private static ViewPager pager(ViewActivity activity) {
        return activity.findViewById(R.id.pager);
    }

    /**
     * The view of the page that shows the given ayah.
     */
    private static TextView pageView(ViewActivity activity, int ayah, int id) {
        List<TextView> texts = new ArrayList<>();
        collect(pager(activity), TextView.class, texts);
        for (TextView text : texts) {
            if (text.getId() == R.id.arabic_text && text.getText().toString().endsWith("(" + ayah + ")")) {
                return ((View) text.getParent()).findViewById(id);
            }
        }
        throw new AssertionError("no page of ayah " + ayah);
    }

    private void page(ViewActivity activity, int position) {
        pager(activity).setCurrentItem(position);
        idle();
    }

    @Test
    public void opensOnTheGivenAyahWithPagesInReverseOrder() {
        ViewActivity activity = slider("113", "2");
        ViewPager pager = pager(activity);
        // Pages run in reverse, so ayah n sits at position count minus n: surah 113 has 5 pages
        // and ayah 2 opens at 5 - 2 = 3.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(3, pager.getCurrentItem());
        assertEquals("\u0627\u0653\u06cc\u062a 2", pager.getAdapter().getPageTitle(3));
        assertTrue(pageView(activity, 2, R.id.translation).getText().toString().startsWith("\u06c1\u0631 \u0627\u064f\u0633"));
    }

    @Test
    public void pagingSavesLastReadByTheAutoSaveSettings() {
        ViewActivity activity = slider("113", "2");
        // Position 0 holds the last ayah, so paging there saves ayah 5.
        page(activity, 0);
        assertEquals(5, (int) PreferenceUtil.getLastReadAyah(context));

        // With auto-save disabled, paging to position 4 (ayah 1 of surah 113) leaves the reset
        // surah 1 in place.
        PreferenceUtil.setLastRead(context, 1, 1);
        PreferenceUtil.setAutoSave(context, Settings.EnableDisable.DISABLED);
        page(activity, 4);
        assertEquals(1, (int) PreferenceUtil.getLastReadSurah(context));

        // With auto-save enabled but auto-save-search not yet enabled, a screen opened from a
        // search saves nothing. After enabling it, position 1 saves 113:4, since 5 - 1 = 4.
        PreferenceUtil.setAutoSave(context, Settings.EnableDisable.ENABLED);
        page(slider("113", "2", "\u0631\u0628"), 1);
        assertEquals(1, (int) PreferenceUtil.getLastReadSurah(context));
        PreferenceUtil.setAutoSaveSearch(context, Settings.EnableDisable.ENABLED);
        page(slider("113", "2", "\u0631\u0628"), 1);
        assertEquals(113, (int) PreferenceUtil.getLastReadSurah(context));
        assertEquals(4, (int) PreferenceUtil.getLastReadAyah(context));
    }

    @Test
    public void pageTapsOpenOptionsAndToggleFullScreen() {
        ViewActivity activity = slider("113", "2");
        // Tapping the Arabic text opens the options list. Save Bookmark stores the bookmark in the
        // "{surah:ayah}#" form.
        pageView(activity, 2, R.id.arabic_text).performClick();
        idle();
        assertTrue(items().contains("Save Bookmark"));
        choose("Save Bookmark");
        assertEquals("{113:2}#", PreferenceUtil.getBookmarks(context));
        ((View) pageView(activity, 2, R.id.arabic_text).getParent()).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.tool_bar).getVisibility());
        ((View) pageView(activity, 2, R.id.arabic_text).getParent()).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tool_bar).getVisibility());
    }

    @Test
    public void searchHighlightsTheTafseer() {
        ViewActivity activity = slider("113", "1", "\u0635\u0628\u062d");
        // An exact-match search puts a BackgroundColorSpan on each occurrence in the tafseer. Ayah
        // 1 has two, and the first covers exactly the query.
        Spanned tafseer = (Spanned) pageView(activity, 1, R.id.tafseer).getText();
        BackgroundColorSpan[] spans = tafseer.getSpans(0, tafseer.length(), BackgroundColorSpan.class);
        assertEquals(2, spans.length);
        assertEquals("\u0635\u0628\u062d", tafseer.subSequence(tafseer.getSpanStart(spans[0]), tafseer.getSpanEnd(spans[0])).toString());
    }

    @Test
    public void menuGoesToAyahRukuAndNextSurah() {
        ViewActivity activity = slider("73", "1");
        // Surah 73 has 20 pages, so going to ayah 5 lands at 20 - 5 = 15. Going to ruku 2 is
        // expected to land at position 0.
        menu(activity, R.id.action_goto_ayah);
        enter("5");
        assertEquals(15, pager(activity).getCurrentItem());
        menu(activity, R.id.action_goto_ruku);
        enter("2");
        assertEquals(0, pager(activity).getCurrentItem());
        // The next-surah action starts a new ViewActivity whose surahNumber extra is the string
        // "74".
        menu(activity, R.id.action_go_to_next_surah);
        assertEquals("74", startedScreen(ViewActivity.class).getStringExtra("surahNumber"));
    }

    @Test
    public void layoutChangeHandsOverToTheListOnReturn() {
        // The layout preference is read again when the stopped activity restarts. After switching
        // it to LIST, the restart starts AyahListActivity with the same surah and ayah as string
        // extras and finishes the slider.
        skipHelp();
        PreferenceUtil.setLayout(context, Settings.Layout.SLIDER);
        ActivityController<ViewActivity> controller = launch(ViewActivity.class, "surahNumber", "113", "ayahNumber", "3");
        controller.pause().stop();
        PreferenceUtil.setLayout(context, Settings.Layout.LIST);
        controller.restart();
        Intent list = startedScreen(AyahListActivity.class);
        assertEquals("113", list.getStringExtra("surahNumber"));
        assertEquals("3", list.getStringExtra("ayahNumber"));
        assertTrue(controller.get().isFinishing());
    }
}
