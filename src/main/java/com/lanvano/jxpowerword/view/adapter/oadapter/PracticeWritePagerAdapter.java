/*
 * Gives a ViewPager one PracticeWriteFragment per Write item. Each fragment gets a one-based
 * number, the item and the shared code. A null list counts as zero pages.
 */
package com.lanvano.jxpowerword.view.adapter.oadapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lanvano.jxpowerword.bean.dao.Write;
import com.lanvano.jxpowerword.view.fragment.PracticeWriteFragment;

import java.util.List;

public class PracticeWritePagerAdapter extends FragmentStatePagerAdapter {

    private List<Write> mList;
    private String code;

    public PracticeWritePagerAdapter(FragmentManager fm, List<Write> list,String code) {
        super(fm);
        this.code = code;
        this.mList = list;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 becomes number 1. A new fragment is built on each call.
        return PracticeWriteFragment.newInstance(position + 1, mList.get(position),code);
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

}
