/*
 * Supplies the pages of a tabbed pager for one chapter: position 0 gives a notes fragment and
 * position 1 a PDF fragment. Each call builds a new fragment whose arguments carry the chapter id
 * under the key "chapterId". The page count comes from the constructor and not from the number of
 * cases below.
 */
package com.zenlelor.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zenlelor.cafoundation.DisplayNotesFragment;
import com.zenlelor.cafoundation.DisplayPdfFragment;

public class DisplayNotesPagerAdapter extends FragmentStatePagerAdapter {
    int tabCount;
    int chapterId;
    public DisplayNotesPagerAdapter(FragmentManager fm, int tabCount, int chapterId){
        super(fm);
        this.tabCount = tabCount;
        this.chapterId = chapterId;
    }
    @Override
    public Fragment getItem(int i) {
        // A fresh Bundle per call, so no two fragments share one arguments object.
        Bundle bundle = new Bundle();
        bundle.putInt("chapterId", chapterId);
        switch (i) {
            case 0:
                DisplayNotesFragment displayNotesFragment = new DisplayNotesFragment();
                displayNotesFragment.setArguments(bundle);
                return displayNotesFragment;
            case 1:
                DisplayPdfFragment displayPdfFragment = new DisplayPdfFragment();
                displayPdfFragment.setArguments(bundle);
                return displayPdfFragment;
            // Only positions 0 and 1 have a fragment; any other position gets null.
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
