/*
 * Drives the settings screen through its spinners and checks four things: each choice is written
 * to the value read back through PreferenceUtil, the preview views follow the choices, picking the
 * dark theme finishes the screen and affects screens started later, and two notice dialogs appear
 * only when their spinner is changed. Each test starts the activity with the inherited start
 * helper and changes spinners through select, which finds an item by its label text instead of by
 * its position.
 */
package com.alvifen.quranemajeedapp.org.fahm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.Spinner;
import android.widget.TextView;

import com.alvifen.quranemajeedapp.org.fahm.activities.AyahListActivity;
import com.alvifen.quranemajeedapp.org.fahm.activities.MainActivity;
import com.alvifen.quranemajeedapp.org.fahm.activities.SettingsActivity;
import com.alvifen.quranemajeedapp.org.fahm.data.PreferenceUtil;
import com.alvifen.quranemajeedapp.org.fahm.data.Settings;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Supplier;

public class SettingsActivityTest extends AppTest {

    private SettingsActivity settings;

    /**
     * Scans the items in order and selects the first whose toString equals the label, so with
     * duplicate labels the lowest position wins. It calls idle before returning so the selection's
     * effects can be asserted right after. A label that is not in the spinner fails the test with
     * an AssertionError carrying that label.
     */
    private void select(int spinnerId, String label) {
        Spinner spinner = settings.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(label)) {
                spinner.setSelection(i);
                idle();
                return;
            }
        }
        throw new AssertionError(label);
    }

    /**
     * The first assertion requires the stored value to differ from the label beforehand, so the
     * check after selection proves the selection wrote it rather than a default already matching.
     * Both sides are compared through toString, so enums and numbers work alike, e.g. a stored
     * size of 40 against the label "40".
     */
    private void stores(int spinnerId, String label, Supplier<Object> stored) {
        assertNotEquals(label, stored.get().toString());
        select(spinnerId, label);
        assertEquals(label, stored.get().toString());
    }

    @Test
    public void eachSpinnerStoresItsChoice() {
        settings = start(SettingsActivity.class);
        stores(R.id.layout_spinner, "Slider", () -> PreferenceUtil.getLayout(context));
        stores(R.id.view_mode_spinner, "Translation", () -> PreferenceUtil.getViewMode(context));
        stores(R.id.arabic_font_spinner, "Al Qalam", () -> PreferenceUtil.getArabicFont(context));
        stores(R.id.arabic_font_size_spinner, "40", () -> PreferenceUtil.getArabicTextFontSize(context));
        stores(R.id.arabic_text_color_spinner, "Green", () -> PreferenceUtil.getArabicTextColor(context));
        stores(R.id.urdu_font_spinner, "TypeSetting", () -> PreferenceUtil.getUrduFont(context));
        stores(R.id.urdu_font_size_spinner, "30", () -> PreferenceUtil.getUrduTextFontSize(context));
        stores(R.id.urdu_text_color_spinner, "Blue", () -> PreferenceUtil.getUrduTextColor(context));
        stores(R.id.words_color_spinner, "Text Colors", () -> PreferenceUtil.getWordsColor(context));
        stores(R.id.words_style_spinner, "Separate", () -> PreferenceUtil.getWordsStyle(context));
        stores(R.id.ruku_info_spinner, "Hide", () -> PreferenceUtil.getShowRukuInfo(context));
        stores(R.id.show_words_spinner, "Hide", () -> PreferenceUtil.getShowWords(context));
        stores(R.id.screen_options_spinner, "Disabled", () -> PreferenceUtil.getScreenOnOption(context));
        stores(R.id.auto_save_search_spinner, "Enabled", () -> PreferenceUtil.getAutoSaveSearch(context));
        stores(R.id.auto_save_spinner, "Disabled", () -> PreferenceUtil.getAutoSave(context));
        stores(R.id.theme_spinner, "Dark", () -> PreferenceUtil.getTheme(context));
    }

    @Test
    public void demosFollowTheChoices() {
        settings = start(SettingsActivity.class);
        TextView arabic = settings.findViewById(R.id.text_demo);
        TextView urdu = settings.findViewById(R.id.urdu_text_demo);
        select(R.id.arabic_font_size_spinner, "40");
        // The size label is in sp while getTextSize reports pixels, so the expected value is 40
        // times scaledDensity, e.g. 80 px at a scaled density of 2. The 0.01 delta absorbs float
        // rounding.
        assertEquals(40 * context.getResources().getDisplayMetrics().scaledDensity, arabic.getTextSize(), 0.01);
        select(R.id.arabic_font_spinner, "Al Qalam");
        assertEquals(Settings.ArabicFont.ALQALAM.getFont(context), arabic.getTypeface());
        select(R.id.urdu_text_color_spinner, "Green");
        // The expected ARGB value of the Urdu preview after its colour choice.
        assertEquals(0xFF2E7D32, urdu.getCurrentTextColor());
        TextView words = settings.findViewById(R.id.words_demo);
        select(R.id.words_color_spinner, "Text Colors");
        assertTrue(words.getText().toString().contains("\u062a\u0645\u0627\u0645 \u062c\u06c1\u0627\u0646"));
        select(R.id.show_words_spinner, "Hide");
        // Hiding words collapses the whole words card, not just its text.
        assertEquals(View.GONE, settings.findViewById(R.id.card_words).getVisibility());
    }

    @Test
    public void darkThemeRelaunchesAndLaterScreensUseIt() {
        settings = start(SettingsActivity.class);
        select(R.id.theme_spinner, "Dark");
        // Choosing Dark finishes this instance, and the test then expects another SettingsActivity
        // to have been started in its place.
        assertTrue(settings.isFinishing());
        startedScreen(SettingsActivity.class);
        MainActivity main = start(MainActivity.class);
        assertEquals(ContextCompat.getColor(context, R.color.backgroundDark), main.getWindow().getNavigationBarColor());
        // The screen-on option has not been touched yet, and the main window still carries
        // FLAG_KEEP_SCREEN_ON.
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // After the option is set to DISABLED, the list screen started next has the flag cleared,
        // so each screen reads the option when it starts.
        PreferenceUtil.setScreenOnOption(context, Settings.EnableDisable.DISABLED);
        skipHelp();
        AyahListActivity list = start(AyahListActivity.class, "surahNumber", "1", "ayahNumber", "1");
        assertEquals(0, list.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void nastaleeqAndAutoSaveNoticesShowOnTheChangeOnly() {
        settings = start(SettingsActivity.class);
        // No dialog is shown on start, and each of the two changes adds exactly one. Starting the
        // screen again keeps the count at 2, so the notices come from changing a spinner, not from
        // the stored values at start.
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        select(R.id.urdu_font_spinner, "Nastaleeq");
        assertTrue(message().contains("(Mehr)"));
        select(R.id.auto_save_spinner, "Disabled");
        assertTrue(message().contains("Mark Last Read"));
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        settings = start(SettingsActivity.class);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }
}
