/*
 * Holds one surah's intro as an id, surah number, heading and text; only the text getter reshapes
 * its stored value.
 */
package com.alvifen.quranemajeedapp.org.fahm.models;

public class SurahIntro {

    private Integer id;
    private Integer surahNumber;
    private String heading;
    private String text;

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

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    /**
     * Escaped line breaks are replaced before backslashes are dropped, or \n would end as a bare
     * n; for example a stored a\nb|"c comes back as a, a line break, then b"c.
     */
    public String getText() {
        // turns escaped line breaks into real ones and drops the remaining escape characters
        return text==null || text.equals("")?"":text.replace("\\n","\n").replace("\\","").replace("|\"","\"").replace("|\'","\'").trim();
    }

    public void setText(String text) {
        this.text = text;
    }
}
