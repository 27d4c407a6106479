/*
 * Lists word-sort entries as rows that each show a book name, inflating rows with the base
 * adapter's mInflater and reading entries from its mItems list.
 */
package com.lanvano.jxpowerword.view.adapter.radapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.bean.WordSortBean;

public class WordSortAdapter extends BaseRecyclerViewAdapter<WordSortBean> {

	public WordSortAdapter(Context context) {
		super(context);
	}

	@Override
	public RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.item_word_sort, parent, false);
		return new WordSortViewHolder(view);
	}

	@Override
	public void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, int position) {
		WordSortBean o = mItems.get(position);
		// A null entry returns early, so a recycled row keeps showing the book name it last
		// displayed.
		if (o == null) {
			return;
		}
		// The type check skips any holder this adapter's onCreateDefaultViewHolder did not create.
		if (holder instanceof WordSortViewHolder) {
			WordSortViewHolder viewHolder = (WordSortViewHolder) holder;
			viewHolder.bookName.setText(o.getBookName());
		}
	}

	static class WordSortViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.bookName)
		TextView bookName;

		WordSortViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

}
