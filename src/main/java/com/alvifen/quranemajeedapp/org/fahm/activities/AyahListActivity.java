/*
 * Shows one surah as a scrolling list of ayat, opened by intent extras that carry the surah and
 * ayah numbers as strings and, optionally, a search query. onCreate parses the extras, loads the
 * surah info and toolbar, then builds the list, whose adapter receives the toolbar, the window and
 * any query. setScrollPosition and ayahAtPosition convert between list positions and ayah numbers,
 * because every surah except 1 and 9 gets an extra leading row. The position is kept in
 * PreferenceUtil: onPause saves the first visible row and records the last read ayah, onResume
 * scrolls back to it, and onRestart rebuilds or relaunches the screen when the layout or theme
 * preference has changed.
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
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.alvifen.quranemajeedapp.org.fahm.R;
import com.alvifen.quranemajeedapp.org.fahm.adapters.AyahListAdapter;
import com.alvifen.quranemajeedapp.org.fahm.data.Ayah;
import com.alvifen.quranemajeedapp.org.fahm.data.PreferenceUtil;
import com.alvifen.quranemajeedapp.org.fahm.data.QueryDTO;
import com.alvifen.quranemajeedapp.org.fahm.data.Settings;
import com.alvifen.quranemajeedapp.org.fahm.data.TextService;
import com.alvifen.quranemajeedapp.org.fahm.data.Util;
import com.alvifen.quranemajeedapp.org.fahm.models.SurahInfo;

import java.util.List;
import java.util.Map;

public class AyahListActivity extends AppCompatActivity
{

    /**
     * Alias of this activity, captured by the dialog listeners and passed to the helper calls.
     */
    private final Context context = this;
    /**
     * Stays null unless all three search extras were supplied, and is passed as it is to the
     * adapter and to setLastRead.
     */
    private QueryDTO queryDTO;
    private SurahInfo selectedSurah;
    private RecyclerView recyclerView;
    private Toolbar toolbar;
    private final TextService textService = new TextService();
    private RecyclerView.LayoutManager layoutManager;
    /**
     * surahNumber changes only when moving to the next surah. ayahNumber is the target of the next
     * list build, and it is rewritten by both dialogs and by onPause.
     */
    private Integer surahNumber, ayahNumber;
    /**
     * layout is captured each time the list is built and theme at creation; onRestart compares
     * them with the current preferences to decide between rebuilding and relaunching.
     */
    private String layout, theme;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Read before the theme is applied, so that onRestart can detect a later theme change.
        theme = PreferenceUtil.getTheme(context);
        Util.setupTheme(context, getWindow(), true);
        setContentView(R.layout.activity_ayah_list);
        // Must run first, because the surah lookup and the list below both use surahNumber.
        setInputParams();
        selectedSurah = textService.getSurahInfoBySurah(context, surahNumber);
        // Must come before loadDataAdapter, which hands the toolbar field to the adapter.
        loadToolbar(selectedSurah);
        loadDataAdapter();
        Util.showHelpText(context);
    }

    private void setInputParams()
    {
        Intent intent = getIntent();
        // Both extras are parsed from strings; a missing or non-numeric value makes parseInt throw
        // during onCreate.
        surahNumber = Integer.parseInt(intent.getStringExtra("surahNumber"));
        ayahNumber = Integer.parseInt(intent.getStringExtra("ayahNumber"));
        // If only some of the search extras are present, they are ignored and queryDTO stays null.
        if (intent.hasExtra("searchQuery") && intent.hasExtra("searchSource") && intent.hasExtra("searchMatch"))
        {
            queryDTO = new QueryDTO();
            queryDTO.setSearchQuery(intent.getStringExtra("searchQuery"));
            queryDTO.setSearchSource(intent.getStringExtra("searchSource"));
            queryDTO.setSearchMatch(intent.getStringExtra("searchMatch"));
        }
    }

    /**
     * Builds the list from scratch. It re-reads the layout preference, attaches a fresh layout
     * manager, loads the surah's ayat, inserts the leading row where needed, scrolls to ayahNumber
     * and sets a new adapter. It is called again after each dialog jump and on a plain restart,
     * and each call replaces the previous manager and adapter.
     */
    private void loadDataAdapter()
    {
        layout = PreferenceUtil.getLayout(context);
        recyclerView = findViewById(R.id.ayah_recycler_view);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        List<Ayah> ayahList = textService.getAyahListBySurah(context, surahNumber);
        // Surahs 1 and 9 get no leading row, so their ayah N sits at index N-1; in every other
        // surah ayah N sits at index N.
        if (!surahNumber.equals(1) && !surahNumber.equals(9))
        {
            //adding bismallah before first ayah
            Ayah bismillahAyah = new Ayah();
            bismillahAyah.setAyahText("\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u0670\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u0670\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0652\u0645\u0650");
            ayahList.add(0, bismillahAyah);
        }
        // Must run after the layout manager is set, because it scrolls through that manager.
        setScrollPosition();
        AyahListAdapter adapter = new AyahListAdapter(context, ayahList, surahNumber, toolbar, getWindow(), queryDTO);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Stores the list index for ayahNumber as the last view position and then scrolls there. Ayah
     * 1 always maps to index 0, the top of the list including any leading row. Otherwise ayah 5 of
     * surah 2 maps to index 5, since the leading row is at 0, while ayah 5 of surah 9 maps to
     * index 4.
     */
    private void setScrollPosition()
    {
        if (ayahNumber.equals(1))
        {
            //setting and scrolling on saved last position
            PreferenceUtil.setLastViewPosition(context, ayahNumber - 1);
            // Scrolling through the stored value keeps the preference and the visible position in
            // step; onResume later reads the same value.
            layoutManager.scrollToPosition(PreferenceUtil.getLastViewPosition(context));
        }
        else
        {
            PreferenceUtil.setLastViewPosition(context, (surahNumber.equals(1) || surahNumber.equals(9)) ? ayahNumber - 1 : ayahNumber);
            layoutManager.scrollToPosition(PreferenceUtil.getLastViewPosition(context));
        }
    }

    private void loadToolbar(SurahInfo surahInfo)
    {
        toolbar = findViewById(R.id.tool_bar);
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_view, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Cases that break fall through to Util.handleMainMenuClick after the switch; cases that
        // return skip it.
        int id = item.getItemId();
        switch (id)
        {
            case R.id.action_goto_ayah:
                showGoToAyahDialog(context);
                break;
            case R.id.action_goto_ruku:
                showGoToRukuDialog(context);
                break;
            case R.id.action_go_to_next_surah:
                // 114 is the last surah number this action accepts; at 114 only a toast is shown
                // and no screen is started.
                if (surahNumber.equals(114))
                {
                    Toast.makeText(context, "You are viewing last surah", Toast.LENGTH_LONG).show();
                    return true;
                }
                // The next surah opens at ayah 1 in the slider or list screen, chosen by the
                // layout setting, and this screen finishes so that Back does not return to the old
                // surah.
                Intent intent = new Intent(context, (Settings.Layout.isSliderLayout(context)) ? ViewActivity.class : AyahListActivity.class);
                // Incremented before the extras are built, so from surah 3 the extra carries "4".
                surahNumber++;
                intent.putExtra("surahNumber", surahNumber.toString());
                intent.putExtra("ayahNumber", "1");
                context.startActivity(intent);
                finish();
                return true;
            case R.id.action_intro:
                Intent introIntent = new Intent(context, IntroActivity.class);
                introIntent.putExtra("surahNumber", surahNumber.toString());
                context.startActivity(introIntent);
                break;
            // The continuous and translation actions both open MushafActivity at ayah 1 of this
            // surah and differ only in the type extra.
            case R.id.action_read_continuous:
                Intent readContinuous = new Intent(context, MushafActivity.class);
                readContinuous.putExtra("surahNumber", surahNumber.toString());
                readContinuous.putExtra("ayahNumber", "1");
                readContinuous.putExtra("type", Settings.Mushaf.ARABIC.toString());
                context.startActivity(readContinuous);
                return true;
            case R.id.action_translation_mode:
                Intent translationMode = new Intent(context, MushafActivity.class);
                translationMode.putExtra("surahNumber", surahNumber.toString());
                translationMode.putExtra("ayahNumber", "1");
                translationMode.putExtra("type", Settings.Mushaf.URDU.toString());
                context.startActivity(translationMode);
                return true;
            case R.id.action_share_multiple:
                Util.shareMultipleAyat(this, selectedSurah);
                break;
            case R.id.action_web_mode:
                // Opens the link that Util.getWebLink builds for ayah 1 of this surah, in whatever
                // app handles ACTION_VIEW.
                Intent webMode = new Intent(Intent.ACTION_VIEW, Uri.parse(Util.getWebLink(this, surahNumber, 1)));
                context.startActivity(webMode);
                break;
            case android.R.id.home:
                finish();
                return true;
        }
        Util.handleMainMenuClick(context, id);
        return true;
    }

    /**
     * Runs when the user comes back after leaving the screen. A changed layout preference hands
     * over to ViewActivity at the ayah saved by onPause. An unchanged theme only reapplies the
     * keep-screen-on setting and rebuilds the list, and a changed theme relaunches this activity
     * so that onCreate applies the new theme.
     */
    @Override
    public void onRestart()
    {
        super.onRestart();
        if (!layout.equals(PreferenceUtil.getLayout(context)))
        {
            Intent reloadIntent = new Intent(context, ViewActivity.class);
            reloadIntent.putExtra("surahNumber", surahNumber.toString());
            reloadIntent.putExtra("ayahNumber", ayahNumber.toString());
            context.startActivity(reloadIntent);
            finish();
            return;
        }
        if (PreferenceUtil.getTheme(context).equals(theme))
        {
            if (Settings.EnableDisable.screenOnEnabled(context))
            {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            else
            {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            // The rebuild scrolls to ayahNumber, which onPause derived from the last visible row.
            loadDataAdapter();
        }
        else
        {
            // Reuses the launching intent but overwrites its extras with the current surah and the
            // saved ayah, so the relaunched screen opens where the user left off and not at the
            // original target.
            Intent restartIntent = getIntent();
            restartIntent.putExtra("surahNumber", surahNumber.toString());
            restartIntent.putExtra("ayahNumber", ayahNumber.toString());
            finish();
            startActivity(restartIntent);
        }

    }

    /**
     * Asks for an ayah number and jumps to it by rebuilding the list. Input is numeric and at most
     * three digits, and GO is disabled while the field is empty, so parseInt is reached only when
     * the field holds text.
     */
    private void showGoToAyahDialog(final Context context)
    {
        final EditText editText = new EditText(context);
        int textColor = (Settings.Theme.isDarkTheme(context)) ? R.color.white : R.color.colorPrimary_black;
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        editText.setHint("1-" + selectedSurah.getAyahCount());
        editText.setHintTextColor(Color.GRAY);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setTextColor(ContextCompat.getColor(context, textColor));
        final AlertDialog dialog = Util.getAlertDialog(context)
                .setMessage("Enter Ayah Number")
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton("GO", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int id)
                    {
                        Integer enteredAyahNumber = Integer.parseInt(editText.getText().toString());
                        // Out-of-range values, such as 300 in a surah with an ayah count of 286,
                        // show a toast and open a fresh dialog instead of jumping.
                        if (enteredAyahNumber >= 1 && enteredAyahNumber <= selectedSurah.getAyahCount())
                        {
                            // Entering the ayah at the top of the list does not reload it.
                            int firstVisible = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                            // The first visible row is converted with ayahAtPosition, so in surah
                            // 2 both row 0 (the leading row) and row 1 count as ayah 1.
                            if (!enteredAyahNumber.equals(ayahAtPosition(firstVisible)))
                            {
                                ayahNumber = enteredAyahNumber;
                                // Setting ayahNumber before the rebuild is what makes the rebuild
                                // scroll to the chosen ayah.
                                loadDataAdapter();
                            }
                        }
                        else
                        {
                            Toast.makeText(context, "Invalid Input. Please Enter Ayah Number Between 1 and " + selectedSurah.getAyahCount(), Toast.LENGTH_LONG).show();
                            showGoToAyahDialog(context);
                        }
                    }
                }).setCancelable(true)
                .setView(editText)
                .create();
        editText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                if (s.toString().length() == 0)
                {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                }
                else
                {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                }
            }
        });
        // The dialog's buttons exist only once it is shown, so GO is disabled just after show();
        // from then on the watcher enables it whenever the field has text.
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Returns to the position last saved by onPause or by setScrollPosition.
        layoutManager.scrollToPosition(PreferenceUtil.getLastViewPosition(context));
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Guards the cast below; the first visible position can be RecyclerView.NO_POSITION (-1)
        // when no row is on screen.
        if (recyclerView != null && recyclerView.getLayoutManager() != null)
        {
            int firstVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            PreferenceUtil.setLastViewPosition(context, firstVisible);
        }
        // From here on ayahNumber holds the ayah of the saved list position (the leading row and
        // "nothing visible" count as ayah 1), and onRestart passes this value in its extras.
        ayahNumber = ayahAtPosition(PreferenceUtil.getLastViewPosition(context));
        // Records the surah, the derived ayah and any search query as the last read point.
        ViewActivity.setLastRead(context, surahNumber, ayahNumber, queryDTO);
    }

    /**
     * The ayah at a list position: the inverse of setScrollPosition. The leading row and
     * RecyclerView.NO_POSITION give ayah 1.
     */
    private Integer ayahAtPosition(int position)
    {
        // For example, position 4 in surah 9 gives ayah 5; in surah 2, position 5 gives ayah 5 and
        // position 0 gives 1; -1 gives 1 in both surahs.
        return Math.max(1, (surahNumber.equals(1) || surahNumber.equals(9)) ? position + 1 : position);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        // Only delegates to the superclass; the list is not rebuilt here.
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Asks for a ruku number and rebuilds the list at that ruku's first ayah. The ruku map is read
     * again on each call and its size is taken as the ruku count. A surah with a single ruku gets
     * only a toast, and input is capped at two digits.
     */
    private void showGoToRukuDialog(final Context context)
    {
        final Map<Integer, Integer> rukuInformation = new TextService().getRukuInformation(context, surahNumber);
        final Integer rukuCount = rukuInformation.size();
        if (rukuCount == 1)
        {
            Toast.makeText(context, "Current surah has 1 ruku only", Toast.LENGTH_LONG).show();
            return;
        }
        final EditText editText = new EditText(context);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
        editText.setHint("1-" + rukuCount);
        editText.setHintTextColor(Color.GRAY);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        int textColor = (Settings.Theme.isDarkTheme(context)) ? R.color.white : R.color.colorPrimary_black;
        editText.setTextColor(ContextCompat.getColor(context, textColor));
        final AlertDialog dialog = Util.getAlertDialog(context)
                .setMessage("Enter Ruku Number")
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton("GO", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int id)
                    {
                        Integer enteredRukuNumber = Integer.parseInt(editText.getText().toString());
                        if (enteredRukuNumber >= 1 && enteredRukuNumber <= rukuCount)
                        {
                            // Ruku 1 always starts at ayah 1. A later ruku starts one past the
                            // value the map stores under the preceding ruku number; for example, a
                            // stored 7 for ruku 1 puts ruku 2 at ayah 8.
                            if (enteredRukuNumber == 1)
                            {
                                ayahNumber = 1;
                            }
                            else
                            {
                                ayahNumber = rukuInformation.get(enteredRukuNumber - 1) + 1;
                            }

                            // Rebuilding with the new ayahNumber scrolls to the ruku's first ayah
                            // through setScrollPosition.
                            loadDataAdapter();
                        }
                        else
                        {
                            Toast.makeText(context, "Invalid Input. Please enter " +
                                    "ruku number between 1 and " + rukuCount, Toast.LENGTH_LONG).show();
                            // Opens a fresh dialog, which reads the ruku map again.
                            showGoToRukuDialog(context);
                        }
                    }
                }).setCancelable(true)
                .setView(editText)
                .create();
        editText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                if (s.toString().length() == 0)
                {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                }
                else
                {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                }
            }
        });
        // Uses the same order as the ayah dialog: GO is disabled after show() and enabled by the
        // watcher once text is entered.
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
    }
}
