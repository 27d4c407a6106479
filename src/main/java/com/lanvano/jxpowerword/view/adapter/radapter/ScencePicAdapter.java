/*
 * Shows a grid of picture tiles with an optional trailing footer view. A ScencePicBean with a
 * bitmap shows that image and a delete button, and one without shows a placeholder icon. Positions
 * past the list are typed FOOT, so a footer given through addFootView sits after the last picture.
 * Delete removes an item only if it has a URL, then reports the type given at construction to
 * ReturnNum. Taps on any tile, the footer included, reach OnRecyclerViewItemClickListener with the
 * position plus one.
 */
package com.lanvano.jxpowerword.view.adapter.radapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.bean.ScencePicBean;

import java.util.List;

public class ScencePicAdapter extends RecyclerView.Adapter<ScencePicAdapter.AddPirHolder> {
    private List<ScencePicBean> list;
    private Context context;
    /**
     * View types returned by getItemViewType: NORMAL for pictures, FOOT for the footer.
     */
    public static final int NORMAL = 2;
    public static final int FOOT = 3;
    /**
     * Caller's value, passed back unchanged through countPicNum after each delete.
     */
    private int mType;
    private ReturnNum mReturnNum;

    public ScencePicAdapter(Context context, List<ScencePicBean> list, int type, ReturnNum returnNum) {
        this.list = list;
        this.context = context;
        this.mType = type;
        mReturnNum = returnNum;
    }

    /**
     * Must be set before any tile is tapped, because the click handler in AddPirHolder calls it
     * directly.
     */
    private OnRecyclerViewItemClickListener mOnRecyclerViewItemClickListener = null;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnRecyclerViewItemClickListener = listener;
    }

    @Override
    public AddPirHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        AddPirHolder holder = null;
        if (viewType == FOOT) {
            // FOOT only occurs when footView is set, because getItemCount adds the extra slot only
            // then.
            holder = new AddPirHolder(footView);

        } else {
            // Inflated with no parent, so the root's layout_ attributes are not applied: the tile's
            // size sits on the inner view.
            View view = LayoutInflater.from(context).inflate(R.layout.activity_scene_pic_item, null);
            //创建一个ViewHolder
            holder = new AddPirHolder(view);

        }

        return holder;
    }

    private View footView;

    /**
     * Does not notify the adapter, so it should be called before the list is laid out.
     */
    public void addFootView(View view) {
        footView = view;
    }

    public int getFootViewCount() {
        return footView == null ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(final AddPirHolder viewHolder, final int i) {
        //判断类型
        final int type = getItemViewType(i);
        if (type == FOOT) {
            //脚布局无需绑定
        } else {//内容布局的绑定

            // Both branches set the image, background and delete visibility, because recycled
            // holders keep the last tile's state.
            if (list.get(i).getBitmap() != null) {
                viewHolder.vImgPic.setImageBitmap(list.get(i).getBitmap());
                viewHolder.vImgPic.setScaleType(ImageView.ScaleType.FIT_XY);
                viewHolder.vImgPic.setBackgroundResource(0);
                viewHolder.vImgDel.setVisibility(View.VISIBLE);
            } else {
                viewHolder.vImgPic.setImageDrawable(null);
                viewHolder.vImgPic.setBackgroundResource(R.drawable.icon_tp);
                viewHolder.vImgDel.setVisibility(View.GONE);
            }
            //删除按钮
            viewHolder.vImgDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by the index captured at bind. notifyDataSetChanged rebinds every
                    // row, so captured indexes are refreshed. Example: removing index 1 of 3 moves
                    // the third picture to index 1, and its new listener gets i = 1.
                    if (!TextUtils.isEmpty(list.get(i).getUrl())) {
                        list.remove(i);
                        notifyDataSetChanged();
                        mReturnNum.countPicNum(mType);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // Pictures plus at most one footer slot.
        return list.size() + getFootViewCount();
    }

    @Override

    public int getItemViewType(int position) {
        // Example: with 3 pictures and a footer, positions 0 to 2 are NORMAL and 3 is FOOT.
        if (position >= list.size()) {
            return FOOT;
        }
        return NORMAL;
    }

    public class AddPirHolder extends RecyclerView.ViewHolder {
        public ImageView vImgPic;
        public ImageView vImgDel;


        public AddPirHolder(final View view) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position plus one, so the first tile reports 1 and a footer
                    // after three pictures reports 4.
                    mOnRecyclerViewItemClickListener.onItemClick(v, getPosition() + 1);
                }
            });
            //如果是脚布局 return
            if (view == footView) {
                return;
            }
            vImgPic = (ImageView) view.findViewById(R.id.image_show);
            vImgDel = (ImageView) view.findViewById(R.id.image_del);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int i);
    }

    /**
     * Called after a picture is deleted, with the type given to the constructor.
     */
    public interface ReturnNum {
        void countPicNum(int type);
    }
}
