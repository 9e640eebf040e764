/*
 * Pages through three walkthrough screens whose labels go to QueFragmentAdapter. Next advances one
 * page at a time, and Skip or Next on the last page starts HomeActivity. The walkthrough then
 * finishes itself.
 */
package com.zenlelor.cafoundation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.zenlelor.adapter.QueFragmentAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * The walkthrough shown once after registration: one page for each question kind (MCQ, MTC,
 * comprehension), then on to HomeActivity.
 */
public class WalkThroughActivity extends AppCompatActivity {
    private ViewPager walkThroughPager;
    private List<String> pages = Arrays.asList("MCQ", "MTC", "Comprehension");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walkthrough_activity);

        walkThroughPager = (ViewPager) findViewById(R.id.walkThroughPager);
        walkThroughPager.setAdapter(new QueFragmentAdapter(getSupportFragmentManager(), pages));

        findViewById(R.id.walkThroughSkip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHome();
            }
        });
        findViewById(R.id.walkThroughNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On page 0, next is 1 and the pager moves. On the last page (index 2), next is 3,
                // which is not less than the 3 labels, so home opens.
                int next = walkThroughPager.getCurrentItem() + 1;
                if (next < pages.size()) {
                    walkThroughPager.setCurrentItem(next);
                } else {
                    openHome();
                }
            }
        });
    }

    private void openHome() {
        startActivity(new Intent(this, HomeActivity.class));
        // Finishing removes the walkthrough from the back stack, so Back from HomeActivity does
        // not return to it.
        finish();
    }
}
