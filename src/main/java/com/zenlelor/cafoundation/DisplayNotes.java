/*
 * Keeps a two-page ViewPager for one chapter and two buttons that act as its tabs in step. A
 * button tap moves the pager, and every page change, whether from a button or a swipe, reaches
 * selectTab so that the matching button shows as selected.
 */
package com.zenlelor.cafoundation;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.zenlelor.adapter.DisplayNotesPagerAdapter;

/**
 * One chapter's notes in two tabs, Notes and PDF. The chapter comes in the "chapId" extra.
 */
public class DisplayNotes extends AppCompatActivity {
    private ViewPager notesPager;
    private Button notesTab;
    private Button pdfTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_notes_tabs);

        // A missing extra gives chapter 0, which is passed on unchanged; the buttons below address
        // only pages 0 and 1.
        int chapId = getIntent().getIntExtra("chapId", 0);
        notesPager = (ViewPager) findViewById(R.id.notesPager);
        notesPager.setAdapter(new DisplayNotesPagerAdapter(getSupportFragmentManager(), 2, chapId));

        notesTab = (Button) findViewById(R.id.notesTabNotes);
        pdfTab = (Button) findViewById(R.id.notesTabPdf);
        notesTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notesPager.setCurrentItem(0);
            }
        });
        pdfTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notesPager.setCurrentItem(1);
            }
        });
        // Swipes do not go through the buttons, so the tab state follows the pager itself; a
        // button's setCurrentItem also arrives here when the page actually changes.
        notesPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // onPageSelected is not called for the page shown at start, so the first tab is marked by
        // hand.
        selectTab(0);
    }

    private void selectTab(int position) {
        // Position 0 or 1 selects exactly one button; any other position would leave both
        // unselected.
        notesTab.setSelected(position == 0);
        pdfTab.setSelected(position == 1);
    }
}
