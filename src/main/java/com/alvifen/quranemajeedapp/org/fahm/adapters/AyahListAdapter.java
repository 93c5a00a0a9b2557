/*
 * Adapts a list of Ayah objects to RecyclerView rows inflated from item_ayah. All view filling is
 * done by the static bindAyah, which TabsPagerAdapter's pages reuse. Each bind reads fonts, sizes,
 * colours and show/hide switches from the settings, so rows bound after a settings change pick up
 * the new values. A click opens options for the row's surah and ayah, using the toolbar and window
 * the adapter was given. The optional QueryDTO is passed unchanged to the translation and tafseer
 * helpers.
 */
package com.alvifen.quranemajeedapp.org.fahm.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.alvifen.quranemajeedapp.org.fahm.R;
import com.alvifen.quranemajeedapp.org.fahm.data.Ayah;
import com.alvifen.quranemajeedapp.org.fahm.data.PreferenceUtil;
import com.alvifen.quranemajeedapp.org.fahm.data.QueryDTO;
import com.alvifen.quranemajeedapp.org.fahm.data.Settings;
import com.alvifen.quranemajeedapp.org.fahm.data.TextUtil;
import com.alvifen.quranemajeedapp.org.fahm.data.Util;

import java.util.List;

/**
 * The rows of the list layout, one ayah each. A tap on an ayah opens its options.
 */
public class AyahListAdapter extends RecyclerView.Adapter<AyahListAdapter.AyahViewHolder> {

    private final Context context;
    private final List<Ayah> ayahList;
    private final Integer surahNumber;
    private final Toolbar toolbar;
    private final Window window;
    /**
     * May be null; it is handed as is to bindAyah and from there to the TextUtil setters.
     */
    private final QueryDTO queryDTO;

    public AyahListAdapter(Context context, List<Ayah> ayahList, Integer surahNumber, Toolbar toolbar, Window window, QueryDTO queryDTO) {
        this.context = context;
        this.ayahList = ayahList;
        this.surahNumber = surahNumber;
        this.toolbar = toolbar;
        this.window = window;
        this.queryDTO = queryDTO;
    }

    /**
     * Holds no view references, because bindAyah looks the views up by id on every bind.
     */
    static class AyahViewHolder extends RecyclerView.ViewHolder {
        AyahViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public AyahViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AyahViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ayah, parent, false));
    }

    @Override
    public void onBindViewHolder(AyahViewHolder holder, int position) {
        final Ayah ayah = ayahList.get(position);
        bindAyah(context, holder.itemView, ayah, queryDTO);
        // The listener is set or cleared on every bind because holders are recycled. Without the
        // null branch, a holder once used for an ayah would keep its click handler when reused for
        // the bismillah row.
        holder.itemView.setOnClickListener(ayah.getAyahNumber() == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.showOptions(context, surahNumber, ayah.getAyahNumber(), toolbar, window);
            }
        });
    }

    @Override
    public int getItemCount() {
        return ayahList.size();
    }

    /**
     * Fills the views of an ayah row or page: the Arabic text, then under it what the view mode
     * chooses, the word-by-word line and the ruku line when they are shown. The bismillah row,
     * which has no ayah number, shows only its text.
     */
    public static void bindAyah(Context context, View view, Ayah ayah, QueryDTO queryDTO) {
        // A null ayah number marks the bismillah row.
        boolean isAyah = ayah.getAyahNumber() != null;
        TextView arabicText = view.findViewById(R.id.arabic_text);
        // Ayat get their number appended, for example the text followed by " (5)". The bismillah
        // row shows its bare text.
        arabicText.setText(isAyah ? ayah.getAyahTextForShare() : ayah.getAyahText());
        arabicText.setTypeface(Settings.ArabicFont.getSelectedFont(context));
        arabicText.setTextSize(PreferenceUtil.getArabicTextFontSize(context));
        arabicText.setTextColor(Settings.TextColor.getSelectedArabicTextColor(context));

        // urduView sets visibility and styling on each Urdu view whether or not it is filled
        // afterwards, so a recycled view never keeps an earlier row's state.
        TextView translation = urduView(context, view, R.id.translation, isAyah);
        // Tafseer is hidden when the view mode turns it off or the ayah has none; setTafseer below
        // still runs on the hidden view.
        TextView tafseer = urduView(context, view, R.id.tafseer, isAyah && Settings.ViewMode.showTafseer(context) && !TextUtil.isEmpty(ayah.getTafseer()));
        TextView rukuInfo = urduView(context, view, R.id.ruku_info, isAyah && Settings.ShowHide.showRukuInfo(context));
        TextView words = view.findViewById(R.id.words);
        // Hidden first on every bind. It stays hidden unless the word-by-word setting is on and
        // the helper shows it.
        words.setVisibility(View.GONE);
        if (!isAyah) {
            // The bismillah row ends here. Translation, tafseer and ruku views were all set to
            // GONE by urduView because isAyah is false.
            return;
        }
        TextUtil.setTranslation(context, queryDTO, ayah.getTranslation(), translation);
        TextUtil.setTafseer(context, queryDTO, ayah.getTafseer(), tafseer);
        rukuInfo.setText(ayah.getRukuInfo());
        if (Settings.ShowHide.showWords(context)) {
            Util.showWordByWordTranslation(context, words, ayah.getWords());
        }
    }

    /**
     * Applies visibility and the Urdu font, size, colour and line spacing to one view, then
     * returns it for filling.
     */
    private static TextView urduView(Context context, View view, int id, boolean visible) {
        TextView textView = view.findViewById(id);
        textView.setVisibility(visible ? View.VISIBLE : View.GONE);
        textView.setTypeface(Settings.UrduFont.getSelectedFont(context));
        textView.setTextSize(PreferenceUtil.getUrduTextFontSize(context));
        textView.setTextColor(Settings.TextColor.getSelectedUrduTextColor(context));
        textView.setLineSpacing(0, TextUtil.URDU_LINE_SPACING);
        return textView;
    }
}
