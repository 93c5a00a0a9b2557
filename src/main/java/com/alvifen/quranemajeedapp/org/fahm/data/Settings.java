/*
 * Every option is a plain string label that PreferenceUtil stores, and each helper here reads the
 * stored value and compares it with a constant or maps it back to an enum. The font enums pair a
 * label with a file under assets/fonts and load each file through one shared cache. The dialog
 * enums build their option lists from their labels, and getSelectedOption maps a tapped label back
 * to its constant.
 */
package com.alvifen.quranemajeedapp.org.fahm.data;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;

import com.alvifen.quranemajeedapp.org.fahm.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The choices of the settings screen. Each option label is the value PreferenceUtil stores, so
 * the settings spinners find the stored value among their labels.
 */
public class Settings {

    /**
     * Keyed by file name, so each font file is read from the assets once and the same Typeface
     * instance is returned on every later call.
     */
    private static final Map<String, Typeface> fonts = new HashMap<>();

    /**
     * On the first request for a file, the font is created from assets/fonts and stored in the
     * cache; later requests read it from the cache.
     */
    private static Typeface loadFont(Context context, String file) {
        if (!fonts.containsKey(file)) {
            fonts.put(file, Typeface.createFromAsset(context.getAssets(), "fonts/" + file));
        }
        return fonts.get(file);
    }

    /**
     * The constant whose label (its toString) is the given one, or null.
     */
    private static <E extends Enum<E>> E find(E[] values, String label) {
        // Matches by toString, which every enum here except EnglishFont overrides to return its
        // label, so a stored preference maps back to its constant. A null or unknown label matches
        // nothing and gives null.
        for (E value : values) {
            if (value.toString().equals(label)) {
                return value;
            }
        }
        return null;
    }

    /**
     * Any stored value other than the exact Dark label, including none, counts as the light theme.
     */
    public static class Theme {
        public static final String LIGHT = "Light";
        public static final String DARK = "Dark";

        public static boolean isDarkTheme(Context context) {
            return DARK.equals(PreferenceUtil.getTheme(context));
        }

        public static int getSelectedTheme(Context context) {
            return isDarkTheme(context) ? R.style.AppThemeDark : R.style.AppTheme;
        }

        public static int getSelectedThemeColor(Context context) {
            // The dark theme takes the dark background colour; the light theme takes the primary
            // dark colour.
            return ContextCompat.getColor(context, isDarkTheme(context) ? R.color.backgroundDark : R.color.colorPrimaryDark);
        }

        public static List<String> getOptions() {
            return Arrays.asList(LIGHT, DARK);
        }
    }

    public static class Layout {
        public static final String LIST = "List";
        public static final String SLIDER = "Slider";

        /**
         * Only the exact Slider label selects the slider; anything else, including no stored
         * value, gives the list layout.
         */
        public static boolean isSliderLayout(Context context) {
            return SLIDER.equals(PreferenceUtil.getLayout(context));
        }

        public static List<String> getOptions() {
            return Arrays.asList(LIST, SLIDER);
        }
    }

    /**
     * What the reading screens show under the Arabic text.
     */
    public static class ViewMode {
        public static final String TRANSLATION = "Translation";
        public static final String TRANSLATION_TAFSEER = "Translation and Tafseer";

        /**
         * Tafseer shows only for the exact combined label; any other value shows the translation
         * alone.
         */
        public static boolean showTafseer(Context context) {
            return TRANSLATION_TAFSEER.equals(PreferenceUtil.getViewMode(context));
        }

        public static List<String> getOptions() {
            return Arrays.asList(TRANSLATION, TRANSLATION_TAFSEER);
        }
    }

    public static class EnableDisable {
        public static final String ENABLED = "Enabled";
        public static final String DISABLED = "Disabled";

        /**
         * Each check is true only for the exact Enabled label, so any other stored value reads as
         * disabled.
         */
        public static boolean screenOnEnabled(Context context) {
            return ENABLED.equals(PreferenceUtil.getScreenOnOption(context));
        }

