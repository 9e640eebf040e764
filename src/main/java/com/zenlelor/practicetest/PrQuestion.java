package com.zenlelor.practicetest;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.zenlelor.adapter.QuestionPagerAdapter;
import com.zenlelor.cafoundation.PrexamApplication;
import com.zenlelor.cafoundation.R;
import com.zenlelor.database.DataBaseHelper;
import com.zenlelor.model.QuestionBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Practice on one chapter (the "chapId" extra from ChapterList): its practice questions in a
 * ViewPager, answered one by one with explanation and solution shown after each answer, and a
 * drawer (PrNavigationDrawerFragment) listing the questions.
 */
public class PrQuestion extends AppCompatActivity {

	public static PrQuestion self;
	/** Number of questions answered at least once; PracticeQuesPagerAdapter counts each page once. */
	public static int counter;
	public static int no_of_question;
	/** Page position to whether it has been answered; every position starts false. */
	public static HashMap<Integer, Boolean> attempt_hash_map;

	DataBaseHelper db;
	ActionBarDrawerToggle drawerToggle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		self = this;
		PrexamApplication.isTest = false;
		PrexamApplication.is_solution = false;
		PrexamApplication.marksCount = 0;
		PrexamApplication.questionsList = new ArrayList<QuestionBean>();

		db = new DataBaseHelper(this);
		try {
			db.openDataBase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		int chapterId = getIntent().getIntExtra("chapId", 0);
		// Only a bought practice pack gets every question of the chapter.
		List<QuestionBean> questions;
		if (PrexamApplication.isPremium)
			questions = db.getPracticeQuestions(chapterId);
		else
			questions = db.getLimitedPracticeQuestions(chapterId);
		// The selection counts marks in marksCount; it starts from 0 for the next one, as after
		// a test's fetch in ChaptersListScreen.
		PrexamApplication.marksCount = 0;

		counter = 0;
		no_of_question = questions.size();
		attempt_hash_map = new HashMap<Integer, Boolean>();
		for (int i = 0; i < no_of_question; i++)
			attempt_hash_map.put(i, false);
		// QuestionsListAdapter in the drawer reads each question's state from this list, so it is
		// set before the layout creates the drawer fragment.
		QuestionPagerAdapter.ques_data = questions;

		setContentView(R.layout.activity_pr_question);
		ViewPager viewPager = (ViewPager) findViewById(R.id.practice_pager);
		viewPager.setAdapter(new PracticeQuesPagerAdapter(this, questions, viewPager));

		DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.practice_drawer_layout);
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
				R.string.practice_drawer_open, R.string.practice_drawer_close);
		drawerLayout.addDrawerListener(drawerToggle);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		drawerToggle.syncState();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home button opens and closes the question drawer.
		return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
	}
}
