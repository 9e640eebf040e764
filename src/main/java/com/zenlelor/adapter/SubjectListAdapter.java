/*
 * Binds a list of SubjectBean rows into a ListView, showing each subject's name in a row inflated
 * from the layout id given at construction. Rows are recycled through a holder kept in the view's
 * tag, so each inflated row looks up its title TextView only once.
 */
package com.zenlelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlelor.cafoundation.R;
import com.zenlelor.model.SubjectBean;

import java.util.ArrayList;
import java.util.List;

public class SubjectListAdapter extends BaseAdapter {

	List<SubjectBean> subjectList = null;
	Context ctx;
	int layoutId;
	View catalogView;
	ArrayList<SubjectBean> arraySubjectList;

	public SubjectListAdapter(Context c, int layoutId,
			List<SubjectBean> subjectList) {
		super();
		this.ctx = c;
		this.subjectList = subjectList;
		this.layoutId = layoutId;
		this.arraySubjectList = new ArrayList<SubjectBean>();
		this.arraySubjectList.addAll(subjectList);
	}

	@Override
	public int getCount() {
		return subjectList.size();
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
		SubjectBean subject = subjectList.get(position);
		ViewHolder holder;
		LayoutInflater inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A null convertView means there is no row to recycle: inflate one, find its title view
		// and store the holder in its tag; otherwise the tag already holds the holder from that
		// earlier inflation.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(layoutId, null);
			holder.SubjectTitle = (TextView) convertView
					.findViewById(R.id.rowTextView);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Set on every call, for new and recycled rows alike, so a reused row never keeps the
		// previous subject's name.
		holder.SubjectTitle.setText(subject.getName());

		return convertView;
	}

	private class ViewHolder {
		TextView SubjectTitle;
	}
}
