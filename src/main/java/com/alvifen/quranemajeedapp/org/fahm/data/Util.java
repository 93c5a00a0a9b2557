/*
 * Gathers the static helpers that the app's screens call for menu routing, ayah option dialogs,
 * bookmarks, share and copy text, word-by-word styling and window styling. Most flows start in
 * handleMainMenuClick, showOptions or shareMultipleAyat and fan out to private dialog builders.
 * These read ayah data through the one shared TextService and send the result to the clipboard, a
 * chooser, a mail app or another activity. Bookmarks live as one delimited string read and written
 * through PreferenceUtil, so create, list and delete must agree on its format. The jump and
 * multi-ayah dialogs handle bad input by showing a toast and opening a fresh copy of themselves.
 */
package com.alvifen.quranemajeedapp.org.fahm.data;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerTabStrip;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvifen.quranemajeedapp.org.fahm.R;
import com.alvifen.quranemajeedapp.org.fahm.activities.AboutActivity;
import com.alvifen.quranemajeedapp.org.fahm.activities.AyahListActivity;
import com.alvifen.quranemajeedapp.org.fahm.activities.BookmarksActivity;
import com.alvifen.quranemajeedapp.org.fahm.activities.MushafActivity;
import com.alvifen.quranemajeedapp.org.fahm.activities.SettingsActivity;
import com.alvifen.quranemajeedapp.org.fahm.activities.ViewActivity;
import com.alvifen.quranemajeedapp.org.fahm.models.Bookmark;
import com.alvifen.quranemajeedapp.org.fahm.models.SurahInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Holds only static members, so the shared TextService below is the only state the helpers have in
 * common.
 */
public class Util {

    /**
     * Target of the web menu item, opened as a plain ACTION_VIEW intent.
     */
    private static final String WEBSITE_URL = "http://www.sample-site.example";
    public static final String SEARCH_HINT = "Search Surah by Number or Name";

    /**
     * One instance serves every caller in this class: it supplies the SurahInfo for the jump
     * dialog, the Ayah loaded by showOptions and the ranged text for multi-ayah sharing.
     */
    private static final TextService textService = new TextService();

