/*
 * Reads the surah number, the ayah number and a Settings.Mushaf type name from string extras. It
 * joins all ayat of the surah into one TextView and remembers the character offset where the
 * requested ayah begins. After layout, a posted runnable turns that offset into a line and scrolls
 * the enclosing view to that line's top. Font, size and colour come from the Arabic or Urdu
 * settings, depending on the type.
 */
package com.alvifen.quranemajeedapp.org.fahm.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Layout;
import android.view.MenuItem;
import android.widget.TextView;

import com.alvifen.quranemajeedapp.org.fahm.R;
import com.alvifen.quranemajeedapp.org.fahm.data.Ayah;
import com.alvifen.quranemajeedapp.org.fahm.data.PreferenceUtil;
import com.alvifen.quranemajeedapp.org.fahm.data.Settings;
import com.alvifen.quranemajeedapp.org.fahm.data.TextService;
import com.alvifen.quranemajeedapp.org.fahm.data.TextUtil;
import com.alvifen.quranemajeedapp.org.fahm.data.Util;
import com.alvifen.quranemajeedapp.org.fahm.models.SurahInfo;

/**
 * Continuous reading: the whole surah as one text, the Arabic text with ayah numbers (type
 * ARABIC) or the translation (type URDU), scrolled to the given ayah.
 */
public class MushafActivity extends AppCompatActivity {

    private final Context context = this;
    private final TextService textService = new TextService();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setupTheme(context, getWindow(), true);
        setContentView(R.layout.activity_mushaf);
        // The extras must be present and numeric, and "type" must name a Settings.Mushaf constant.
        // Otherwise parseInt or valueOf throws and the screen fails to open.
        Integer surahNumber = Integer.parseInt(getIntent().getStringExtra("surahNumber"));
        Integer ayahNumber = Integer.parseInt(getIntent().getStringExtra("ayahNumber"));
        boolean arabic = Settings.Mushaf.valueOf(getIntent().getStringExtra("type")) == Settings.Mushaf.ARABIC;

        SurahInfo surahInfo = textService.getSurahInfoBySurah(context, surahNumber);
        setSupportActionBar(findViewById(R.id.tool_bar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle(surahInfo.getSurahNumber() + " - " + surahInfo.getNameEnglish());
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        StringBuilder text = new StringBuilder();
        // Stays 0 when no ayah has the requested number, so the view then opens at the top.
        int ayahStart = 0;
        for (Ayah ayah : textService.getAyahListBySurah(context, surahNumber)) {
            if (ayah.getAyahNumber().equals(ayahNumber)) {
                // The offset is taken before this ayah is appended, so it points at the ayah's
                // first character. For example, if the earlier ayat took 120 characters, ayahStart
                // is 120.
                ayahStart = text.length();
            }
            // Arabic ayat are separated by a space, with the number after the text. Translations
            // go one per line, with the number in parentheses first.
            text.append(arabic ? ayah.getAyahTextForShare() + " " : "(" + ayah.getAyahNumber() + ") " + ayah.getTranslation() + "\n");
        }
        final TextView mushafText = findViewById(R.id.mushaf_text);
        // trim drops the final separator, which lies after every recorded offset.
        mushafText.setText(text.toString().trim());
        mushafText.setTypeface(arabic ? Settings.ArabicFont.getSelectedFont(context) : Settings.UrduFont.getSelectedFont(context));
        mushafText.setTextSize(arabic ? PreferenceUtil.getArabicTextFontSize(context) : PreferenceUtil.getUrduTextFontSize(context));
        mushafText.setTextColor(arabic ? Settings.TextColor.getSelectedArabicTextColor(context) : Settings.TextColor.getSelectedUrduTextColor(context));
        mushafText.setLineSpacing(0, TextUtil.URDU_LINE_SPACING);

        // Copied into a final local so the anonymous Runnable can capture it.
        final int scrollOffset = ayahStart;
        // Posting waits until the text has been laid out. Before that, getLayout can return null,
        // and the check below then skips the scroll.
        mushafText.post(new Runnable() {
            @Override
            public void run() {
                Layout layout = mushafText.getLayout();
                if (layout != null) {
                    findViewById(R.id.mushaf_scroll).scrollTo(0, layout.getLineTop(layout.getLineForOffset(scrollOffset)));
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
