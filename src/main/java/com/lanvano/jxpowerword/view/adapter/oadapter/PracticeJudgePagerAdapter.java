/*
 * Gives a ViewPager one PracticeJudgeFragment per Judge item. Each fragment gets a one-based
 * question number, the item and the shared code. A null list counts as zero pages.
 */
package com.lanvano.jxpowerword.view.adapter.oadapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lanvano.jxpowerword.bean.dao.Judge;
import com.lanvano.jxpowerword.view.fragment.PracticeJudgeFragment;

import java.util.List;

public class PracticeJudgePagerAdapter extends FragmentStatePagerAdapter {

    private List<Judge> list;
    private String code;

    public PracticeJudgePagerAdapter(FragmentManager fm, List<Judge> list, String code) {
        super(fm);
        this.code = code;
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 becomes question 1. A fresh fragment is built on every call.
        return PracticeJudgeFragment.newInstance(position + 1, list.get(position), code);
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

}
