/*
 * Shows exercise options from a list of EXOptions as text rows, styled by each option's color
 * code, with a check image shown only for codes 4 and 5. Row clicks go to the OnItemClickListener
 * with the holder's position unless setCliclbe(true) has been called, which suppresses them. The
 * list is kept as given, not copied, and is read on every bind and count. Changes made to it
 * therefore appear only after a notify call on the adapter.
 */
package com.lanvano.jxpowerword.view.adapter.radapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.bean.dao.EXOptions;

import java.util.List;

public class MultipleAdapter extends RecyclerView.Adapter<MultipleAdapter.ViewHolder> {
    private Context mContext;
    private List<EXOptions> list;
    /**
     * When true, row clicks are ignored; it starts as false, so rows are clickable by default.
     */
    private boolean isClice=false;

    public MultipleAdapter(Context context, List<EXOptions> list) {
        super();
        this.mContext = context;
        this.list = list;
    }
    //创建ViewHolder
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_exercisessf_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    //设置数据
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final EXOptions info = list.get(position);
        ViewHolder appViewHolder = (ViewHolder) holder;
        // Key and value are joined by 、, so key A with value apple shows A、apple.
        appViewHolder.tvOption.setText(info.getSelectKey()+"、" + info.getSelectVal());
        // A null or empty code, or any code other than 1 to 5, leaves the row's colors and image
        // visibility as they were.
        if(!TextUtils.isEmpty(info.getOptionColor())){
            // Codes 1 to 3 hide the check image, and only codes 4 and 5 show it.
            switch (info.getOptionColor()){
                case "1"://青蓝色
                    appViewHolder.tvOption.setTextColor(mContext.getResources().getColor(R.color.white));
                    appViewHolder.tvOption.setBackgroundColor(mContext.getResources().getColor(R.color.blue_title));
                    appViewHolder.imgDG.setVisibility(View.GONE);
                    break;
                case "2"://黑色
                    appViewHolder.tvOption.setTextColor(mContext.getResources().getColor(R.color.black));
                    appViewHolder.tvOption.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    appViewHolder.imgDG.setVisibility(View.GONE);
                    break;
                case "3"://红色
                    appViewHolder.tvOption.setTextColor(mContext.getResources().getColor(R.color.red));
                    appViewHolder.tvOption.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    appViewHolder.imgDG.setVisibility(View.GONE);
                    break;
                case "4"://红色与勾
                    appViewHolder.tvOption.setTextColor(mContext.getResources().getColor(R.color.red));
                    appViewHolder.tvOption.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    appViewHolder.imgDG.setVisibility(View.VISIBLE);
                    break;
                case "5"://绿色与勾
                    appViewHolder.tvOption.setTextColor(mContext.getResources().getColor(R.color.green));
                    appViewHolder.tvOption.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    appViewHolder.imgDG.setVisibility(View.VISIBLE);
                    break;
            }
        }

    }

    //获取数据数量
    @Override
    public int getItemCount() {
        // A null list throws a NullPointerException here.
        return list.size();
    }
    /**
     * Pass true to stop row clicks from reaching the listener and false to allow them again; it
     * takes effect at the next click, because the flag is read inside onClick.
     */
    public void setCliclbe(boolean isT){
        isClice=isT;
    }

    //自定义ViewHolder
    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_option)
        TextView tvOption;
        @BindView(R.id.img_dg)
        ImageView imgDG;


        public ViewHolder(View itemView) {
            super(itemView);
            // The click listener is set once, when the holder is created, and not on every bind;
            // the position is read when the click happens, so it reflects the row the holder
            // currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!isClice){
                        // The listener has to be set through setOnItemClickListener before any
                        // click while clicks are enabled, since it is called here without a null
                        // check.
                        onItemClickListener.onItemClick(v,getPosition());
                    }
                }
            });
            ButterKnife.bind(this, itemView);
        }
    }
    //自定义监听器接口
    private OnItemClickListener onItemClickListener = null;

    //设置自定义监听器
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
    /**
     * Gets the clicked row view and its position in the list.
     */
    public interface OnItemClickListener {
        void  onItemClick(View v, int position);
    }
}
