/*
 * Supplies fragments for a ViewPager. The page count is the size of the list given to the
 * constructor.
 */
package com.zenlelor.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenlelor.fragments.CompreFragment;
import com.zenlelor.fragments.MCQFragment;
import com.zenlelor.fragments.MTCFragment;

import java.util.List;

public class QueFragmentAdapter extends FragmentPagerAdapter {
    public QueFragmentAdapter(FragmentManager fm, List ques) {
        super(fm);
        this.ques =ques;
    }

    List ques;

    @Override
    public Fragment getItem(int position) {
        // Only positions 0 to 2 map to distinct fragment types. Any later page falls through to a
        // new MCQFragment, so a list longer than three repeats that type.
        switch (position) {
            case 0:
                return MCQFragment.newInstance("MCQFragment","Instance 1");
            case 1:
                return MTCFragment.newInstance("MTCFragment","Instance 1");
            case 2:
                return CompreFragment.newInstance("Comprehension","Instance 1");
            default:
                return MCQFragment.newInstance("ThirdFragment","Default");
        }

    }

    @Override
    public int getCount() {
        return ques.size();
    }
}
