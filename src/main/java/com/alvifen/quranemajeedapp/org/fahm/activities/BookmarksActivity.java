/*
 * Lists the saved bookmarks and lets the user open or delete one. Each row's view carries a tag in
 * the form surah:ayah, which the two public click handlers read. loadBookmarks rebuilds the list
 * from Util.getBookmarkList at creation, after each deletion and on each restart with an unchanged
 * theme; a changed theme relaunches the activity instead.
 */
package com.alvifen.quranemajeedapp.org.fahm.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.alvifen.quranemajeedapp.org.fahm.R;
import com.alvifen.quranemajeedapp.org.fahm.adapters.BookmarksRecyclerAdapter;
import com.alvifen.quranemajeedapp.org.fahm.data.PreferenceUtil;
import com.alvifen.quranemajeedapp.org.fahm.data.Settings;
import com.alvifen.quranemajeedapp.org.fahm.data.Util;
import com.alvifen.quranemajeedapp.org.fahm.models.Bookmark;

import java.util.List;

public class BookmarksActivity extends AppCompatActivity
{

    private final Context context = this;
    /**
     * The theme at creation, compared with the current preference in onRestart.
     */
    private String theme;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        theme = PreferenceUtil.getTheme(context);
        Util.setupTheme(context, getWindow(), false);
        setContentView(R.layout.activity_bookmarks);
        loadToolbar();
        loadBookmarks();
    }

    private void loadToolbar()
    {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setTitle("Bookmarks");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * Asks for confirmation before deleting the bookmark named by the clicked view's tag; on YES
     * the list is reloaded so the row disappears. Any exception, such as one from a view without a
     * tag, leaves the screen unchanged.
     */
    public void deleteBookmark(View view)
    {
        try
        {
            final String tag = view.getTag().toString();
            AlertDialog.Builder alertDialog = Util.getAlertDialog(this);
            alertDialog.setTitle("Delete Bookmark");
            alertDialog.setMessage("Are you sure?");
            alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    Util.deleteBookmark(context, tag);
                    dialog.dismiss();
                    loadBookmarks();
                }
            });
            alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                }
            });
            AlertDialog alert = alertDialog.create();
            alert.show();
        }
        catch (Exception ignored)
        {
        }
    }

    /**
     * Opens the bookmarked ayah from a tag such as "3:7", which is split into the surah extra "3"
     * and the ayah extra "7", in the slider or list screen chosen by the layout setting. A tag
     * without a colon throws, and nothing is opened.
     */
    public void openBookmark(View view)
    {
        try
        {
            String tag = view.getTag().toString();
            String[] array = tag.split(":");
            Intent intent = new Intent(context, (Settings.Layout.isSliderLayout(context)) ? ViewActivity.class : AyahListActivity.class);
            intent.putExtra("surahNumber", array[0]);
            intent.putExtra("ayahNumber", array[1]);
            intent.putExtra("activity", "bookmarks");
            context.startActivity(intent);
        }
        catch (Exception ignored)
        {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            finish();
        }
        // Home finishes the screen and still passes the item on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRestart()
    {
        super.onRestart();
        // A changed theme relaunches the activity with its original intent so that onCreate
        // applies the theme; otherwise the list is reloaded to match the currently stored
        // bookmarks.
        if (!PreferenceUtil.getTheme(context).equals(theme))
        {
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        }
        else
        {
            loadBookmarks();
        }
    }

    private void loadBookmarks()
    {
        List<Bookmark> bookmarkList = Util.getBookmarkList(context);
        ((TextView) findViewById(R.id.no_bookmarks)).setTypeface(Settings.EnglishFont.ROBOTO.getFont(context));
        // The empty-state text shows only when there are no bookmarks; the list still receives an
        // adapter in both cases.
        findViewById(R.id.no_bookmarks).setVisibility((bookmarkList.size() == 0) ? View.VISIBLE : View.GONE);
        RecyclerView bookmarksRecyclerView = findViewById(R.id.recycler_view_bookmark);
        // Each call attaches a new layout manager and adapter, replacing the previous ones.
        bookmarksRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        bookmarksRecyclerView.setAdapter(new BookmarksRecyclerAdapter(context, bookmarkList));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }
}
