/*
 * Holds a bookmarked position as a surah number and an ayah number, each settable, plus an id.
 */
package com.alvifen.quranemajeedapp.org.fahm.models;

public class Bookmark {

    /**
     * The constructor leaves this null; it has a value only after setId is called.
     */
    private Integer id;
    private Integer surahNumber;
    private Integer ayahNumber;

    public Bookmark(Integer surahNumber, Integer ayahNumber) {
        this.surahNumber = surahNumber;
        this.ayahNumber = ayahNumber;
    }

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

    public Integer getAyahNumber() {
        return ayahNumber;
    }

    public void setAyahNumber(Integer ayahNumber) {
        this.ayahNumber = ayahNumber;
    }
}
