/*
 * Builds the practice drawer's grid over QuestionPagerAdapter.ques_data and publishes the adapter
 * in the static QLA so that other classes can refresh it. The list must already be set when this
 * view is created; PrQuestion sets it before inflating its layout. A grid tap finds the pager and
 * the drawer layout in the hosting activity, moves the pager and closes the drawer.
 */
package com.zenlelor.practicetest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenlelor.adapter.QuestionPagerAdapter;
import com.zenlelor.adapter.QuestionsListAdapter;
import com.zenlelor.cafoundation.R;

/**
 * The practice drawer: a numbered grid of the questions in PrQuestion, coloured by their state;
 * tapping a number shows that question.
 */
public class PrNavigationDrawerFragment extends Fragment {

	/** Refreshed by PracticeQuesPagerAdapter after each answer. */
	public static QuestionsListAdapter QLA;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.practice_navigation_drawer, container, false);
		GridView gvQuestions = (GridView) view.findViewById(R.id.practice_question_grid);
		QLA = new QuestionsListAdapter(getActivity(), R.layout.question_list_on_navigation_drawer,
				QuestionPagerAdapter.ques_data);
		// Each onCreateView replaces QLA, so a refresh through QLA reaches only the adapter of the
		// latest drawer view.
		gvQuestions.setAdapter(QLA);
		gvQuestions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// The grid position is used as the pager page. This holds because PrQuestion builds
			// both from the same question list in the same order.
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				((ViewPager) getActivity().findViewById(R.id.practice_pager)).setCurrentItem(position);
				((DrawerLayout) getActivity().findViewById(R.id.practice_drawer_layout))
						.closeDrawer(GravityCompat.START);
			}
		});
		return view;
	}
}
