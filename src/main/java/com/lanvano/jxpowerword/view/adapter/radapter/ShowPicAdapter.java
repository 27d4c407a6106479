/*
 * Displays a list of pictures whose addresses are built from a base value saved in shared
 * preferences. The constructor reads that base once and appends "?url=". Each bind appends the
 * item's path, turns backslashes into forward slashes and loads the result into the row's image. A
 * tap opens ImageShowActivity with the same address in the "url" extra.
 */
package com.lanvano.jxpowerword.view.adapter.radapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.bean.ShowPicBean;
import com.lanvano.jxpowerword.utils.ImageViewUtils;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.view.activity.home.ImageShowActivity;

import java.util.List;

public class ShowPicAdapter extends RecyclerView.Adapter<ShowPicAdapter.AddPirHolder> {


    private List<ShowPicBean> list;
    private Context context;
    /**
     * Prefix shared by every row. It is fixed in the constructor, so a later change to the stored
     * value is not picked up by this adapter.
     */
    private String url = "";
    private int mType;

    public ShowPicAdapter(Context context, List<ShowPicBean> list, int type) {
        this.list = list;
        this.context = context;
        mType = type;
        url = (String) SharedPreferencesUtils.get(context, "show_url", "-1") + "?url=";
    }

    @Override
    public AddPirHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertview;
        AddPirHolder addPirHolder;
        convertview = LayoutInflater.from(context).inflate(R.layout.activity_scene_pic_details_item, null);
        addPirHolder = new AddPirHolder(convertview);
        return addPirHolder;
    }

    @Override
    public void onBindViewHolder(AddPirHolder viewHolder, int i) {
        String path = url + list.get(i).getPath();
        // Example: a prefix of "P?url=" and a path of "img\a.jpg" give "P?url=img/a.jpg". The
        // replace covers the prefix as well as the path.
        ImageViewUtils.loadImageViewForPlaceholder(context, path.replace("\\", "/"), viewHolder.vImgPic);
        viewHolder.vImgPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ImageShowActivity.class);
                intent.putExtra("url", (url + list.get(i).getPath()).replace("\\", "/"));
                context.startActivity(intent);
            }
        });

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class AddPirHolder extends RecyclerView.ViewHolder {
        public ImageView vImgPic;

        public AddPirHolder(View view) {
            super(view);
            vImgPic = (ImageView) view.findViewById(R.id.image_show);
        }
    }

}
