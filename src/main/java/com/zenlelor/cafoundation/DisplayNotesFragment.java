/*
 * Lists the notes of one chapter in a RecyclerView and filters them as the user types into a
 * search action view. onCreateView opens DataBaseHelper, loads the chapter's notes into notesList
 * and hands that list to DisplayNotesRecyclerViewAdapter. onQueryTextChange rescans that full list
 * on every change and passes the matches to the adapter's setFilter. onDestroyView closes the
 * database opened in onCreateView.
 */
package com.zenlelor.cafoundation;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlelor.adapter.DisplayNotesRecyclerViewAdapter;
import com.zenlelor.database.DataBaseHelper;
import com.zenlelor.model.ChapterBean;
import com.zenlelor.model.NotesBean;

import java.util.ArrayList;
import java.util.List;

@RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
public class DisplayNotesFragment extends Fragment implements SearchView.OnQueryTextListener {

    DataBaseHelper db;
    private RecyclerView displayNotesRecyclerView;
    /**
     * The full chapter list, kept as the filter source. Matches go only to the adapter, so an
     * empty query, which every string contains, brings back all notes.
     */
    private List<NotesBean> notesList;
    private DisplayNotesRecyclerViewAdapter displayNotsRecyclerViewAdapter;
    private LinearLayoutManager displayNotesLayoutManager;
    private String chapterId;
    private List<ChapterBean> chapterList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {


        // Without this call, onCreateOptionsMenu is not invoked for this fragment.
        setHasOptionsMenu(true);
        // getInt gives 0 if the "chapterId" argument is missing. This local is separate from the
        // String field of the same name.
        int chapterId = getArguments().getInt("chapterId");
        View displayNotesTabView = inflater.inflate(R.layout.display_notes_tab_layout, container, false);

        db = new DataBaseHelper(getActivity());

        // A failure to open is only printed, and getNotes still runs afterwards.
        try {
            db.openDataBase();
        } catch (Exception e) {
            e.printStackTrace();
        }

        synchronized (this) {
            notesList = db.getNotes(chapterId);

        }
        displayNotesRecyclerView = (RecyclerView) displayNotesTabView.findViewById(R.id.displayNotesRecyclerView);

        displayNotesLayoutManager = new LinearLayoutManager(getActivity());
        displayNotesRecyclerView.setLayoutManager(displayNotesLayoutManager);

        /* Set recycler view custom adapter */
        displayNotsRecyclerViewAdapter = new DisplayNotesRecyclerViewAdapter(notesList, displayNotesRecyclerView, getActivity());
        displayNotesRecyclerView.setAdapter(displayNotsRecyclerViewAdapter);

        return displayNotesTabView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search,menu);
        MenuItem menuItem = menu.findItem(R.id.menuSearch);

        // The menuSearch item's action view must be a framework SearchView for this cast.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        searchView.setOnQueryTextListener(this);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
      List<NotesBean> filteredList = new ArrayList<NotesBean>();

        for(NotesBean mNotes : notesList){
            String questTitle = mNotes.getNotesTitle();
            String questDesc = mNotes.getNotes();

            // Example: title "Tax" and body "Rates" give "tax rates", so the query "X R" matches
            // across the joining space, case-insensitively.
            if((questTitle.toLowerCase() + " " + questDesc.toLowerCase()).contains(newText.toLowerCase())){
                filteredList.add(mNotes);
            }
        }

        displayNotsRecyclerViewAdapter.setFilter(filteredList);
        return  true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling, since filtering
        // already happens on each text change.
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        db.close();
    }
}
