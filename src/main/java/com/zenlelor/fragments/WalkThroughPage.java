/*
 * Shows a title and a body text on an inflated walkthrough page, both taken from the fragment's
 * arguments. Subclass factories pass through withTexts, which stores the two strings in a Bundle
 * before the fragment is attached. onCreateView reads them back by the same keys, so it relies on
 * those arguments having been set.
 */
package com.zenlelor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenlelor.cafoundation.R;

/**
 * A walkthrough page that shows the two texts given to its newInstance.
 */
public abstract class WalkThroughPage extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Returns the fragment it was given, so a subclass factory can build, fill and return it in
     * one expression.
     */
    static <T extends WalkThroughPage> T withTexts(T fragment, String param1, String param2) {
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View view = inflater.inflate(R.layout.walkthrough_page, container, false);
        ((TextView) view.findViewById(R.id.walkThroughTitle)).setText(getArguments().getString(ARG_PARAM1));
        ((TextView) view.findViewById(R.id.walkThroughText)).setText(getArguments().getString(ARG_PARAM2));
        return view;
    }
}
