/*
 * Turns each Bookmark into a row showing the surah number, the English and Arabic names and the
 * ayah number, looking up the SurahInfo through TextService on every bind. The text and delete
 * views both get the same "surah:ayah" tag. No listener is set here, so the tag is how a click
 * handler outside this class tells which bookmark was chosen.
 */
package com.alvifen.quranemajeedapp.org.fahm.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvifen.quranemajeedapp.org.fahm.R;
import com.alvifen.quranemajeedapp.org.fahm.data.Settings;
import com.alvifen.quranemajeedapp.org.fahm.data.TextService;
import com.alvifen.quranemajeedapp.org.fahm.models.Bookmark;
import com.alvifen.quranemajeedapp.org.fahm.models.SurahInfo;

import java.util.List;

/**
 * One row a bookmark. Both of its views carry the tag "surah:ayah" and call
 * BookmarksActivity.openBookmark and deleteBookmark through android:onClick.
 */
public class BookmarksRecyclerAdapter extends RecyclerView.Adapter<BookmarksRecyclerAdapter.BookmarkViewHolder> {

    private final Context context;
    private final List<Bookmark> bookmarkList;
    private final TextService textService = new TextService();

    public BookmarksRecyclerAdapter(Context context, List<Bookmark> bookmarkList) {
        this.context = context;
        this.bookmarkList = bookmarkList;
    }

    /**
     * Finds the two views once per holder, so binds avoid repeated findViewById calls.
     */
    static class BookmarkViewHolder extends RecyclerView.ViewHolder {
        final TextView text;
        final View delete;

        BookmarkViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.bookmark_text);
            delete = itemView.findViewById(R.id.bookmark_delete);
        }
    }

    @Override
    public BookmarkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BookmarkViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bookmark, parent, false));
    }

    @Override
    public void onBindViewHolder(BookmarkViewHolder holder, int position) {
        Bookmark bookmark = bookmarkList.get(position);
        SurahInfo surahInfo = textService.getSurahInfoBySurah(context, bookmark.getSurahNumber());
        // For example, surah 2, ayah 255 gives the tag "2:255".
        String tag = bookmark.getSurahNumber() + ":" + bookmark.getAyahNumber();
        // Example text: "2 - <English> <Arabic>", then on a new line "Ayah 255".
        holder.text.setText(bookmark.getSurahNumber() + " - " + surahInfo.getNameEnglish() + " " + surahInfo.getNameArabic() + "\nAyah " + bookmark.getAyahNumber());
        holder.text.setTypeface(Settings.UrduFont.getSelectedFont(context));
        holder.text.setTag(tag);
        // Tags are rewritten on each bind, so a recycled row never points at an old bookmark.
        holder.delete.setTag(tag);
    }

    @Override
    public int getItemCount() {
        return bookmarkList.size();
    }
}
