/*
 * Shows one surah in a swipeable pager, one ayah per page, and keeps the reading position in sync
 * with the menus, the dialogs and the saved settings. onCreate reads the surah and ayah numbers
 * from the launching intent and looks up the surah's ayah count. loadViewPager then builds the
 * pager and maps page positions to ayah numbers by subtracting them from that count. Swiping, the
 * go-to dialogs and onRestart all write the shared ayahNumber field and then reload the pager from
 * it. The static setLastRead saves the position according to the auto-save settings.
 */
package com.alvifen.quranemajeedapp.org.fahm.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.alvifen.quranemajeedapp.org.fahm.R;
import com.alvifen.quranemajeedapp.org.fahm.adapters.TabsPagerAdapter;
import com.alvifen.quranemajeedapp.org.fahm.data.PreferenceUtil;
import com.alvifen.quranemajeedapp.org.fahm.data.QueryDTO;
import com.alvifen.quranemajeedapp.org.fahm.data.Settings;
import com.alvifen.quranemajeedapp.org.fahm.data.TextService;
import com.alvifen.quranemajeedapp.org.fahm.data.Util;
import com.alvifen.quranemajeedapp.org.fahm.models.SurahInfo;

import java.util.Map;

/**
 * This activity is used for the Slider Layout
 * and shows an Ayah at a time
 *
 * @see com.alvifen.quranemajeedapp.org.fahm.R.layout#activity_view
 */

public class ViewActivity extends AppCompatActivity {

    // Screen Components
    private ViewPager pager;
    /**
     * Its visibility doubles as the full-screen state, which toggleFullScreen reads to decide
     * which way to switch.
     */
    private Toolbar toolbar;
    // Child Activity Parameters
    private Integer surahNumber;
    /**
     * Current ayah (1-based). The page listener, the go-to dialogs and the intent extras all
     * update it, and loadViewPager reads it to choose the starting page.
     */
    private Integer ayahNumber;
    /**
     * Set only when all three search extras arrive; otherwise it stays null, and setLastRead uses
     * that to tell ordinary reading from reading opened by a search.
     */
    private QueryDTO queryDTO;
    // Utility Instances
    private final Context context = this;
    private final TextService textService = new TextService();
    private SurahInfo selectedSurah;
    /**
     * The theme in effect when the activity was created, compared in onRestart to detect a change
     * made elsewhere.
     */
    private String theme;
    /**
     * The layout preference captured at the last loadViewPager, compared in onRestart to decide
     * whether to switch to the list screen.
     */
    private String layout;
    private Integer ayahCount;
    /**
     * Pager position saved in onPause and restored in onResume. After onRestart, the reload inside
     * loadViewPager overwrites it before onResume runs.
     */
    private int lastVisiblePage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        theme = PreferenceUtil.getTheme(context);
        Util.setupTheme(context, getWindow(), true);
        setContentView(R.layout.activity_view);

        // Set Input Parameters
        setInputParams();

        // Get Information for Selected Surah
        selectedSurah = textService.getSurahInfoBySurah(context, surahNumber);
        // The ayah count drives the position-to-ayah mapping, so it must be known before
        // loadViewPager.
        ayahCount = selectedSurah.getAyahCount();

        // Load Required Screen Components
        loadToolbar();
        loadViewPager();

