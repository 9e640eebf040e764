/*
 * Lets the user tick chapters of the current subject, pick a marks total and a difficulty, then
 * loads matching questions off the main thread and opens the Instruction screen. Chapters come
 * from the database for PrexamApplication.getSubjectId() and back a multiple-choice ListView. The
 * spinners and the start button write their picks into static fields here and into
 * PrexamApplication. On a start press, the button fills selectedChaptersList and starts a worker
 * thread that queries questions. That thread then signals the handler, which dismisses the
 * progress dialog, re-enables the button and starts Instruction. onResume empties the
 * selected-chapter and question lists so a return to this screen starts fresh.
 */
package com.zenlelor.cafoundation;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zenlelor.adapter.ChaptersListAdapter;
import com.zenlelor.database.DataBaseHelper;
import com.zenlelor.model.ChapterBean;
import com.zenlelor.model.QuestionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : Chapter list screen is a screen where user can select multiple
 *               chapters and marks and difficulty level.
 */
public class ChaptersListScreen extends AppCompatActivity {

	ListView lvChapters;
	/**
	 * Static, written by the difficulty spinner and passed to the question query on the worker
	 * thread.
	 */
	public static int difficultyLevelSelected;
	String cname;
	public static int marksSelected;
	Button btnStartTest;
	private ProgressDialog pd;
	DataBaseHelper db;
	List<QuestionBean> questionList;
	public static List<ChapterBean> selectedChaptersList;
	Spinner spnDifficultyLevel;
	Spinner spnMarks;
	/**
	 * Checked positions from the last start press; a SparseBooleanArray can keep entries whose
	 * value is false, which is why its values are tested below rather than just counted.
	 */
	public static SparseBooleanArray ckeckedChapters;
	List<String> arrlcname;
	List<ChapterBean> chaptersList;
	TextView ch_empty;

