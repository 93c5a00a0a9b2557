/*
 * Checks BookmarksActivity against bookmarks saved through the ayah options dialog: the screen
 * lists them ordered by surah, opens one in the layout chosen in preferences, and deletes one only
 * after the confirmation dialog's positive button. The stored bookmark string is the shared state:
 * saving writes it, the screen reads it, and deleting rewrites it.
 */
package com.alvifen.quranemajeedapp.org.fahm;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvifen.quranemajeedapp.org.fahm.activities.BookmarksActivity;
import com.alvifen.quranemajeedapp.org.fahm.activities.ViewActivity;
import com.alvifen.quranemajeedapp.org.fahm.data.PreferenceUtil;
import com.alvifen.quranemajeedapp.org.fahm.data.Settings;

import org.junit.Test;

public class BookmarksActivityTest extends AppTest {

    /**
     * Returns a child view of the row at an adapter position; findViewHolderForAdapterPosition
     * gives null for a position without a bound holder, so the row must be laid out.
     */
    private static View row(BookmarksActivity activity, int position, int id) {
        RecyclerView list = activity.findViewById(R.id.recycler_view_bookmark);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void listsSavedBookmarksSortedOpensAndDeletesAfterConfirmation() {
        // Saved in the order 114:2, 1:3, 113:5, yet the list shows 1:3 first and 113:5 second, so
        // the order follows surah number, not save order.
        for (String[] ayah : new String[][]{{"114", "2"}, {"1", "3"}, {"113", "5"}}) {
            tapAyahInList(ayah[0], Integer.parseInt(ayah[1]));
            choose("Save Bookmark");
        }
        BookmarksActivity activity = start(BookmarksActivity.class);
        RecyclerView list = activity.findViewById(R.id.recycler_view_bookmark);
        assertEquals(View.GONE, activity.findViewById(R.id.no_bookmarks).getVisibility());
        assertEquals(3, list.getAdapter().getItemCount());
        TextView first = (TextView) row(activity, 0, R.id.bookmark_text);
        assertEquals("1:3", first.getTag());
        assertEquals("1 - Al-Fatihah \u0627\u0644\u0641\u0627\u062a\u062d\u0629\nAyah 3", first.getText().toString());
        assertEquals("113:5", row(activity, 1, R.id.bookmark_text).getTag());

        // The layout is set after the screen opened and the click still starts ViewActivity, where
        // the default layout would start AyahListActivity (see MainActivityTest), so the
        // preference is read when a row is clicked.
        PreferenceUtil.setLayout(context, Settings.Layout.SLIDER);
        row(activity, 1, R.id.bookmark_text).performClick();
        Intent intent = startedScreen(ViewActivity.class);
        assertEquals("113", intent.getStringExtra("surahNumber"));
        assertEquals("5", intent.getStringExtra("ayahNumber"));

        row(activity, 1, R.id.bookmark_delete).performClick();
        assertEquals("Are you sure?", message());
        // The negative button keeps all three rows; the positive one removes 113:5, and the stored
        // string keeps the other two in save order, each as {surah:ayah}#.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.recycler_view_bookmark)).getAdapter().getItemCount());
        row(activity, 1, R.id.bookmark_delete).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("{114:2}#{1:3}#", PreferenceUtil.getBookmarks(context));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recycler_view_bookmark)).getAdapter().getItemCount());
    }

    @Test
    public void showsTheNoBookmarksText() {
        BookmarksActivity activity = start(BookmarksActivity.class);
        TextView empty = activity.findViewById(R.id.no_bookmarks);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(context.getString(R.string.no_bookmarks), empty.getText().toString());
    }
}
