/*
 * Wraps the default SharedPreferences in typed static getters and setters, one key string per
 * setting. A default is passed on every read, so a missing key yields that default and nothing is
 * stored until a setter runs. Strings go through get and set, numbers through getInt and setInt.
 * Each write ends with apply, which updates memory at once and saves to disk in the background.
 * The activities and adapters shown read these values each time they style a view, so a change
 * shows on the next bind or screen.
 */
package com.alvifen.quranemajeedapp.org.fahm.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Every setting, bookmark and reading position, kept in the default SharedPreferences. The string
 * defaults are option labels from Settings, and the font size defaults lie in 12..60, the range
 * the settings spinners list.
 */
public class PreferenceUtil {

    /**
     * Looked up on each call rather than cached. The framework returns one shared instance per
     * preferences file, so a read sees an earlier apply at once.
     */
    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static String get(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    private static void set(Context context, String key, String value) {
        // Each setter opens its own editor, so two setters called in a row are two separate apply
        // calls.
        preferences(context).edit().putString(key, value).apply();
    }

    /**
     * getInt throws ClassCastException if the key holds a value of another type, so these keys
     * must only be written through setInt.
     */
    private static int getInt(Context context, String key, int defaultValue) {
        return preferences(context).getInt(key, defaultValue);
    }

    private static void setInt(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }

    public static String getTheme(Context context) {
        // Returned as a label string; MainActivity compares it with equals to detect a theme
        // change on restart.
        return get(context, "theme", Settings.Theme.LIGHT);
    }

    public static void setTheme(Context context, String value) {
        set(context, "theme", value);
    }

    public static String getLayout(Context context) {
        return get(context, "layout", Settings.Layout.LIST);
    }

    public static void setLayout(Context context, String value) {
        set(context, "layout", value);
    }

    public static String getViewMode(Context context) {
        return get(context, "viewMode", Settings.ViewMode.TRANSLATION_TAFSEER);
    }

    public static void setViewMode(Context context, String value) {
        set(context, "viewMode", value);
    }

    public static String getArabicFont(Context context) {
        // The default is the toString of the PDMS constant, so the stored value is a plain string
        // even though the choices are enum constants.
        return get(context, "arabicFont", Settings.ArabicFont.PDMS.toString());
    }

    public static void setArabicFont(Context context, String value) {
        set(context, "arabicFont", value);
    }

    public static String getUrduFont(Context context) {
        return get(context, "urduFont", Settings.UrduFont.MEHR.toString());
    }

    public static void setUrduFont(Context context, String value) {
        set(context, "urduFont", value);
    }

    public static Integer getArabicTextFontSize(Context context) {
        // Defaults are 28 for Arabic and 20 for Urdu. Callers pass the value straight to
        // TextView.setTextSize, which takes it as scaled pixels.
        return getInt(context, "arabicTextFontSize", 28);
    }

    public static void setArabicTextFontSize(Context context, Integer value) {
        // The Integer argument is unboxed here, so passing null throws a NullPointerException.
        setInt(context, "arabicTextFontSize", value);
    }

    public static Integer getUrduTextFontSize(Context context) {
        return getInt(context, "urduTextFontSize", 20);
    }

    public static void setUrduTextFontSize(Context context, Integer value) {
        setInt(context, "urduTextFontSize", value);
    }

    public static String getScreenOnOption(Context context) {
        // Screen-on and auto-save default to enabled, while search auto-save defaults to disabled.
        return get(context, "screenOn", Settings.EnableDisable.ENABLED);
    }

    public static void setScreenOnOption(Context context, String value) {
        set(context, "screenOn", value);
    }

    public static String getAutoSave(Context context) {
        return get(context, "autoSave", Settings.EnableDisable.ENABLED);
    }

    public static void setAutoSave(Context context, String value) {
        set(context, "autoSave", value);
    }

    public static String getAutoSaveSearch(Context context) {
        return get(context, "autoSaveSearch", Settings.EnableDisable.DISABLED);
    }

    public static void setAutoSaveSearch(Context context, String value) {
        set(context, "autoSaveSearch", value);
    }

    public static String getArabicTextColor(Context context) {
        return get(context, "arabicTextColor", Settings.TextColor.DEFAULT);
    }

    public static void setArabicTextColor(Context context, String value) {
        set(context, "arabicTextColor", value);
    }

    public static String getUrduTextColor(Context context) {
        return get(context, "urduTextColor", Settings.TextColor.DEFAULT);
    }

    public static void setUrduTextColor(Context context, String value) {
        set(context, "urduTextColor", value);
    }

    public static String getShowWords(Context context) {
        return get(context, "showWords", Settings.ShowHide.SHOW);
    }

    public static void setShowWords(Context context, String value) {
        set(context, "showWords", value);
    }

    public static String getShowRukuInfo(Context context) {
        return get(context, "showRukuInfo", Settings.ShowHide.SHOW);
    }

    public static void setShowRukuInfo(Context context, String value) {
        set(context, "showRukuInfo", value);
    }

    public static String getWordsColor(Context context) {
        return get(context, "wordsColor", Settings.WordsColor.RED_BLUE);
    }

    public static void setWordsColor(Context context, String value) {
        set(context, "wordsColor", value);
    }

    public static String getWordsStyle(Context context) {
        return get(context, "wordsStyle", Settings.WordsStyle.COMBINED);
    }

    public static void setWordsStyle(Context context, String value) {
        set(context, "wordsStyle", value);
    }

    public static String getBookmarks(Context context) {
        // The whole bookmark collection is kept as one string value under a single key.
        return get(context, "bookmarks", "");
    }

    public static void setBookmarks(Context context, String value) {
        set(context, "bookmarks", value);
    }

    public static boolean isHelpTextShown(Context context) {
        // Read with a default of false. The setter can only store true, so once set the flag stays
        // set.
        return preferences(context).getBoolean("helpTextShown", false);
    }

    public static void setHelpTextShown(Context context) {
        preferences(context).edit().putBoolean("helpTextShown", true).apply();
    }

    public static Integer getLastViewPosition(Context context) {
        // Defaults to position 0 when nothing was stored.
        return getInt(context, "lastViewPosition", 0);
    }

    public static void setLastViewPosition(Context context, Integer value) {
        setInt(context, "lastViewPosition", value);
    }

    /**
     * Without a stored last read, the first ayah of the first surah is the last read.
     */
    public static Integer getLastReadSurah(Context context) {
        return getInt(context, "lastReadSurah", 1);
    }

    public static Integer getLastReadAyah(Context context) {
        return getInt(context, "lastReadAyah", 1);
    }

    /**
     * Surah and ayah are written together here, and getLastReadSurah and getLastReadAyah read them
     * back as a pair, as MainActivity.openLastRead does.
     */
    public static void setLastRead(Context context, Integer surahNumber, Integer ayahNumber) {
        setInt(context, "lastReadSurah", surahNumber);
        setInt(context, "lastReadAyah", ayahNumber);
    }
}
