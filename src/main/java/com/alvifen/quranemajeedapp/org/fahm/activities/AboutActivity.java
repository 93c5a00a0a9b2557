/*
 * Builds one text screen whose title and body are chosen by whether the launching intent carries
 * the "authorIntro" extra. The body is then styled with the Urdu font, size and line spacing from
 * the settings. The toolbar's up arrow closes the screen.
 */
package com.alvifen.quranemajeedapp.org.fahm.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import com.alvifen.quranemajeedapp.org.fahm.R;
import com.alvifen.quranemajeedapp.org.fahm.data.PreferenceUtil;
import com.alvifen.quranemajeedapp.org.fahm.data.Settings;
import com.alvifen.quranemajeedapp.org.fahm.data.TextUtil;
import com.alvifen.quranemajeedapp.org.fahm.data.Util;

/**
 * Shows the app's about text, or the tafseer introduction when started with the extra
 * "authorIntro".
 */
public class AboutActivity extends AppCompatActivity {

    private final Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme setup runs before setContentView, the same order every activity shown here uses.
        Util.setupTheme(context, getWindow(), true);
        setContentView(R.layout.activity_about);
        // hasExtra only tests that the key is present, so any value, even false, selects the
        // introduction.
        boolean authorIntro = getIntent().hasExtra("authorIntro");
        setSupportActionBar(findViewById(R.id.tool_bar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(authorIntro ? "Tafseer Introduction" : "About");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        TextView text = findViewById(R.id.about_text);
        text.setText(authorIntro ? R.string.tafseer_intro : R.string.about_text);
        text.setTypeface(Settings.UrduFont.getSelectedFont(context));
        text.setTextSize(PreferenceUtil.getUrduTextFontSize(context));
        text.setLineSpacing(0, TextUtil.URDU_LINE_SPACING);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is acted on here. The call to super still runs for it and for every
        // other item, and its result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
