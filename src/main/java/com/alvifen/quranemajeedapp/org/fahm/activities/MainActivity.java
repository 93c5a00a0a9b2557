/*
 * Loads the surah list once in onCreate and shows it through an ArrayAdapter of display strings.
 * shownSurahs keeps the matching SurahInfo objects in the same order, so a tapped row position
 * maps back to its surah. Every edit in the filter box rebuilds both lists from surahList. A tap
 * or the last-read action goes through openAyah, which picks the slider or list screen from the
 * layout setting and passes the numbers as strings. The theme read at creation is compared on
 * restart to decide whether to rebuild.
 */
package com.alvifen.quranemajeedapp.org.fahm.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.alvifen.quranemajeedapp.org.fahm.R;
import com.alvifen.quranemajeedapp.org.fahm.data.PreferenceUtil;
import com.alvifen.quranemajeedapp.org.fahm.data.Settings;
import com.alvifen.quranemajeedapp.org.fahm.data.TextService;
import com.alvifen.quranemajeedapp.org.fahm.data.Util;
import com.alvifen.quranemajeedapp.org.fahm.models.SurahInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: the list of surahs, filtered by number or name, and the way back to the last read
 * ayah. A surah opens at its first ayah in the layout the settings choose.
 */
public class MainActivity extends AppCompatActivity {

    private final Context context = this;
    private final TextService textService = new TextService();
    /**
     * Runs parallel to the adapter's rows: index i here is row i there, which onItemClick relies
     * on. The two lists are always cleared and filled together in filterSurahs.
     */
    private final List<SurahInfo> shownSurahs = new ArrayList<>();
    private List<SurahInfo> surahList;
    private ArrayAdapter<String> adapter;
    /**
     * The theme label in force when this screen was built, checked again in onRestart.
     */
    private String theme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        theme = PreferenceUtil.getTheme(context);
        Util.setupTheme(context, getWindow(), true);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.tool_bar));

        surahList = textService.getSurahInfoList(context);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView surahListView = findViewById(R.id.surah_list);
        surahListView.setAdapter(adapter);
        surahListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes shownSurahs rather than surahList because the list may be
                // filtered. A surah picked from the list opens at ayah 1.
                openAyah(shownSurahs.get(position).getSurahNumber(), 1);
            }
        });

        EditText filter = findViewById(R.id.surah_filter);
        filter.setHint(Util.SEARCH_HINT);
        filter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Refilters after every edit using the whole current text, not just the changed
                // part.
                filterSurahs(s.toString());
            }
        });
        // An empty query keeps every surah, so this call fills the list at start.
        filterSurahs("");
    }

    /**
     * Keeps the surahs whose number is the query, or whose English name, Arabic name or meaning
     * contains it.
     */
    private void filterSurahs(String query) {
        // The query is trimmed and lower-cased once. English name and meaning are lower-cased per
        // surah, so they match without regard to case, while the Arabic name is compared as is. A
        // number matches only exactly: "1" selects surah 1 by number but not 10 or 11.
        String q = query.trim().toLowerCase();
        shownSurahs.clear();
        adapter.clear();
        for (SurahInfo surahInfo : surahList) {
            if (q.isEmpty() || q.equals(surahInfo.getSurahNumber().toString())
                    || surahInfo.getNameEnglish().toLowerCase().contains(q)
                    || surahInfo.getNameArabic().contains(q)
                    || surahInfo.getNameMeaning().toLowerCase().contains(q)) {
                shownSurahs.add(surahInfo);
                // Row text example: surah 1 with 7 ayat gives "1. <English> - <Arabic>", then on a
                // new line the meaning followed by "(7)".
                adapter.add(surahInfo.getSurahNumber() + ". " + surahInfo.getNameEnglish() + " - " + surahInfo.getNameArabic() + "\n" + surahInfo.getNameMeaning() + " (" + surahInfo.getAyahCount() + ")");
            }
        }
    }

    public void openLastRead(View view) {
        // Public and taking a View, the signature an android:onClick handler needs.
        openAyah(PreferenceUtil.getLastReadSurah(context), PreferenceUtil.getLastReadAyah(context));
    }

    private void openAyah(Integer surahNumber, Integer ayahNumber) {
        // The layout setting is read at each open, so a change in settings takes effect on the
        // next tap without rebuilding this screen. Numbers travel as strings, the form
        // MushafActivity parses back with Integer.parseInt.
        Intent intent = new Intent(context, Settings.Layout.isSliderLayout(context) ? ViewActivity.class : AyahListActivity.class);
        intent.putExtra("surahNumber", surahNumber.toString());
        intent.putExtra("ayahNumber", ayahNumber.toString());
        context.startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item goes to the shared handler and is reported as consumed.
        Util.handleMainMenuClick(context, item.getItemId());
        return true;
    }

    /**
     * A theme chosen in the settings rebuilds this screen; otherwise the keep-screen-on setting is
     * applied again.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        // The stored theme label is compared with the one read in onCreate. If it differs, the
        // activity is rebuilt so the new theme applies from the start.
        if (!PreferenceUtil.getTheme(context).equals(theme)) {
            recreate();
        } else {
            Util.setupTheme(context, getWindow(), true);
        }
    }
}