        public static boolean autoSaveEnabled(Context context) {
            return ENABLED.equals(PreferenceUtil.getAutoSave(context));
        }

        public static boolean autoSaveSearchEnabled(Context context) {
            return ENABLED.equals(PreferenceUtil.getAutoSaveSearch(context));
        }

        public static List<String> getOptions() {
            return Arrays.asList(ENABLED, DISABLED);
        }
    }

    /**
     * Used for both the word-by-word line and the ruku line.
     */
    public static class ShowHide {
        public static final String SHOW = "Show";
        public static final String HIDE = "Hide";

        public static boolean showWords(Context context) {
            // Like the other checks, each is true only for the exact Show label.
            return SHOW.equals(PreferenceUtil.getShowWords(context));
        }

        public static boolean showRukuInfo(Context context) {
            return SHOW.equals(PreferenceUtil.getShowRukuInfo(context));
        }

        public static List<String> getOptions() {
            return Arrays.asList(SHOW, HIDE);
        }
    }

    /**
     * Each constant pairs the label shown and stored with its font file under assets/fonts.
     */
    public enum ArabicFont {
        PDMS("PDMS", "pdms.ttf"), ALQALAM("Al Qalam", "alqalam.ttf");

        private final String label;
        private final String file;

        ArabicFont(String label, String file) {
            this.label = label;
            this.file = file;
        }

        @Override
        public String toString() {
            return label;
        }

        public Typeface getFont(Context context) {
            return loadFont(context, file);
        }

        public static Typeface getSelectedFont(Context context) {
            ArabicFont font = find(values(), PreferenceUtil.getArabicFont(context));
            // An unknown or unset stored label falls back to PDMS.
            return (font == null ? PDMS : font).getFont(context);
        }

        public static List<String> getOptions() {
            // PDMS first, then Al Qalam, the order the settings spinner lists them.
            return Arrays.asList(PDMS.label, ALQALAM.label);
        }
    }

    public enum UrduFont {
        /**
         * Each constant pairs its label with its font file; there is no per-constant getter, so
         * getSelectedFont reads the file field itself.
         */
        MEHR("Mehr", "mehr.ttf"), TYPESETTING("TypeSetting", "typesetting.ttf"), NASTALEEQ("Nastaleeq", "nastaleeq.ttf");

        private final String label;
        private final String file;

        UrduFont(String label, String file) {
            this.label = label;
            this.file = file;
        }

        @Override
        public String toString() {
            return label;
        }

        public static Typeface getSelectedFont(Context context) {
            UrduFont font = find(values(), PreferenceUtil.getUrduFont(context));
            // An unknown or unset stored label falls back to Mehr.
            return loadFont(context, (font == null ? MEHR : font).file);
        }

        public static boolean isNastaleeqFont(Context context) {
            // Compares the stored text with the label directly. For a known label it agrees with
            // getSelectedFont, but an unknown label gives false here while getSelectedFont shows
            // Mehr.
            return NASTALEEQ.label.equals(PreferenceUtil.getUrduFont(context));
        }

        public static List<String> getOptions() {
            return Arrays.asList(MEHR.label, TYPESETTING.label, NASTALEEQ.label);
        }
    }

    public enum EnglishFont {
        ROBOTO;

        public Typeface getFont(Context context) {
            // The file name is fixed here, and the font is still loaded through the shared cache.
            return loadFont(context, "roboto.ttf");
        }
    }

    /**
     * "Default" follows the theme: white on the dark theme, black on the light one.
     */
    public static class TextColor {
        public static final String DEFAULT = "Default";
        private static final int GREEN = 0xFF2E7D32;
        private static final int BLUE = 0xFF1565C0;
        private static final int RED = 0xFFC62828;
        /**
         * LABELS and COLORS run in parallel: a label's colour sits at the same index. The 0 at
         * index 0 belongs to Default and is never returned.
         */
        private static final List<String> LABELS = Arrays.asList(DEFAULT, "Green", "Blue", "Red");
        private static final int[] COLORS = {0, GREEN, BLUE, RED};

