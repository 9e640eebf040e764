package com.zenlelor.cafoundation;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.zenlelor.adapter.QuestionPagerAdapter;
import com.zenlelor.database.DataBaseHelper;
import com.zenlelor.model.QuestionBean;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A test of PrexamApplication.questionsList, one question a page, with previous / next, mark for
 * review, the question drawer and a countdown of totalTimeForTest minutes. Submitting (or the
 * countdown running out) scores and saves the test and then shows the solutions. Opened in
 * solution mode (is_solution, from YourPerformance) it shows the solutions only.
 */
public class TestONNavigation extends AppCompatActivity {

	/** The comprehension dialog of QuestionPagerAdapter opens on this activity. */
	public static TestONNavigation self;
	/** One check box for all pages; QuestionPagerAdapter binds it to the shown question. */
	public static CheckBox cbMarkForReview;

	DataBaseHelper db;
	ViewPager viewPager;
	DrawerLayout drawerLayout;
	ActionBarDrawerToggle drawerToggle;
	TextView tvTimer;
	Button btnSubmit;
	CountDownTimer timer;
	long startTime;
	final DecimalFormat marks = new DecimalFormat("0.##");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		self = this;
		setContentView(R.layout.activity_test_on_navigation);

		db = new DataBaseHelper(this);
		try {
			db.openDataBase();
		} catch (Exception e) {
			e.printStackTrace();
		}

		cbMarkForReview = (CheckBox) findViewById(R.id.cbMarkForReview);
		tvTimer = (TextView) findViewById(R.id.tvTestTimer);
		btnSubmit = (Button) findViewById(R.id.btnTestSubmit);
		viewPager = (ViewPager) findViewById(R.id.vpTestQuestions);
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// A page built earlier does not bind the check box again.
				cbMarkForReview.setChecked(PrexamApplication.questionsList.get(position).getMarkedForReview());
			}
		});

		findViewById(R.id.btnTestPrevious).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
			}
		});
		findViewById(R.id.btnTestNext).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
			}
		});

		drawerLayout = (DrawerLayout) findViewById(R.id.dlTest);
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.test_drawer_open,
				R.string.test_drawer_close);
		drawerLayout.addDrawerListener(drawerToggle);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		drawerToggle.syncState();

		if (PrexamApplication.is_solution) {
			tvTimer.setText("Solutions");
			showSolutions();
			return;
		}
		viewPager.setAdapter(new QuestionPagerAdapter(this, PrexamApplication.questionsList, viewPager));
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(TestONNavigation.this)
						.setMessage("Submit the test?")
						.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								submitTest();
							}
						})
						.setNegativeButton("Cancel", null)
						.show();
			}
		});
		startTime = SystemClock.elapsedRealtime();
		timer = new CountDownTimer(PrexamApplication.totalTimeForTest * 60000L, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				long seconds = millisUntilFinished / 1000;
				tvTimer.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
			}

			@Override
			public void onFinish() {
				submitTest();
			}
		};
		timer.start();
	}

	/** Shows question position and closes the drawer (a tap in the drawer's grid). */
	void showQuestion(int position) {
		viewPager.setCurrentItem(position);
		drawerLayout.closeDrawer(GravityCompat.START);
	}

	/**
	 * Scores the answers, saves the test row (chapter ids joined by "," as the graph's queries
	 * match them) and its answers, counts the test in "prefs" and shows the score and solutions.
	 */
	void submitTest() {
		// The countdown and the confirm dialog can both ask; the test is saved once.
		if (PrexamApplication.is_solution)
			return;
		timer.cancel();
		List<QuestionBean> questions = PrexamApplication.questionsList;
		float score = db.getUserTestScore(questions);
		float totalMarks = 0;
		for (QuestionBean question : questions)
			totalMarks += question.getMarks();
		long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;

		ContentValues test = new ContentValues();
		test.put("chapterids", PrexamApplication.chapteridList.replace(" ", ""));
		test.put("userscore", score);
		test.put("testdate", new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date()));
		test.put("timerequired", (seconds / 60) + " min " + (seconds % 60) + " sec");
		test.put("testtotalscore", totalMarks);
		db.insertTestDetails(test);
		db.insertData(questions);

		SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
		prefs.edit().putInt("test_count", prefs.getInt("test_count", 0) + 1).apply();

		PrexamApplication.isTest = false;
		PrexamApplication.is_solution = true;
		String result = "Score: " + marks.format(score) + " / " + marks.format(totalMarks);
		tvTimer.setText(result);
		showSolutions();
		new AlertDialog.Builder(this).setTitle("Test submitted").setMessage(result)
				.setPositiveButton("OK", null).show();
	}

	/** Builds the pages with explanations and locked answers, and colours the drawer right / wrong. */
	void showSolutions() {
		btnSubmit.setVisibility(View.GONE);
		cbMarkForReview.setVisibility(View.GONE);
		viewPager.setAdapter(new QuestionPagerAdapter(this, PrexamApplication.questionsList, viewPager));
		NavigationDrawerFragment.QLA.notifyDataSetChanged();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home button opens and closes the question drawer.
		return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		if (timer != null)
			timer.cancel();
		super.onDestroy();
	}
}
