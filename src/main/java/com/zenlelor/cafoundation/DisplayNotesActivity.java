/*
 * Renders one note's title and body as an HTML page in a WebView that loads MathJax, and lets the
 * user step to neighbouring notes with Previous and Next buttons. The note order comes from
 * notesList1: either the adapter's shared static list, or a list rebuilt from ids saved in
 * onSaveInstanceState. The first and last ids of that list decide which buttons are enabled.
 * onCreate and both click handlers follow the same sequence: set value, update the buttons, query
 * the title and body from DataBaseHelper by id, wrap them in HTML and load the page.
 * onSaveInstanceState stores the ids of notesList1, so a recreated activity can rebuild the order
 * without the adapter.
 */
package com.zenlelor.cafoundation;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.zenlelor.adapter.DisplayNotesRecyclerViewAdapter;
import com.zenlelor.database.DataBaseHelper;
import com.zenlelor.database.NewDataBaseHelper;
import com.zenlelor.model.NotesBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one note at a time in a WebView and pages through the notes of the list that
 * DisplayNotesRecyclerViewAdapter held when this activity opened.
 */
public  class DisplayNotesActivity extends AppCompatActivity {

    /**
     * Created once in onCreate and reused by both click handlers for the title and body queries.
     */
    DataBaseHelper db;
    NewDataBaseHelper ndb;
    /**
     * txtviewnotes is bound to R.id.displayNotes and receives every page rendered here.
     */
    private WebView displayNotesChapterTitleWebview,txtviewnotes;
    /**
     * Holds the latest query result, first the title rows and then the body rows. It is
     * overwritten on each render, so only element 0 is read, right after each query.
     */
    private List<NotesBean> notesList;
    /**
     * Defines the Previous/Next order by the ids of its entries. This class assigns it only in
     * onCreate and reads nothing from its beans but getNotesId.
     */
    private List<NotesBean> notesList1;

