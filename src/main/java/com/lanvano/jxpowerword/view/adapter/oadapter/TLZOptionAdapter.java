/*
 * Shows a list of EXOptions as option rows in a RecyclerView, using the inflater, context and item
 * list supplied by BaseRecyclerViewAdapter. onCreateDefaultViewHolder inflates a row and lets
 * ButterKnife fill the ViewHolder's two views. onBindDefaultViewHolder writes the option's key and
 * value into the text view. It then uses the option's colour code to choose the text colour, the
 * background and whether the marker image shows.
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

public class TLZOptionAdapter extends BaseRecyclerViewAdapter<EXOptions> {
    private boolean isClice = false;

    public TLZOptionAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself; parent is
        // passed only so the layout params resolve.
        View view = mInflater.inflate(R.layout.activity_option_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // getItem comes from the base adapter; the row assumes a non-null option, since its
        // getters are called unguarded.
        final EXOptions uintBean = getItem(position);
        final ViewHolder appViewHolder = (ViewHolder) holder;
        // Key and value are joined by the Chinese enumeration comma, so key "A" with value "apple"
        // shows "A、apple".
        appViewHolder.tvContent.setText(uintBean.getSelectKey() + "、" + uintBean.getSelectVal());

        // Codes "1" to "5" each set the text colour, the background and the marker together. An
        // empty code, or any code outside "1" to "5", shows black text on white with no marker.
        appViewHolder.tvContent.setTextColor(mContext.getResources().getColor(R.color.black));
        // Rows are recycled, so each bind first restores these defaults; without them a row
        // showing code "4" and reused for an uncoded option would keep its red text and visible
        // marker.
        appViewHolder.tvContent.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        appViewHolder.imgDG.setVisibility(View.GONE);
        // The emptiness check also keeps a null code out of the switch, where switching on a null
        // String throws NullPointerException.
        if (!TextUtils.isEmpty(uintBean.getOptionColor())) {
            switch (uintBean.getOptionColor()) {
                case "1": // white text, blue background
                    appViewHolder.tvContent.setTextColor(mContext.getResources().getColor(R.color.white));
                    appViewHolder.tvContent.setBackgroundColor(mContext.getResources().getColor(R.color.blue_title));
                    appViewHolder.imgDG.setVisibility(View.GONE);
                    break;
                case "2": // black text, white background
                    appViewHolder.tvContent.setTextColor(mContext.getResources().getColor(R.color.black));
                    appViewHolder.tvContent.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    appViewHolder.imgDG.setVisibility(View.GONE);
                    break;
                case "3": // red text, white background
                    appViewHolder.tvContent.setTextColor(mContext.getResources().getColor(R.color.red));
                    appViewHolder.tvContent.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    appViewHolder.imgDG.setVisibility(View.GONE);
                    break;
                case "4": // red text, white background, marker shown
                    appViewHolder.tvContent.setTextColor(mContext.getResources().getColor(R.color.red));
                    appViewHolder.tvContent.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    appViewHolder.imgDG.setVisibility(View.VISIBLE);
                    break;
                case "5": // green text, white background, marker shown
                    appViewHolder.tvContent.setTextColor(mContext.getResources().getColor(R.color.green));
                    appViewHolder.tvContent.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    appViewHolder.imgDG.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Holds the two row views; the ButterKnife binding class fills the annotated fields by id.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_contant)
        TextView tvContent;
        @BindView(R.id.img_dg)
        ImageView imgDG;

        ViewHolder(View view) {
            super(view);
            // Must run in the constructor so both fields are set before the first
            // onBindDefaultViewHolder reads them.
            ButterKnife.bind(this, view);
        }
    }

}
