package com.zenlelor.practicetest;

import android.content.Context;

import com.zenlelor.adapter.SingleListAdapter;
import com.zenlelor.model.ListViewItem;

import java.util.List;

/**
 * The answer rows of a practice page: the rows of SingleListAdapter, over the practice pager's
 * questions.
 */
public class PracAnsListAdapter extends SingleListAdapter {

	int page;

	public PracAnsListAdapter(Context context, List<ListViewItem> listViewItems, int position) {
		super(context, listViewItems, position, PracticeQuesPagerAdapter.ques_data);
		page = position;
	}

	/**
	 * A match-the-column pick, which is not a row tap, counts its page attempted once as an answer
	 * tap does in PracticeQuesPagerAdapter, and refreshes the practice drawer.
	 */
	@Override
	protected void onAnswerChanged() {
		if (!PrQuestion.attempt_hash_map.get(page)) {
			PrQuestion.counter++;
			PrQuestion.attempt_hash_map.put(page, true);
		}
		PrNavigationDrawerFragment.QLA.notifyDataSetChanged();
	}
}
