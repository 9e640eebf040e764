/*
 * Shows two charts of test history per subject on a landscape screen. The line chart plots the
 * number of tests taken for each subject. The grouped bar chart shows the answered, unanswered and
 * incorrect shares of the questions attempted. onCreate loads the subjects and builds both charts,
 * then leaves the line chart visible and the bar chart hidden; the options menu switches which one
 * shows and replays its animation. Both builders index x values by position in subjectList, and
 * the database stays open until onDestroy.
 */
package com.zenlelor.cafoundation;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.OnChartGestureListener;
import com.github.mikephil.charting.interfaces.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.LargeValueFormatter;
import com.github.mikephil.charting.utils.Legend;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;
import com.zenlelor.database.DataBaseHelper;
import com.zenlelor.model.ChapterBean;
import com.zenlelor.model.SubjectBean;
import com.zenlelor.model.Table_Test;
import com.zenlelor.model.TestSaved;

import java.util.ArrayList;
import java.util.List;

public class PreparationGraph extends AppCompatActivity implements
        OnChartValueSelectedListener, OnChartGestureListener {
    private BarChart mChart;
    private LineChart lcChart;
    DataBaseHelper db;
    List<SubjectBean> subjectList;
    List<ChapterBean> chapterBeanList;
    List<Table_Test> appearedTests;
    List<TestSaved> savedTestData;
    LinearLayout ll_progress_graph;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.preparation_graph);
        mChart = (BarChart)findViewById(R.id.prepare_chart);
        lcChart = (LineChart)findViewById(R.id.progress_chart);

        // The line chart is the starting view; the menu items swap which chart is visible.
        lcChart.setVisibility(View.VISIBLE);
        mChart.setVisibility(View.GONE);



        subjectList = new ArrayList<SubjectBean>();
        chapterBeanList = new ArrayList<ChapterBean>();
        db = new DataBaseHelper(this);
        // A failure anywhere in this block (opening, queries, chart building, the font asset) is
        // printed and skips every later step, so a chart can be left without data.
        try{
            db.openDataBase();
            chapterBeanList = db.getChaptersFromTestTable();
            subjectList = db.getAllSubjects();
            // Order matters: both builders iterate subjectList, so it must be loaded first.
            setLineGraphData();
            setBarChartData();

        }catch(Exception e)
        {
            e.printStackTrace();
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.graph_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.preparation_graph) {

            lcChart.setVisibility(View.GONE);
            mChart.setVisibility(View.VISIBLE);

            // Replays a 3000 ms vertical animation each time this item is chosen.
            mChart.animateY(3000);

            return true;
        }
        if (id == R.id.test_graph) {

            lcChart.setVisibility(View.VISIBLE);

            lcChart.animateY(3000);

            mChart.setVisibility(View.GONE);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void setLineGraphData() {
        // The y axis need not start at zero, and point values are not drawn as text.
        lcChart.setStartAtZero(false);
        lcChart.setDrawYValues(false);
        lcChart.setDrawBorder(true);
        lcChart.setBorderPositions(new BarLineChartBase.BorderPosition[]{BarLineChartBase.BorderPosition.BOTTOM});
        // no description text
        lcChart.setDescription("");
        lcChart.setNoDataTextDescription("Test Graph");
        // enable touch gestures
        lcChart.setHighlightEnabled(true);
        lcChart.setTouchEnabled(true);
        lcChart.setDragEnabled(true);
        lcChart.setScaleEnabled(true);
        lcChart.setPinchZoom(true);
        MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view);

    /*  The MarkerView will be displayed when a value is clicked on the chart */
        mv.setOffsets(-mv.getMeasuredWidth() / 2, -mv.getMeasuredHeight());
        lcChart.setMarkerView(mv);
        // This acts on the bar chart, not the line chart: it turns off the bar chart's highlight
        // indicator.
        mChart.setHighlightIndicatorEnabled(false);

        /* To SET DATA IN THE GRAPH */
        ArrayList<String> xVals = new ArrayList<String>();


        ArrayList<Entry> yVals1 = new ArrayList<>();
        for (int i = 0; i < subjectList.size(); i++) {

            SubjectBean subject = subjectList.get(i);
            String name = subject.getName();
            // Long names are cut so labels stay short. A 40-character name becomes its first 34
            // characters plus "...", 37 in all; names of 35 or fewer stay whole.
            if(name.length()>35)
                name = name.substring(0,34).concat("...");
            xVals.add((name));

            // Each point is (test count for the subject, x index i), so point i lines up with
            // label i in xVals.
            Entry entry1 = new Entry(db.getTestCountForSubject(subject.getId()),i);
            yVals1.add(entry1);
        }

        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(yVals1, "No. of Tests Per Chapter.");
        // set the line to be drawn like this "- - - - - -"
        set1.enableDashedLine(10f, 5f, 0f);

        set1.setColor(Color.BLACK);
        set1.setCircleColor(Color.BLACK);
        set1.setLineWidth(1f);
        set1.setCircleSize(4f);
        set1.setFillAlpha(65);
        set1.setFillColor(Color.BLACK);

        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the datasets
//      create a data object with the datasets
        LineData data = new LineData(xVals, dataSets);



        // set data
        lcChart.setData(data);
        lcChart.animateY(3000);
        XLabels xl = lcChart.getXLabels();
        // Fixed spacing of 8 and small text fit many subject names, and the first and last labels
        // are kept inside the chart edges.
        xl.setAdjustXLabels(false);
        xl.setTextSize(6f);
       xl.setSpaceBetweenLabels(8);
        xl.setAvoidFirstLastClipping(true);



        Legend l = lcChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);

        // Sets the bar chart's x labels to auto-adjust, though setBarChartData, which runs next,
        // sets this back to false.
        mChart.getXLabels().setAdjustXLabels(true);

    }

    public void setBarChartData() {

        // Registers this activity for value selection; its callback does nothing.
        mChart.setOnChartValueSelectedListener(this);
        mChart.setDescription("Performance Graph");
        mChart.setDrawYValues(false);
        mChart.setPinchZoom(true);
        // LargeValueFormatter shortens large numbers in the drawn values and, below, in the y
        // labels.
        mChart.setValueFormatter(new LargeValueFormatter());


        mChart.setDrawBarShadow(false);
        mChart.setDrawGridBackground(false);
        mChart.setDrawHorizontalGrid(false);

       mChart.animateY(3000);


        // ****************************************************************
        /* The MarkerView will be displayed when we clicked on the Graph  */
        // ****************************************************************
        MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view);

        mv.setOffsets(-mv.getMeasuredWidth() / 2, -mv.getMeasuredHeight());
        mChart.setMarkerView(mv);



        // Loads the font from app assets; if the file is absent this throws, and the catch in
        // onCreate skips the rest of the bar chart.
        Typeface mTf = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");

        YLabels y = mChart.getYLabels();
        y.setTypeface(mTf);
        y.setFormatter(new LargeValueFormatter());
        mChart.setValueTypeface(mTf);

        // ************************************************************
        /* To SET DATA IN THE GRAPH                                    */
        // ************************************************************



        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();
        ArrayList<BarEntry> yVals3 = new ArrayList<BarEntry>();

        for (int i = 0; i < subjectList.size(); i++) {

            SubjectBean subject = subjectList.get(i);
            // For each subject, the counts from all its chapters are summed before any percentage
            // is taken, so each subject's bars cover all its chapters.
            List<ChapterBean> subjectChapter = db.getChapters(subject.getId());
            int attemptedQuestion = 0, answeredQuestion = 0, unansweredQuestion = 0, incorrectAnswer = 0;

            for (int j = 0; j < subjectChapter.size(); j++) {
                ChapterBean chapterBean = subjectChapter.get(j);
                 attemptedQuestion = attemptedQuestion + db.getTotalQuestionsAttemptedFor(chapterBean.getChid());
                 answeredQuestion = answeredQuestion + db.getNoOfAnswered(chapterBean.getChid());
                 unansweredQuestion = unansweredQuestion + db.getNoOfUnanswered(chapterBean.getChid());
                 incorrectAnswer = incorrectAnswer + db.getIncorrectlyAnswered(chapterBean.getChid());

            }
            // percentages of the attempted questions
            int answered, unanswered, incorrect;
            // Percentages use integer division of the sums, so 5 answered, 2 unanswered and 1
            // incorrect out of 7 attempted give 71, 28 and 14. With nothing attempted, all three
            // are 0 rather than dividing by zero.
            if (attemptedQuestion != 0) {
                answered = (answeredQuestion * 100) / attemptedQuestion;
                unanswered = (unansweredQuestion * 100) / attemptedQuestion;
                incorrect = (incorrectAnswer * 100) / attemptedQuestion;
            } else {
                answered = 0;
                unanswered = 0;
                incorrect = 0;
            }
            String name = subject.getName();
            if(name.length()>35)
            name = name.substring(0,34).concat("...");
            xVals.add(name);


            // The three entries share x index i, so a subject's bars form one group under label i.
            yVals1.add(new BarEntry(answered, i));
            yVals2.add(new BarEntry(unanswered, i));
            yVals3.add(new BarEntry(incorrect, i));
        }

        // create 3 DataSets
        BarDataSet set1 = new BarDataSet(yVals1, "Answered");
        // Colours: green for answered, yellow for unanswered and red for incorrect.
        set1.setColor(Color.rgb( 0,255,0)); //Answered
        BarDataSet set2 = new BarDataSet(yVals2, "Unanswered");
        set2.setColor(Color.rgb(255, 255, 0)); //Unanswered
        BarDataSet set3 = new BarDataSet(yVals3, "Incorrectly Answered");
        set3.setColor(Color.rgb(255, 0, 0)); //Incorrectly Answered

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);
        dataSets.add(set2);
        dataSets.add(set3);


        BarData data = new BarData(xVals, dataSets);
        // Sets the gap left between subject groups.
        data.setGroupSpace(110f);
        mChart.setData(data);

        // Forces a redraw with the new data.
        mChart.invalidate();
        Legend l = mChart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_INSIDE);

        l.setTypeface(mTf);

        XLabels xl = mChart.getXLabels();

        xl.setAdjustXLabels(false);
        xl.setTextSize(6f);
       xl.setSpaceBetweenLabels(8);
        // Unlike on the line chart, the edge labels here may clip, and labels are centred under
        // each group.
        xl.setAvoidFirstLastClipping(false);
        xl.setCenterXLabelText(true);

    }

    /**
     * This and the selection and gesture callbacks below are required by the two listener
     * interfaces and do nothing.
     */
    @Override
    public void onValueSelected(Entry e, int dataSetIndex) {

    }

    @Override
    public void onNothingSelected() {

    }

    public void calculatePercentage() {

    }

    @Override
    public void onChartLongPressed(MotionEvent me) {

    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {

    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {

    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the helper opened in onCreate, which both chart builders queried directly.
        db.close();
    }
}
