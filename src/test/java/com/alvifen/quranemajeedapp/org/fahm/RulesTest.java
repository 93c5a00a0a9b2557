/*
 * Checks the logic beneath the screens without opening any of them: labels of the Settings option
 * enums map back through getSelectedOption, stored preference defaults belong to the option lists
 * the settings offer, TextService lookups answer out-of-range input with null or empty results,
 * bookmarks are parsed from and written back to their preference string, and TextUtil wraps search
 * hits in highlight markup.
 */
package com.alvifen.quranemajeedapp.org.fahm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.Html;

import com.alvifen.quranemajeedapp.org.fahm.data.PreferenceUtil;
import com.alvifen.quranemajeedapp.org.fahm.data.Settings;
import com.alvifen.quranemajeedapp.org.fahm.data.TextService;
import com.alvifen.quranemajeedapp.org.fahm.data.TextUtil;
import com.alvifen.quranemajeedapp.org.fahm.data.Util;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/**
 * The rules under the screens: option labels, the data's lookups, bookmarks' storage and the
 * search highlight.
 */
public class RulesTest extends AppTest {

    @Test
    public void optionLabelsMapBackToTheirConstants() {
        // With auto-save disabled, getOptions returns one label per AyahOption constant; enabling
        // it drops Mark Last Read, so the list length depends on the preference at call time.
        PreferenceUtil.setAutoSave(context, Settings.EnableDisable.DISABLED);
        CharSequence[] options = Settings.AyahOption.getOptions(context);
        assertEquals(Settings.AyahOption.values().length, options.length);
        for (CharSequence option : options) {
            // Each label maps back to a constant whose toString equals the label, so labels and
            // toString have to stay in step.
            assertEquals(option.toString(), Settings.AyahOption.getSelectedOption(option.toString()).toString());
        }
        PreferenceUtil.setAutoSave(context, Settings.EnableDisable.ENABLED);
        assertFalse(Arrays.asList(Settings.AyahOption.getOptions(context)).contains("Mark Last Read"));

        // Passing true gives six share or copy choices; passing false leaves out the Tafseer
        // variants, which leaves three for sharing.
        for (CharSequence[] choices : Arrays.asList(Settings.CopyShare.getShareOptions(true), Settings.CopyShare.getCopyOptions(true))) {
            assertEquals(6, choices.length);
            for (CharSequence choice : choices) {
                assertEquals(choice.toString(), Settings.CopyShare.getSelectedOption(choice.toString()).toString());
            }
        }
        for (CharSequence choice : Settings.CopyShare.getCopyOptions(false)) {
            assertFalse(choice.toString().contains("Tafseer"));
        }
        assertEquals(3, Settings.CopyShare.getShareOptions(false).length);
        CharSequence[] multiple = Settings.CopyShareMultiple.getOptions();
        // Index 3 of the multiple-ayat options is COPY_TRANSLATION_ONLY; index 0 counts as with
        // translation and index 1 does not.
        assertEquals(Settings.CopyShareMultiple.COPY_TRANSLATION_ONLY, Settings.CopyShareMultiple.getSelectedOption(multiple[3].toString()));
        assertTrue(Settings.CopyShareMultiple.isCopyShareWithTranslation(multiple[0].toString()));
        assertFalse(Settings.CopyShareMultiple.isCopyShareWithTranslation(multiple[1].toString()));
    }

    @Test
    public void storedDefaultsAreOptionsTheSpinnersList() {
        assertTrue(Settings.Theme.getOptions().contains(PreferenceUtil.getTheme(context)));
        assertTrue(Settings.ViewMode.getOptions().contains(PreferenceUtil.getViewMode(context)));
        assertTrue(Settings.ArabicFont.getOptions().contains(PreferenceUtil.getArabicFont(context)));
        assertTrue(Settings.UrduFont.getOptions().contains(PreferenceUtil.getUrduFont(context)));
        assertTrue(Settings.TextColor.getOptions().contains(PreferenceUtil.getUrduTextColor(context)));
        assertTrue(Settings.WordsColor.getOptions().contains(PreferenceUtil.getWordsColor(context)));
        assertTrue(Settings.WordsStyle.getOptions().contains(PreferenceUtil.getWordsStyle(context)));
        int size = PreferenceUtil.getUrduTextFontSize(context);
        // The default Urdu font size lies between 12 and 60 inclusive.
        assertTrue(size >= 12 && size <= 60);
    }

