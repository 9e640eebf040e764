package com.zenlelor.practicetest;

import android.content.Context;

import com.zenlelor.adapter.SingleListAdapter;
import com.zenlelor.model.ListViewItem;

import java.util.List;

/**
 * The answer rows of a practice page: the rows of SingleListAdapter, over the practice pager's
 * questions, with the practice drawer refreshed after a match-the-column pick.
 */
public class PracAnsListAdapter extends SingleListAdapter {

	public PracAnsListAdapter(Context context, List<ListViewItem> listViewItems, int position) {
		super(context, listViewItems, position, PracticeQuesPagerAdapter.ques_data);
	}

	@Override
	protected void onAnswerChanged() {
		PrNavigationDrawerFragment.QLA.notifyDataSetChanged();
	}
}
