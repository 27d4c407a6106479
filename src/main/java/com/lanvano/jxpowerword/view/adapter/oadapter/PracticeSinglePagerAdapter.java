/*
 * Gives a ViewPager one PracticeSingleFragment per Single item. Each fragment gets a one-based
 * number, the item and the shared code string. A null list gives zero pages rather than an
 * exception.
 */
package com.lanvano.jxpowerword.view.adapter.oadapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lanvano.jxpowerword.bean.dao.Single;
import com.lanvano.jxpowerword.view.fragment.PracticeSingleFragment;

import java.util.List;

public class PracticeSinglePagerAdapter extends FragmentStatePagerAdapter {


    private List<Single> singleList;
    private String code;

    public PracticeSinglePagerAdapter(FragmentManager fm, List<Single> singleList, String code) {
        super(fm);
        this.code = code;
        this.singleList = singleList;
    }

    @Override
    public Fragment getItem(int position) {
        // For position 0 the fragment receives number 1 and the first list entry. A fresh fragment
        // is created on every call.
        return PracticeSingleFragment.newInstance(position + 1, singleList.get(position), code);
    }

    @Override
    public int getCount() {
        return singleList != null ? singleList.size() : 0;
    }

}
