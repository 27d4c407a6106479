/*
 * Builds one ViewPager page per question object in a mixed list, choosing the fragment class from
 * the object's runtime type. getItem tests the item against nine question types in turn and passes
 * it to that fragment's newInstance. newInstance also receives the page's 1-based number and the
 * code given to the constructor. Because it is a FragmentStatePagerAdapter, pages can be destroyed
 * and rebuilt through getItem, so each call builds a new fragment.
 */
package com.lanvano.jxpowerword.view.adapter.oadapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lanvano.jxpowerword.bean.dao.Judge;
import com.lanvano.jxpowerword.bean.dao.Listen;
import com.lanvano.jxpowerword.bean.dao.Lyric;
import com.lanvano.jxpowerword.bean.dao.Multi;
import com.lanvano.jxpowerword.bean.dao.Read;
import com.lanvano.jxpowerword.bean.dao.Single;
import com.lanvano.jxpowerword.bean.dao.Translate;
import com.lanvano.jxpowerword.bean.dao.Word;
import com.lanvano.jxpowerword.bean.dao.Write;
import com.lanvano.jxpowerword.view.base.BaseFragment;
import com.lanvano.jxpowerword.view.fragment.ListenTwoFragment;
import com.lanvano.jxpowerword.view.fragment.PracticeJudgeFragment;
import com.lanvano.jxpowerword.view.fragment.PracticeMultiFragment;
import com.lanvano.jxpowerword.view.fragment.PracticeReadFragment;
import com.lanvano.jxpowerword.view.fragment.PracticeSingleFragment;
import com.lanvano.jxpowerword.view.fragment.PracticeTranslateFragment;
import com.lanvano.jxpowerword.view.fragment.PracticeWordFillFragment;
import com.lanvano.jxpowerword.view.fragment.PracticeWordOneFragment;
import com.lanvano.jxpowerword.view.fragment.PracticeWriteFragment;

import java.util.List;

/**
 * testmodel fragmentPager
 */
public class TestModelViewPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Mixed list of Judge, Single, Multi, Read, Lyric, Word, Listen, Write and Translate objects;
     * its order sets the page order.
     */
    private List<Object> items;
    /**
     * Code passed unchanged to every fragment this adapter creates.
     */
    private String mCode;

    public TestModelViewPagerAdapter(FragmentManager fm, String code, List<Object> items) {
        super(fm);
        this.mCode = code;
        this.items = items;
    }

    /**
     * Called by the pager for each page it needs to create; position is 0-based.
     */
    @Override
    public Fragment getItem(int position) {
        // Stays null when the item is none of the nine tested types, and that null is what getItem
        // returns.
        BaseFragment fragment = null;

        Object obj = items.get(position);
        // Types are tested in the order shown and the first match decides the fragment.
        if (obj instanceof Judge) {
            Judge judge = (Judge) obj;
            // position + 1 gives the question number shown to the user, so position 0 becomes
            // question 1.
            fragment = PracticeJudgeFragment.newInstance(position + 1, judge, mCode);
        } else if (obj instanceof Single) {
            Single single = (Single) obj;
            fragment = PracticeSingleFragment.newInstance(position + 1, single, mCode);
        } else if (obj instanceof Multi) {
            Multi multi = (Multi) obj;
            fragment = PracticeMultiFragment.newInstance(position + 1, multi, mCode);
        } else if (obj instanceof Read) {
            Read read = (Read) obj;
            fragment = PracticeReadFragment.newInstance(position + 1, read, mCode);
        } else if (obj instanceof Lyric) {
            Lyric lyric = (Lyric) obj;
            fragment = PracticeWordFillFragment.newInstance(position + 1, lyric, mCode);
        } else if (obj instanceof Word) {
            Word word = (Word) obj;
            fragment = PracticeWordOneFragment.newInstance(position + 1, word, mCode);
        } else if (obj instanceof Listen) {
            Listen listen = (Listen) obj;
            fragment = ListenTwoFragment.newInstance(position + 1, listen, mCode);
        } else if (obj instanceof Write) {
            Write write = (Write) obj;
            fragment = PracticeWriteFragment.newInstance(position + 1, write, mCode);
        } else if (obj instanceof Translate) {
            Translate translate = (Translate) obj;
            fragment = PracticeTranslateFragment.newInstance(position + 1, translate, mCode);
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager never calls getItem and items.get is
        // never reached on null.
        return items != null ? items.size() : 0;
    }
}
