/*
 * Pages through a word list with one SketchWordFragment per word, passing the word and a 1-based
 * question number. Being a state pager, it lets off-screen fragments be destroyed and rebuilt from
 * this list.
 */
package com.lanvano.jxpowerword.view.adapter.oadapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lanvano.jxpowerword.bean.dao.LexiconTable;
import com.lanvano.jxpowerword.view.fragment.SketchWordFragment;

import java.util.List;

/**
 * 单词速写：每页一个单词，题号从1开始
 */
public class SketchWritePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Kept as passed in; getCount and getItem read it directly.
     */
    private List<LexiconTable> list;

    public SketchWritePagerAdapter(FragmentManager fm, List<LexiconTable> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        // Example: page 0 becomes question 1 showing list.get(0).
        return SketchWordFragment.newInstance(position + 1, list.get(position));
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
