/*
 * Shows the summary of a quick-write session. startIntent packs the rate, correct count, word
 * list, time, book and range names into an Intent, and initView reads them back into labels and a
 * word list. The mastered count shown in result is recounted from each word's isRight flag rather
 * than taken from the right extra.
 */
package com.lanvano.jxpowerword.view.activity.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.bean.SketchWordBean;
import com.lanvano.jxpowerword.utils.TimeUtil;
import com.lanvano.jxpowerword.view.adapter.radapter.SketchWordAdapter;
import com.lanvano.jxpowerword.view.base.BaseActivity;

import java.util.ArrayList;

public class SketchResultActivity extends BaseActivity {
    @BindView(R.id.result)
    TextView result;
    @BindView(R.id.rate)
    TextView rate;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.range)
    TextView range;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.master)
    TextView master;

    /**
     * range is stored as a String array and read back with getStringArrayExtra; words travels as a
     * Serializable ArrayList.
     */
    public static void startIntent(Context context, String rate, String right, ArrayList<SketchWordBean> words, Long time, String book, String... range) {
        Intent intent = new Intent(context, SketchResultActivity.class);
        intent.putExtra("rate", rate);
        intent.putExtra("right", right);
        intent.putExtra("words",words);
        intent.putExtra("time",time);
        intent.putExtra("book",book);
        intent.putExtra("range",range);
        context.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_sketch_result;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showBackButton();
        setTitle("单词速写");

        Intent intent = getIntent();
        // rateStr holds the mastered count and is shown in the rate view, while rightStr holds the
        // percentage and is shown in the master view.
        String rateStr = "已掌握"+intent.getStringExtra("right")+"个词汇";
        String rightStr = "正确率\n"+intent.getStringExtra("rate")+"%";
        // A missing time extra counts as 0.
        String timeStr = "共耗时\n"+TimeUtil.tmpToHourMinSec(intent.getLongExtra("time",0));
        StringBuilder rangeStr = new StringBuilder();
        rangeStr.append(intent.getStringExtra("book")).append(" | ");
        for ( String r  : intent.getStringArrayExtra("range") ){
            rangeStr.append(r).append(",");
        }
        master.setText(rightStr);
        rate.setText(rateStr);
        time.setText(timeStr);
        // Cuts the last character: book "B" with ranges U1 and U2 builds "B | U1,U2," and shows "B
        // | U1,U2"; with no ranges "B | " becomes "B |".
        range.setText(rangeStr.toString().substring(0,rangeStr.length()-1));

        ArrayList words = (ArrayList) intent.getSerializableExtra("words");
        SketchWordAdapter adapter = new SketchWordAdapter(getApplicationContext());
        int count = words.size();
        int right=0;
        // Entries that are not SketchWordBean are skipped but still counted in count.
        for (Object word : words) {
            if (word instanceof SketchWordBean) {
                SketchWordBean bean = (SketchWordBean) word;
                if (bean.isRight()) right++;
                adapter.add(bean);
            }
        }
        recyclerView.setAdapter(adapter);
        // For example, 3 correct words out of 5 show "掌握词汇\n3/5".
        result.setText("掌握词汇\n"+right+"/"+count);
    }

    @Override
    public void initListener() {

    }
}
