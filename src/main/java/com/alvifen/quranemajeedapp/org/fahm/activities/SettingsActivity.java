/*
 * Builds a settings screen whose spinners read and write reading preferences, with sample text
 * that previews each change. onCreate applies the theme, inflates the layout and styles the demo
 * views from stored preferences. Each initialize method then fills its own option list, binds an
 * adapter and preselects the stored value. Every spinner uses this activity as its listener, so
 * onItemSelected dispatches on the spinner's view id, saves the chosen string through
 * PreferenceUtil and refreshes the affected preview. Two selections can show an explanatory dialog
 * first, and a theme change restarts the activity.
 */
package com.alvifen.quranemajeedapp.org.fahm.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.alvifen.quranemajeedapp.org.fahm.R;
import com.alvifen.quranemajeedapp.org.fahm.data.PreferenceUtil;
import com.alvifen.quranemajeedapp.org.fahm.data.Settings;
import com.alvifen.quranemajeedapp.org.fahm.data.Util;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * The activity itself, held as a Context so the helper calls below can take it directly.
     */
    private final Context context = this;
    /**
     * Each spinner gets its own backing list, filled once by its initialize method. Adapter
     * positions therefore line up with the indexOf lookups used to preselect the stored value.
     */
    private final List<String> arabicfonts = new ArrayList<>();
    private final List<String> urdufonts = new ArrayList<>();
    private final List<String> arabicfontSizes = new ArrayList<>();
    private final List<String> urdufontSizes = new ArrayList<>();
    private final List<String> viewModes = new ArrayList<>();
    private final List<String> layouts = new ArrayList<>();
    private final List<String> themes = new ArrayList<>();
    private final List<String> screenOnOptions = new ArrayList<>();
    private final List<String> autoSaveOptions = new ArrayList<>();
    private final List<String> autoSaveSearchOptions = new ArrayList<>();
    private final List<String> arabicColors = new ArrayList<>();
    private final List<String> urduColors = new ArrayList<>();
    private final List<String> wordByWordOptions = new ArrayList<>();
    private final List<String> rukuInfoOptions = new ArrayList<>();
    private final List<String> wordsColorOptions = new ArrayList<>();
    private final List<String> wordsStyleOptions = new ArrayList<>();
    /**
     * The preview views are assigned in onCreate before any spinner is wired up, because
     * onItemSelected refreshes them and a spinner reports its first selection once it has an
     * adapter and is laid out.
     */
    private TextView textDemoArabic;
    private TextView textDemoUrdu;
    private TextView wordByWordDemo;
    /**
     * Container for the word-by-word options, shown or hidden by the show-words branch of
     * onItemSelected.
     */
    private CardView wordsCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so whatever it applies to the window is in place before the
        // layout is inflated.
        Util.setupTheme(context, getWindow(), false);
        setContentView(R.layout.activity_settings);
        loadToolbar();
        // View lookups are valid only after setContentView has inflated the layout.
        textDemoArabic = findViewById(R.id.text_demo);
        textDemoUrdu = findViewById(R.id.urdu_text_demo);
        wordByWordDemo = findViewById(R.id.words_demo);
        wordsCard = findViewById(R.id.card_words);
        // Seeds the previews from stored preferences, so the demo matches the saved settings
        // before any spinner reports a selection.
        textDemoArabic.setTypeface(Settings.ArabicFont.getSelectedFont(context));
        textDemoUrdu.setTypeface(Settings.UrduFont.getSelectedFont(context));
        textDemoArabic.setTextSize(PreferenceUtil.getArabicTextFontSize(context));
        textDemoUrdu.setTextSize(PreferenceUtil.getUrduTextFontSize(context));
        // The word-by-word demo follows the Urdu size, not the Arabic one, here and in the Urdu
        // size branch of onItemSelected.
        wordByWordDemo.setTextSize(PreferenceUtil.getUrduTextFontSize(context));
        showWordByWordDemo();
        // Each initializer registers the listener, sets an adapter and preselects the stored
        // value. Android then reports that preselected item to onItemSelected, which writes the
        // same value back. The theme and dialog branches compare against the stored state, which
        // keeps this first report from triggering them.
        initializeFontSpinner();
        initializeArabicFontSizeSpinner();
        initializeUrduFontSizeSpinner();
        initializeViewModeSpinner();
        initializeLayoutSpinner();
        initializeThemeSpinner();
        initializeUrduFontSpinner();
        initializeKeepScreenOnSpinner();
        initializeAutoSaveSpinner();
        initializeAutoSaveSearchSpinner();

        initializeArabicColorSpinner();
        initializeUrduColorSpinner();
        initializeWordOptionsSpinner();
        initializeRukuInfoSpinner();
        initializeWordsColorOptionsSpinner();
        initializeWordsStyleOptionsSpinner();
    }

    /**
     * Draws the demo only when the show-words preference is on. The demo view and a fixed sample
     * string go to Util.showWordByWordTranslation, which does the rendering. Every branch of
     * onItemSelected that can change the demo's look calls this again afterward.
     */
    private void showWordByWordDemo() {
        if (Settings.ShowHide.showWords(context)) {
            Util.showWordByWordTranslation(context, wordByWordDemo, "\u0627\u0644\u0652\u062d\u064e\u0645\u0652\u062f\u064f : \u062a\u0645\u0627\u0645 \u062a\u0639\u0631\u06cc\u0641\u06cc\u06ba   |  \u0644\u0650\u0644\u0651\u0670\u06c1\u0650 : \u0627\u0644\u0644\u06c1 \u06a9\u06d2 \u0644\u06cc\u06d2   |  \u0631\u064e\u0628\u0650\u0651 : \u0631\u0628   |  \u0627\u0644\u0652\u0639\u064e\u0627\u0644\u064e\u0645\u0650\u064a\u0646\u064e : \u062a\u0645\u0627\u0645 \u062c\u06c1\u0627\u0646");
        }
    }

    /**
     * Installs the layout's toolbar as the action bar, then sets its title and the up arrow.
     */
    private void loadToolbar() {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        // getSupportActionBar may return null, so the title and up arrow are set only when a bar
        // exists.
        if (ab != null) {
            ab.setTitle("Settings");
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // The up arrow ends this screen and returns to whatever activity started it. The
                // item still goes on to super below.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Offers sizes as the decimal strings "12" through "60", which is 49 entries, so a size's
     * position is its value minus 12.
     */
    private void initializeArabicFontSizeSpinner() {
        Spinner arabicFontSizeSpinner = findViewById(R.id.arabic_font_size_spinner);
        arabicFontSizeSpinner.setOnItemSelectedListener(this);
        for (int i = 12; i <= 60; i++) arabicfontSizes.add(i + "");
        ArrayAdapter<String> arabicFontSizesAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, arabicfontSizes);
        arabicFontSizesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        arabicFontSizeSpinner.setAdapter(arabicFontSizesAdapter);
        // Maps the stored size to a position: a stored 20 gives position 8, which holds "20".
        arabicFontSizeSpinner.setSelection(PreferenceUtil.getArabicTextFontSize(context) - 12);
    }

    /**
     * Same 12–60 scheme as the Arabic size spinner, but reads and writes the Urdu size.
     */
    private void initializeUrduFontSizeSpinner() {
        Spinner urduFontSizeSpinner = findViewById(R.id.urdu_font_size_spinner);
        urduFontSizeSpinner.setOnItemSelectedListener(this);
        for (int i = 12; i <= 60; i++) urdufontSizes.add(i + "");
        ArrayAdapter<String> urduFontSizesAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, urdufontSizes);
        urduFontSizesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        urduFontSizeSpinner.setAdapter(urduFontSizesAdapter);
        urduFontSizeSpinner.setSelection(PreferenceUtil.getUrduTextFontSize(context) - 12);
    }

    /**
     * Preselection relies on the stored view mode exactly equaling one of the strings from
     * Settings.ViewMode.getOptions.
     */
    private void initializeViewModeSpinner() {
        Spinner viewModeSpinner = findViewById(R.id.view_mode_spinner);
        viewModeSpinner.setOnItemSelectedListener(this);
        viewModes.addAll(Settings.ViewMode.getOptions());
        ArrayAdapter<String> viewModeAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, viewModes);
        viewModeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        viewModeSpinner.setAdapter(viewModeAdapter);
        viewModeSpinner.setSelection(viewModes.indexOf(PreferenceUtil.getViewMode(context)));
    }

    /**
     * Lists the Settings.Layout options and preselects the stored layout by exact string match.
     */
    private void initializeLayoutSpinner() {
        Spinner layoutSpinner = findViewById(R.id.layout_spinner);
        layoutSpinner.setOnItemSelectedListener(this);
        layouts.addAll(Settings.Layout.getOptions());
        ArrayAdapter<String> layoutAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, layouts);
        layoutAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        layoutSpinner.setAdapter(layoutAdapter);
        layoutSpinner.setSelection(layouts.indexOf(PreferenceUtil.getLayout(context)));
    }

    /**
     * Arabic font choices come from Settings.ArabicFont. The stored font name picks the starting
     * position.
     */
    private void initializeFontSpinner() {
        Spinner fontSpinner = findViewById(R.id.arabic_font_spinner);
        fontSpinner.setOnItemSelectedListener(this);
        arabicfonts.addAll(Settings.ArabicFont.getOptions());
        ArrayAdapter<String> fontAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, arabicfonts);
        fontAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fontSpinner.setAdapter(fontAdapter);
        fontSpinner.setSelection(arabicfonts.indexOf(PreferenceUtil.getArabicFont(context)));
    }

    /**
     * Urdu font choices come from Settings.UrduFont. The selection handler can show a dialog
     * before saving a new choice.
     */
    private void initializeUrduFontSpinner() {
        Spinner urduFontSpinner = findViewById(R.id.urdu_font_spinner);
        urduFontSpinner.setOnItemSelectedListener(this);
        urdufonts.addAll(Settings.UrduFont.getOptions());
        ArrayAdapter<String> urduFontAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, urdufonts);
        urduFontAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        urduFontSpinner.setAdapter(urduFontAdapter);
        urduFontSpinner.setSelection(urdufonts.indexOf(PreferenceUtil.getUrduFont(context)));
    }

    /**
     * Shares the enable/disable option source with both auto-save spinners, but each has its own
     * list and adapter.
     */
    private void initializeKeepScreenOnSpinner() {
        Spinner screenOnOptionsSpinner = findViewById(R.id.screen_options_spinner);
        screenOnOptionsSpinner.setOnItemSelectedListener(this);
        screenOnOptions.addAll(Settings.EnableDisable.getOptions());
        ArrayAdapter<String> screenOnOptionAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, screenOnOptions);
        screenOnOptionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        screenOnOptionsSpinner.setAdapter(screenOnOptionAdapter);
        screenOnOptionsSpinner.setSelection(screenOnOptions.indexOf(PreferenceUtil.getScreenOnOption(context)));
    }

    /**
     * The Arabic and Urdu color spinners take the same Settings.TextColor options into separate
     * lists, each preselected from its own preference.
     */
    private void initializeArabicColorSpinner() {
        Spinner arabicTextColorSpinner = findViewById(R.id.arabic_text_color_spinner);
        arabicTextColorSpinner.setOnItemSelectedListener(this);
        arabicColors.addAll(Settings.TextColor.getOptions());
        ArrayAdapter<String> arabicTextColorOptionAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, arabicColors);
        arabicTextColorOptionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        arabicTextColorSpinner.setAdapter(arabicTextColorOptionAdapter);
        arabicTextColorSpinner.setSelection(arabicColors.indexOf(PreferenceUtil.getArabicTextColor(context)));
    }

    /**
     * Same option source as the Arabic color spinner, but preselected from and saved to the Urdu
     * text color preference.
     */
    private void initializeUrduColorSpinner() {
        Spinner urduTextColorSpinner = findViewById(R.id.urdu_text_color_spinner);
        urduTextColorSpinner.setOnItemSelectedListener(this);
        urduColors.addAll(Settings.TextColor.getOptions());
        ArrayAdapter<String> urduTextColorOptionAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, urduColors);
        urduTextColorOptionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        urduTextColorSpinner.setAdapter(urduTextColorOptionAdapter);
        urduTextColorSpinner.setSelection(urduColors.indexOf(PreferenceUtil.getUrduTextColor(context)));
    }

    /**
     * Lists the Settings.Theme options. A selection that differs from the stored theme restarts
     * the activity.
     */
    private void initializeThemeSpinner() {
        Spinner themeSpinner = findViewById(R.id.theme_spinner);
        themeSpinner.setOnItemSelectedListener(this);
        themes.addAll(Settings.Theme.getOptions());
        ArrayAdapter<String> themeAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, themes);
        themeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        themeSpinner.setAdapter(themeAdapter);
        themeSpinner.setSelection(themes.indexOf(PreferenceUtil.getTheme(context)));
    }

    /**
     * Only delegates to the default handling, so this screen adds no behavior of its own on
     * configuration changes.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Preselects the stored auto-save option. Picking the disabled option while auto-save is on
     * first shows an explanatory dialog.
     */
    private void initializeAutoSaveSpinner() {
        Spinner autoSaveSpinner = findViewById(R.id.auto_save_spinner);
        autoSaveSpinner.setOnItemSelectedListener(this);
        autoSaveOptions.addAll(Settings.EnableDisable.getOptions());
        ArrayAdapter<String> autoSaveAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, autoSaveOptions);
        autoSaveAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        autoSaveSpinner.setAdapter(autoSaveAdapter);
        autoSaveSpinner.setSelection(autoSaveOptions.indexOf(PreferenceUtil.getAutoSave(context)));
    }

    /**
     * Holds the auto-save-search preference. Its selection is only persisted, with no preview or
     * dialog.
     */
    private void initializeAutoSaveSearchSpinner() {
        Spinner autoSaveSearchSpinner = findViewById(R.id.auto_save_search_spinner);
        autoSaveSearchSpinner.setOnItemSelectedListener(this);
        autoSaveSearchOptions.addAll(Settings.EnableDisable.getOptions());
        ArrayAdapter<String> autoSaveSearchAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, autoSaveSearchOptions);
        autoSaveSearchAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        autoSaveSearchSpinner.setAdapter(autoSaveSearchAdapter);
        autoSaveSearchSpinner.setSelection(autoSaveSearchOptions.indexOf(PreferenceUtil.getAutoSaveSearch(context)));
    }

    /**
     * Uses the ShowHide options. Its handler also toggles the words card and redraws the demo.
     */
    private void initializeWordOptionsSpinner() {
        Spinner showWordsSpinner = findViewById(R.id.show_words_spinner);
        showWordsSpinner.setOnItemSelectedListener(this);
        wordByWordOptions.addAll(Settings.ShowHide.getOptions());
        ArrayAdapter<String> showWordsAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, wordByWordOptions);
        showWordsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        showWordsSpinner.setAdapter(showWordsAdapter);
        showWordsSpinner.setSelection(wordByWordOptions.indexOf(PreferenceUtil.getShowWords(context)));
    }

    /**
     * Word color choices from Settings.WordsColor. Each selection redraws the word-by-word demo.
     */
    private void initializeWordsColorOptionsSpinner() {
        Spinner wordsColorSpinner = findViewById(R.id.words_color_spinner);
        wordsColorSpinner.setOnItemSelectedListener(this);
        wordsColorOptions.addAll(Settings.WordsColor.getOptions());
        ArrayAdapter<String> wordsColorAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, wordsColorOptions);
        wordsColorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        wordsColorSpinner.setAdapter(wordsColorAdapter);
        wordsColorSpinner.setSelection(wordsColorOptions.indexOf(PreferenceUtil.getWordsColor(context)));
    }

    /**
     * Word style choices from Settings.WordsStyle. Each selection redraws the word-by-word demo.
     */
    private void initializeWordsStyleOptionsSpinner() {
        Spinner wordsStyleSpinner = findViewById(R.id.words_style_spinner);
        wordsStyleSpinner.setOnItemSelectedListener(this);
        wordsStyleOptions.addAll(Settings.WordsStyle.getOptions());
        ArrayAdapter<String> wordsStyleAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, wordsStyleOptions);
        wordsStyleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        wordsStyleSpinner.setAdapter(wordsStyleAdapter);
        wordsStyleSpinner.setSelection(wordsStyleOptions.indexOf(PreferenceUtil.getWordsStyle(context)));
    }

    /**
     * Reuses the ShowHide options with its own list, for the ruku info preference.
     */
    private void initializeRukuInfoSpinner() {
        Spinner rukuInfoSpinner = findViewById(R.id.ruku_info_spinner);
        rukuInfoSpinner.setOnItemSelectedListener(this);
        rukuInfoOptions.addAll(Settings.ShowHide.getOptions());
        ArrayAdapter<String> rukuInfoOptionAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, rukuInfoOptions);
        rukuInfoOptionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        rukuInfoSpinner.setAdapter(rukuInfoOptionAdapter);
        rukuInfoSpinner.setSelection(rukuInfoOptions.indexOf(PreferenceUtil.getShowRukuInfo(context)));
    }

    /**
     * One handler serves every spinner. It takes the selected item's display string, which is
     * saved verbatim, and branches on the spinner's view id. Each branch writes the preference
     * before refreshing a preview, because the preview getters read the value back from
     * preferences.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String selection = parent.getItemAtPosition(position).toString();
        switch (parent.getId()) {
            case R.id.show_words_spinner:
                PreferenceUtil.setShowWords(context, selection);
                // Reads the preference just written. The card's visibility follows it, and when
                // words are on, showWordByWordDemo gets a chance to redraw the demo.
                if (!Settings.ShowHide.showWords(context)) {
                    wordByWordDemo.setVisibility(View.GONE);
                    wordsCard.setVisibility(View.GONE);
                } else {
                    wordByWordDemo.setVisibility(View.GONE);
                    wordsCard.setVisibility(View.VISIBLE);
                    showWordByWordDemo();
                }
                break;
            case R.id.words_color_spinner:
                PreferenceUtil.setWordsColor(context, selection);
                showWordByWordDemo();
                break;
            case R.id.words_style_spinner:
                PreferenceUtil.setWordsStyle(context, selection);
                showWordByWordDemo();
                break;
            // The ruku info, view mode, layout, screen-on and auto-save-search choices are only
            // persisted. They have no preview on this screen.
            case R.id.ruku_info_spinner:
                PreferenceUtil.setShowRukuInfo(context, selection);
                break;
            case R.id.view_mode_spinner:
                PreferenceUtil.setViewMode(context, selection);
                break;
            case R.id.layout_spinner:
                PreferenceUtil.setLayout(context, selection);
                break;
            case R.id.arabic_font_spinner:
                PreferenceUtil.setArabicFont(context, selection);
                // Rebuilds the Arabic preview typeface from the font that was just saved.
                textDemoArabic.setTypeface(Settings.ArabicFont.getSelectedFont(context));
                break;
            case R.id.urdu_font_spinner:
                // The dialog appears only when the stored font is not already Nastaleeq and the
                // literal "Nastaleeq" was picked. The first report on creation re-selects the
                // stored font, which makes no change and so shows no dialog.
                if (!Settings.UrduFont.isNastaleeqFont(context) && selection.equals("Nastaleeq")) {
                    final AlertDialog urduNastaleeqFontDialog = Util.getAlertDialog(context).create();
                    urduNastaleeqFontDialog.setMessage("\u0646\u0648\u0679: \u0646\u0633\u062a\u0639\u0644\u06cc\u0642 \u0627\u0631\u062f\u0648 \u0641\u0648\u0646\u0679 \u0628\u06be\u0627\u0631\u06cc \u06c1\u06d2 \u0627\u0648\u0631 \u0635\u062d\u06cc\u062d \u0686\u0644\u0646\u06d2 \u06a9\u06d2 \u0644\u0626\u06d2 \u0632\u06cc\u0627\u062f\u06c1 \u0645\u06cc\u0645\u0648\u0631\u06cc (\u0631\u06cc\u0645) \u0627\u0648\u0631 \u06af\u0631\u0627\u0641\u06a9 \u067e\u0627\u0648\u0631 \u0644\u06cc\u062a\u0627 \u06c1\u06d2\u06d4 \u0627\u06af\u0631 \u06cc\u06c1 \u0641\u0648\u0646\u0679 \u0627\u0653\u067e \u06a9\u06d2 \u0645\u0648\u0628\u0627\u0626\u0644 \u067e\u06c1 \u0631\u06a9 \u0631\u06a9 \u06a9\u06d2 \u0686\u0644\u06d2 \u0627\u0648\u0631 \u0627\u06cc\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646 \u0627\u0653\u06c1\u0633\u062a\u06c1 \u06cc\u0627 \u06a9\u0631\u06cc\u0634 \u06c1\u0648 \u062a\u0648 \u0628\u0631\u0627\u0626\u06d2 \u06a9\u0631\u0645 \u0627\u0653\u067e \u0645\u06c1\u0631 \u0646\u0633\u062a\u0639\u0644\u06cc\u0642 (Mehr) \u06cc\u0627 \u0627\u0631\u062f\u0648 \u0679\u0627\u0626\u067e \u0633\u06cc\u0679\u0646\u06af (TypeSetting) \u0641\u0648\u0646\u0679 \u06c1\u06cc \u0627\u0633\u062a\u0639\u0645\u0627\u0644 \u06a9\u0631\u06cc\u06ba \u062c\u0648 \u0627\u0646\u0634\u0627 \u0627\u0644\u0644\u06c1 \u06c1\u0631 \u0637\u0631\u062d \u06a9\u06d2 \u0645\u0648\u0628\u0627\u0626\u0644 \u067e\u06c1 \u0635\u062d\u06cc\u062d \u0686\u0644\u06d2 \u06af\u0627\u06d4");
                    // The single neutral button only dismisses. The font change below happens
                    // regardless.
                    urduNastaleeqFontDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    // The dialog is shown before its message view is looked up, because that view
                    // comes from the dialog's built content.
                    urduNastaleeqFontDialog.show();
                    if (urduNastaleeqFontDialog.getWindow() != null) {
                        TextView msg = urduNastaleeqFontDialog.getWindow().findViewById(android.R.id.message);
                        // The new font is not saved until after this block, so the message is
                        // styled with the previously selected Urdu font.
                        msg.setTypeface(Settings.UrduFont.getSelectedFont(context));
                        msg.setTextSize(PreferenceUtil.getUrduTextFontSize(context));
                        msg.setGravity(Gravity.CENTER);
                    }
                }
                // Saved whether or not the dialog appeared. The dialog informs the user but cannot
                // cancel the choice.
                PreferenceUtil.setUrduFont(context, selection);
                textDemoUrdu.setTypeface(Settings.UrduFont.getSelectedFont(context));
                break;
            case R.id.arabic_font_size_spinner:
                // The conversion cannot fail on this spinner's items, because they are all decimal
                // strings generated from 12 to 60.
                PreferenceUtil.setArabicTextFontSize(context, Integer.parseInt(selection));
                textDemoArabic.setTextSize(PreferenceUtil.getArabicTextFontSize(context));
                break;
            case R.id.urdu_font_size_spinner:
                PreferenceUtil.setUrduTextFontSize(context, Integer.parseInt(selection));
                textDemoUrdu.setTextSize(PreferenceUtil.getUrduTextFontSize(context));
                // The word-by-word demo resizes together with the Urdu preview.
                wordByWordDemo.setTextSize(PreferenceUtil.getUrduTextFontSize(context));
                break;
            case R.id.screen_options_spinner:
                PreferenceUtil.setScreenOnOption(context, selection);
                break;
            case R.id.arabic_text_color_spinner:
                PreferenceUtil.setArabicTextColor(context, selection);
                // Applies the newly saved color to the Arabic preview, then redraws the word demo
                // after the color change.
                textDemoArabic.setTextColor(Settings.TextColor.getSelectedArabicTextColor(context));
                showWordByWordDemo();
                break;
            case R.id.urdu_text_color_spinner:
                PreferenceUtil.setUrduTextColor(context, selection);
                // Applies the newly saved color to the Urdu preview, then redraws the word demo
                // after the color change.
                textDemoUrdu.setTextColor(Settings.TextColor.getSelectedUrduTextColor(context));
                showWordByWordDemo();
                break;
            case R.id.theme_spinner:
                // The old theme is captured before the write, so the restart happens only when the
                // stored theme actually changes. On the first report at creation, the same value
                // is written back and nothing restarts.
                String currentTheme = PreferenceUtil.getTheme(context);
                PreferenceUtil.setTheme(context, selection);
                if (!PreferenceUtil.getTheme(context).equals(currentTheme)) {
                    // Reusing this screen's intent starts a fresh instance with the same extras,
                    // whose onCreate then applies the new theme through Util.setupTheme.
                    Intent intent = getIntent();
                    finish();
                    startActivity(intent);
                }
                break;
            case R.id.auto_save_spinner:
                // The check runs before setAutoSave, so it sees the state prior to this selection.
                // The dialog shows only when auto-save was on and the DISABLED constant was just
                // picked.
                if (Settings.EnableDisable.autoSaveEnabled(context) && Settings.EnableDisable.DISABLED.equals(selection)) {
                    final AlertDialog autoSaveDisabledAlertDialog = Util.getAlertDialog(context).create();
                    autoSaveDisabledAlertDialog.setMessage("\u0627\u0633 \u0622\u067e\u0634\u0646 \u06a9\u06d2 \u0688\u0633 \u0627\u06cc\u0628\u0644 \u06a9\u0631\u0646\u06d2 \u06a9\u06cc \u0635\u0648\u0631\u062a \u0645\u06cc\u06ba \u0622\u06cc\u062a \u06a9\u06d2 \u0645\u06cc\u0646\u06cc\u0648 \u0645\u06cc\u06ba \u0622\u067e \u06a9\u0648 Mark Last Read \u06a9\u06d2 \u0646\u0627\u0645 \u0633\u06d2 \u0627\u06cc\u06a9 \u0627\u0636\u0627\u0641\u06cc \u0622\u067e\u0634\u0646 \u0646\u0638\u0631 \u0622\u0626\u06d2 \u06af\u0627 \u062c\u0633 \u06a9\u0648 \u0633\u0644\u06cc\u06a9\u0679 \u06a9\u0631 \u06a9\u06d2 \u0622\u067e \u062e\u0648\u062f \u06a9\u0633\u06cc \u0628\u06be\u06cc \u0622\u06cc\u062a \u06a9\u0648 Last Read \u0645\u0627\u0631\u06a9 \u06a9\u0631 \u0633\u06a9\u062a\u06d2 \u06c1\u06cc\u06ba \u0627\u0648\u0631 \u06c1\u0648\u0645 \u0633\u06a9\u0631\u06cc\u0646 \u0633\u06d2 Open Last Read \u0633\u0644\u06cc\u06a9\u0679 \u06a9\u0631\u0646\u06d2 \u0633\u06d2 \u0622\u067e \u0627\u0633\u06cc \u0622\u06cc\u062a \u067e\u0631 \u0648\u0627\u067e\u0633 \u062c\u0627 \u0633\u06a9\u062a\u06d2 \u06c1\u06cc\u06ba\u06d4");
                    autoSaveDisabledAlertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    autoSaveDisabledAlertDialog.show();
                    if (autoSaveDisabledAlertDialog.getWindow() != null) {
                        // Same restyling as the font dialog: the message takes the current Urdu
                        // font and size and is centered.
                        TextView msg = autoSaveDisabledAlertDialog.getWindow().findViewById(android.R.id.message);
                        msg.setTypeface(Settings.UrduFont.getSelectedFont(context));
                        msg.setTextSize(PreferenceUtil.getUrduTextFontSize(context));
                        msg.setGravity(Gravity.CENTER);
                    }
                }
                // Saved after the optional dialog, whichever option was chosen.
                PreferenceUtil.setAutoSave(context, selection);
                break;
            case R.id.auto_save_search_spinner:
                PreferenceUtil.setAutoSaveSearch(context, selection);
                break;
        }
    }

    /**
     * Required by the listener interface. Nothing is saved when a spinner's selection clears.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
