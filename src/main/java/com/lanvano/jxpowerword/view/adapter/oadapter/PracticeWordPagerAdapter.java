/*
 * Gives a ViewPager one fragment per Word, picking one of two fragment classes by the word's type.
 * Each fragment gets a one-based number, the word and the shared code. A null list counts as zero
 * pages.
 */
package com.lanvano.jxpowerword.view.adapter.oadapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;

import com.lanvano.jxpowerword.bean.dao.Word;
import com.lanvano.jxpowerword.view.fragment.PracticeWordOneFragment;
import com.lanvano.jxpowerword.view.fragment.PracticeWordTwoFragment;

import java.util.List;

public class PracticeWordPagerAdapter extends FragmentStatePagerAdapter {

    private List<Word> list;
    private String code;

    public PracticeWordPagerAdapter(FragmentManager fm,List<Word> list,String code) {
        super(fm);
        this.code = code;
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        Word word = list.get(position);
        // TextUtils.equals handles null, so only a type of exactly "0" gets
        // PracticeWordOneFragment. A null type or any other value, e.g. "1", gets
        // PracticeWordTwoFragment.
        return TextUtils.equals(word.getType(), "0")?
                PracticeWordOneFragment.newInstance(position + 1, word,code):
                PracticeWordTwoFragment.newInstance(position + 1, word,code);
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

}
