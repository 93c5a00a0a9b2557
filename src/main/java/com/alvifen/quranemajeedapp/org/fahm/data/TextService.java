/*
 * Each public method runs one SQL query through query, which opens the shared database and binds
 * every argument as text. It then maps the cursor rows into model objects or a map, closing the
 * cursor when done. Ayah rows are always read with AYAH_QUERY, which joins the surah's Arabic name
 * onto each row, plus a clause appended by each method. The two single-row lookups return the
 * first match or null.
 */
package com.alvifen.quranemajeedapp.org.fahm.data;

import android.content.Context;
import android.database.Cursor;

import com.alvifen.quranemajeedapp.org.fahm.models.SurahInfo;
import com.alvifen.quranemajeedapp.org.fahm.models.SurahIntro;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads surahs, ayat, rukus and introductions from the Quran database.
 */
public class TextService {

    /**
     * Ends with a WHERE on the surah number and a trailing space, so callers can append AND or
     * ORDER BY clauses directly. The first bound argument is therefore always the surah number.
     */
    private static final String AYAH_QUERY = "SELECT a.*, s.name_arabic FROM ayah a JOIN surah_info s ON s.surah_number = a.surah_number WHERE a.surah_number = ? ";

    private Cursor query(Context context, String sql, Object... args) {
        // rawQuery takes string arguments only, so String.valueOf converts each argument; a null
        // argument becomes the text "null".
        String[] values = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = String.valueOf(args[i]);
        }
        return QuranDatabase.open(context).rawQuery(sql, values);
    }

    private static String text(Cursor cursor, String column) {
        // Looks the column up by name and throws IllegalArgumentException when the query does not
        // return it.
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    private static Integer number(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(column));
    }

    public List<SurahInfo> getSurahInfoList(Context context) {
        return readSurahInfo(query(context, "SELECT * FROM surah_info ORDER BY surah_number"));
    }

    /**
     * Null for a number with no surah.
     */
    public SurahInfo getSurahInfoBySurah(Context context, Integer surahNumber) {
        List<SurahInfo> list = readSurahInfo(query(context, "SELECT * FROM surah_info WHERE surah_number = ?", surahNumber));
        return list.isEmpty() ? null : list.get(0);
    }

    private List<SurahInfo> readSurahInfo(Cursor cursor) {
        List<SurahInfo> list = new ArrayList<>();
        // The cursor is closed when reading ends, including when a column lookup throws.
        try (cursor) {
            while (cursor.moveToNext()) {
                SurahInfo surahInfo = new SurahInfo();
                surahInfo.setId(number(cursor, "id"));
                surahInfo.setSurahNumber(number(cursor, "surah_number"));
                surahInfo.setAyahCount(number(cursor, "ayah_count"));
                surahInfo.setNameArabic(text(cursor, "name_arabic"));
                surahInfo.setNameEnglish(text(cursor, "name_english"));
                surahInfo.setNameMeaning(text(cursor, "name_meaning"));
                surahInfo.setType(text(cursor, "type"));
                surahInfo.setRevelationOrder(number(cursor, "revelation_order"));
                list.add(surahInfo);
            }
        }
        return list;
    }

    public List<Ayah> getAyahListBySurah(Context context, Integer surahNumber) {
        // The list is in ayah order, and an unknown surah gives an empty list.
        return readAyat(query(context, AYAH_QUERY + "ORDER BY a.ayah_number", surahNumber));
    }

    /**
     * Null where the database has no such ayah.
     */
    public Ayah getAyah(Context context, Integer surahNumber, Integer ayahNumber) {
        List<Ayah> list = readAyat(query(context, AYAH_QUERY + "AND a.ayah_number = ?", surahNumber, ayahNumber));
        return list.isEmpty() ? null : list.get(0);
    }

    private List<Ayah> getAyat(Context context, Integer surahNumber, Integer start, Integer end) {
        // BETWEEN is inclusive: start 3 and end 5 return ayat 3, 4 and 5 in order, while a start
        // above the end returns none.
        return readAyat(query(context, AYAH_QUERY + "AND a.ayah_number BETWEEN ? AND ? ORDER BY a.ayah_number", surahNumber, start, end));
    }

    private List<Ayah> readAyat(Cursor cursor) {
        List<Ayah> list = new ArrayList<>();
        try (cursor) {
            while (cursor.moveToNext()) {
                Ayah ayah = new Ayah();
                ayah.setSurahNumber(number(cursor, "surah_number"));
                ayah.setAyahNumber(number(cursor, "ayah_number"));
                ayah.setSurahName(text(cursor, "name_arabic"));
                ayah.setAyahText(text(cursor, "ayah_text"));
                ayah.setWords(text(cursor, "words"));
                ayah.setTranslation(text(cursor, "translation"));
                ayah.setSimpleTranslation(text(cursor, "simple_translation"));
                ayah.setTafseer(text(cursor, "tafseer"));
                ayah.setParaNumber(number(cursor, "para_number"));
                ayah.setParaRukuNumber(number(cursor, "para_ruku_number"));
                ayah.setSurahRukuNumber(number(cursor, "surah_ruku_number"));
                list.add(ayah);
            }
        }
        return list;
    }

    /**
     * Ruku number to the number of its last ayah, in ruku order.
     */
    public Map<Integer, Integer> getRukuInformation(Context context, Integer surahNumber) {
        Map<Integer, Integer> rukus = new LinkedHashMap<>();
        // Grouping by ruku and taking the largest ayah number gives each ruku's last ayah. For
        // example, ayat 1 to 7 in ruku 1 and 8 to 12 in ruku 2 give {1=7, 2=12}. Columns are read
        // by position, in the select's order.
        try (Cursor cursor = query(context, "SELECT surah_ruku_number, MAX(ayah_number) FROM ayah WHERE surah_number = ? GROUP BY surah_ruku_number ORDER BY surah_ruku_number", surahNumber)) {
            while (cursor.moveToNext()) {
                rukus.put(cursor.getInt(0), cursor.getInt(1));
            }
        }
        return rukus;
    }

    public List<SurahIntro> getIntroBySurahNumber(Context context, String surahNumber) {
        List<SurahIntro> list = new ArrayList<>();
        // The surah number arrives as a string and is bound as text like every other argument.
        // Sections come back in id order.
        try (Cursor cursor = query(context, "SELECT * FROM surah_intro WHERE surah_number = ? ORDER BY id", surahNumber)) {
            while (cursor.moveToNext()) {
                SurahIntro surahIntro = new SurahIntro();
                surahIntro.setId(number(cursor, "id"));
                surahIntro.setSurahNumber(number(cursor, "surah_number"));
                surahIntro.setHeading(text(cursor, "heading"));
                surahIntro.setText(text(cursor, "text"));
                list.add(surahIntro);
            }
        }
        return list;
    }

    /**
     * The Arabic text of the ayat start..end, each with its number.
     */
    public String getMultipleAyahTextForShare(Context context, Integer surahNumber, Integer start, Integer end) {
        StringBuilder text = new StringBuilder();
        for (Ayah ayah : getAyat(context, surahNumber, start, end)) {
            // A space goes between ayat but not before the first; an empty range gives an empty
            // string.
            text.append(text.length() == 0 ? "" : " ").append(ayah.getAyahTextForShare());
        }
        return text.toString();
    }

    /**
     * The translation of the ayat start..end, one ayah a line, each after its number.
     */
    public String getMultipleAyahTranslationForShare(Context context, Integer surahNumber, Integer start, Integer end) {
        StringBuilder text = new StringBuilder();
        for (Ayah ayah : getAyat(context, surahNumber, start, end)) {
            // Uses the simple translation column. For example, ayat 4 and 5 give "(4) " plus the
            // text of 4, a newline, then "(5) " plus the text of 5.
            text.append(text.length() == 0 ? "" : "\n").append("(").append(ayah.getAyahNumber()).append(") ").append(ayah.getSimpleTranslation());
        }
        return text.toString();
    }
}
