/*
 * Supplies a ViewPager with one exercise fragment per EXTopic, choosing the fragment class from
 * the topic's one-letter type code. Each fragment gets the topic, its zero-based position and the
 * two flags given to the constructor. Topics with an empty or unknown type get an ErrorFragment.
 * As a FragmentStatePagerAdapter it may destroy pages that are off screen and later call getItem
 * for them again, so getItem builds a new fragment on every call.
 */
package com.lanvano.jxpowerword.view.adapter.oadapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;

import com.lanvano.jxpowerword.bean.dao.EXTopic;
import com.lanvano.jxpowerword.view.fragment.ErrorFragment;
import com.lanvano.jxpowerword.view.fragment.ExerciseFYFragment;
import com.lanvano.jxpowerword.view.fragment.ExerciseJFragment;
import com.lanvano.jxpowerword.view.fragment.ExerciseMFragment;
import com.lanvano.jxpowerword.view.fragment.ExerciseSFragment;
import com.lanvano.jxpowerword.view.fragment.ExerciseTKFragment;
import com.lanvano.jxpowerword.view.fragment.ExerciseTLFragment;
import com.lanvano.jxpowerword.view.fragment.ExerciseXCFragment;
import com.lanvano.jxpowerword.view.fragment.ExerciseYDFragment;
import com.lanvano.jxpowerword.view.fragment.ExerciseZWFragment;

import java.util.List;

public class ExerciseStateViewPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Holds the caller's list itself, so later changes to that list show up here. getCount reports
     * 0 pages when it is null.
     */
    private List<EXTopic> beans;
    /**
     * Both flags are replaced by the constructor and passed unchanged to every typed fragment.
     */
    private boolean isType = true;
    private boolean exShowAnswer = false;

    public ExerciseStateViewPagerAdapter(FragmentManager fm, List<EXTopic> testBeanList, boolean isType,boolean exShowAnswer) {
        super(fm);
        beans = testBeanList;
        this.isType = isType;
        this.exShowAnswer = exShowAnswer;
    }

    @Override
    public Fragment getItem(int position) {
        EXTopic bean = beans.get(position);
        // TextUtils.isEmpty catches both null and "". Without it, a null type would throw
        // NullPointerException in the string switch below.
        if (TextUtils.isEmpty(bean.getTopicType())) {
            return new ErrorFragment();
        } else {
            // Matching is exact and case-sensitive: "s" or "SS" falls to the default
            // ErrorFragment. Unlike the practice adapters, the position passed on here is
            // zero-based.
            switch (bean.getTopicType()) {
                case "S":
                    return ExerciseSFragment.newInstance(bean,position,isType,exShowAnswer);
                case "M":
                    return ExerciseMFragment.newInstance(bean,position,isType,exShowAnswer);
                case "J":
                    return ExerciseJFragment.newInstance(bean,position,isType,exShowAnswer);
                case "R":
                    return ExerciseYDFragment.newInstance(bean,position,isType,exShowAnswer);
                case "G":
                    return ExerciseTKFragment.newInstance(bean,position,isType,exShowAnswer);
                case "E":
                    return ExerciseXCFragment.newInstance(bean,position,isType,exShowAnswer);
                case "L":
                    return ExerciseTLFragment.newInstance(bean,position,isType,exShowAnswer);
                case "T":
                    return ExerciseFYFragment.newInstance(bean,position,isType,exShowAnswer);
                case "C":
                    return ExerciseZWFragment.newInstance(bean,position,isType,exShowAnswer);
                default:
                    return new ErrorFragment();

            }
        }
    }

    @Override
    public int getCount() {
        return beans != null ? beans.size() : 0;
    }
}
