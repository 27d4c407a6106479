/*
 * Gives a ViewPager one PracticeMultiFragment per Multi item. Each fragment gets a question number
 * starting at 1, the item and the shared code. A null list counts as no pages.
 */
package com.lanvano.jxpowerword.view.adapter.oadapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lanvano.jxpowerword.bean.dao.Multi;
import com.lanvano.jxpowerword.view.fragment.PracticeMultiFragment;

import java.util.List;

public class PracticeMultiPagerAdapter extends FragmentStatePagerAdapter {

    private List<Multi> multiList;
    private String code;

    public PracticeMultiPagerAdapter(FragmentManager fm, List<Multi> list, String code) {
        super(fm);
        this.code = code;
        this.multiList = list;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager's zero-based position is shifted by one, e.g. position 4 is question 5.
        return PracticeMultiFragment.newInstance(position + 1, multiList.get(position), code);
    }

    @Override
    public int getCount() {
        return multiList != null ? multiList.size() : 0;
    }

}
