/*
 * Feeds a list of UsefulLink items to a ListView, one TextView row per link from the
 * useful_link_title layout. Each row shows the link name, with a prelim suffix for links of type
 * 1, and recycled rows reuse the holder stored in their tag.
 */
package com.zenlelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlelor.cafoundation.R;
import com.zenlelor.model.UsefulLink;

import java.util.List;

/**
 * Description : This class is used to bind values to listview
 */
public class UsefulLinkAdapter extends BaseAdapter {
	Context context;

	List<UsefulLink> arrLinks;

	public UsefulLinkAdapter(Context context,  List<UsefulLink> arrLinks)
	{
		this.context=context;
		this.arrLinks=arrLinks;
	}

	@Override
	public int getCount() {
		return arrLinks.size();
	}

	@Override
	public Object getItem(int position) {
		return arrLinks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		View vi=view;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinkViewHolder holder;
		// Only a freshly inflated row needs findViewById; a recycled view already carries its
		// LinkViewHolder.
		if(view==null)
		{
			holder = new LinkViewHolder();
			vi = inflater.inflate(R.layout.useful_link_title, null);

			holder.link_title = (TextView)vi.findViewById(R.id.tv_link_title);
			vi.setTag(holder);
		}
		else
		{
			holder=(LinkViewHolder)view.getTag();
		}
		UsefulLink row_pos = arrLinks.get(position);

		// Setting all values in listview
		if(row_pos.type == 1) {// If link type is for Prelim
			// For example, a link named "Paper" with prelim_no 2 reads "Paper Prelim 2"; any other
			// type shows just the name.
			holder.link_title.setText(row_pos.link_name + " Prelim " + row_pos.prelim_no);
		} else {
			holder.link_title.setText(row_pos.link_name);
		}
		return vi;
	}

	private class LinkViewHolder {
		TextView link_title;
	}
}
