/*
 * Lists words from SketchWordBean items, showing each word in black when the item is marked right
 * and in red otherwise. Rows are created and bound through the base adapter's default-holder
 * hooks. add appends to the base item list without notifying, so nothing here redraws the list.
 */
package com.lanvano.jxpowerword.view.adapter.radapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.bean.SketchWordBean;

public class SketchWordAdapter extends BaseRecyclerViewAdapter<SketchWordBean> {

    public SketchWordAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_show_word, parent, false);
        return new SketchWordViewHolder(view);
    }

    @Override
    public void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, int position) {
        SketchWordBean item = getItem(position);
        // Holders of any other type coming from the base adapter are left unchanged.
        if (holder instanceof SketchWordViewHolder) {
            SketchWordViewHolder viewHolder = (SketchWordViewHolder) holder;
            viewHolder.word.setText(item.getWord());
            viewHolder.word.setTextColor(item.isRight() ? Color.BLACK : Color.RED);
        }
    }

    public void add(SketchWordBean item) {
        mItems.add(item);
    }

    static class SketchWordViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.word)
        TextView word;


        SketchWordViewHolder(View itemView) {
            super(itemView);
            // Fills the word field through the generated binding, which throws if the row layout
            // lacks R.id.word.
            ButterKnife.bind(this, itemView);
        }


    }

}
