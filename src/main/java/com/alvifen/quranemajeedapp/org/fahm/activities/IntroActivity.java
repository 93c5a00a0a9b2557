/*
 * Shows the introduction pages of one surah in a swipeable pager and lets the user share the
 * introduction text. The surah number arrives as a string extra; it selects the surah info for the
 * toolbar subtitle and the intro list for the pager. The share action reads the list that
 * loadViewPager stored in the field, so it depends on the pager having been loaded during
 * onCreate.
 */
package com.alvifen.quranemajeedapp.org.fahm.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.alvifen.quranemajeedapp.org.fahm.R;
import com.alvifen.quranemajeedapp.org.fahm.adapters.IntroPagerAdapter;
import com.alvifen.quranemajeedapp.org.fahm.data.Settings;
import com.alvifen.quranemajeedapp.org.fahm.data.TextService;
import com.alvifen.quranemajeedapp.org.fahm.data.Util;
import com.alvifen.quranemajeedapp.org.fahm.models.SurahInfo;
import com.alvifen.quranemajeedapp.org.fahm.models.SurahIntro;

import java.util.List;

public class IntroActivity extends AppCompatActivity
{

    private final Context context = this;
    private SurahInfo selectedSurah;
    private Integer surahNumber;
    private final TextService textService = new TextService();
    /**
     * Filled by loadViewPager and read later by the share action.
     */
    private List<SurahIntro> surahIntroList;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The theme is applied before the layout is inflated, so the inflated views use it.
        Util.setupTheme(context, getWindow(), true);
        setContentView(R.layout.activity_intro);
        surahNumber = Integer.parseInt(getIntent().getStringExtra("surahNumber"));
        selectedSurah = textService.getSurahInfoBySurah(context, surahNumber);
        loadToolbar(selectedSurah);
        loadViewPager();
    }

    private void loadToolbar(SurahInfo surahInfo)
    {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setSubtitle(surahInfo.getSurahNumber() + " - " + surahInfo.getNameEnglish());
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    /**
     * Builds the pager from the intro list, colours the tab indicator according to the theme, and
     * styles the tab headings.
     */
    private void loadViewPager()
    {
        surahIntroList = textService.getIntroBySurahNumber(context, surahNumber.toString());
        IntroPagerAdapter introPagerAdapter = new IntroPagerAdapter(getSupportFragmentManager(), surahIntroList);
        ViewPager viewPager = findViewById(R.id.intro_pager);
        viewPager.setAdapter(introPagerAdapter);
        PagerTabStrip pagerTabStrip = findViewById(R.id.tab_heading);
        if (Settings.Theme.isDarkTheme(context))
        {
            pagerTabStrip.setTabIndicatorColor(ContextCompat.getColor(context, R.color.backgroundDark));
        }
        else
        {
            pagerTabStrip.setTabIndicatorColor(Color.WHITE);
        }
        // Only the strip's TextView children, which show the page titles, get the selected Urdu
        // font at size 18.
        for (int i = 0; i < pagerTabStrip.getChildCount(); ++i)
        {
            View child = pagerTabStrip.getChildAt(i);
            if (child instanceof TextView)
            {
                TextView heading = (TextView) child;
                heading.setTypeface(Settings.UrduFont.getSelectedFont(context));
                heading.setTextSize(18);
            }
        }
        // An index equal to the page count is one past the end, and ViewPager clamps it to the
        // last page; with 3 pages, for example, the pager opens on page index 2.
        viewPager.setCurrentItem(surahIntroList.size());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            finish();
        }
        // Home finishes the screen and still lets the superclass handle the item.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Offers a one-item menu. Choosing the item builds a header containing the surah's Arabic
     * name, appends the intro text, and sends the result as plain text through the system share
     * chooser.
     */
    public void showShareOption(View view)
    {
        final CharSequence[] options = {"Share Surah Introduction"};
        AlertDialog.Builder alertDialog = Util.getAlertDialog(context);
        alertDialog.setTitle("Select Option");
        alertDialog.setItems(options, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int item)
            {
                if (options[item].equals("Share Surah Introduction"))
                {
                    StringBuilder shareIntro = new StringBuilder();
                    shareIntro.append("\u0641\u06c1\u0645 \u0627\u0644\u0642\u0631\u0627\u0653\u0646 - \u0633\u0648\u0631\u06c3 ").append(selectedSurah.getNameArabic()).append("\n\u062a\u0639\u0627\u0631\u0641\n");
                    // Only the first entry of the intro list is shared, even when the pager shows
                    // several pages.
                    shareIntro.append(surahIntroList.get(0).getText());
                    final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                    emailIntent.setType("text/plain");
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Surah Introduction");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, shareIntro.toString());
                    context.startActivity(Intent.createChooser(emailIntent, "Share Surah Introduction"));
                }
            }
        });
        alertDialog.show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }
}