    /**
     * Routes a main-menu item id to its action, and ids not listed fall to the default branch and
     * do nothing. The Integer is unboxed by the switch, so a null id throws NullPointerException.
     */
    public static void handleMainMenuClick(final Context context, Integer itemId) {
        switch (itemId) {
            case R.id.action_settings:
                context.startActivity(new Intent(context, SettingsActivity.class));
                break;
            case R.id.action_bookmark:
                context.startActivity(new Intent(context, BookmarksActivity.class));
                break;
            case R.id.action_tafseer_intro:
                Intent intent = new Intent(context, AboutActivity.class);
                intent.putExtra("authorIntro", "authorIntro");
                context.startActivity(intent);
                break;
            case R.id.action_rate_app:
                final String appPackageName = context.getPackageName();
                // The market scheme opens the store app directly. When no app handles it,
                // startActivity throws ActivityNotFoundException and the catch retries with the
                // store's web page for the same package.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                break;
            case R.id.action_web:
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(WEBSITE_URL)));
                break;
            case R.id.action_jump:
                showJumpToAyahDialog(context);
                break;
            case R.id.action_copy_app_link:
                // The link is built from the running package name, so it follows whatever package
                // is installed.
                String playStoreUrl = "http://play.google.com/store/apps/details?id=" + context.getPackageName();
                setClipboard(context, playStoreUrl);
                Toast.makeText(context, "PlayStore Link copied!", Toast.LENGTH_SHORT).show();
                break;
            case R.id.action_share_app:
                String playStoreUrl2 = "http://play.google.com/store/apps/details?id=" + context.getPackageName();
                // The shared text is this message with the link appended after a blank line. The
                // chooser then lists any app that accepts text/plain.
                String playStoreMessage = "Recite Quran, Urdu Translation and Tafseer with this Beautiful App - Install '" + getApplicationName(context) + "' App from following Play Store Link:\n\n";
                String appShareText = playStoreMessage + playStoreUrl2;
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share App");
                sendIntent.putExtra(Intent.EXTRA_TEXT, appShareText);
                context.startActivity(Intent.createChooser(sendIntent, "Share App"));
                break;
            case R.id.action_contact:
                // Goes through composeEmail with the app name as subject and an empty body, so
                // nothing opens when no mail app resolves.
                composeEmail(context, new String[]{"developer@mail.example"}, getApplicationName(context), "");
                break;
            case R.id.action_about:
                context.startActivity(new Intent(context, AboutActivity.class));
                break;
            case R.id.action_more_apps:
                // Same two-step launch as the rate item: the store app first, then the web page on
                // ActivityNotFoundException.
                try {
                    Intent moreAppsIntent = new Intent(Intent.ACTION_VIEW);
                    moreAppsIntent.setData(Uri.parse("market://dev?id=" + "YOUR_DEVELOPER_ID"));
                    context.startActivity(moreAppsIntent);
                } catch (ActivityNotFoundException e) {
                    context.startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(
                                    "http://play.google.com/store/apps/dev?id="
                                            + "YOUR_DEVELOPER_ID")));
                }
                break;
            default:
                break;
        }
    }

    private static String getApplicationName(Context context) {
        return context.getString(R.string.app_name);
    }

    /**
     * Builds a two-field dialog for a surah number and an ayah number, and opens the reading
     * screen on Jump. Each invalid entry shows a toast and calls this method again, which builds
     * new empty fields, so what the user typed is not kept.
     */
    private static void showJumpToAyahDialog(final Context context) {
        android.support.v7.app.AlertDialog.Builder alertDialog = getAlertDialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText surah = new EditText(context);
        final EditText ayah = new EditText(context);

        Boolean isDarkTheme = Settings.Theme.isDarkTheme(context);
        final int textColor = ContextCompat.getColor(context, isDarkTheme ? R.color.white : R.color.colorPrimary_black);

        // One filter array is shared by both fields. The three-character cap means parseInt below
        // never sees more than three characters, and the number input type brings up a numeric
        // keyboard.
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(3);
        surah.setFilters(FilterArray);
        surah.setHintTextColor(Color.GRAY);
        surah.setInputType(InputType.TYPE_CLASS_NUMBER);
        surah.setTextColor(textColor);

        ayah.setFilters(FilterArray);
        ayah.setHintTextColor(Color.GRAY);
        ayah.setInputType(InputType.TYPE_CLASS_NUMBER);
        ayah.setTextColor(textColor);

        TextView surahText = new TextView(context);
        surahText.setText("\n   Enter Surah Number");
        surahText.setHint("1-114");
        surahText.setTextColor(textColor);

        TextView ayahText = new TextView(context);
        ayahText.setText("\n   Enter Ayah Number");
        ayahText.setTextColor(textColor);

        layout.addView(surahText);
        layout.addView(surah);
        layout.addView(ayahText);
        layout.addView(ayah);

        alertDialog.setView(layout);
        alertDialog.setTitle("Jump to Ayah");

        alertDialog.setPositiveButton("Jump", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String surahString = surah.getText().toString().trim();
                String ayahString = ayah.getText().toString().trim();

                // Empty text is checked first because Integer.parseInt on an empty string throws
                // NumberFormatException.
                if (surahString.equals("")) {
                    Toast.makeText(context, "Invalid Input: Enter Surah Number between 1 and 114", Toast.LENGTH_LONG).show();
                    showJumpToAyahDialog(context);
                } else {
                    Integer surahNumber = Integer.parseInt(surahString);
                    // Looked up before the range check; its ayah count and names feed the ayah
                    // bound and the toast text below.
                    SurahInfo surahInfo = textService.getSurahInfoBySurah(context, surahNumber);

                    // For example, 0 or 115 gives a toast and a fresh dialog, while 2 passes on to
                    // the ayah checks.
                    if (surahNumber < 1 || surahNumber > 114) {
                        Toast.makeText(context, "Invalid Input: Enter Surah Number between 1 and 114", Toast.LENGTH_LONG).show();
                        showJumpToAyahDialog(context);
                    } else {
                        if (ayahString.equals("")) {
                            Toast.makeText(context, "Invalid Input: Enter Ayah Number between 1 and " + surahInfo.getAyahCount() + " for Surah No. " + surahInfo.getSurahNumber() + " " + surahInfo.getNameEnglish(), Toast.LENGTH_LONG).show();
                            showJumpToAyahDialog(context);
                        } else {
                            Integer ayahNumber = Integer.parseInt(ayahString);

                            // The upper bound comes from the chosen surah: if its count is 7,
                            // input 8 is rejected and 7 is accepted.
                            if (ayahNumber < 1 || ayahNumber > surahInfo.getAyahCount()) {
                                Toast.makeText(context, "Invalid Input: Enter Ayah Number between 1 and " + surahInfo.getAyahCount() + " for Surah No. " + surahInfo.getSurahNumber() + " " + surahInfo.getNameEnglish(), Toast.LENGTH_LONG).show();
                                showJumpToAyahDialog(context);
                            } else {
                                // The layout preference picks which activity opens, and both
                                // receive the same two extras.
                                Class<?> layoutActivity = Settings.Layout.isSliderLayout(context) ? ViewActivity.class : AyahListActivity.class;
                                Intent intent = new Intent(context, layoutActivity);
                                // Numbers are passed as strings, so the receiving activity has to
                                // parse them back.
                                intent.putExtra("surahNumber", surahNumber.toString());
                                intent.putExtra("ayahNumber", ayahNumber.toString());
                                context.startActivity(intent);
                            }
                        }
                    }
                }
            }
        });

        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        alertDialog.show();
    }

    /**
     * Puts plain text on the system clipboard under a fixed label. If the service lookup returns
     * null the copy is skipped without notice, and callers still show their own toast afterwards.
     */
    private static void setClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", text);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }
    }

    /**
     * Applies the saved theme and navigation-bar colour to an activity, and can also set the
     * keep-screen-on flag. The theme has to be set before the activity inflates its views for it
     * to take effect.
     */
    public static void setupTheme(Context context, Window window, Boolean screenOFFEnabled) {
        context.setTheme(Settings.Theme.getSelectedTheme(context));
        // Window.setNavigationBarColor exists only from API 21, so older devices keep the default
        // bar colour.
        if (Build.VERSION.SDK_INT >= 21) {
            window.setNavigationBarColor(Settings.Theme.getSelectedThemeColor(context));
        }
        // When false, the keep-screen-on flag is left as it is. When true, the user setting
        // decides whether the flag is added or cleared.
        if (screenOFFEnabled) {
            if (Settings.EnableDisable.screenOnEnabled(context)) {
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    /**
     * Builds the three-line header placed before shared ayah text. The first line is a title
     * chosen by the option text, the second a fixed label with the surah number and name, and the
     * third a fixed label with the ayah number. An option containing "Tafseer" selects the
     * app_name_urdu resource as the title; any other selects al_quran.
     */
    private static String getShareInfo(Context context, String option, String surahNameUrdu, Integer surahNumber, Integer ayahNumber) {
        return String.format(
                "%s\n%s %d %s\n%s %d",
                option.contains("Tafseer") ?
                        context.getString(R.string.app_name_urdu) :
                        context.getString(R.string.al_quran),
                "\u0633\u0648\u0631\u06c3 \u0646\u0645\u0628\u0631",
                surahNumber, surahNameUrdu,
                "\u0627\u0653\u06cc\u062a \u0646\u0645\u0628\u0631",
                ayahNumber
        );
    }

    /**
     * Shows a free-text dialog whose Report button passes the text to composeEmail. The surah and
     * ayah numbers go into both the subject and the body.
     */
    private static void showReportErrorDialog(final Context context, final Integer surahNumber, final Integer ayahNumber) {
        AlertDialog.Builder alertDialog = getAlertDialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText field = new EditText(context);

        Boolean isDarkTheme = Settings.Theme.isDarkTheme(context);
        final int textColor = ContextCompat.getColor(context, isDarkTheme ? R.color.white : R.color.colorPrimary_black);

        // Together these make the field a multi-line text box that scrolls inside itself and
        // starts two lines tall, rather than a single-line input.
        field.setSingleLine(false);
        field.setMinLines(2);
        field.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        field.setVerticalScrollBarEnabled(true);
        field.setMovementMethod(ScrollingMovementMethod.getInstance());
        field.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        field.setTextColor(textColor);

        TextView textView = new TextView(context);
        String reportInfo = "\n" +
                "Please enter error details. This information will help us identify and fix the error quickly.\n" +
                "Note: It will be sent as email to developer so it would be helpful if you attach the screenshot of the error.\n" +
                "Jazak Allah khair";

        textView.setText(reportInfo);
        textView.setPadding(40, 0, 40, 0);
        textView.setTextColor(textColor);

        layout.addView(textView);
        layout.addView(field);

        alertDialog.setView(layout);

        // The subject doubles as the dialog title and as the first line of the mail body.
        final String subject = "Error Report: " + getApplicationName(context) + ": Surah No. " + surahNumber + " Ayah No. " + ayahNumber;
        alertDialog.setTitle(subject);

        alertDialog.setPositiveButton("Report", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                try {
                    String errorDetails = field.getText().toString().trim();
                    // The body is the subject, a blank line, the trimmed user text and a final
                    // newline. Empty input still sends the subject on its own.
                    String body = subject + "\n\n" + errorDetails + "\n";

                    composeEmail(context, new String[]{"developer@mail.example"}, subject, body);

                } catch (ActivityNotFoundException anf) {
                    Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        });

        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        alertDialog.show();
    }

    /**
     * ACTION_SENDTO with a bare mailto URI limits resolution to mail apps, and the addresses,
     * subject and body go in as extras. When resolveActivity finds no handler the method returns
     * without starting anything and without any feedback.
     */
    private static void composeEmail(Context context, String[] addresses, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, addresses);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Shows the help message only while PreferenceUtil reports it as not yet shown. After display
     * it records the shown state, so later calls skip it.
     */
    public static void showHelpText(Context context) {
        if (!PreferenceUtil.isHelpTextShown(context)) {
            AlertDialog dialog = getAlertDialog(context).create();
            dialog.setMessage("\u0627\u0653\u06cc\u062a \u06a9\u0648 \u0628\u06a9 \u0645\u0627\u0631\u06a9 \u0633\u06cc\u0679 \u06a9\u0631\u0646\u06d2\u060c \u06a9\u0627\u067e\u06cc \u06cc\u0627 \u0634\u06cc\u0626\u0631 \u06a9\u0631\u0646\u06d2 \u0627\u0648\u0631 \u0627\u0653\u06cc\u062a\u060c \u062a\u0631\u062c\u0645\u06c1 \u06cc\u0627 \u062a\u0641\u0633\u06cc\u0631 \u0645\u06cc\u06ba \u063a\u0644\u0637\u06cc \u06a9\u06cc \u0646\u0634\u0627\u0646\u062f\u06c1\u06cc \u06a9\u0631\u0646\u06d2 \u06a9\u06d2 \u0644\u0626\u06d2 \u0627\u0653\u06cc\u062a \u06a9\u06d2 \u0639\u0631\u0628\u06cc \u0645\u062a\u0646 (\u0627\u0644\u0641\u0627\u0638) \u067e\u0631 \u0679\u0686 \u06a9\u0631\u06cc\u06ba \u0627\u0648\u0631 \u0645\u06cc\u0646\u06cc\u0648 \u0645\u06cc\u06ba \u0633\u06d2 \u0627\u067e\u0646\u06d2 \u0645\u0637\u0644\u0648\u0628\u06c1 \u0627\u0653\u067e\u0634\u0646 \u06a9\u0648 \u0645\u0646\u062a\u062e\u0628 \u06a9\u0631\u06cc\u06ba\u06d4 \u062c\u0632\u0627\u06a9 \u0627\u0644\u0644\u06c1 \u062e\u06cc\u0631");
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // The message TextView exists only after show(), so the font, size and right gravity
            // are applied afterwards.
            dialog.show();

            if (dialog.getWindow() != null) {
                TextView textView = dialog.getWindow().findViewById(android.R.id.message);
                textView.setTypeface(Settings.UrduFont.getSelectedFont(context));
                textView.setTextSize(PreferenceUtil.getUrduTextFontSize(context));
                textView.setGravity(Gravity.RIGHT);

                // The shown flag is set only inside the window check, so if the dialog had no
                // window the help is offered again on the next call.
                PreferenceUtil.setHelpTextShown(context);
            }
        }
    }

    /**
     * Wraps the TextView overload in a dialog, passing it the ayah's words string.
     */
    private static void showWordByWordTranslation(Context context, Ayah ayah) {
        AlertDialog dialog = getAlertDialog(context).create();
        // A non-null empty message makes the dialog keep its message TextView, which the overload
        // fills once the dialog is showing.
        dialog.setMessage("");
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();

        if (dialog.getWindow() != null) {
            TextView textView = dialog.getWindow().findViewById(android.R.id.message);
            showWordByWordTranslation(context, textView, ayah.getWords());
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }

    /**
     * Parses the stored bookmark string into Bookmark objects sorted by surah. createBookmark
     * writes it as entries like {2:255}, each followed by '#'. Any exception, including a parse
     * failure, yields an empty list.
     */
    public static List<Bookmark> getBookmarkList(Context context) {
        try {
            String bookMarksData = PreferenceUtil.getBookmarks(context);
            // split drops trailing empty strings, so "{2:255}#{1:7}#" gives two entries. An empty
            // stored string gives one empty entry whose parseInt throws, and the catch turns that
            // into an empty list.
            String[] bookmarks = bookMarksData.split("#");
            List<Bookmark> bookmarkList = new ArrayList<>();

            for (String bookmark : bookmarks) {
                // For example, "{2:255}" loses its braces to become "2:255" and yields surah 2,
                // ayah 255.
                String surahAyah = bookmark.replace("{", "").replace("}", "");
                bookmarkList.add(new Bookmark(Integer.parseInt(surahAyah.split(":")[0]), Integer.parseInt(surahAyah.split(":")[1])));
            }

            // Only surah numbers are compared, and Collections.sort is stable, so bookmarks within
            // one surah keep the order they were saved in.
            Collections.sort(bookmarkList, new Comparator<Bookmark>() {
                @Override
                public int compare(Bookmark lhs, Bookmark rhs) {
                    return (lhs.getSurahNumber() - rhs.getSurahNumber());
                }
            });

            return bookmarkList;
        } catch (Exception e) {
            return new ArrayList<Bookmark>();
        }
    }

    /**
     * Removes the stored entry for item, which is given as "surah:ayah" without braces. Wrapping
     * it as "{item}#" matches only whole entries, so deleting "1:1" leaves "{11:1}#" in place.
     * String.replace removes every exact match before the string is written back; exceptions are
     * swallowed.
     */
    public static void deleteBookmark(Context context, String item) {
        try {
            String bookmarksData = PreferenceUtil.getBookmarks(context);
            bookmarksData = bookmarksData.replace("{" + item + "}" + "#", "");
            PreferenceUtil.setBookmarks(context, bookmarksData);
        } catch (Exception e) {
        }
    }

    /**
     * Appends "{surah:ayah}#" to the stored string unless checkBookmarkExist finds the same entry.
     * On the duplicate path that check shows the toast and nothing is written.
     */
    private static void createBookmark(Context context, Integer surahNumber, Integer ayahNumber) {
        String item = "{" + surahNumber + ":" + ayahNumber + "}";
        String bookMarks = PreferenceUtil.getBookmarks(context);
        boolean exist = checkBookmarkExist(context, item, bookMarks);
        if (!exist) {
            bookMarks = bookMarks + item + "#";
            PreferenceUtil.setBookmarks(context, bookMarks);
            Toast.makeText(context, "Bookmark created", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Compares exactly against each '#'-separated entry, braces included. It also shows the
     * duplicate toast itself before returning true.
     */
    private static boolean checkBookmarkExist(Context context, String item, String bookmarks) {
        String[] entries = bookmarks.split("#");
        for (String s : entries) {
            if (s.equals(item)) {
                Toast.makeText(context, "Bookmark already exist", Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        return false;
    }

    /**
     * Assembles the text for one ayah for both share and copy: the getShareInfo header, then the
     * parts picked by the option, then HTML cleanup. Any exception returns an empty string, which
     * callers then share or copy as it is.
     */
    private static String getContentForShare(Context context, Ayah ayah, String option) {
        try {
            String shareText = "";
            Integer surah = ayah.getSurahNumber();
            Integer ayahNo = ayah.getAyahNumber();
            shareText += getShareInfo(context, option, ayah.getSurahName(), surah, ayahNo) + "\n\n";
            // skipStart is true only for ayah 1 of surah 1 or 9. In that case only the first fixed
            // line is prepended; otherwise both fixed lines are.
            String s = skipStart(ayahNo, surah) ?
                    "\u0623\u064e\u0639\u0640\u0648\u0630\u064f \u0628\u0650\u0627\u0644\u0644\u0647\u0650 \u0645\u0650\u0646\u064e \u0627\u0644\u0634\u0651\u064e\u064a\u0652\u0640\u0637\u0627\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062c\u064a\u0640\u0645" + "\n\n" :
                    "\u0623\u064e\u0639\u0640\u0648\u0630\u064f \u0628\u0650\u0627\u0644\u0644\u0647\u0650 \u0645\u0650\u0646\u064e \u0627\u0644\u0634\u0651\u064e\u064a\u0652\u0640\u0637\u0627\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062c\u064a\u0640\u0645" + "\n" +
                            "\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u0670\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u0670\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0652\u0645\u0650" + "\n\n";
            // Share and copy options map in pairs to the same text, so only the delivery differs.
            // The with-tafseer and translation-plus-tafseer variants use getTranslation, while the
            // with-translation and translation-only variants use getSimpleTranslation.
            Settings.CopyShare copyShareEnum = Settings.CopyShare.getSelectedOption(option);
            switch (copyShareEnum) {
                case SHARE_AYAH_WITH_TRANSLATION:
                case COPY_AYAH_WITH_TRANSLATION:
                    shareText += s + ayah.getAyahTextForShare() + "\n\n" + "\u062a\u0631\u062c\u0645\u06c1:" + "\n" + ayah.getSimpleTranslation();
                    break;
                case SHARE_AYAH_WITH_TAFSEER:
                case COPY_AYAH_WITH_TAFSEER:
                    shareText += s + ayah.getAyahTextForShare() + "\n\n" + "\u062a\u0631\u062c\u0645\u06c1:" + "\n" + ayah.getTranslation() + "\n\n" + "\u062a\u0641\u0633\u06cc\u0631:" + "\n" + ayah.getTafseer();
                    break;
                case SHARE_AYAH_TRANSLATION_ONLY:
                case COPY_AYAH_TRANSLATION_ONLY:
                    shareText += "\u062a\u0631\u062c\u0645\u06c1:" + "\n" + ayah.getSimpleTranslation();
                    break;
                case SHARE_AYAH_TAFSEER_ONLY:
                case COPY_AYAH_TAFSEER_ONLY:
                    shareText += "\u062a\u0641\u0633\u06cc\u0631:" + "\n" + ayah.getTafseer();
                    break;
                case SHARE_AYAH_TRANSLATION_TAFSEER:
                case COPY_AYAH_TRANSLATION_TAFSEER:
                    shareText += "\u062a\u0631\u062c\u0645\u06c1:" + "\n" + ayah.getTranslation() + "\n\n" + "\u062a\u0641\u0633\u06cc\u0631:" + "\n" + ayah.getTafseer();
                    break;
                case SHARE_AYAH:
                case COPY_AYAH:
                    shareText += s + ayah.getAyahTextForShare();
                    break;
            }
            // Line-break tags become newlines before the reluctant pattern strips every remaining
            // tag. For example, "a<br/>b<i>c</i>" ends as "a", a newline, then "bc".
            return shareText.replace("<br/>", "\n").replace("<br>", "\n").replaceAll("<.*?>", "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Offers share options for one ayah and sends the chosen text through a chooser as text/plain.
     * The flag passed to getShareOptions is true only when the ayah's tafseer is not empty.
     */
    private static void showShareAyahOptions(final Context context, final Ayah ayah) {
        final CharSequence[] options = Settings.CopyShare.getShareOptions(!TextUtil.isEmpty(ayah.getTafseer()));
        AlertDialog.Builder alertDialog = getAlertDialog(context);
        alertDialog.setTitle("Select Option");
        alertDialog.setItems(options, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The tapped label itself is passed on and mapped back to an enum inside
                // getContentForShare.
                String shareText = getContentForShare(context, ayah, options[which].toString());
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Ayah");
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                context.startActivity(Intent.createChooser(sendIntent, "Share Ayah"));
            }
        });
        alertDialog.show();
    }

    /**
     * Same option flow as sharing, except that the built text goes to the clipboard.
     */
    private static void showCopyOptions(final Context context, final Ayah ayah) {
        final CharSequence[] options = Settings.CopyShare.getCopyOptions(!TextUtil.isEmpty(ayah.getTafseer()));
        AlertDialog.Builder alertDialog = getAlertDialog(context);
        alertDialog.setTitle("Select Option");
        alertDialog.setItems(options, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String shareText = getContentForShare(context, ayah, options[which].toString());
                setClipboard(context, shareText);
                Toast.makeText(context, "Ayah copied", Toast.LENGTH_SHORT).show();
            }
        });
        alertDialog.show();
    }

    /**
     * Entry point for the per-ayah menu. The ayah is loaded once, before the list appears, and
     * that same object is used by the word, share and copy branches. The toolbar and window are
     * used only by the fullscreen toggle.
     */
    public static void showOptions(final Context context, final Integer surahNumber, final Integer ayahNumber, final Toolbar toolbar, final Window window) {
        final CharSequence[] options = Settings.AyahOption.getOptions(context);
        final Ayah ayah = textService.getAyah(context, surahNumber, ayahNumber);
        AlertDialog.Builder alertDialog = getAlertDialog(context);
        alertDialog.setTitle("Select Option");
        alertDialog.setItems(options, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String option = options[which].toString();
                // The enum is found from the label text the user tapped, so the mapping depends on
                // that text.
                Settings.AyahOption optionEnum = Settings.AyahOption.getSelectedOption(option);

                switch (optionEnum) {
                    case MARK_LAST_READ:
                        PreferenceUtil.setLastRead(context, surahNumber, ayahNumber);
                        Toast.makeText(context, "Last Read - Updated", Toast.LENGTH_SHORT).show();
                        break;
                    case SHOW_WORDS:
                        showWordByWordTranslation(context, ayah);
                        break;
                    case SAVE_BOOKMARK:
                        createBookmark(context, surahNumber, ayahNumber);
                        break;
                    case SHARE_AYAH:
                        showShareAyahOptions(context, ayah);
                        break;
                    case COPY_AYAH:
                        showCopyOptions(context, ayah);
                        break;
                    case REPORT_ERROR:
                        showReportErrorDialog(context, surahNumber, ayahNumber);
                        break;
                    // The two mushaf branches differ only in the type extra, which is written as
                    // the enum's toString().
                    case OPEN_MUSHAF_MODE:
                        Intent arabicMushafIntent = new Intent(context, MushafActivity.class);
                        arabicMushafIntent.putExtra("surahNumber", surahNumber.toString());
                        arabicMushafIntent.putExtra("ayahNumber", ayahNumber.toString());
                        arabicMushafIntent.putExtra("type", Settings.Mushaf.ARABIC.toString());
                        context.startActivity(arabicMushafIntent);
                        break;
                    case OPEN_TRANSLATION_MODE:
                        Intent urduMushafIntent = new Intent(context, MushafActivity.class);
                        urduMushafIntent.putExtra("surahNumber", surahNumber.toString());
                        urduMushafIntent.putExtra("ayahNumber", ayahNumber.toString());
                        urduMushafIntent.putExtra("type", Settings.Mushaf.URDU.toString());
                        context.startActivity(urduMushafIntent);
                        break;
                    case OPEN_WEBSITE:
                        // Opens the address built by getWebLink for this ayah.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getWebLink(context, surahNumber, ayahNumber)));
                        context.startActivity(intent);
                        break;
                    case TOGGLE_FULLSCREEN:
                        toggleFullScreen(toolbar, window);
                        break;
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Builds the web address from the tafseer_web_name resource with the two numbers as the last
     * path segments. For example, surah 2, ayah 255 ends the path in /2/255.
     */
    public static String getWebLink(Context context, Integer surahNumber, Integer ayahNumber) {
        return String.format("http://sample-site.example/tafseer/%s/%d/%d", context.getString(R.string.tafseer_web_name), surahNumber, ayahNumber);
    }

    /**
     * Fills textView with coloured word pairs taken from words. The span version is tried first;
     * if it throws, the text is set as HTML font markup with a fixed Arabic typeface instead. Size
     * and visibility are applied on both paths, so a hidden view becomes visible.
     */
    public static void showWordByWordTranslation(Context context, TextView textView, String words) {

        Integer arabicWordColor = Settings.TextColor.getAyahWordArabicColor(context);
        Integer urduWordColor = Settings.TextColor.getAyahWordUrduColor(context);

        try {
            SpannableStringBuilder ssb = getAyahWordsSpannable(context, words, arabicWordColor, urduWordColor);
            textView.setText(ssb);
        } catch (Exception e) {
            // fall back to HTML colouring when the spans cannot be applied
            String data = getColorizedAyahWords(words, arabicWordColor, urduWordColor);
            TextUtil.setHtmlText(textView, data);
            textView.setTypeface(Settings.ArabicFont.PDMS.getFont(context));
        }

        textView.setTextSize(PreferenceUtil.getUrduTextFontSize(context));
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the word-by-word text as spans with Arabic and Urdu fonts and colours, where words
     * holds "arabic:urdu" pairs joined by '|'. Each pass finds the first ':' and the first
     * separator, styles the parts between them, then overwrites both with spaces so the next pass
     * finds the next pair. The overwrites keep the length unchanged, so indices found in
     * wordsModified stay valid for ssb.
     */
    private static SpannableStringBuilder getAyahWordsSpannable(Context context, String words, Integer arabicWordColor, Integer urduWordColor) {

        boolean showUnderline = Settings.WordsStyle.isWordsStyleCombined(context);
        // In the combined style the pairs stay on one line; otherwise each '|' becomes a newline,
        // so every pair sits on its own line.
        String wordsModified = showUnderline ? words : words.replace("|", "\n");
        // The displayed text has '|' turned into spaces but keeps the colons and, in the split
        // style, the newlines.
        SpannableStringBuilder ssb = new SpannableStringBuilder(wordsModified.replace("|", " "));

        Typeface arabicFont = Settings.ArabicFont.ALQALAM.getFont(context);
        Typeface urduFont = Settings.UrduFont.getSelectedFont(context);
        // Both start at 0. selectedUrduEnd marks where the next Arabic part begins, and after the
        // loop selectedArabicEnd marks where the last Urdu part begins.
        int selectedArabicEnd = 0;
        int selectedUrduEnd = 0;

        // Trace for "ab:cd|ef:gh" in the combined style: pass one styles Arabic 0-2 and Urdu 2-5,
        // and pass two styles Arabic 5-8 but finds no separator. The final spans then style Urdu
        // 8-11. With no colon at all, the whole text is styled as Urdu.
        while (wordsModified.contains(":")) {
            selectedArabicEnd = wordsModified.indexOf(":");

            if (selectedArabicEnd != -1) {
                // Arabic spans run from the previous separator, or 0 on the first pass, up to the
                // colon. The exclusive-inclusive typeface span would also cover text inserted at
                // its end; the exclusive colour span would not.
                ssb.setSpan(new CustomTypefaceSpan(arabicFont), selectedUrduEnd, selectedArabicEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(arabicWordColor), selectedUrduEnd, selectedArabicEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // The separator searched for follows the style: '|' in the combined style, newline
            // otherwise.
            if (showUnderline) {
                selectedUrduEnd = wordsModified.indexOf("|");
            } else {
                selectedUrduEnd = wordsModified.indexOf("\n");
            }

            // The last pair has no separator after it, so its Urdu part is styled after the loop
            // instead.
            if (selectedUrduEnd != -1) {
                ssb.setSpan(new CustomTypefaceSpan(urduFont), selectedArabicEnd, selectedUrduEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(urduWordColor), selectedArabicEnd, selectedUrduEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // replaceFirst takes a regex: ':' and the newline match literally, but '|' needs
            // escaping, as on the next branch.
            wordsModified = wordsModified.replaceFirst(":", " ");
            if (showUnderline) {
                wordsModified = wordsModified.replaceFirst("\\|", " ");
            } else {
                wordsModified = wordsModified.replaceFirst("\n", " ");
            }
        }

        // Styles from the last colon to the end. wordsModified still has its original length, so
        // this reaches the end of ssb.
        ssb.setSpan(new CustomTypefaceSpan(urduFont), selectedArabicEnd, wordsModified.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(urduWordColor), selectedArabicEnd, wordsModified.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ssb;
    }

    private static String getColorizedAyahWords(String data, Integer arabicWordColor, Integer urduWordColor) {
        // Replacement order matters. Each colon closes the Arabic colour and opens the Urdu one.
        // Each "|" reopens the Arabic colour with two non-breaking spaces. Each newline reopens it
        // too, before the last replace turns every newline into "<br/>". Example "a:b|c:d" with
        // colours A and U gives <font color="A">a</font><font color="U"> :b</font><font
        // color="A">&nbsp;&nbsp;c</font><font color="U"> :d. Colours are written as decimal
        // integers.
        return "<font color=\"" + arabicWordColor + "\">" +
                data.
                        replace(":", "</font><font color=\"" + urduWordColor + "\"> :").
                        replace("|", "</font><font color=\"" + arabicWordColor + "\">" + "&nbsp;&nbsp;").
                        replace("\n", "</font><font color=\"" + arabicWordColor + "\">" + "\n").
                        replace("\n", "<br/>");
    }

    /**
     * Toolbar visibility is the only state: a visible toolbar means switch to fullscreen, and
     * anything else means leave it.
     */
    private static void toggleFullScreen(Toolbar toolbar, Window window) {
        if (toolbar.getVisibility() == View.VISIBLE) {
            toolbar.setVisibility(View.GONE);
            setFullscreen(window, true);
        } else {
            toolbar.setVisibility(View.VISIBLE);
            setFullscreen(window, false);
        }
    }

    /**
     * Sets or clears only FLAG_FULLSCREEN, leaving the other window flags untouched. The change
     * takes effect when the attributes are passed back through setAttributes.
     */
    private static void setFullscreen(Window window, boolean bFull) {
        final WindowManager.LayoutParams attrs = window.getAttributes();
        if (bFull) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            attrs.flags &= ~(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        window.setAttributes(attrs);
    }

    /**
     * Builds the one-line ruku header, with each fixed label followed by its value. The order is
     * surah name and number, then ayah, para, para ruku and surah ruku. It is package-private, so
     * only callers in this package can use it.
     */
    static String getFormattedRukuInfo(Integer surahNumber, Integer ayahNumber, String surahName, Integer paraNumber, Integer paraRukuNumber, Integer surahRukuNumber) {
        return String.format("%s   %s  %d       %s %d       %s  %d       %s  %d       %s  %d",
                "\u0633\u0648\u0631\u06c3",                                        // Translation: 0
                surahName,                                                         // Urdu Surah Name : 1
                surahNumber,                                                       // Surah Number : 2
                "\u0627\u0653\u06cc\u062a \u0646\u0645\u0628\u0631",               // Translation : 3
                ayahNumber,                                                        // Ayah Number :  4
                "\u067e\u0627\u0631\u06c1",                                        // Translation :  5
                paraNumber,                                                        // Para Number : 6
                "\u067e\u0627\u0631\u06c1   \u0631\u06a9\u0648\u0639",             // Translation :  7
                paraRukuNumber,                                                    // Para Ruku Number : 8
                "\u0633\u0648\u0631\u06c3   \u0631\u06a9\u0648\u0639",             // Translation :  9
                surahRukuNumber                                                    // Surah Ruku Number : 10
        );
    }

    /**
     * Every dialog in this class is built here, so the dark theme's AlertDialogStyle applies to
     * all of them. Light themes use the context's default dialog theme.
     */
    public static android.support.v7.app.AlertDialog.Builder getAlertDialog(Context context) {
        return Settings.Theme.isDarkTheme(context) ? new android.support.v7.app.AlertDialog.Builder(context, R.style.AlertDialogStyle) : new android.support.v7.app.AlertDialog.Builder(context);
    }

    /**
     * Asks for a start and an end ayah within the given surah, then offers share or copy options
     * for that range. The checks run in order: start empty, start out of range, end empty, end out
     * of range, start after end. The first failure shows a toast and reopens a fresh dialog.
     */
    public static void shareMultipleAyat(final Context context, final SurahInfo surahInfo) {

        android.support.v7.app.AlertDialog.Builder alertDialog = getAlertDialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        Boolean isDarkTheme = Settings.Theme.isDarkTheme(context);
        final int textColor = ContextCompat.getColor(context, isDarkTheme ? R.color.white : R.color.colorPrimary_black);

        final EditText startingAyah = new EditText(context);
        final EditText endingAyah = new EditText(context);

        // Upper bound for both fields, read once when the dialog is built.
        final Integer ayahCount = surahInfo.getAyahCount();

        // Caps each field at three characters, which keeps the parseInt calls below to short
        // input.
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(3);
        startingAyah.setFilters(FilterArray);
        startingAyah.setHintTextColor(Color.GRAY);
        startingAyah.setInputType(InputType.TYPE_CLASS_NUMBER);
        startingAyah.setTextColor(textColor);

        endingAyah.setFilters(FilterArray);
        endingAyah.setHintTextColor(Color.GRAY);
        endingAyah.setInputType(InputType.TYPE_CLASS_NUMBER);
        endingAyah.setTextColor(textColor);

        TextView startingAyahText = new TextView(context);
        startingAyahText.setText("\n   Starting Ayah Number");
        startingAyahText.setHint("1-" + ayahCount);
        startingAyahText.setTextColor(textColor);

        TextView endingAyahText = new TextView(context);
        endingAyahText.setText("\n   Ending Ayah Number");
        endingAyahText.setHint("1-" + ayahCount);
        endingAyahText.setTextColor(textColor);

        layout.addView(startingAyahText);
        layout.addView(startingAyah);
        layout.addView(endingAyahText);
        layout.addView(endingAyah);

        alertDialog.setView(layout);
        alertDialog.setTitle("Share Multiple Ayat");

        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String startingAyahString = startingAyah.getText().toString().trim();
                String endingAyahString = endingAyah.getText().toString().trim();

                if (startingAyahString.equals("")) {
                    Toast.makeText(context, "Invalid Input: Enter Starting Ayah Number between 1 and " + String.valueOf(ayahCount), Toast.LENGTH_LONG).show();
                    shareMultipleAyat(context, surahInfo);
                    return;
                } else {

                    final Integer startingAyahNumber = Integer.parseInt(startingAyahString);

                    if (startingAyahNumber < 1 || startingAyahNumber > ayahCount) {
                        Toast.makeText(context, "Invalid Input: Enter Starting Ayah Number between 1 and " + String.valueOf(ayahCount), Toast.LENGTH_LONG).show();
                        shareMultipleAyat(context, surahInfo);
                        return;

                    } else {

                        if (endingAyahString.equals("")) {
                            Toast.makeText(context, "Invalid Input: Enter Ending Ayah Number between 1 and " + String.valueOf(ayahCount), Toast.LENGTH_LONG).show();
                            shareMultipleAyat(context, surahInfo);
                            return;
                        } else {

                            final Integer endingAyahNumber = Integer.parseInt(endingAyahString);

                            if (endingAyahNumber < 1 || endingAyahNumber > ayahCount) {
                                Toast.makeText(context, "Invalid Input: Enter Ending Ayah Number between 1 and " + String.valueOf(ayahCount), Toast.LENGTH_LONG).show();
                                shareMultipleAyat(context, surahInfo);
                                return;

                            } else {

                                // Equal numbers pass, so a single ayah can be shared. For a 7-ayah
                                // surah, 3 to 3 is accepted and 5 to 2 is rejected.
                                if (startingAyahNumber > endingAyahNumber) {
                                    Toast.makeText(context, "Invalid Input: Starting Ayah Number must be smaller than Ending Ayah Number", Toast.LENGTH_LONG).show();
                                    shareMultipleAyat(context, surahInfo);
                                    return;
                                } else {

                                    // This inner builder shadows the outer one and shows a second
                                    // dialog listing the range options.
                                    final CharSequence[] options = Settings.CopyShareMultiple.getOptions();
                                    AlertDialog.Builder alertDialog = getAlertDialog(context);
                                    alertDialog.setTitle("Select Option");
                                    alertDialog.setItems(options, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            String selectedOption = options[which].toString();
                                            Settings.CopyShareMultiple copyShareMultiple = Settings.CopyShareMultiple.getSelectedOption(selectedOption);

                                            // The text is built before the switch because both the
                                            // share and the copy branches need it.
                                            String shareText = getMultipleShareTextContent(context, surahInfo, startingAyahNumber, endingAyahNumber, selectedOption);

                                            switch (copyShareMultiple) {
                                                case SHARE_ARABIC_WITH_TRANSLATION:
                                                case SHARE_TRANSLATION_ONLY:
                                                    Intent sendIntent = new Intent();
                                                    sendIntent.setAction(Intent.ACTION_SEND);
                                                    sendIntent.setType("text/plain");
                                                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Ayah");
                                                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                                                    context.startActivity(Intent.createChooser(sendIntent, "Share Multiple Ayat"));
                                                    break;
                                                case COPY_ARABIC_WITH_TRANSLATION:
                                                case COPY_TRANSLATION_ONLY:
                                                    setClipboard(context, shareText);
                                                    Toast.makeText(context, "Multiple Ayat copied!", Toast.LENGTH_SHORT).show();
                                                    break;
                                            }
                                        }
                                    });
                                    alertDialog.show();
                                }
                            }
                        }

                    }
                }


            }
        });

        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        alertDialog.show();
    }

    /**
     * Builds the text for an ayah range, starting with the getMultipleShareInfo header. It then
     * adds either the opening lines, the Arabic text and the translation, or the translation alone
     * with at most one opening line. isCopyShareWithTranslation picks the form from the option
     * label.
     */
    private static String getMultipleShareTextContent(Context context, SurahInfo surahInfo, Integer startingAyahNumber, Integer endingAyahNumber, String option) {
        String shareText = "";
        shareText += getMultipleShareInfo(surahInfo, startingAyahNumber, endingAyahNumber) + "\n\n";

        Integer surah = surahInfo.getSurahNumber();

        if (Settings.CopyShareMultiple.isCopyShareWithTranslation(option)) {

            // s already holds the header, so the assignment below replaces shareText with header,
            // opening lines and ranged text. skipStart checks only the starting ayah, so a range
            // starting at ayah 1 of surah 9 drops the second line.
            String s = skipStart(startingAyahNumber, surah) ?
                    shareText + "\u0623\u064e\u0639\u0640\u0648\u0630\u064f \u0628\u0650\u0627\u0644\u0644\u0647\u0650 \u0645\u0650\u0646\u064e \u0627\u0644\u0634\u0651\u064e\u064a\u0652\u0640\u0637\u0627\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062c\u064a\u0640\u0645" + "\n\n" :
                    shareText + "\u0623\u064e\u0639\u0640\u0648\u0630\u064f \u0628\u0650\u0627\u0644\u0644\u0647\u0650 \u0645\u0650\u0646\u064e \u0627\u0644\u0634\u0651\u064e\u064a\u0652\u0640\u0637\u0627\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062c\u064a\u0640\u0645" + "\n" +
                            "\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u0670\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u0670\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0652\u0645\u0650" + "\n\n";

            shareText = s + textService.getMultipleAyahTextForShare(context, surah, startingAyahNumber, endingAyahNumber) + "\n\n" + "\u062a\u0631\u062c\u0645\u06c1:" + "\n";
            shareText += textService.getMultipleAyahTranslationForShare(context, surah, startingAyahNumber, endingAyahNumber);

        } else {
            // In the translation-only form, a range starting at ayah 1 of surah 1 or 9 gets no
            // opening line at all; any other start gets one fixed line.
            String s = skipStart(startingAyahNumber, surah) ?
                    shareText + "" :
                    shareText + "\u0634\u0631\u0648\u0639 \u0627\u0644\u0644\u0647 \u06a9\u0627 \u0646\u0627\u0645 \u0644\u06d2 \u06a9\u0631 \u062c\u0648 \u0628\u0691\u0627 \u0645\u06c1\u0631\u0628\u0627\u0646 \u0646\u06c1\u0627\u06cc\u062a \u0631\u062d\u0645 \u0648\u0627\u0644\u0627 \u06c1\u06d2" + "\n\n";

            shareText = s + textService.getMultipleAyahTranslationForShare(context, surah, startingAyahNumber, endingAyahNumber);
        }

        // trim removes any leading or trailing whitespace before the text is shared or copied.
        return shareText.trim();
    }

    /**
     * True only when ayah is 1 and surah is 1 or 9: (1, 9) is true, while (2, 9) and (1, 2) are
     * false. equals compares Integer values, so boxed numbers compare correctly whatever their
     * size.
     */
    private static boolean skipStart(Integer ayah, Integer surah) {
        return (surah.equals(1) || surah.equals(9)) && ayah.equals(1);
    }

    /**
     * Two-line header for a range. The first line is a fixed title, a label, the surah number and
     * the Arabic name; the second is a label and the range, e.g. start 1 and end 5 print as 1-5.
     */
    private static String getMultipleShareInfo(SurahInfo surahInfo, Integer startingAyahNumber, Integer endingAyahNumber) {
        return String.format("%s - %s %d %s\n%s %d-%d",
                "\u0627\u0644\u0642\u0631\u0627\u0653\u0646",                 // Translation: 0
                "\u0633\u0648\u0631\u06c3 \u0646\u0645\u0628\u0631",          // Translation: 1
                surahInfo.getSurahNumber(),                                   // Surah : 2
                surahInfo.getNameArabic(),                                    // Surah Name: 3
                "\u0627\u0653\u06cc\u062a \u0646\u0645\u0628\u0631",          // Translation : 4
                startingAyahNumber,                                           // Ayah Number :  5
                endingAyahNumber                                              // Ayah Number :  6
        );
    }

    /**
     * Styles a tab strip: the indicator colour follows the theme, then each TextView child gets
     * the given font, 16 sp text and 8 px of top padding. Children that are not TextViews are
     * skipped.
     */
    public static void setPagerTabStripStyle(Context context, PagerTabStrip pagerTabStrip, Typeface font){

        Boolean isDarkEnabled = Settings.Theme.isDarkTheme(context);
        pagerTabStrip.setTabIndicatorColor(isDarkEnabled ? ContextCompat.getColor(context, R.color.backgroundDark) : Color.WHITE);

        for (int i = 0; i < pagerTabStrip.getChildCount(); ++i) {
            View nextChild = pagerTabStrip.getChildAt(i);
            if (nextChild instanceof TextView) {
                TextView textViewToConvert = (TextView) nextChild;
                textViewToConvert.setTypeface(font);
                textViewToConvert.setTextSize(16);
                textViewToConvert.setPadding(0, 8, 0, 0);
            }
        }
    }

}
