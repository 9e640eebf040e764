/*
 * Binds a list of Test results to rows of the perfomance_list_item layout, showing chapter names,
 * date, time taken and a percentage score. The activity passed to the constructor only supplies
 * the LayoutInflater. The data arrives through setTestList, and both getCount and getView read it
 * through getTestList, so rows show real data only after the list is set. Row views are recycled
 * through a PerformanceItemViewHolder stored as the view's tag.
 */
package com.zenlelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlelor.cafoundation.R;
import com.zenlelor.cafoundation.YourPerformance;
import com.zenlelor.model.Test;

import java.util.ArrayList;
import java.util.List;

public class PerformanceListAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    /**
     * Starts empty, so getCount reports zero until setTestList supplies data.
     */
    List<Test> testList = new ArrayList<Test>();

    public PerformanceListAdapter(YourPerformance activity) {
        inflater = (LayoutInflater) activity.getSystemService( Context.LAYOUT_INFLATER_SERVICE );

    }

    @Override
    public int getCount() {
        // A failure while reading the size, such as a null list passed to setTestList, yields an
        // empty list instead of an exception.
        try {
            return getTestList().size();
        } catch (Exception e) {
            return 0;
        }
    }

    public void PerformanceListAdapter(){

    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PerformanceItemViewHolder holder;
        if(convertView == null) {
            holder = new PerformanceItemViewHolder();
            convertView = inflater.inflate(R.layout.perfomance_list_item, parent, false);

            holder.tv_chapter_name = (TextView) convertView.findViewById(R.id.tv_chapter_name);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tv_marks_obtained = (TextView) convertView.findViewById(R.id.tv_marks_obtained);
            holder.tv_time_taken = (TextView) convertView.findViewById(R.id.tv_time_taken);

            convertView.setTag(holder);
        } else {
            holder = (PerformanceItemViewHolder) convertView.getTag();
        }

        Test test = getTestList().get(position);

        String chapterNames = "";

        // Join at most five chapter names, then mark the rest with "..."
        for (int i = 0; i < test.getChapter_names().size(); i++) {
            if (i == 0) {
                chapterNames = test.getChapter_names().get(i);
            } else {
                chapterNames = chapterNames  + ", " + test.getChapter_names().get(i);
            }

            // The check runs right after the fifth name (index 4) is appended. Seven names give
            // "a, b, c, d, e..." while exactly five names get no ellipsis.
            if (i == 4) {
                if (i < test.getChapter_names().size() - 1) {
                    chapterNames = chapterNames + "...";
                    break;
                }
            }
        }

        holder.tv_chapter_name.setText(chapterNames);

        holder.tv_time_taken.setText(test.getTimerequired());

        // The cast forces floating-point division, so a sum of 18 out of 25 shows as 72.00%. A
        // total score of zero gives a non-finite value rather than throwing.
        double d = test.getSum() * 100 / (double)  test.getTesttotalscore();
        holder.tv_marks_obtained.setText(String.format("%.2f", d) + "%");
        holder.tv_date.setText(test.getTestdate());

        return convertView;
    }

    public List<Test> getTestList() {
        return testList;
    }

    public void setTestList(List<Test> testList) {
        // Only the reference is swapped; this method does not notify observers of the change
        // itself.
        this.testList = testList;
    }

    public class PerformanceItemViewHolder {
        TextView tv_chapter_name, tv_marks_obtained, tv_time_taken, tv_date;

    }
}
