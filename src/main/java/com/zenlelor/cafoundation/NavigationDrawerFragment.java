package com.zenlelor.cafoundation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.zenlelor.adapter.QuestionsListAdapter;

/**
 * The test's drawer: a numbered grid of the test's questions coloured by their state; tapping a
 * number shows that question.
 */
public class NavigationDrawerFragment extends Fragment {

	/** Refreshed by QuestionPagerAdapter and SingleListAdapter when a question's state changes. */
	public static QuestionsListAdapter QLA;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
		GridView gvQuestions = (GridView) view.findViewById(R.id.gvTestQuestions);
		QLA = new QuestionsListAdapter(getActivity(), R.layout.question_list_on_navigation_drawer,
				PrexamApplication.questionsList);
		gvQuestions.setAdapter(QLA);
		gvQuestions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				((TestONNavigation) getActivity()).showQuestion(position);
			}
		});
		return view;
	}
}
