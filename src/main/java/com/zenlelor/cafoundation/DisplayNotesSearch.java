/*
 * Shows the single note whose id arrives in the "NotesId" extra: the title goes into a TextView
 * and the body into a WebView page that loads jQuery and MathJax. Unlike DisplayNotesActivity, it
 * has no navigation. onCreate runs getNotesTitle and getNotesBody once each and renders the
 * results.
 */
package com.zenlelor.cafoundation;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenlelor.database.DataBaseHelper;
import com.zenlelor.database.NewDataBaseHelper;
import com.zenlelor.model.NotesBean;

import java.util.List;

public  class DisplayNotesSearch extends AppCompatActivity {

    DataBaseHelper db;
    NewDataBaseHelper ndb;
    private TextView txtviewnotestitle;
    private WebView txtviewnotes;
    private List<NotesBean> notesList;
    public int value;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notes_search);

        txtviewnotestitle=(TextView) findViewById(R.id.displayNotesChapterTitle);
        txtviewnotes=(WebView) findViewById(R.id.displayNotes);

        Bundle bundle=getIntent().getExtras();
        // Bundle.getInt returns 0 when the extra is absent.
        value = bundle.getInt("NotesId");

        Log.d("tag", "extras" + bundle);
        Log.d("tag", "Notes Id Is" + value);
        db= new DataBaseHelper(DisplayNotesSearch.this);
        notesList = db.getNotesTitle(value);
        notesList.size();
        Log.d("tag","note list "+ notesList);
        // Both queries must return at least one row, since element 0 is read each time.
        txtviewnotestitle.setText(notesList.get(0).getNotesTitle());
        notesList = db.getNotesBody(value);
        Log.d("tag","note list "+ notesList);

        //display notes webview

        txtviewnotes.getSettings().setJavaScriptEnabled(true);
        txtviewnotes.getSettings().setDomStorageEnabled(true);
        // The page starts at 30 percent scale. Wide viewport and overview mode fit it to the
        // screen, and NARROW_COLUMNS narrows text columns to the screen width.
        txtviewnotes.setInitialScale(30);
        txtviewnotes.getSettings().setUseWideViewPort(true);
        txtviewnotes.getSettings().setLoadWithOverviewMode(true);
        txtviewnotes.getSettings().setBuiltInZoomControls(true);
        txtviewnotes.getSettings().setSupportZoom(true);
        txtviewnotes.setHorizontalScrollBarEnabled(false);
        txtviewnotes.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // The body is inserted as raw HTML with no wrapping div. The relative MathJax path
        // resolves against the asset base URL.
        txtviewnotes.loadDataWithBaseURL("file:///android_asset/", "<html><head><script type=\"text/javascript\" src=\"https://static.example/js/jquery.min.js\"></script><script type=\"text/javascript\" src=\"MathJax/MathJax.js?config=MML_HTMLorMML\"></script><script type=\"text/x-mathjax-config\">\n" +
                "MathJax.Hub.Config({\n" +
                "  messageStyle: \"none\",\n" +
                "  tex2jax: {preview: \"none\"}\n" +
                "});\n"+
                "</script></head><body>"+ notesList.get(0).getNotes() +"", "text/html; width=device-width; charset=utf-8", "UTF-8", "");


    }

}