    @Test
    public void dataLookups() {
        TextService textService = new TextService();
        assertEquals(114, textService.getSurahInfoList(context).size());
        // Out-of-range lookups give null (surah 115, ayah 6 of surah 113) or an empty list (intro
        // of surah 115); surah 2 reports 286 ayat.
        assertNull(textService.getSurahInfoBySurah(context, 115));
        assertEquals(Integer.valueOf(286), textService.getSurahInfoBySurah(context, 2).getAyahCount());
        // Ruku data for surah 73 comes back as a map with keys 1 and 2; its toString form is
        // compared, so the map's iteration order matters.
        assertEquals("{1=19, 2=20}", textService.getRukuInformation(context, 73).toString());
        assertNull(textService.getAyah(context, 113, 6));
        // An ayah without tafseer gives an empty string rather than null.
        assertEquals("", textService.getAyah(context, 113, 2).getTafseer());
        assertTrue(textService.getIntroBySurahNumber(context, "115").isEmpty());
        assertTrue(textService.getAyah(context, 73, 20).getRukuInfo().contains("29"));
    }

    @Test
    public void bookmarksAreSortedBySurahAndBadDataGivesNone() {
        // The stored form is {surah:ayah} entries, each ending in #; the list puts 1:7 first,
        // sorted by surah, and 2:25 at index 1.
        PreferenceUtil.setBookmarks(context, "{2:25}#{1:7}#{2:255}#");
        List<?> bookmarks = Util.getBookmarkList(context);
        assertEquals(3, bookmarks.size());
        assertEquals(Integer.valueOf(1), Util.getBookmarkList(context).get(0).getSurahNumber());
        assertEquals(Integer.valueOf(25), Util.getBookmarkList(context).get(1).getAyahNumber());
        // Deletion takes the key without braces and rewrites the string without that entry,
        // keeping the others in stored order.
        Util.deleteBookmark(context, "2:25");
        assertEquals("{1:7}#{2:255}#", PreferenceUtil.getBookmarks(context));
        // One malformed entry, {x}, empties the whole list instead of being skipped, so the valid
        // 1:7 is not returned either.
        PreferenceUtil.setBookmarks(context, "{1:7}#{x}#");
        assertTrue(Util.getBookmarkList(context).isEmpty());
    }

    @Test
    public void searchHighlightMatchesExactlyOrPartly() {
        // Exact match wraps a whole-word hit in bold and a yellow-background red span and leaves a
        // trailing space; a query with "(" is matched literally; "b" inside "ab" is not a word
        // hit, so the text stays unchanged, while partial match highlights it.
        assertEquals("a <b><span style=\"background-color:#FFFF00; color:red;\">b</span></b> ", TextUtil.highlightSearchQuery(context, "a b", "b", "exact match"));
        assertTrue(TextUtil.highlightSearchQuery(context, "x (y z$", "(y", "exact match").contains(">(y</span>"));
        assertEquals("ab", TextUtil.highlightSearchQuery(context, "ab", "b", "exact match"));
        assertTrue(TextUtil.highlightSearchQuery(context, "ab", "b", "partial match").contains(">b</span>"));
        // In the and/or form, "&" highlights every term and "+" highlights whichever terms occur,
        // so for "q + y" on "x y" only y is wrapped.
        String both = TextUtil.highlightSearchQueryWithAndOrCondition(context, "x y z", "x & z", "partial match");
        assertTrue(both.contains(">x</span>") && both.contains(">z</span>"));
        // A later term is not looked for inside the markup of an earlier one.
        assertEquals("a b", Html.fromHtml(TextUtil.highlightSearchQueryWithAndOrCondition(context, "a b", "a & b", "partial match"), Html.FROM_HTML_MODE_COMPACT).toString());
        String either = TextUtil.highlightSearchQueryWithAndOrCondition(context, "x y", "q + y", "partial match");
        assertFalse(either.contains(">q</span>"));
        assertTrue(either.contains(">y</span>"));
    }
}
