package com.alvifen.quranemajeedapp.org.fahm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alvifen.quranemajeedapp.org.fahm.activities.AyahListActivity;
import com.alvifen.quranemajeedapp.org.fahm.data.PreferenceUtil;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the screen tests: starting screens with their extras, and working the dialogs,
 * toasts, clipboard and started intents as a user's taps leave them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected final Application context = RuntimeEnvironment.getApplication();

    /**
     * The help dialog of the reading screens counts as shown, unless a test clears it.
     */
    protected void skipHelp() {
        PreferenceUtil.setHelpTextShown(context);
    }

    protected static <T extends Activity> T start(Class<T> type, String... extras) {
        return launch(type, extras).get();
    }

    /**
     * Starts the screen as start does, keeping its controller for the later steps of its life.
     */
    protected static <T extends Activity> ActivityController<T> launch(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    /**
     * Opens the surah in the list layout and taps the ayah; its row is its number, after the
     * bismillah row in all surahs but the first.
     */
    protected AyahListActivity tapAyahInList(String surah, int ayah) {
        skipHelp();
        AyahListActivity activity = start(AyahListActivity.class, "surahNumber", surah, "ayahNumber", "1");
        AyahListActivityTest.row(activity, surah.equals("1") ? ayah - 1 : ayah).performClick();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the item of the screen's options menu, the menu its toolbar shows.
     */
    protected static void menu(Activity activity, int id) {
        assertTrue(((Toolbar) activity.findViewById(R.id.tool_bar)).getMenu().performIdentifierAction(id, 0));
        idle();
    }

    protected static AlertDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return (AlertDialog) dialog;
    }

    protected static List<String> items() {
        List<String> items = new ArrayList<>();
        ListAdapter adapter = dialog().getListView().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i).toString());
        }
        return items;
    }

    protected static void choose(String label) {
        int position = items().indexOf(label);
        assertNotEquals(label + " in " + items(), -1, position);
        dialog().getListView().performItemClick(null, position, 0);
        idle();
    }

    protected static void press(int which) {
        dialog().getButton(which).performClick();
        idle();
    }

    /**
     * Types the values into the dialog's text fields in their order, then presses its positive
     * button.
     */
    protected static void enter(String... values) {
        List<EditText> fields = new ArrayList<>();
        collect(dialog().getWindow().getDecorView(), EditText.class, fields);
        for (int i = 0; i < values.length; i++) {
            fields.get(i).setText(values[i]);
        }
        press(DialogInterface.BUTTON_POSITIVE);
    }

    protected static String message() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    protected static <V extends View> void collect(View view, Class<V> type, List<V> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected Intent started() {
        return shadowOf(context).getNextStartedActivity();
    }

    protected Intent startedScreen(Class<?> type) {
        Intent intent = started();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The text that a chooser hands on.
     */
    protected String sharedText() {
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    protected String clipboard() {
        return ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * An app that handles the intent, so that it resolves.
     */
    protected void installAppFor(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "other.app";
        info.activityInfo.name = "other.app.Handler";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /**
     * An e-mail app, so that the app's mailto: intents resolve.
     */
    protected void installEmailApp() {
        installAppFor(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
    }
}
