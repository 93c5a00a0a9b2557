package com.alvifen.quranemajeedapp.org.fahm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alvifen.quranemajeedapp.org.fahm.activities.AyahListActivity;
import com.alvifen.quranemajeedapp.org.fahm.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void listsSurahsAndOpensOne() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.surah_list);
        assertEquals(114, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AyahListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("surahNumber"));
    }
}
