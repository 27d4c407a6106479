/*
 * Lists units as rows showing each unit name, with selected units drawn white on a highlighted
 * background and the rest gray on a card background. The selection state lives in each
 * WordUnitBean, so notifyAllDataSelected writes every bean and refreshes the list, and
 * isAllDataSelected reads the beans back.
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
import com.lanvano.jxpowerword.bean.WordUnitBean;

import java.util.List;

public class WordUnitAdapter extends BaseRecyclerViewAdapter<WordUnitBean> {

	public WordUnitAdapter(Context context) {
		super(context);
	}

	@Override
	public RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.item_word_unit, parent, false);
		return new WordUnitViewHolder(view);
	}

	@Override
	public void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, int position) {
		WordUnitBean wordUnitBean = mItems.get(position);
		// A null entry returns early and leaves the recycled row as it was.
		if (wordUnitBean == null) {
			return;
		}
		if (holder instanceof WordUnitViewHolder) {
			WordUnitViewHolder viewHolder = (WordUnitViewHolder) holder;
			viewHolder.unitName.setText(wordUnitBean.getUnitName());
            // Both branches set the color and the background because a recycled row keeps the
            // styling of the row it last showed.
            if (wordUnitBean.getSelected()) {
                viewHolder.unitName.setTextColor(Color.WHITE);
                viewHolder.unitName.setBackgroundResource(R.drawable.selected_background);
            } else {
                viewHolder.unitName.setTextColor(Color.GRAY);
                viewHolder.unitName.setBackgroundResource(R.drawable.card_background);
            }
		}

	}

	public List<WordUnitBean> getItems()
    {
        // Returns the adapter's own list, not a copy, so bean changes made through it show only
        // after a notify call.
        return mItems;
    }

	public void notifyAllDataSelected(boolean isSelected)
	{
		// A null or empty list does nothing, not even a refresh.
		if (mItems != null && mItems.size() > 0)
        {
            for (int i = 0; i < mItems.size(); i++)
            {
                WordUnitBean bean = mItems.get(i);
                bean.setSelected(isSelected);
            }
            // One full refresh after all the flags change, not one per item.
            notifyDataSetChanged();
        }
	}

	public boolean isAllDataSelected()
    {
        // A null or empty list counts as all selected; otherwise the first unselected bean returns
        // false, so two selected beans and one unselected give false.
        if (mItems != null && mItems.size() > 0)
        {
            for (WordUnitBean bean : mItems)
            {
                if (!bean.getSelected())
                    return false;
            }
            return true;
        }
        return true;
    }

	static class WordUnitViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.unit)
		TextView unitName;

		WordUnitViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

}