    /**
     * Id of the note on screen. It starts from the "NotesId" extra and moves to the id of the
     * previous or next list entry on each Previous or Next press.
     */
    public int value;
    private ImageButton btnPrevious;
    private ImageButton btnNext;
    /**
     * Together with lastid, these hold the ids of the first and last entries of notesList1, set
     * once in onCreate. For a one-entry list they are equal.
     */
    public  int firstid;
    public int lastid;
    private static String WEB_PRE_DATA = "<!DOCTYPE html>\n" +
            "<html lang=\"en\">\n" +
            "<head>\n" +
            "<script type=\"text/javascript\" src=\"https://static.example/js/jquery.min.js\"></script><script type=\"text/javascript\" src=\"MathJax/MathJax.js?config=MML_HTMLorMML\"></script><script type=\"text/x-mathjax-config\">\n" +
            "MathJax.Hub.Config({\n" +
            "  messageStyle: \"none\",\n" +
            "  tex2jax: {preview: \"none\"}\n" +
            "});\n" +
            "</script>"+
            "  <title>Bootstrap Example</title>\n" +
            "  <meta charset=\"utf-8\">\n" +
            "  <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n" +
            "  <link rel=\"stylesheet\" href=\"https://maxcdn.bootstrapcdn.com/bootstrap/3.3.7/css/bootstrap.min.css\">\n" +
            "  <script src=\"https://ajax.googleapis.com/ajax/libs/jquery/3.2.0/jquery.min.js\"></script>\n" +
            "  <script src=\"https://maxcdn.bootstrapcdn.com/bootstrap/3.3.7/js/bootstrap.min.js\"></script>\n" +
            "</head>\n" +
            "<body>";
    private static  final String WEB_POST_DATA = "</body>\n" +
            "</html>";
    private static final String WEB_MATH_EQUATION = "<script type=\"text/javascript\" src=\"https://static.example/js/jquery.min.js\"></script><script type=\"text/javascript\" src=\"MathJax/MathJax.js?config=MML_HTMLorMML\"></script><script type=\"text/x-mathjax-config\">\n" +
            "MathJax.Hub.Config({\n" +
            "  messageStyle: \"none\",\n" +
            "  tex2jax: {preview: \"none\"}\n" +
            "});\n" +
            "</script>";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_notes);


        txtviewnotes=(WebView) findViewById(R.id.displayNotes);
       btnPrevious=(ImageButton) findViewById(R.id.btnPreviousQuestion);
        btnNext=(ImageButton) findViewById(R.id.btnNextQuestion);

        Bundle bundle=getIntent().getExtras();
        // Bundle.getInt returns 0 when "NotesId" is absent. getExtras must be non-null here.
        value = bundle.getInt("NotesId");

        Log.d("tag", "extras" + bundle);
        Log.d("tag", "Notes Id Is" + value);

        // This is the adapter's static list object itself, not a copy. It must be non-empty here,
        // or get(0) throws. After the process was killed it is null, and the ids saved in
        // onSaveInstanceState stand in for it.
        notesList1= DisplayNotesRecyclerViewAdapter.notesList;
        if (notesList1 == null) {
            notesList1 = new ArrayList<NotesBean>();
            // Rebuilt beans carry only the id. That is enough, because navigation reads only ids
            // from notesList1, and titles and bodies come from db.
            for (int id : savedInstanceState.getIntArray("NotesIds")) {
                NotesBean note = new NotesBean();
                note.setNotesId(id);
                notesList1.add(note);
            }
        }
        db= new DataBaseHelper(DisplayNotesActivity.this);

        // Example: entries with ids 10, 12, 15 give firstid 10 and lastid 15.
        firstid=notesList1.get(0).getNotesId();
        lastid=notesList1.get(notesList1.size()-1).getNotesId();


        // value equal to firstid disables Previous, and disables Next as well when it is also
        // lastid (a one-entry list). An id matching neither end, including one not in the list,
        // enables both buttons.
        if(value==firstid){

            if(value==lastid){
                btnNext.setEnabled(false);
            }
            else{
                btnNext.setEnabled(true);
            }
            btnPrevious.setEnabled(false);
            // Every branch gives both buttons the same strong_orange background, so only the
            // enabled flag differs between states.
            btnPrevious.setBackgroundColor(getResources().getColor(R.color.strong_orange));
            btnNext.setBackgroundColor(getResources().getColor(R.color.strong_orange));
        }
        else if(value==lastid){

            btnNext.setEnabled(false);
            btnNext.setBackgroundColor(getResources().getColor(R.color.strong_orange));
            btnPrevious.setEnabled(true);
            btnPrevious.setBackgroundColor(getResources().getColor(R.color.strong_orange));
        }
        else{
            btnPrevious.setEnabled(true);
            btnPrevious.setBackgroundColor(getResources().getColor(R.color.strong_orange));
            btnNext.setEnabled(true);
            btnNext.setBackgroundColor(getResources().getColor(R.color.strong_orange));
        }



        // getNotesTitle supplies the title and getNotesBody the body. Both results are read at element 0,
        // so each query must return at least one row for this id.
        notesList = db.getNotesTitle(value);
         String title="<div style='padding:5px;font-size:50px;width:100%'>";
        // The style block sets elements with class MsoNoSpacing or MsoNormal inside stored markup
        // to 40px, below the 50px of the surrounding div.
        title=title+"<style>\n" + ".MsoNoSpacing\n" + "{\n" + "  font-size:40px;\n" + "}\n" +".MsoNormal\n" + "{\n" + "\tfont-size:40px;\n" + "}\n" +"</style>";
        String titleSuffix="</div><br/>";
        // The stored title is inserted as raw HTML, so any markup in it is rendered.
        String notesTitle = title+notesList.get(0).getNotesTitle()+titleSuffix;
        notesList.size();
        Log.d("tag","note list "+ notesList);
        // Reusing notesList is fine here because the title string was already built from the
        // previous result.
        notesList = db.getNotesBody(value);

        String notesPrefix="<div style='margin:5px;font-size:50px'>";
        String notesSuffix="</div><br/>";
        String notes=notesPrefix+ notesList.get(0).getNotes()+notesSuffix;
        Log.d("tag","note list "+ notesList);

        //display notes webview

        txtviewnotes.getSettings().setJavaScriptEnabled(true);
        txtviewnotes.getSettings().setDomStorageEnabled(true);
        txtviewnotes.setHorizontalScrollBarEnabled(false);
        txtviewnotes.getSettings().setUseWideViewPort(true);
        txtviewnotes.getSettings().setLoadWithOverviewMode(true);
        txtviewnotes.getSettings().setBuiltInZoomControls(true);
        txtviewnotes.getSettings().setSupportZoom(true);

        // Below KitKat, loadData is used without a base URL, so the relative MathJax path has no
        // asset folder to resolve against, and the initial scale is fixed at 100 percent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            txtviewnotes.loadData("<html><head>" + WEB_MATH_EQUATION + "</head><body>" +notesTitle+"\n"+notes, "text/html;width=device-width; charset=utf-8", "UTF-8");
            txtviewnotes.setInitialScale(100);
        } else {
            // The asset base URL lets MathJax/MathJax.js load from the app's assets. The final
            // empty string is the history URL.
            txtviewnotes.loadDataWithBaseURL("file:///android_asset/", "<html><head>" + WEB_MATH_EQUATION + "</head><body>" +notesTitle+"\n"+notes, "text/html; width=device-width; charset=utf-8", "UTF-8", "");
        }


        // Steps back one list entry, then updates the buttons and renders that note.
        btnPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

              // The enabled state of the buttons is the only thing keeping value from stepping
              // past the first or last list entry.
              int position = 0;
              // Finds the index of the current note by a linear scan from the start on each press.
              while (notesList1.get(position).getNotesId() != value)
                  position++;
              // Example: with ids 10, 12, 15 and value 12, position is 1 and value becomes 10.
              // That equals firstid, so Previous is disabled and Next enabled.
              value = notesList1.get(position - 1).getNotesId();
                // These branches choose button states the same way as onCreate, from the new
                // value.
                if(value==firstid){
                    btnPrevious.setEnabled(false);
                    btnPrevious.setBackgroundColor(getResources().getColor(R.color.strong_orange));
                    btnNext.setEnabled(true);
                    btnNext.setBackgroundColor(getResources().getColor(R.color.strong_orange));
                }
                else if (value==lastid){
                    btnNext.setEnabled(false);
                    btnNext.setBackgroundColor(getResources().getColor(R.color.strong_orange));
                    btnPrevious.setEnabled(true);
                    btnPrevious.setBackgroundColor(getResources().getColor(R.color.strong_orange));
                }
                else  {
                    btnPrevious.setEnabled(true);
                    btnPrevious.setBackgroundColor(getResources().getColor(R.color.strong_orange));
                    btnNext.setEnabled(true);
                    btnNext.setBackgroundColor(getResources().getColor(R.color.strong_orange));
                }
                // Re-queries by the new id and rebuilds the page exactly as onCreate does. Both
                // queries must again return at least one row.
                notesList = db.getNotesTitle(value);

                String title="<div style='padding:5px;font-size:50px;width:100%'>";
                title=title+"<style>\n" + ".MsoNoSpacing\n" + "{\n" + "  font-size:40px;\n" + "}\n" +".MsoNormal\n" + "{\n" + "\tfont-size:40px;\n" + "}\n" +"</style>";
                String titleSuffix="</div><br/>";
                String notesTitle = title+notesList.get(0).getNotesTitle()+titleSuffix;
                Log.d("tag","note list "+ notesList);
                notesList = db.getNotesBody(value);

                String notesPrefix="<div style='margin:5px;font-size:50px'>";
                String notesSuffix="</div><br/>";
                String notes=notesPrefix+ notesList.get(0).getNotes()+notesSuffix;
                Log.d("tag","note list "+ notesList);

                //display notes webview

                txtviewnotes.getSettings().setJavaScriptEnabled(true);
                txtviewnotes.getSettings().setDomStorageEnabled(true);
                txtviewnotes.setHorizontalScrollBarEnabled(false);
                txtviewnotes.getSettings().setUseWideViewPort(true);
                txtviewnotes.getSettings().setLoadWithOverviewMode(true);
                txtviewnotes.getSettings().setBuiltInZoomControls(true);
                txtviewnotes.getSettings().setSupportZoom(true);

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    txtviewnotes.loadData("<html><head>" + WEB_MATH_EQUATION + "</head><body>" + notesTitle + "\n" + notes, "text/html;width=device-width; charset=utf-8", "UTF-8");
                    txtviewnotes.setInitialScale(100);
                } else {
                    txtviewnotes.loadDataWithBaseURL("file:///android_asset/", "<html><head>" + WEB_MATH_EQUATION + "</head><body>" + notesTitle + "\n" + notes, "text/html; width=device-width; charset=utf-8", "UTF-8", "");
                }

            }
        });
        // Steps forward one list entry, then mirrors the Previous handler.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with list ids 10, 12, 15 and value 12, this makes value 15. Next is
                // then disabled and Previous enabled.
                int position = 0;
                // The same linear scan as in Previous, then one step forward.
                while (notesList1.get(position).getNotesId() != value)
                    position++;
                value = notesList1.get(position + 1).getNotesId();
                if(value==firstid){
                    btnPrevious.setEnabled(false);
                    btnPrevious.setBackgroundColor(getResources().getColor(R.color.strong_orange));
                    btnNext.setEnabled(true);
                    btnNext.setBackgroundColor(getResources().getColor(R.color.strong_orange));
                }
                else if (value==lastid){
                    btnNext.setEnabled(false);
                    btnNext.setBackgroundColor(getResources().getColor(R.color.strong_orange));
                    btnPrevious.setEnabled(true);
                    btnPrevious.setBackgroundColor(getResources().getColor(R.color.strong_orange));
                }
                else  {
                    btnPrevious.setEnabled(true);
                    btnPrevious.setBackgroundColor(getResources().getColor(R.color.strong_orange));
                    btnNext.setEnabled(true);
                    btnNext.setBackgroundColor(getResources().getColor(R.color.strong_orange));
                }
                // Renders the new note the same way as the Previous handler.
                notesList = db.getNotesTitle(value);

                String title="<div style='padding:5px;font-size:50px;width:100%'>";
                title=title+"<style>\n" + ".MsoNoSpacing\n" + "{\n" + "  font-size:40px;\n" + "}\n" +".MsoNormal\n" + "{\n" + "\tfont-size:40px;\n" + "}\n" +"</style>";
                String titleSuffix="</div><br/>";
                String notesTitle = title+notesList.get(0).getNotesTitle()+titleSuffix;
                Log.d("tag","note list "+ notesList);
                notesList = db.getNotesBody(value);

                String notesPrefix="<div style='margin:5px;font-size:50px'>";
                String notesSuffix="</div><br/>";
                String notes=notesPrefix+ notesList.get(0).getNotes()+notesSuffix;
                Log.d("tag","note list "+ notesList);

                //display notes webview

                txtviewnotes.getSettings().setJavaScriptEnabled(true);
                txtviewnotes.getSettings().setDomStorageEnabled(true);
                txtviewnotes.setHorizontalScrollBarEnabled(false);
                txtviewnotes.getSettings().setUseWideViewPort(true);
                txtviewnotes.getSettings().setLoadWithOverviewMode(true);
                txtviewnotes.getSettings().setBuiltInZoomControls(true);
                txtviewnotes.getSettings().setSupportZoom(true);

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    txtviewnotes.loadData("<html><head>" + WEB_MATH_EQUATION + "</head><body>" + notesTitle + "\n" + notes, "text/html;width=device-width; charset=utf-8", "UTF-8");
                    txtviewnotes.setInitialScale(100);
                } else {
                    txtviewnotes.loadDataWithBaseURL("file:///android_asset/", "<html><head>" + WEB_MATH_EQUATION + "</head><body>" + notesTitle + "\n" + notes, "text/html; width=device-width charset=utf-8", "UTF-8", "");
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // super runs first, then the ids are written in list order under "NotesIds", the key
        // onCreate reads back. Example: entries 10, 12, 15 are saved as [10, 12, 15].
        super.onSaveInstanceState(outState);
        int[] ids = new int[notesList1.size()];
        for (int i = 0; i < ids.length; i++)
            ids[i] = notesList1.get(i).getNotesId();
        outState.putIntArray("NotesIds", ids);
    }
}