        private static int getColor(Context context, String label) {
            // indexOf gives 0 for Default and -1 for an unknown or null label, and both fall
            // through to the theme colour. For example, Blue is at index 2, so COLORS[2], BLUE, is
            // returned.
            int index = LABELS.indexOf(label);
            if (index > 0) {
                return COLORS[index];
            }
            return Theme.isDarkTheme(context) ? Color.WHITE : Color.BLACK;
        }

        public static int getSelectedArabicTextColor(Context context) {
            return getColor(context, PreferenceUtil.getArabicTextColor(context));
        }

        public static int getSelectedUrduTextColor(Context context) {
            return getColor(context, PreferenceUtil.getUrduTextColor(context));
        }

        public static Integer getAyahWordArabicColor(Context context) {
            // With Text Colors, the word line uses the chosen Arabic text colour. Any other stored
            // value, Red and Blue or none, gives RED.
            return WordsColor.TEXT_COLORS.equals(PreferenceUtil.getWordsColor(context)) ? getSelectedArabicTextColor(context) : RED;
        }

        public static Integer getAyahWordUrduColor(Context context) {
            // The same rule for the Urdu words, falling back to BLUE.
            return WordsColor.TEXT_COLORS.equals(PreferenceUtil.getWordsColor(context)) ? getSelectedUrduTextColor(context) : BLUE;
        }

        public static List<String> getOptions() {
            // Returns the shared list itself. It is fixed-size, being from Arrays.asList, so
            // callers cannot add or remove labels.
            return LABELS;
        }
    }

    /**
     * The word-by-word line either takes the Arabic and Urdu text colours, or shows Arabic words
     * in red and Urdu words in blue.
     */
    public static class WordsColor {
        public static final String TEXT_COLORS = "Text Colors";
        public static final String RED_BLUE = "Red and Blue";

        public static List<String> getOptions() {
            // Red and Blue is listed first.
            return Arrays.asList(RED_BLUE, TEXT_COLORS);
        }
    }

    /**
     * Combined keeps the word pairs on one line; Separate puts each pair on its own line.
     */
    public static class WordsStyle {
        public static final String COMBINED = "Combined";
        public static final String SEPARATE = "Separate";

        public static boolean isWordsStyleCombined(Context context) {
            // Only the exact Combined label gives the one-line style; anything else is treated as
            // Separate.
            return COMBINED.equals(PreferenceUtil.getWordsStyle(context));
        }

        public static List<String> getOptions() {
            return Arrays.asList(COMBINED, SEPARATE);
        }
    }

    /**
     * The ayah dialog is built from these labels in declaration order, and getSelectedOption maps
     * the tapped label back to its constant.
     */
    public enum AyahOption {
        MARK_LAST_READ("Mark Last Read"), SHOW_WORDS("Show Words"), SAVE_BOOKMARK("Save Bookmark"),
        SHARE_AYAH("Share Ayah"), COPY_AYAH("Copy Ayah"), REPORT_ERROR("Report Error"),
        OPEN_MUSHAF_MODE("Read Continuous"), OPEN_TRANSLATION_MODE("Translation Mode"),
        OPEN_WEBSITE("Open Website"), TOGGLE_FULLSCREEN("Toggle Full Screen");

        private final String label;

        AyahOption(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }

        /**
         * Mark Last Read is offered only while auto-save is disabled.
         */
        public static CharSequence[] getOptions(Context context) {
            List<String> options = new ArrayList<>();
            for (AyahOption option : values()) {
                // Every option except Mark Last Read is always added, so the list has ten entries
                // with auto-save off and nine with it on.
                if (option != MARK_LAST_READ || !EnableDisable.autoSaveEnabled(context)) {
                    options.add(option.label);
                }
            }
            return options.toArray(new CharSequence[0]);
        }

