/*
 * Shows the answer options of an exercise as rows reading key, separator and value, styled by each
 * option's colour code. Every bind first resets the row to black text on white with the mark icon
 * hidden. Because rows are recycled, this reset stops a row from keeping the styling of another
 * option. The code then applies the option's own styling.
 */
package com.lanvano.jxpowerword.view.adapter.oadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.bean.dao.EXOptions;
import com.lanvano.jxpowerword.view.adapter.radapter.BaseRecyclerViewAdapter;

public class OptionAdapter extends BaseRecyclerViewAdapter<EXOptions> {

    private boolean isClice = false;

    public OptionAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, as RecyclerView attaches the row itself.
        View view = mInflater.inflate(R.layout.activity_option_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, final int position) {
        EXOptions EXOptions = getItem(position);
        ViewHolder appViewHolder = (ViewHolder) holder;
        // Key "A" with value "go" shows as "A、go".
        appViewHolder.tvContent.setText(EXOptions.getSelectKey() + "、" + EXOptions.getSelectVal());
        // These three resets must come before the switch: an option with no code, or an unknown
        // code, keeps exactly this styling.
        appViewHolder.tvContent.setTextColor(mContext.getResources().getColor(R.color.black));
        appViewHolder.tvContent.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        appViewHolder.imgDG.setVisibility(View.GONE);
        // Colour code decides text/background colours and whether the mark icon is shown
        if (!TextUtils.isEmpty(EXOptions.getOptionColor())) {
            // "1" gives white text on blue_title. "2" repeats the reset state. "3" gives red text
            // without the icon. Only "4" (red text) and "5" (green text) make imgDG visible.
            switch (EXOptions.getOptionColor()) {
                case "1":
                    appViewHolder.tvContent.setTextColor(mContext.getResources().getColor(R.color.white));
                    appViewHolder.tvContent.setBackgroundColor(mContext.getResources().getColor(R.color.blue_title));
                    appViewHolder.imgDG.setVisibility(View.GONE);
                    break;
                case "2":
                    appViewHolder.tvContent.setTextColor(mContext.getResources().getColor(R.color.black));
                    appViewHolder.tvContent.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    appViewHolder.imgDG.setVisibility(View.GONE);
                    break;
                case "3":
                    appViewHolder.tvContent.setTextColor(mContext.getResources().getColor(R.color.red));
                    appViewHolder.tvContent.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    appViewHolder.imgDG.setVisibility(View.GONE);
                    break;
                case "4":
                    appViewHolder.tvContent.setTextColor(mContext.getResources().getColor(R.color.red));
                    appViewHolder.tvContent.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    appViewHolder.imgDG.setVisibility(View.VISIBLE);
                    break;
                case "5":
                    appViewHolder.tvContent.setTextColor(mContext.getResources().getColor(R.color.green));
                    appViewHolder.tvContent.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    appViewHolder.imgDG.setVisibility(View.VISIBLE);
                    break;
            }
        }

    }

    /**
     * ButterKnife.bind fills these fields through OptionAdapter$ViewHolder_ViewBinding, so they
     * must not be private.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_contant) TextView tvContent;
        @BindView(R.id.img_dg) ImageView imgDG;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
