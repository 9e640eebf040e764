/*
 * Lists the student's saved tests with their marks and chapter names, and reopens a tapped test as
 * a solution review. onCreate loads rows only when the "test_count" preference is positive.
 * setTestListData reads all tests, fills each one's mark sum and chapter names, and keeps those
 * that have chapter ids. A click rebuilds PrexamApplication.questionsList on a background thread
 * with the student's stored answers, then starts TestONNavigation in solution mode and finishes
 * this screen.
 */
package com.zenlelor.cafoundation;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenlelor.adapter.PerformanceListAdapter;
import com.zenlelor.database.DataBaseHelper;
import com.zenlelor.model.Test;
import com.zenlelor.model.TestSaved;

import java.util.ArrayList;
import java.util.List;

public class YourPerformance extends AppCompatActivity implements AdapterView.OnItemClickListener {
    ListView lv_tests;
    PerformanceListAdapter performanceListAdapter;
    DataBaseHelper db;
    SharedPreferences sharedPreferences;

    List<Test> testList = new ArrayList<>();
    int test_count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_your_performance);

        // When test_count is 0 or absent, setTestListData is never called. testList stays the
        // empty list from its declaration and the adapter shows no rows.
        sharedPreferences = getSharedPreferences("prefs", Context.MODE_PRIVATE);

        lv_tests = (ListView) findViewById(R.id.lv_tests);
        lv_tests.setOnItemClickListener(this);

        performanceListAdapter = new PerformanceListAdapter(this);
        lv_tests.setAdapter(performanceListAdapter);

        db = new DataBaseHelper(this);
        try {
            db.openDataBase();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (sharedPreferences.getInt("test_count", 0) > 0) {
            setTestListData();
        }
    }

    /**
     * For each test the sum comes from getMarksObtainedFor. Chapter ids are split on commas and
     * each is resolved to a name, with empty names skipped. For example, "3,7" where chapter 7 has
     * no name adds only chapter 3's name. Tests whose chapterids is "" are dropped from the shown
     * list.
     */
    public void setTestListData() {
        testList = db.getAllTests();
        List<Test> l = new ArrayList<>();
        for (int i = 0; i < testList.size(); i++) {
            testList.get(i).setSum(db.getMarksObtainedFor(testList.get(i).getId()));
            if (!testList.get(i).getChapterids().equalsIgnoreCase("")) {
                String id = testList.get(i).getChapterids();
                String ids[] = id.split("[,]");

                for (int j = 0; j < ids.length; j++) {
                    String name = db.getChapterNames(ids[j]);
                    if (!name.equalsIgnoreCase("")) {
                        testList.get(i).getChapter_names().add(name);
                    }
                }
                l.add(testList.get(i));
            }
        }
        // Item clicks index into testList, so keep it in line with the shown rows
        testList = l;

        performanceListAdapter.setTestList(l);
        performanceListAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes testList, which setTestListData replaced with the filtered list shown
        // in the adapter.
        startFetchingData(testList.get(position).getId());
    }

    /**
     * Does the database reads on a worker thread behind a progress dialog that cannot be
     * cancelled. It only moves on to the review screen if every question loaded.
     */
    public void startFetchingData(final int testId) {
        AsyncTask<Integer, Boolean, Boolean> asyncTask = new AsyncTask<Integer, Boolean, Boolean>() {
            private ProgressDialog pd;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pd = ProgressDialog.show(YourPerformance.this, "Working..", "Fetching questions", true, false);
                pd.show();
            }

            @Override
            protected Boolean doInBackground(Integer... params) {
                // A new list replaces any earlier one, so questions from a previous test never mix
                // in. Index i lines up with testDatas because each question is added before
                // get(i).
                PrexamApplication.questionsList = new ArrayList<>();
                PrexamApplication.questionsList.clear();

                try {
                    List<TestSaved> testDatas = db.getTestDataFor(params[0]);

                    for (int i = 0; i < testDatas.size(); i++) {
                        PrexamApplication.questionsList.add(db.getQuestionWith(testDatas.get(i).getQuestionId()));
                        try {
                            // Stored answers are 1-based text converted to a 0-based index, so "2"
                            // becomes 1. Text that is not a number makes parseInt throw, and the
                            // catch sets -1 and an empty mtc answer.
                            PrexamApplication.questionsList.get(i).setAnswerSelected(Integer.parseInt(testDatas.get(i).getStudent_ans()) - 1);
                            PrexamApplication.questionsList.get(i).setmtc_answered(testDatas.get(i).getmtc_answered());
                        } catch (Exception exp) {
                            PrexamApplication.questionsList.get(i).setAnswerSelected(-1);
                            PrexamApplication.questionsList.get(i).setmtc_answered("");
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure in the outer reads makes onPostExecute dismiss the dialog and
                    // stay on this screen.
                    return false;
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                pd.dismiss();
                if (aBoolean) {
                    // Both flags are set before the activity starts. finish removes this list, so
                    // Back from the review does not return here.
                    PrexamApplication.is_solution = true;
                    PrexamApplication.isTest = false;
                    startActivity(new Intent(YourPerformance.this, TestONNavigation.class));
                    finish();
                }
            }
        };
        asyncTask.execute(testId);
    }

    /**
     * Returns true without inflating anything, so the options menu has no items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
