/*
 * Gives a ViewPager one PracticeWordFillFragment per Lyric item. Each fragment gets a number
 * starting at 1, the item and the shared code. A null list counts as zero pages.
 */
package com.lanvano.jxpowerword.view.adapter.oadapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lanvano.jxpowerword.bean.dao.Lyric;
import com.lanvano.jxpowerword.view.fragment.PracticeWordFillFragment;

import java.util.List;

public class PracticeWordFillPagerAdapter extends FragmentStatePagerAdapter {

    private List<Lyric> mList;
    private String code;

    public PracticeWordFillPagerAdapter(FragmentManager fm, List<Lyric> list,String code) {
        super(fm);
        this.code = code;
        this.mList = list;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 2 becomes number 3, and its Lyric is the third entry in the list.
        return PracticeWordFillFragment.newInstance(position + 1, mList.get(position),code);
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

}
