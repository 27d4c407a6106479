/*
 * Builds one ViewPager page per vocabulary table. Each page is a WordListFragment that gets its
 * 1-based index, its own table and the results map. Every page receives the same map passed to the
 * constructor.
 */
package com.lanvano.jxpowerword.view.adapter.oadapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lanvano.jxpowerword.bean.WordRes;
import com.lanvano.jxpowerword.bean.dao.LexiconTable;
import com.lanvano.jxpowerword.view.fragment.WordListFragment;

import java.util.HashMap;
import java.util.List;

/**
 * 词汇表 fragmentPager
 */

public class WordListPagerAdapter extends FragmentStatePagerAdapter {
    private List<LexiconTable> tables;
    private HashMap<Integer, WordRes> results;

    public WordListPagerAdapter(FragmentManager fm, List<LexiconTable> list, HashMap<Integer, WordRes> res) {
        super(fm);
        this.tables = list;
        this.results = res;
    }

    @Override
    public Fragment getItem(int position) {
        // position 0 becomes page number 1; tables must be non-null here, which getCount ensures
        // by reporting zero pages for null.
        return WordListFragment.newInstance(position + 1, tables.get(position), results);
    }

    @Override
    public int getCount() {
        return tables != null ? tables.size() : 0;
    }
}
