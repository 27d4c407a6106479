/*
 * Lists answer options as rows, each shown as its key, a period and a space, and then its value.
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
import com.lanvano.jxpowerword.bean.dao.Option;

public class WordTwoOptionsAdapter extends BaseRecyclerViewAdapter<Option> {

	public WordTwoOptionsAdapter(Context context) {
		super(context);
	}

	@Override
	public RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.item_word_option_list, parent, false);
		return new WordTwoOptionsViewHolder(view);
	}

	@Override
	public void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, int position) {
		// There is no null check here, so getItem must return an Option for every bound position.
		Option item = getItem(position);
		if (holder instanceof WordTwoOptionsViewHolder) {
			WordTwoOptionsViewHolder viewHolder = (WordTwoOptionsViewHolder) holder;
			// For example, key "A" and value "apple" give "A. apple".
			String text = item.getKey() + ". " + item.getVal();
			viewHolder.option.setText(text);
		}
	}

	static class WordTwoOptionsViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.option)
		TextView option;

		WordTwoOptionsViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

}
