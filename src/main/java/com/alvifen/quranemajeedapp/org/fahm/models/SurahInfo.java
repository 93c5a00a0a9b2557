/*
 * Holds one surah's details: its number, ayah count, Arabic and English names, name meaning, type,
 * revelation order and an id, all filled through setters after the default constructor. The two
 * name getters return the names with each double quote turned into a single quote.
 */
package com.alvifen.quranemajeedapp.org.fahm.models;

public class SurahInfo {

    private Integer id;
    private Integer surahNumber;
    private Integer ayahCount;
    private String nameArabic;
    private String nameEnglish;
    private String nameMeaning;
    private String type;
    private Integer revelationOrder;


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getSurahNumber() {
        return surahNumber;
    }

    public void setSurahNumber(Integer surahNumber) {
        this.surahNumber = surahNumber;
    }

    public Integer getAyahCount() {
        return ayahCount;
    }

    public void setAyahCount(Integer ayahCount) {
        this.ayahCount = ayahCount;
    }

    /**
     * Requires nameArabic to be set, since calling replace on null throws NullPointerException;
     * for example a stored a"b is returned as a'b.
     */
    public String getNameArabic() {
        // double quotes in names are shown as single quotes
        return nameArabic.replace("\"","'");
    }

    public void setNameArabic(String nameArabic) {
        this.nameArabic = nameArabic;
    }

    /**
     * Same rule as the Arabic name: a null value throws, and each double quote becomes a single
     * quote.
     */
    public String getNameEnglish() {
        return nameEnglish.replace("\"","'");
    }

    public void setNameEnglish(String nameEnglish) {
        this.nameEnglish = nameEnglish;
    }

    public String getNameMeaning() {
        return nameMeaning;
    }

    public void setNameMeaning(String nameMeaning) {
        this.nameMeaning = nameMeaning;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getRevelationOrder() {
        return revelationOrder;
    }

    public void setRevelationOrder(Integer revelationOrder) {
        this.revelationOrder = revelationOrder;
    }
}
