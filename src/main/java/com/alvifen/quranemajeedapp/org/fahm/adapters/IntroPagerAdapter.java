/*
 * Serves one IntroFragment per SurahIntro, mapping pager position p to list index size - 1 - p.
 * Page titles use the same mapping, so a page's heading and text come from one section. The
 * section text reaches the fragment through its arguments Bundle, which lets
 * FragmentStatePagerAdapter destroy and recreate pages. The fragment styles the text with the Urdu
 * settings when its view is built.
 */
package com.alvifen.quranemajeedapp.org.fahm.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvifen.quranemajeedapp.org.fahm.R;
import com.alvifen.quranemajeedapp.org.fahm.data.PreferenceUtil;
import com.alvifen.quranemajeedapp.org.fahm.data.Settings;
import com.alvifen.quranemajeedapp.org.fahm.data.TextUtil;
import com.alvifen.quranemajeedapp.org.fahm.models.SurahIntro;

import java.util.List;

/**
 * The introduction sections of a surah, one a page, in reverse order as the ayah pages are: the
 * first section is the last page, where IntroActivity opens.
 */
public class IntroPagerAdapter extends FragmentStatePagerAdapter {

    private final List<SurahIntro> surahIntroList;

    public IntroPagerAdapter(FragmentManager fragmentManager, List<SurahIntro> surahIntroList) {
        super(fragmentManager);
        this.surahIntroList = surahIntroList;
    }

    private SurahIntro getIntro(int position) {
        // With three sections, position 0 shows index 2 and position 2 shows index 0.
        return surahIntroList.get(surahIntroList.size() - 1 - position);
    }

    @Override
    public Fragment getItem(int position) {
        Bundle arguments = new Bundle();
        // Only the text is passed; the heading reaches the pager through getPageTitle.
        arguments.putString("text", getIntro(position).getText());
        IntroFragment fragment = new IntroFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getCount() {
        return surahIntroList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getIntro(position).getHeading();
    }

    /**
     * Public and static with the default constructor, which the framework needs to recreate
     * fragments from saved state. That is why the text comes in through arguments rather than
     * fields.
     */
    public static class IntroFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_intro, container, false);
            TextView text = view.findViewById(R.id.intro_text);
            text.setText(getArguments().getString("text"));
            // getActivity serves as the Context for reading the settings while the view is
            // created.
            text.setTypeface(Settings.UrduFont.getSelectedFont(getActivity()));
            text.setTextSize(PreferenceUtil.getUrduTextFontSize(getActivity()));
            text.setTextColor(Settings.TextColor.getSelectedUrduTextColor(getActivity()));
            text.setLineSpacing(0, TextUtil.URDU_LINE_SPACING);
            return view;
        }
    }
}
