/*
 * Searches notes for the text in an edit box when the button is pressed, and lists the matches.
 * onCreate opens the database and prepares the RecyclerView without an adapter, so the list stays
 * empty until the first search. Each click queries the helper and installs a new adapter on the
 * result. The helper is closed in onDestroy.
 */
package com.zenlelor.cafoundation;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlelor.adapter.NotesSearchRecyclerAdapter;
import com.zenlelor.database.DataBaseHelper;
import com.zenlelor.model.NotesBean;

import java.util.ArrayList;
import java.util.List;

public class NotesSearch extends AppCompatActivity {
    DataBaseHelper db;
    private RecyclerView notesSearchRecyclerView;
    private LinearLayoutManager notesSearchLayoutManager;
    private NotesSearchRecyclerAdapter notesSearchListRecyclerViewAdapter;
    private List<NotesBean> notesList;
    private Button notesSearchButton;
    private EditText notesSearchEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes_search);
        notesList = new ArrayList<NotesBean>();
        notesSearchEditText = (EditText)findViewById(R.id.notesSearchEditText);
        notesSearchButton = (Button)findViewById(R.id.notesSearchButton);
        db= new DataBaseHelper(this);


        // A failed open is printed and setup continues.
        try {
            db.openDataBase();

        }catch(Exception e)
        {
            e.printStackTrace();
        }
        notesSearchRecyclerView = (RecyclerView)findViewById(R.id.notesSearchRecyclerView);
        notesSearchLayoutManager = new LinearLayoutManager(NotesSearch.this);
        notesSearchRecyclerView.setLayoutManager(notesSearchLayoutManager);
        notesSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Echoes the query text in a toast before searching.
                Toast.makeText(getApplicationContext(), " " + notesSearchEditText.getText().toString(), Toast.LENGTH_LONG).show();
                synchronized (NotesSearch.this)
                {
                    // Each search replaces notesList and the adapter outright rather than updating
                    // the old ones, so earlier results are dropped.
                    notesList = db.notesSearch(notesSearchEditText.getText().toString());
                    // Logs the result list at WTF level under the tag "Array".
                    Log.wtf("Array",""+notesList.toString());
                    notesSearchListRecyclerViewAdapter = new NotesSearchRecyclerAdapter(notesList,getApplicationContext());
                    notesSearchRecyclerView.setAdapter(notesSearchListRecyclerViewAdapter);
                }            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        db.close();
    }
}