        // Show Help Information Dialog
        Util.showHelpText(context);
    }

    private void setInputParams() {
        Intent parentIntent = getIntent();
        // Both extras must be present as decimal strings, or Integer.parseInt throws and creation
        // fails.
        surahNumber = Integer.parseInt(parentIntent.getStringExtra("surahNumber"));
        ayahNumber = Integer.parseInt(parentIntent.getStringExtra("ayahNumber"));

        //Check for Search parameters, if present then set QueryDTO object.
        if (parentIntent.hasExtra("searchQuery") && parentIntent.hasExtra("searchSource") && parentIntent.hasExtra("searchMatch")) {
            queryDTO = new QueryDTO();
            queryDTO.setSearchQuery(parentIntent.getStringExtra("searchQuery"));
            queryDTO.setSearchSource(parentIntent.getStringExtra("searchSource"));
            queryDTO.setSearchMatch(parentIntent.getStringExtra("searchMatch"));
        }
    }

    private void loadToolbar() {
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
            ab.setHomeButtonEnabled(true);
        }
    }

    private void loadViewPager() {
        layout = PreferenceUtil.getLayout(context);
        TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager(), this, selectedSurah, surahNumber, queryDTO);
        pager = findViewById(R.id.pager);
        pager.setAdapter(adapter);
        // The pager is the same view on every load, so the listener of an earlier load goes.
        pager.clearOnPageChangeListeners();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires repeatedly while dragging, so last read is saved
                // continuously, not just when a page settles. Position 0 is the surah's last ayah:
                // with 7 ayat, position 0 gives ayah 7 and position 6 gives ayah 1.
                ayahNumber = ayahCount - position;
                setLastRead(context, surahNumber, ayahNumber, queryDTO);
            }

            @Override
            public void onPageSelected(int position) {
                ayahNumber = ayahCount - position;
                setLastRead(context, surahNumber, ayahNumber, queryDTO);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //Do Nothing
            }
        });
        PagerTabStrip pagerTabStrip = findViewById(R.id.tab_heading);
        Util.setPagerTabStripStyle(context, pagerTabStrip, Settings.ArabicFont.ALQALAM.getFont(context));
        // Inverse of the listener's mapping: with 7 ayat, ayah 1 opens at position 6. Set after
        // the listener is attached, so the jump also records last read.
        pager.setCurrentItem(ayahCount - ayahNumber);
        lastVisiblePage = ayahCount - ayahNumber;
    }

    /**
     * Saves last read by the auto-save settings; AyahListActivity saves through it as well.
     */
    static void setLastRead(Context context, Integer surahNumber, Integer ayahNumber, QueryDTO queryDTO) {
        // Opened from a search with search auto-save off: nothing is saved, whatever the general
        // auto-save setting is.
        if ((queryDTO != null) && (!Settings.EnableDisable.autoSaveSearchEnabled(context))) {
            return;
        }
        // In every other case, saving depends only on the general auto-save setting.
        if (Settings.EnableDisable.autoSaveEnabled(context)) {
            PreferenceUtil.setLastRead(context, surahNumber, ayahNumber);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_view, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        Intent intent;
        // Cases that return true skip Util.handleMainMenuClick; cases that break also pass the
        // item id to it.
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            // Translation mode and continuous reading both open MushafActivity at ayah 1 of this
            // surah and differ only in the type extra.
            case R.id.action_translation_mode:
                intent = new Intent(context, MushafActivity.class);
                intent.putExtra("surahNumber", surahNumber.toString());
                intent.putExtra("ayahNumber", "1");
                intent.putExtra("type", Settings.Mushaf.URDU.toString());
                context.startActivity(intent);
                return true;
            case R.id.action_read_continuous:
                intent = new Intent(context, MushafActivity.class);
                intent.putExtra("surahNumber", surahNumber.toString());
                intent.putExtra("ayahNumber", "1");
                intent.putExtra("type", Settings.Mushaf.ARABIC.toString());
                context.startActivity(intent);
                return true;
            case R.id.action_intro:
                intent = new Intent(context, IntroActivity.class);
                intent.putExtra("surahNumber", surahNumber.toString());
                context.startActivity(intent);
                break;
            case R.id.action_goto_ruku:
                showGoToRukuDialog(context);
                break;
            case R.id.action_goto_ayah:
                showGoToAyahDialog(context);
                break;
            case R.id.action_share_multiple:
                Util.shareMultipleAyat(ViewActivity.this, selectedSurah);
                break;
            case R.id.action_go_to_next_surah:
                // Surah 114 is treated as the last one, so the request stops here with a message.
                if (surahNumber.equals(114)) {
                    Toast.makeText(context, "You are viewing last surah", Toast.LENGTH_LONG).show();
                    return true;
                }
                // The next surah opens in whichever screen the current layout setting picks, and
                // this activity finishes so the back stack holds one reader.
                intent = new Intent(context, (Settings.Layout.isSliderLayout(context)) ? ViewActivity.class : AyahListActivity.class);
                // Incremented before building the extras so the new screen receives the following
                // surah.
                surahNumber += 1;
                intent.putExtra("surahNumber", surahNumber.toString());
                intent.putExtra("ayahNumber", "1");
                context.startActivity(intent);
                finish();
                return true;
            case R.id.action_web_mode:
                // Builds the web link for ayah 1 of the current surah, not the ayah being viewed.
                intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(Util.getWebLink(this, surahNumber, 1)));
                context.startActivity(intent);
                break;
        }
        Util.handleMainMenuClick(context, id);
        return true;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // If the layout preference changed while this screen was stopped, the list screen takes
        // over at the current ayah and this one closes.
        if (!layout.equals(PreferenceUtil.getLayout(context))) {
            Intent intent = new Intent(context, AyahListActivity.class);
            intent.putExtra("surahNumber", surahNumber.toString());
            intent.putExtra("ayahNumber", ayahNumber.toString());
            context.startActivity(intent);
            finish();
            return;
        }
        if (!PreferenceUtil.getTheme(context).equals(theme)) {
            // A theme change is applied by relaunching with the same intent, with its extras
            // refreshed so the new instance reopens at the ayah last viewed, not the one first
            // opened.
            Intent intent = getIntent();
            intent.putExtra("surahNumber", surahNumber.toString());
            intent.putExtra("ayahNumber", ayahNumber.toString());
            finish();
            startActivity(intent);
            return;
        }
        // The keep-screen-on flag is re-applied from settings each time the activity returns to
        // the foreground.
        if (Settings.EnableDisable.screenOnEnabled(context)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // Rebuilds the adapter so setting changes are picked up, and moves to the current
        // ayahNumber.
        loadViewPager();
    }

    public void toggleFullScreen(View view) {
        if (toolbar.getVisibility() == View.VISIBLE) {
            toolbar.setVisibility(View.GONE);
            setFullscreen(true);
        } else {
            toolbar.setVisibility(View.VISIBLE);
            setFullscreen(false);
        }
    }

    /**
     * Sets or clears only the FLAG_FULLSCREEN bit, leaving the other window flags as they were,
     * and writes the attributes back so the change takes effect.
     */
    private void setFullscreen(boolean isFullScreen) {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (isFullScreen) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().setAttributes(attrs);
    }

    public void showOptions(View view) {
        Util.showOptions(context, surahNumber, ayahNumber, toolbar, getWindow());
    }

    private void showGoToAyahDialog(final Context context) {

        final EditText input = new EditText(context);
        int resID = (Settings.Theme.isDarkTheme(context)) ? R.color.white : R.color.colorPrimary_black;
        int color = ContextCompat.getColor(context, resID);
        // At most three digits and numeric input only, so parseInt in the GO handler sees a
        // bounded non-negative number.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        input.setHint("1-" + selectedSurah.getAyahCount());
        input.setHintTextColor(Color.GRAY);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setTextColor(color);

        final AlertDialog dialog = Util.getAlertDialog(context).setMessage("Enter Ayah Number")
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton("GO", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        Integer enteredAyahNumber = Integer.parseInt(input.getText().toString());
                        // The range is 1 to the ayah count. Out-of-range input shows a message and
                        // reopens the dialog rather than moving.
                        if (enteredAyahNumber < 1 || enteredAyahNumber > selectedSurah.getAyahCount()) {
                            Toast.makeText(
                                    context,
                                    "Invalid Input. Please Enter Ayah Number Between 1 and "
                                            + selectedSurah.getAyahCount(), Toast.LENGTH_LONG).show();
                            showGoToAyahDialog(context);
                        } else {
                            // Entering the ayah already shown skips the pager reload.
                            if (!enteredAyahNumber.equals(ayahNumber)) {
                                ayahNumber = enteredAyahNumber;
                                loadViewPager();
                            }
                        }

                    }
                }).setCancelable(true).setView(input).create();

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // GO is enabled only while the field is non-empty, which keeps parseInt from
                // receiving an empty string.
                if (s.toString().length() == 0) {
                    // disable the button as the edit text has no text
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                } else {
                    // enable the button
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                }
            }
        });
        // The dialog's buttons exist only after show(), so the initial disable comes after this
        // call.
        dialog.show();
        // disable the button in the beginning
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returns the pager to the page saved in onPause.
        pager.setCurrentItem(lastVisiblePage);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the visible page so onResume can restore it.
        lastVisiblePage = pager.getCurrentItem();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void showGoToRukuDialog(final Context context) {

        // A separate TextService instance loads this surah's ruku map. The map size is taken as
        // the number of rukus.
        final Map<Integer, Integer> rukuInfoBySurah = new TextService().getRukuInformation(context, surahNumber);

        final Integer rukuCount = rukuInfoBySurah.size();
        // With a single ruku there is nothing to choose, so no dialog is shown.
        if (rukuCount == 1) {
            Toast.makeText(context, "Current surah has 1 ruku only", Toast.LENGTH_LONG).show();
            return;
        }
        final EditText input = new EditText(context);
        int resID = (Settings.Theme.isDarkTheme(context)) ? R.color.white : R.color.colorPrimary_black;
        int color = ContextCompat.getColor(context, resID);
        // Two digits are enough for the ruku numbers this dialog accepts.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
        input.setHint("1-" + rukuCount);
        input.setHintTextColor(Color.GRAY);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setTextColor(color);

        final AlertDialog dialog = Util.getAlertDialog(context).setMessage("Enter Ruku Number")
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton("GO", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        Integer enteredRukuNumber = Integer.parseInt(input.getText().toString());
                        // Valid range is 1 to rukuCount. An invalid entry shows a message and
                        // reopens the dialog.
                        if (enteredRukuNumber < 1 || enteredRukuNumber > rukuCount) {
                            Toast.makeText(
                                    context,
                                    "Invalid Input. Please enter ruku number between 1 and " + rukuCount,
                                    Toast.LENGTH_LONG).show();
                            showGoToRukuDialog(context);
                        } else {
                            // Ruku 1 always starts at ayah 1, so the map is not consulted.
                            if (enteredRukuNumber == 1) {
                                ayahNumber = 1;
                            } else {
                                // Ruku n starts one ayah after the value stored under key n-1. For
                                // example, if key 2 holds 14, entering ruku 3 gives ayah 15.
                                ayahNumber = rukuInfoBySurah.get(enteredRukuNumber - 1) + 1;
                            }
                            // Unlike the ayah dialog, this reloads the pager even if the target is
                            // the ayah already shown.
                            loadViewPager();
                        }
                    }
                }).setCancelable(true).setView(input).create();

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 0) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                } else {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                }
            }
        });
        dialog.show();
        // Starts disabled after show(), for the same reason as in the ayah dialog, until a digit
        // is typed.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
    }
}
