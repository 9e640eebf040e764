/*
 * Lists the subjects from the local database and opens the next screen for the tapped subject,
 * choosing practice-test chapters, notes, videos or the chapter list from the mode flags in
 * PrexamApplication. onCreate opens the database, stores the course name and negative marks for
 * PrexamApplication.course_id in PrexamApplication, and binds the result of getAllSubjects to the
 * list. onDestroy closes that database.
 */
package com.zenlelor.cafoundation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenlelor.adapter.SubjectListAdapter;
import com.zenlelor.database.DataBaseHelper;
import com.zenlelor.model.SubjectBean;
import com.zenlelor.practicetest.ChapterList;

import java.util.ArrayList;
import java.util.List;

public class SubjectActivity extends AppCompatActivity {
	Context context;
	DataBaseHelper db;
	String course_name;
	List<SubjectBean> subjectList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        context = this;
		setContentView(R.layout.subject_activity);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
		ListView lv_subject = (ListView) findViewById(R.id.lv_subject);
		subjectList = new ArrayList<SubjectBean>();
		db = new DataBaseHelper(context);
		// A failed open is only logged, and the queries below still run on the same helper.
		try {
			db.openDataBase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		course_name = db.getCourseName(PrexamApplication.course_id);
		// The previous course name is kept when none is found.
		if (course_name != null)
			PrexamApplication.setCourse_name(course_name);
		PrexamApplication.neg_mark = db
				.getNegMarks(PrexamApplication.course_id);
		subjectList = db.getAllSubjects();
		SubjectListAdapter adapter = new SubjectListAdapter(
				context, R.layout.subject_row, subjectList);
		lv_subject.setAdapter(adapter);
        lv_subject.setEmptyView(findViewById(R.id.empty));
		// Mode flags are checked in a fixed order, practice test then notes then video, so if
		// several are set the first one wins. A subject id of 0 or less does nothing. The first
		// three modes also store pr_sub_id, while the chapter-list default sets only the subject
		// id.
		lv_subject.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int pos, long id) {
				int sub_id = subjectList.get(pos).getId();
			
				if (PrexamApplication.isPracticeTest) {
					if (sub_id > 0) {
					
						PrexamApplication.setSubjectId(sub_id);
						PrexamApplication.pr_sub_id=sub_id;
						Intent i = new Intent(SubjectActivity.this,
								ChapterList.class);
						startActivity(i);
					}
				} else if (PrexamApplication.isNotes) {
					if (sub_id > 0) {
						PrexamApplication.setSubjectId(sub_id);
						PrexamApplication.pr_sub_id=sub_id;
						Intent i = new Intent(SubjectActivity.this,
								NotesList.class);
						startActivity(i);
					}
				} else if (PrexamApplication.isVideo) {
					if (sub_id > 0) {
						PrexamApplication.setSubjectId(sub_id);
						PrexamApplication.pr_sub_id=sub_id;
						Intent i = new Intent(SubjectActivity.this,
								VideoList.class);
						startActivity(i);
					}
				} else {
					if (sub_id > 0) {
						PrexamApplication.setSubjectId(sub_id);
						Intent i = new Intent(SubjectActivity.this,
								ChaptersListScreen.class);
						startActivity(i);
					}
				}
			}
		});
	}
	/**
	 * The search entry is added only in notes mode, and it opens NotesSearch.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// calling xml menu
		if (PrexamApplication.isNotes) {
			getMenuInflater().inflate(R.menu.menu_search, menu);

			MenuItem menuSearch = menu
					.findItem(R.id.menuSearch);

			menuSearch
					.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
						@Override
						public boolean onMenuItemClick(MenuItem arg0) {
							Intent i = new Intent(SubjectActivity.this,
									NotesSearch.class);
							startActivity(i);

							return true;
						}

					});

		}
		return true;

	}

	/**
	 * Closes the helper opened in onCreate.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		db.close();
	}
}
