/*
 * Displays one UsefulLink in a WebView and lets the user switch between its two URLs. onCreate
 * finds the views, enables JavaScript and zoom, and takes the link from the static field or the
 * Intent. It then loads link1 at once, and the two buttons reload link1 or link2 into the same
 * WebView. A link flagged as PDF is loaded through the Google Docs embedded viewer address instead
 * of directly.
 */
package com.zenlelor.cafoundation;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.zenlelor.model.UsefulLink;

/**
 * Shows one UsefulLink in a WebView. The static usefulLink is set before this activity starts;
 * after the process was killed it is null, and onCreate rebuilds it from the Intent's extras.
 */
public class UsefulLinkView extends AppCompatActivity {
    WebView webView;
    LinearLayout ll_btn;
    Button btn_question_paper, btn_solution;
    public static UsefulLink usefulLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_useful_link_view);

        webView = (WebView) findViewById(R.id.wv_useful);
        ll_btn = (LinearLayout) findViewById(R.id.ll_btn);
        btn_question_paper = (Button) findViewById(R.id.btn_question_paper);
        btn_solution = (Button) findViewById(R.id.btn_solution);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);

        if (usefulLink == null) {
            usefulLink = new UsefulLink();
            usefulLink.type = getIntent().getIntExtra("type", 0);
            usefulLink.link1 = getIntent().getStringExtra("link1");
            usefulLink.islink1PDF = getIntent().getBooleanExtra("islink1PDF", false);
            usefulLink.link2 = getIntent().getStringExtra("link2");
            usefulLink.islink2PDF = getIntent().getBooleanExtra("islink2PDF", false);
        }

        // Only the TYBCom entries built by UsefulLinksActivity set type to 1. For type 0 the
        // question-paper and solution buttons are hidden, so only link1 can be shown.
        if(usefulLink.type==0){
            ll_btn.setVisibility(View.GONE);
        }

        // Runs after usefulLink is known to be non-null, so the first page loads without any
        // button press.
        setLink1();

        btn_question_paper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLink1();
            }
        });

        btn_solution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLink2();
            }
        });
    }

    /**
     * Adds the viewer prefix only when islink1PDF is set. For example, link1 ".../paper1.pdf" is
     * appended as is after "embedded=true&url=". Otherwise link1 is passed to loadUrl unchanged.
     */
    public void setLink1(){
        if(usefulLink.islink1PDF){
            String googleDocs = "http://docs.google.com/gview?embedded=true&url=" ;
            String finalUrl = googleDocs + usefulLink.link1;
            webView.loadUrl(finalUrl);
        } else {
            webView.loadUrl(usefulLink.link1);
        }
    }

    /**
     * Same steps as setLink1, but for link2 and islink2PDF; the solution button calls it.
     */
    public void setLink2(){
        if(usefulLink.islink2PDF){
            String googleDocs = "http://docs.google.com/gview?embedded=true&url=" ;
            String finalUrl = googleDocs + usefulLink.link2;
            webView.loadUrl(finalUrl);
        } else {
            webView.loadUrl(usefulLink.link2);
        }
    }

    /**
     * Returns true without inflating anything, so the options menu has no items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Consumes action_settings without doing anything; every other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
