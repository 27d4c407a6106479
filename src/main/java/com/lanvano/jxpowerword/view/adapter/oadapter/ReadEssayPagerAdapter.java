/*
 * Gives a ViewPager one PracticeReadFragment per Read passage. Each fragment gets a passage number
 * starting at 1, the passage and the shared code. A null list counts as zero pages.
 */
package com.lanvano.jxpowerword.view.adapter.oadapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lanvano.jxpowerword.bean.dao.Read;
import com.lanvano.jxpowerword.view.fragment.PracticeReadFragment;

import java.util.List;

public class ReadEssayPagerAdapter extends FragmentStatePagerAdapter {

    private List<Read> reads;
    private String code;

    public ReadEssayPagerAdapter(FragmentManager fm,List<Read> reads,String code) {
        super(fm);
        this.code = code;
        this.reads = reads;
    }

    @Override
    public Fragment getItem(int position) {
        // The zero-based position is shifted by one, e.g. position 1 is passage 2.
        return PracticeReadFragment.newInstance(position + 1, reads.get(position),code);
    }

    @Override
    public int getCount() {
        return reads != null ? reads.size() : 0;
    }

}
