/*
 * Lists the chapters of the subject held by PrexamApplication, each with its notes count, and
 * filters them as the user types in the action-bar search. onCreate opens the database, loads the
 * chapters once into chapterList and hands that list to the adapter. onQueryTextChange always
 * filters from that full list and gives the adapter the matching subset. The database helper stays
 * open until onDestroy.
 */
package com.zenlelor.cafoundation;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SearchView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlelor.database.DataBaseHelper;
import com.zenlelor.model.ChapterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * All the Notes List of a Particular Subject is shown in this list along with their notes count
 */
@RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
public class NotesList extends AppCompatActivity implements SearchView.OnQueryTextListener{
    DataBaseHelper db;
    private RecyclerView notesListRecyclerView;
    private LinearLayoutManager notesLayoutManager;
    private NotesListRecyclerViewAdapter notesListRecyclerViewAdapter;
    private List<ChapterBean> chapterList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_notes);
        chapterList = new ArrayList<ChapterBean>();

        db= new DataBaseHelper(this);


        try {
            // If opening fails, the exception is printed and onCreate still goes on to query the
            // helper below.
            db.openDataBase();

        }catch(Exception e)
        {
            e.printStackTrace();
        }


        synchronized (this)
        {
            // chapterList keeps the full, unfiltered chapter set for the activity's lifetime; the
            // search filter reads from it, so narrowing and then widening a query brings rows
            // back.
            chapterList = db.getNotesList(PrexamApplication.getSubjectId());
        }

        notesListRecyclerView = (RecyclerView)findViewById(R.id.notesListRecyclerView);
        notesLayoutManager = new LinearLayoutManager(NotesList.this);
        notesListRecyclerView.setLayoutManager(notesLayoutManager);
        // The adapter starts with this same list object, but its setFilter swaps in its own copy,
        // so filtering never changes chapterList.
        notesListRecyclerViewAdapter = new NotesListRecyclerViewAdapter(chapterList);
        notesListRecyclerView.setAdapter(notesListRecyclerViewAdapter);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);

        // Both menus are inflated into one action bar, so menuSearch and action_home are found in
        // the combined menu.
        getMenuInflater().inflate(R.menu.subject_list, menu);


        MenuItem searchItem = menu.findItem(R.id.menuSearch);
        SearchView searchView =
                (SearchView) MenuItemCompat.getActionView(searchItem);
        // The activity itself receives query callbacks, so each keystroke runs onQueryTextChange.
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_home) {

            Intent intent = new Intent(NotesList.this,HomeActivity.class);
            // With CLEAR_TOP, if HomeActivity is already in the task, the activities above it are
            // finished instead of a new copy being stacked on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; filtering has
        // already happened on each change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        List<ChapterBean> chapterDataSearch = new ArrayList<>();
        // Matching is a case-insensitive substring test, so "acc" matches "Accounting Basics"; an
        // empty query matches every chapter and restores the full list.
        String query = newText.toLowerCase();
        for(ChapterBean sb : chapterList){
            String name = sb.getChname().toLowerCase();
            if(name.contains(query)){
                chapterDataSearch.add(sb);
            }
        }
        notesListRecyclerViewAdapter.setFilter(chapterDataSearch);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the helper opened in onCreate.
        db.close();
    }
}
