/*
 * Supplies rows for a practice chapter list, each showing the chapter name, its question count and
 * a "Start Practicing" button. The constructor keeps the chapter list and opens the "prefs" shared
 * preferences once. getView consults those preferences on every row and hides the button when the
 * flag stored under the infinite-test SKU key is true. The single viewHolder field is reassigned
 * on each getView call, so it holds only the row bound last.
 */
package com.zenlelor.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zenlelor.cafoundation.PrexamApplication;
import com.zenlelor.cafoundation.R;
import com.zenlelor.inapputil.IabHelper;
import com.zenlelor.model.ChapterBean;
import com.zenlelor.model.RegChapterBean;

import java.util.List;

public class PracticeTestChapterAdapter extends BaseAdapter {

    Context ctx;
    List<ChapterBean> chaptersList = null;
    ViewHolder viewHolder = null;
    LayoutInflater lInflater;
    List<RegChapterBean> regChapList;
    SharedPreferences sharedPreferences;
    IabHelper mHelper;
    boolean is_infinite_test_bought;
    boolean mIsPremium;

    public PracticeTestChapterAdapter(Context ctx, List<ChapterBean> chaptersList, List<RegChapterBean> regChapList) {

        this.ctx = ctx;
        this.chaptersList = chaptersList;
        this.regChapList = regChapList;
        lInflater = (LayoutInflater) this.ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        sharedPreferences = this.ctx.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // Copies the static premium flag once at construction, so later changes to it are not seen
        // here.
        is_infinite_test_bought = PrexamApplication.isPremium;

    }

    @Override
    public int getCount() {

        return chaptersList.size();
    }

    @Override
    public Object getItem(int position) {

        return chaptersList.get(position);
    }

    @Override
    public long getItemId(int position) {

        // indexOf returns the first equal element, so when two chapters compare equal the later
        // one reports the earlier one's position.
        return chaptersList.indexOf(getItem(position));
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            viewHolder = new ViewHolder();
            view = lInflater.inflate(R.layout.custom_pract_chap_item, parent, false);
            viewHolder.chname = (TextView) view.findViewById(R.id.chname);
            viewHolder.quesCount = (TextView) view.findViewById(R.id.quescount);
            viewHolder.btnpay = (Button) view.findViewById(R.id.btnPay);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.chname.setText(chaptersList.get(position).getChname());
        viewHolder.quesCount.setText("Question: " + chaptersList.get(position).getQues_count());
        viewHolder.btnpay.setText("Start Practicing");
        // An absent key reads as false and leaves the button visible. Because the value is read
        // per row, a stored purchase takes effect on the next redraw.
        if (sharedPreferences.getBoolean(PrexamApplication.infinit_test_sku, false)){
            viewHolder.btnpay.setVisibility(View.GONE);
        } else {
            viewHolder.btnpay.setVisibility(View.VISIBLE);
        }
        return view;
    }


    class ViewHolder {

        TextView chname;
        TextView quesCount;
        Button btnpay;
    }
}