        public static AyahOption getSelectedOption(String label) {
            // Null for a label that no constant carries.
            return find(values(), label);
        }
    }

    /**
     * Tafseer labels contain "Tafseer"; Util.getShareInfo picks the heading by it.
     */
    public enum CopyShare {
        SHARE_AYAH_WITH_TRANSLATION("Share Ayah with Translation"), SHARE_AYAH_WITH_TAFSEER("Share Ayah with Translation and Tafseer"),
        SHARE_AYAH_TRANSLATION_ONLY("Share Translation Only"), SHARE_AYAH_TAFSEER_ONLY("Share Tafseer Only"),
        SHARE_AYAH_TRANSLATION_TAFSEER("Share Translation and Tafseer"), SHARE_AYAH("Share Ayah Only"),
        COPY_AYAH_WITH_TRANSLATION("Copy Ayah with Translation"), COPY_AYAH_WITH_TAFSEER("Copy Ayah with Translation and Tafseer"),
        COPY_AYAH_TRANSLATION_ONLY("Copy Translation Only"), COPY_AYAH_TAFSEER_ONLY("Copy Tafseer Only"),
        COPY_AYAH_TRANSLATION_TAFSEER("Copy Translation and Tafseer"), COPY_AYAH("Copy Ayah Only");

        private final String label;

        CopyShare(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }

        /**
         * Keeps the labels that start with the prefix and, without tafseer, drops those containing
         * Tafseer. For example, Share without tafseer keeps Share Ayah with Translation, Share
         * Translation Only and Share Ayah Only: three of the six share labels. With tafseer all
         * six are kept.
         */
        private static CharSequence[] getOptions(String prefix, boolean hasTafseer) {
            List<String> options = new ArrayList<>();
            for (CopyShare option : values()) {
                if (option.label.startsWith(prefix) && (hasTafseer || !option.label.contains("Tafseer"))) {
                    options.add(option.label);
                }
            }
            return options.toArray(new CharSequence[0]);
        }

        /**
         * The prefix Share matches only the share labels because every copy label starts with
         * Copy.
         */
        public static CharSequence[] getShareOptions(boolean hasTafseer) {
            return getOptions("Share", hasTafseer);
        }

        public static CharSequence[] getCopyOptions(boolean hasTafseer) {
            return getOptions("Copy", hasTafseer);
        }

        public static CopyShare getSelectedOption(String label) {
            return find(values(), label);
        }
    }

    public enum CopyShareMultiple {
        SHARE_ARABIC_WITH_TRANSLATION("Share Ayat with Translation"), SHARE_TRANSLATION_ONLY("Share Translation Only"),
        COPY_ARABIC_WITH_TRANSLATION("Copy Ayat with Translation"), COPY_TRANSLATION_ONLY("Copy Translation Only");

        private final String label;

        CopyShareMultiple(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }

        public static CharSequence[] getOptions() {
            // The array is indexed by ordinal, so it follows declaration order: Share Ayat with
            // Translation, Share Translation Only, Copy Ayat with Translation, Copy Translation
            // Only.
            CharSequence[] options = new CharSequence[values().length];
            for (CopyShareMultiple option : values()) {
                options[option.ordinal()] = option.label;
            }
            return options;
        }

        public static CopyShareMultiple getSelectedOption(String label) {
            return find(values(), label);
        }

        public static boolean isCopyShareWithTranslation(String label) {
            CopyShareMultiple option = getSelectedOption(label);
            // An unknown label gives null, which matches neither constant, so the result is false.
            return option == SHARE_ARABIC_WITH_TRANSLATION || option == COPY_ARABIC_WITH_TRANSLATION;
        }
    }

    /**
     * The constant names are the type extra the reading screens pass to the continuous-reading
     * screen.
     */
    public enum Mushaf {
        ARABIC, URDU
    }
}
