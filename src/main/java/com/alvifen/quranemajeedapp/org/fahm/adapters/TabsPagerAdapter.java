/*
 * Maps a pager position to an ayah number as ayahCount - position and builds an AyahFragment that
 * carries only plain values. These are the surah and ayah numbers and, when a search is active,
 * the three QueryDTO strings. The fragment rebuilds the QueryDTO from those arguments and loads
 * its Ayah through TextService when its view is created. It then fills the page with
 * AyahListAdapter.bindAyah, so slider pages and list rows share one look.
 */
package com.alvifen.quranemajeedapp.org.fahm.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvifen.quranemajeedapp.org.fahm.R;
import com.alvifen.quranemajeedapp.org.fahm.data.Ayah;
import com.alvifen.quranemajeedapp.org.fahm.data.QueryDTO;
import com.alvifen.quranemajeedapp.org.fahm.data.TextService;
import com.alvifen.quranemajeedapp.org.fahm.models.SurahInfo;

/**
 * The pages of the slider layout, one ayah each, in reverse order: position = ayahCount -
 * ayahNumber, so that the first ayah is the rightmost page.
 */
public class TabsPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Taken from the SurahInfo once, it is both the page count and the base of the
     * position-to-ayah mapping.
     */
    private final Integer ayahCount;
    private final Integer surahNumber;
    private final QueryDTO queryDTO;

    public TabsPagerAdapter(FragmentManager fragmentManager, Context context, SurahInfo surahInfo, Integer surahNumber, QueryDTO queryDTO) {
        super(fragmentManager);
        this.ayahCount = surahInfo.getAyahCount();
        this.surahNumber = surahNumber;
        this.queryDTO = queryDTO;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle arguments = new Bundle();
        arguments.putInt("surahNumber", surahNumber);
        // With 7 ayat, position 0 is ayah 7 and position 6 is ayah 1. The inverse is position = 7
        // - ayahNumber.
        arguments.putInt("ayahNumber", ayahCount - position);
        // The search keys are written only when a query object exists. The fragment tests for
        // searchQuery to decide whether to rebuild it.
        if (queryDTO != null) {
            arguments.putString("searchQuery", queryDTO.getSearchQuery());
            arguments.putString("searchSource", queryDTO.getSearchSource());
            arguments.putString("searchMatch", queryDTO.getSearchMatch());
        }
        AyahFragment fragment = new AyahFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getCount() {
        return ayahCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A fixed label followed by the ayah number, computed with the same formula as getItem.
        return "\u0627\u0653\u06cc\u062a " + (ayahCount - position);
    }

    /**
     * One ayah page. Its views call the activity's showOptions and toggleFullScreen through
     * android:onClick.
     */
    public static class AyahFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_ayah, container, false);
            Bundle arguments = getArguments();
            // The Ayah is loaded for each page when its view is built rather than held by the
            // adapter.
            Ayah ayah = new TextService().getAyah(getActivity(), arguments.getInt("surahNumber"), arguments.getInt("ayahNumber"));
            QueryDTO queryDTO = null;
            // The presence of searchQuery alone decides this. Source and match are read alongside
            // it because getItem writes all three together.
            if (arguments.containsKey("searchQuery")) {
                queryDTO = new QueryDTO();
                queryDTO.setSearchQuery(arguments.getString("searchQuery"));
                queryDTO.setSearchSource(arguments.getString("searchSource"));
                queryDTO.setSearchMatch(arguments.getString("searchMatch"));
            }
            // The database holds the ayat of a few surahs only; the others show empty pages.
            if (ayah != null) {
                AyahListAdapter.bindAyah(getActivity(), view, ayah, queryDTO);
            }
            return view;
        }
    }
}
