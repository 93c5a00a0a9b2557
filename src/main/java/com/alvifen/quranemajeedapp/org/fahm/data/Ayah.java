package com.alvifen.quranemajeedapp.org.fahm.data;

/**
 * One ayah with its translations, tafseer, word-by-word line ("arabic : urdu | arabic : urdu")
 * and its place in para and surah rukus. The leading bismillah row of the list layout has only its
 * text, and no numbers.
 */
public class Ayah {

    private Integer surahNumber;
    private Integer ayahNumber;
    private String surahName;
    private String ayahText;
    private String words;
    private String translation;
    private String simpleTranslation;
    private String tafseer;
    private Integer paraNumber;
    private Integer paraRukuNumber;
    private Integer surahRukuNumber;

    public Integer getSurahNumber() {
        return surahNumber;
    }

    public void setSurahNumber(Integer surahNumber) {
        this.surahNumber = surahNumber;
    }

    public Integer getAyahNumber() {
        return ayahNumber;
    }

    public void setAyahNumber(Integer ayahNumber) {
        this.ayahNumber = ayahNumber;
    }

    /**
     * The surah's Arabic name, shown in share headings.
     */
    public String getSurahName() {
        return surahName;
    }

    public void setSurahName(String surahName) {
        this.surahName = surahName;
    }

    public String getAyahText() {
        return ayahText;
    }

    public void setAyahText(String ayahText) {
        this.ayahText = ayahText;
    }

    /**
     * The Arabic text with its ayah number, e.g. "... (5)".
     */
    public String getAyahTextForShare() {
        return ayahText + " (" + ayahNumber + ")";
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public String getSimpleTranslation() {
        return simpleTranslation;
    }

    public void setSimpleTranslation(String simpleTranslation) {
        this.simpleTranslation = simpleTranslation;
    }

    public String getTafseer() {
        return tafseer;
    }

    public void setTafseer(String tafseer) {
        this.tafseer = tafseer;
    }

    public void setParaNumber(Integer paraNumber) {
        this.paraNumber = paraNumber;
    }

    public void setParaRukuNumber(Integer paraRukuNumber) {
        this.paraRukuNumber = paraRukuNumber;
    }

    public void setSurahRukuNumber(Integer surahRukuNumber) {
        this.surahRukuNumber = surahRukuNumber;
    }

    /**
     * The ruku line: surah name and number, ayah, para, para ruku and surah ruku.
     */
    public String getRukuInfo() {
        return Util.getFormattedRukuInfo(surahNumber, ayahNumber, surahName, paraNumber, paraRukuNumber, surahRukuNumber);
    }
}
