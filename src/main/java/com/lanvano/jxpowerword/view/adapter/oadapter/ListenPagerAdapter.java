/*
 * Gives a ViewPager one ListenOneFragment per Listen item. Pages are numbered from 1 and each one
 * gets the same code string. A null list counts as zero pages.
 */
package com.lanvano.jxpowerword.view.adapter.oadapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lanvano.jxpowerword.bean.dao.Listen;
import com.lanvano.jxpowerword.view.fragment.ListenOneFragment;

import java.util.List;

public class ListenPagerAdapter extends FragmentStatePagerAdapter {

    private List<Listen> mList;
    private String code;

    public ListenPagerAdapter(FragmentManager fm, List<Listen> list,String code) {
        super(fm);
        this.code = code;
        this.mList = list;
    }

    @Override
    public Fragment getItem(int position) {
        Listen listen = mList.get(position);
        // position+1 makes the number one-based: page 0 shows as item 1.
        return ListenOneFragment.newInstance(position+1, listen,code);
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

}
