/*
 * Opens the content database and loads two lists for the subject id in
 * PrexamApplication.pr_sub_id: the practice chapters and the registered practice chapters.
 * PracticeTestChapterAdapter gets both lists, and the chapter list is also kept for clicks. A tap
 * maps the row position back to a chapter and passes its id to PrQuestion under the "chapId"
 * extra.
 */
package com.zenlelor.practicetest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenlelor.adapter.PracticeTestChapterAdapter;
import com.zenlelor.cafoundation.PrexamApplication;
import com.zenlelor.cafoundation.R;
import com.zenlelor.database.DataBaseHelper;
import com.zenlelor.model.ChapterBean;

import java.util.List;

/**
 * Lists the practice chapters of the subject chosen in SubjectActivity (PrexamApplication.pr_sub_id);
 * choosing a chapter opens its practice questions in PrQuestion.
 */
public class ChapterList extends AppCompatActivity {

	DataBaseHelper db;
	/**
	 * Kept as a field because the click listener indexes it. Positions line up with rows because
	 * the adapter is built from this same list.
	 */
	List<ChapterBean> chaptersList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chapter_list);

		db = new DataBaseHelper(this);
		// An open failure is only logged, as in the other list screens.
		try {
			db.openDataBase();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Both queries use the same subject id, so the chapter list and the registration list
		// describe one subject.
		chaptersList = db.getPracticeChapters(PrexamApplication.pr_sub_id);
		ListView lvChapters = (ListView) findViewById(R.id.practice_chapter_list);
		lvChapters.setAdapter(new PracticeTestChapterAdapter(this, chaptersList,
				db.getPracticeRegChapters(PrexamApplication.pr_sub_id)));
		// Shown when the subject has no practice chapters; there are then no rows to tap.
		lvChapters.setEmptyView(findViewById(R.id.practice_chapter_empty));
		lvChapters.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ChapterList.this, PrQuestion.class);
				// The row position indexes chaptersList directly. For example, tapping the third
				// row sends the chid of chaptersList.get(2).
				intent.putExtra("chapId", chaptersList.get(position).getChid());
				startActivity(intent);
			}
		});
	}
}
