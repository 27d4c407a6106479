/*
 * Shows one reviewed item: a title, the given answer with a fixed icon, and a result line whose
 * icon depends on the right flag. newInstance stores the three strings and the flag in the
 * arguments. initViews reads them back, using "" and false as defaults, and sets both icons at 40
 * by 40 pixels.
 */
package com.lanvano.jxpowerword.view.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.view.base.BaseFragment;

public class ShowWordFragment extends BaseFragment {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ans)
    TextView ans;
    @BindView(R.id.res)
    TextView res;

    public static ShowWordFragment newInstance(String title ,String ans , String res ,Boolean isright){
        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        bundle.putString("ans",ans);
        bundle.putString("res",res);
        bundle.putBoolean("right",isright);
        ShowWordFragment fragment = new ShowWordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_word_show_list;
    }
    @Override
    protected void initViews() {
        super.initViews();
        Bundle bundle = getArguments();
        String t = bundle.getString("title" , "");
        title.setText(t);

        String a = bundle.getString("ans" , "");
        ans.setText(a);
        // The answer line always gets this same icon, whatever the flag is.
        Drawable right = getResources().getDrawable(R.drawable.icon_dgx);
        // 这一步必须要做,否则不会显示.
        right.setBounds(0, 0, 40, 40);
        ans.setCompoundDrawables(right, null, null, null);

        int id = R.drawable.icon_dgx;
        // A missing flag counts as false, so the result line shows the second icon unless true was
        // passed.
        if(!bundle.getBoolean("right" , false)){
            id = R.drawable.icon_dgd;
        }
        Drawable draw = getResources().getDrawable(id);
        //这一步必须要做,否则不会显示.
        draw.setBounds(0, 0, 40, 40);
        res.setCompoundDrawables(draw, null, null, null);

        String resStr = bundle.getString("res" , "");
        res.setText(resStr);

    }

    @Override
    protected void initData() {
        super.initData();
    }
}
