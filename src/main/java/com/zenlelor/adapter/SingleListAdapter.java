package com.zenlelor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenlelor.cafoundation.NavigationDrawerFragment;
import com.zenlelor.cafoundation.PrexamApplication;
import com.zenlelor.cafoundation.R;
import com.zenlelor.cafoundation.WebViewClickListener;
import com.zenlelor.model.ListViewItem;
import com.zenlelor.model.QuestionBean;

import io.github.kexanie.library.MathView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The answer rows of one question page: type 0 HTML text, 1 an image file, 2 a MathML file, 3 one
 * match-the-column row per left-column entry. A row of type 0-2 shows as checked when it is the
 * question's answerSelected or the list's checked item. A match-the-column row offers the
 * right-column labels its item holds (option 5, TAB-separated: "a\tb\tc"); a pick is stored in
 * getHm_mtc_answered() (row number to label) and in mtc_answered as "1:a;2:c", and the question
 * counts as answered: answerSelected 1 when every pair of the key in option 3 matches, else 0 (the
 * question's correct option is 0, which QuestionsListAdapter colours right for 1).
 */
public class SingleListAdapter extends BaseAdapter {
	Context context;
	List<ListViewItem> group;
	/** The page (question) index in questions. */
	int position;
	List<QuestionBean> questions;

	public SingleListAdapter(Context context, List<ListViewItem> group, int position) {
		this(context, group, position, QuestionPagerAdapter.ques_data);
	}

	/** For an adapter over another pager's question list. */
	protected SingleListAdapter(Context context, List<ListViewItem> group, int position,
			List<QuestionBean> questions) {
		this.context = context;
		this.group = group;
		this.position = position;
		this.questions = questions;
	}

	@Override
	public int getCount() {
		return group.size();
	}

	@Override
	public Object getItem(int i) {
		return group.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}

	@Override
	public int getItemViewType(int i) {
		return group.get(i).getType();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	/** A match-the-column row is answered through its labels, not as a list item. */
	@Override
	public boolean isEnabled(int i) {
		return group.get(i).getType() != 3;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup parent) {
		QuestionBean question = questions.get(position);
		View row = buildRow(context, group.get(i), i, convertView, parent);
		if (group.get(i).getType() == 3) {
			bindMtcRow(row, i, group.get(i).getContent().split("\t"), question);
		} else {
			row.setActivated(question.getAnswerSelected() == i);
		}
		return row;
	}

	/** Called after a match-the-column pick; refreshes the test's question drawer. */
	protected void onAnswerChanged() {
		NavigationDrawerFragment.QLA.notifyDataSetChanged();
	}

	/**
	 * Inflates (or reuses) and fills the row for item; parent must be the ListView, which the
	 * equation row forwards its taps to. A match-the-column row gets its number only.
	 */
	public static View buildRow(Context context, ListViewItem item, int i, View convertView,
			ViewGroup parent) {
		View row = convertView;
		switch (item.getType()) {
		case 0:
			if (row == null)
				row = LayoutInflater.from(context).inflate(R.layout.single_list_text, parent, false);
			((TextView) row.findViewById(R.id.tvSingleListText)).setText(Html.fromHtml(item.getContent()));
			break;
		case 1:
			if (row == null)
				row = LayoutInflater.from(context).inflate(R.layout.single_list_image, parent, false);
			((ImageView) row.findViewById(R.id.ivSingleListImage)).setImageBitmap(loadImage(context, item.getContent()));
			break;
		case 2:
			if (row == null)
				row = LayoutInflater.from(context).inflate(R.layout.single_list_equation, parent, false);
			MathView mathView = (MathView) row.findViewById(R.id.mvSingleListEquation);
			mathView.setText(readMathml(context, item.getContent()));
			mathView.setOnTouchListener(new WebViewClickListener(mathView, parent, i));
			break;
		default:
			if (row == null)
				row = LayoutInflater.from(context).inflate(R.layout.single_list_mtc, parent, false);
			((TextView) row.findViewById(R.id.tvSingleListMtcNo)).setText((i + 1) + ". ");
			break;
		}
		return row;
	}

	/** Offers the labels for left entry i+1, with the question's pick checked. */
	void bindMtcRow(View row, final int i, String[] labels, final QuestionBean question) {
		final Map<Integer, String> answered = question.getHm_mtc_answered();
		// Answers reloaded from a saved test arrive as mtc_answered only.
		if (answered.isEmpty() && question.getmtc_answered() != null) {
			for (String pair : question.getmtc_answered().split(";")) {
				int colon = pair.indexOf(':');
				if (colon > 0)
					answered.put(Integer.parseInt(pair.substring(0, colon)), pair.substring(colon + 1));
			}
		}
		RadioGroup rgLabels = (RadioGroup) row.findViewById(R.id.rgSingleListMtc);
		rgLabels.setOnCheckedChangeListener(null);
		rgLabels.removeAllViews();
		for (String label : labels) {
			RadioButton rbLabel = new RadioButton(context);
			rbLabel.setText(label + ".");
			rbLabel.setTag(label);
			rbLabel.setEnabled(!PrexamApplication.is_solution);
			rgLabels.addView(rbLabel);
			if (label.equals(answered.get(i + 1)))
				rgLabels.check(rbLabel.getId());
		}
		rgLabels.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup rg, int checkedId) {
				answered.put(i + 1, (String) rg.findViewById(checkedId).getTag());
				StringBuilder text = new StringBuilder();
				for (Map.Entry<Integer, String> pair : new TreeMap<Integer, String>(answered).entrySet()) {
					if (text.length() > 0)
						text.append(';');
					text.append(pair.getKey()).append(':').append(pair.getValue());
				}
				question.setmtc_answered(text.toString());
				question.setAnswerSelected(matchesKey(question) ? 1 : 0);
				onAnswerChanged();
			}
		});
	}

	/**
	 * True when every pair of the key in option 3 has the same label picked. The key's pieces are
	 * separated by ',' ("1:a,2:c"), as the database code reads them.
	 */
	static boolean matchesKey(QuestionBean question) {
		String[] key = question.getOption(2).split(",");
		for (int j = 0; j < key.length; j++) {
			if (!String.valueOf(key[j].charAt(2)).equalsIgnoreCase(question.getHm_mtc_answered().get(j + 1)))
				return false;
		}
		return true;
	}

	/** The image from the assets, else from the app's "upload" folder; null when neither has it. */
	public static Bitmap loadImage(Context context, String name) {
		try {
			InputStream in = context.getAssets().open(name);
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return BitmapFactory.decodeFile(new File(context.getDir("upload", Context.MODE_PRIVATE), name).getPath());
		}
	}

	/**
	 * The MathML file's text from the app's "mathml" folder as the pagers read it: blank lines
	 * dropped, backslashes removed, lines joined; "" when the file cannot be read.
	 */
	public static String readMathml(Context context, String name) {
		StringBuilder text = new StringBuilder();
		try {
			BufferedReader reader = new BufferedReader(new FileReader(new File(context.getDir("mathml", Context.MODE_PRIVATE), name)));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					if (line.trim().length() > 0)
						text.append(line.replace("\\", ""));
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return text.toString();
	}
}