	public enum WhatAbout {SUCCESS, FAIL}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chapter_selection_screen);

		ch_empty = (TextView) findViewById(R.id.ch_empty);
		ch_empty.setVisibility(View.GONE);
		chaptersList = new ArrayList<ChapterBean>();
		questionList = new ArrayList<QuestionBean>();
		selectedChaptersList = new ArrayList<ChapterBean>();

		// Get all the chapters of the selected subject from the database

		db = new DataBaseHelper(this);
		// If opening fails, the trace is printed and the chapter query below still runs.
		try {
			db.openDataBase();
		} catch (Exception e) {
			e.printStackTrace();
		}

		chaptersList = db.getAllChapters(PrexamApplication.getSubjectId());
		/**
		 * If the chapter list is empty, show the empty view.
		 */
		if(chaptersList.isEmpty()) {
			ch_empty.setVisibility(View.VISIBLE);
		}
		// The platform multiple-choice row layout gives each row a check mark driven by the
		// ListView's checked state.
		ChaptersListAdapter chapters = new ChaptersListAdapter(
				ChaptersListScreen.this,
				android.R.layout.simple_list_item_multiple_choice, chaptersList);

		lvChapters = (ListView) findViewById(R.id.lvChapters);
		lvChapters.setAdapter(chapters);
		lvChapters.setEmptyView(ch_empty);

		//Select all check event
		View.OnClickListener onChkAllChange = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckBox cb = (CheckBox) v;
				// Applies the select-all box's new state to every row, checking or unchecking all
				// of them.
				int tot = lvChapters.getCount();
				boolean isChecked = cb.isChecked();

				for (int i = 0; i < tot; ++i) {
					lvChapters.setItemChecked(i, isChecked);
				}
			}
		};

		/**
		 * Selects or unselects select all checkbox based on the user selection.
		 */
		AdapterView.OnItemClickListener onCheckFlagsListener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				CheckBox cb = (CheckBox) findViewById(R.id.cbAll);
				int available = lvChapters.getCheckedItemIds().length,
						tot = lvChapters.getCount();
				int checked = lvChapters.getCheckedItemIds().length;

				boolean allChecked = lvChapters.getCount() == available;

				if (allChecked) {
					cb.setChecked(true);
				} else {
					cb.setChecked(false);
				}
			}
		};

		CheckBox cbAll = (CheckBox) findViewById(R.id.cbAll);


		cbAll.setOnClickListener(onChkAllChange);

		lvChapters.setOnItemClickListener(onCheckFlagsListener);


		// Marks selection spinner
		spnMarks = (Spinner) findViewById(R.id.spnMarks);

		spnMarks.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Positions map to marks in steps of 25: position 0 gives 25, position 1 gives 50,
				// position 3 gives 100.
				marksSelected = 25 + (position * 25);
				PrexamApplication.totalMarks = marksSelected;
				// Test time in minutes uses integer division, so fractions are dropped; at 90
				// seconds per mark, 25 marks gives 2250 / 60 = 37 minutes.
				PrexamApplication.totalTimeForTest = (PrexamApplication.totalMarks * PrexamApplication.sec_per_marks / 60);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				marksSelected = 25;
			}
		});

		spnDifficultyLevel = (Spinner) findViewById(R.id.spnDifficultyLevel);
		spnDifficultyLevel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				// Spinner positions are zero-based while levels start at 1, so the first entry is
				// level 1.
				difficultyLevelSelected = position + 1;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				difficultyLevelSelected = 1;
			}
		});

		btnStartTest = (Button) findViewById(R.id.btnStartTest);
		btnStartTest.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PrexamApplication.questionsList = new ArrayList<QuestionBean>();

				ckeckedChapters = lvChapters.getCheckedItemPositions();
				int noOfChaptersChecked = 0;
				for (int i = 0; i < ckeckedChapters.size(); i++) {
					if (ckeckedChapters.valueAt(i)) {
						noOfChaptersChecked++;
					}
				}
				if (noOfChaptersChecked > 0) {
					// Disabled so a second press cannot start another fetch while one runs; the
					// handler enables it again.
					btnStartTest.setEnabled(false);
					for (int i = 0; i < ckeckedChapters.size(); i++) {
						if (ckeckedChapters.valueAt(i)) {		 
							// keyAt gives the list position, which indexes chaptersList directly
							// because the adapter was built from that same list.
							selectedChaptersList.add(chaptersList.get(ckeckedChapters.keyAt(i)));
						}
					}

					/**
					 * Join the names of all the selected chapters
					 * into a comma separated list.
					 **/
					arrlcname = new ArrayList<String>();
					for (int j = 0; j < selectedChaptersList.size(); j++) {
							arrlcname.add(selectedChaptersList.get(j).getChname());
					}

					String[] str = new String[arrlcname.size()];
					str = arrlcname.toArray(str);
					StringBuilder builder = new StringBuilder();
					// For names A, B and C the builder yields "A, B, C"; with no names cname is
					// empty.
					if(str.length > 0) {
					    builder.append(str[0]);
					    for(int j = 1;j< str.length;j++) {
					        builder.append(", ");
					        builder.append(str[j]);
                        }
                        cname = builder.toString();
                    } else {
					    cname = "";
                    }
					PrexamApplication.chapterList = cname;
					// The dialog is indeterminate and not cancelable, so it stays up until the
					// handler dismisses it.
					pd = ProgressDialog.show(ChaptersListScreen.this,
							"Working..", "Fetching questions", true,
							false);

					// Fetch all questions for chapters and difficulty level
					Thread thread = new Thread() {
						@Override
						public void run() {
							try {
								// Runs on the worker thread; questionList and
								// PrexamApplication.questionsList take the result only if the
								// query returns without throwing.
								questionList = db.getQuestionsWithImage(selectedChaptersList,difficultyLevelSelected);
								PrexamApplication.questionsList = questionList;
								System.out.print("");
							} catch (Exception e) {
								e.printStackTrace();
							}
							// Sent after a failure too, so the dialog is dismissed and the
							// Instruction screen opens either way.
							handler.sendEmptyMessage(0);
						}
					};
					thread.start();
				} else {
					Toast.makeText(ChaptersListScreen.this, "Please select chapter", Toast.LENGTH_LONG)
							.show();
				}

			}
		});

	}

	/**
	 * Created with the activity on the main thread and with no explicit Looper, so it binds to the
	 * main looper. handleMessage therefore runs on the UI thread, where dismissing the dialog and
	 * starting an activity are allowed.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			pd.dismiss();
			btnStartTest.setEnabled(true);
			PrexamApplication.marksCount = 0;

			Intent i = new Intent(ChaptersListScreen.this, Instruction.class);
			startActivity(i);
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu items for use in the action bar
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.subject_list, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items
		switch (item.getItemId()) {
			case R.id.action_home:
				Intent i2 = new Intent(this, HomeActivity.class);
				// With CLEAR_TOP, if HomeActivity is already in the task, the activities above it
				// are finished instead of a new copy being stacked.
				i2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i2);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// selectedChaptersList is appended to on each start press, so clearing it here keeps a
		// previous run's chapters out of the next one.
		if (selectedChaptersList.size() != 0) {
			selectedChaptersList.clear();
		}

		// clear() empties the shared list object itself, which after a fetch is also referenced by
		// questionList, before a fresh list replaces it.
		PrexamApplication.questionsList.clear();
		PrexamApplication.questionsList = new ArrayList<>();
		if(questionList != null) {
			questionList.clear();
		}
	}

}
