/*
 * Shows the result of a word test. The error and total counts become a percentage score and a
 * summary line, and each WordsListBean in the passed list becomes a ShowWordFragment page in a
 * ViewPager. The pages are built once in initView, before the pager adapter is set. The test-again
 * button opens the word list screen and closes this one.
 */
package com.lanvano.jxpowerword.view.activity.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.bean.WordsListBean;
import com.lanvano.jxpowerword.view.base.BaseActivity;
import com.lanvano.jxpowerword.view.fragment.ShowWordFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class WordResultActivity extends BaseActivity {


    @BindView(R.id.result)
    TextView result;
    @BindView(R.id.extra)
    TextView extra;
    @BindView(R.id.words)
    ViewPager words;
    /**
     * Filled in initView before the pager adapter is set; the adapter reads it by position.
     */
    List<Fragment> fragments = new LinkedList<>();

    public static void startIntent(Context context, int error, int total, ArrayList<WordsListBean> list) {
        Intent intent = new Intent(context, WordResultActivity.class);
        intent.putExtra("error", error);
        intent.putExtra("total", total);
        intent.putExtra("list", list);
        context.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_word_result;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        showBackButton();
        setTitle("词汇测试");
        Intent intent = getIntent();
        int error = intent.getIntExtra("error", 0);
        int total = intent.getIntExtra("total", 0);
        // Read back as a raw ArrayList; the extra must be present, since calling iterator() on
        // null throws.
        ArrayList list = (ArrayList) intent.getSerializableExtra("list");
        Iterator iter = list.iterator();
        while (iter.hasNext()) {
            Object o = iter.next();
            // Elements that are not WordsListBean are skipped, so the page count can be lower than
            // the list size.
            if (o instanceof WordsListBean) {
                WordsListBean bean = (WordsListBean) o;
                String question = bean.getTitle();
                String ans = bean.getAns();
                String res = bean.getRes();
                boolean aBoolean = bean.getRight();
                ShowWordFragment fragment = ShowWordFragment.newInstance(question, ans, res, aBoolean);
                fragments.add(fragment);
            }
        }
        int right = total - error;

        String extraText = "总" + total + "题,错误" + error + "题";
        // 100d makes the division floating point: total 3 and error 2 give 1 * 100.0 / 3, shown as
        // "33.33%". A total of 0 divides by zero and yields NaN or infinity in the text.
        result.setText(String.format(Locale.CHINA, "%.2f", right * 100d / total) + "%");
        extra.setText(extraText);

        words.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments != null ? fragments.size() : 0;
            }
        });
        // The limit equals the page count, so every page stays created while swiping.
        words.setOffscreenPageLimit(fragments.size());
    }

    @Override
    public void initListener() {

    }

    @OnClick(R.id.test_again)
    public void onTestAgainClicked() {
        // finish() removes this result screen, so pressing back does not return to it.
        startActivity(new Intent(this,PracticeWordListActivity.class));
        finish();
    }
}
