package com.zenlelor.cafoundation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenlelor.adapter.MenuGrid;

/**
 * The home menu: one grid entry per screen. Test, Practice Test, Notes and Videos open the subject
 * list in the mode chosen here (only that mode's flag is true; Test leaves all three false).
 */
public class HomeActivity extends AppCompatActivity {

	static final String[] MENU_TITLES = { "Test", "Practice Test", "Notes", "Videos",
			"Your Performance", "Preparation Graph", "Useful Links", "About" };
	static final int[] MENU_IMAGES = { R.drawable.ic_menu_test, R.drawable.ic_menu_practice,
			R.drawable.ic_menu_notes, R.drawable.ic_menu_videos, R.drawable.ic_menu_performance,
			R.drawable.ic_menu_graph, R.drawable.ic_menu_links, R.drawable.ic_menu_about };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		GridView gvMenu = (GridView) findViewById(R.id.gvHomeMenu);
		gvMenu.setAdapter(new MenuGrid(this, MENU_TITLES, MENU_IMAGES));
		gvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The subject list and the graph read these flags, so every entry sets all three.
				PrexamApplication.isPracticeTest = position == 1;
				PrexamApplication.isNotes = position == 2;
				PrexamApplication.isVideo = position == 3;
				Intent intent;
				switch (position) {
				case 4:
					intent = new Intent(HomeActivity.this, YourPerformance.class);
					break;
				case 5:
					intent = new Intent(HomeActivity.this, PreparationGraph.class);
					break;
				case 6:
					intent = new Intent(HomeActivity.this, UsefulLinksActivity.class);
					intent.putExtra("course_id", PrexamApplication.course_id);
					break;
				case 7:
					intent = new Intent(HomeActivity.this, AboutScreen.class);
					break;
				default:
					intent = new Intent(HomeActivity.this, SubjectActivity.class);
					break;
				}
				startActivity(intent);
			}
		});
	}
}
