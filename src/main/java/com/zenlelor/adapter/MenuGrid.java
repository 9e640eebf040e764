/*
 * Feeds a grid menu from two parallel arrays, pairing menuTitles[i] with the image resource
 * menuImages[i] in each cell. The count comes from the titles, so the image array has to be at
 * least as long, or getView throws for the extra positions. getItem always returns null and
 * getItemId always returns 0, so only the position identifies a cell.
 */
package com.zenlelor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlelor.cafoundation.R;

public class MenuGrid extends BaseAdapter {

    private final String[] menuTitles;
    private final int[] menuImages;
    private Context homeContext;

    public MenuGrid(Context context, String[] titles, int[] menuImages){
        this.homeContext = context;
        this.menuImages = menuImages;
        this.menuTitles = titles;
    }
    @Override
    public int getCount() {
        return menuTitles.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private class ViewHolder{
        ImageView menuIcon;
        TextView menuTitle;
    }


    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View menu = convertView;
        ViewHolder holder;
        // A fresh view gets a new, empty holder; the lookups below fill it for both fresh and
        // recycled views, and setTag then stores it on the view.
        if(menu == null){
            holder = new ViewHolder();
            LayoutInflater menuInflater = (LayoutInflater)homeContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the inflater applies no layout parameters from the
            // item's root element.
            menu = menuInflater.inflate(R.layout.menugrid_item, null);
        }else{
            holder = (ViewHolder)menu.getTag();
        }
        holder.menuTitle = (TextView) menu.findViewById(R.id.tvMenuTitle);
        holder.menuIcon = (ImageView)menu.findViewById(R.id.menuImage);
        // Indexes both arrays with the same position, which keeps each icon next to its own title.
        holder.menuIcon.setImageResource(menuImages[position]);
        holder.menuTitle.setText(menuTitles[position]);
        menu.setTag(holder);
        return menu;
    }
}
