/*
 * Lets the user tick one or more units from a list passed in by the launching Intent, then opens
 * SketchWriteActivity with the ticked units. startIntent packs a code, a title and an ArrayList of
 * AddPlanBean. initView turns each entry into a WordUnitBean and shows them in a three-column
 * grid. initListener wires the start button, the select-all box and item taps. initListener uses
 * the adapter and the listener that initView creates, so it must run after initView.
 */
package com.lanvano.jxpowerword.view.activity.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.bean.AddPlanBean;
import com.lanvano.jxpowerword.bean.WordUnitBean;
import com.lanvano.jxpowerword.utils.CustomToast;
import com.lanvano.jxpowerword.view.adapter.radapter.BaseRecyclerViewAdapter;
import com.lanvano.jxpowerword.view.adapter.radapter.WordUnitAdapter;
import com.lanvano.jxpowerword.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class WordUnitActivity extends BaseActivity {

    @BindView(R.id.all_choose) CheckBox allChoose;
    @BindView(R.id.recycleView) RecyclerView recycleView;
    @BindView(R.id.start) Button start;

    WordUnitAdapter adapter;
    /**
     * Kept in a field so item taps can detach this same listener and reattach it around a
     * setChecked made from code.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    private String name;
    String code;

    /**
     * The list must be an ArrayList because putExtra stores it as a Serializable, and initView
     * casts it back to that type.
     */
    public static void startIntent(Context context, String code,String name, ArrayList<AddPlanBean> list) {
        Intent intent = new Intent(context, WordUnitActivity.class);
        intent.putExtra("code",code);
        intent.putExtra("name", name);
        intent.putExtra("list", list);
        context.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_word_unit;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showBackButton();
        name = getIntent().getStringExtra("name");
        setTitle(name);
        adapter = new WordUnitAdapter(this);
        // The "list" extra is required: the loop below walks it without a null check.
        ArrayList<AddPlanBean> list = (ArrayList<AddPlanBean>) getIntent().getSerializableExtra("list");
        code = getIntent().getStringExtra("code");
        for (AddPlanBean addPlanBean : list) {
            WordUnitBean wordUnitBean = new WordUnitBean(addPlanBean.getChapterName());
            // Chapter ids arrive as strings and become ints here, e.g. "12" becomes 12.
            // Integer.parseInt throws NumberFormatException for any id that is not a decimal int.
            wordUnitBean.setId(Integer.parseInt(addPlanBean.getChapterId()));
            adapter.addItem(wordUnitBean);
        }

        // Three units per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this,3);
        recycleView.setLayoutManager(layoutManager);
        recycleView.setAdapter(adapter);
        onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Passes the box's new state to the adapter for every item.
                adapter.notifyAllDataSelected(isChecked);
            }
        };
    }

    @Override
    public void initListener() {

        this.start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSketch();
            }
        });

        this.allChoose.setOnCheckedChangeListener(onCheckedChangeListener);
        this.adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                WordUnitBean wordUnitBean = adapter.getItem(position);
                // A tap flips only this item's selection.
                wordUnitBean.setSelected(!wordUnitBean.getSelected());
                adapter.notifyItemChanged(position);
                // Update the "select all" box without triggering its listener
                allChoose.setOnCheckedChangeListener(null);
                // Without the detach, this setChecked would call notifyAllDataSelected with the
                // box's new state, so syncing the box would overwrite the per-item choices. The
                // box ends up checked only when the adapter reports that every item is selected.
                allChoose.setChecked(adapter.isAllDataSelected());
                allChoose.setOnCheckedChangeListener(onCheckedChangeListener);
            }

            @Override public void onItemLongClick(View view, int position) {

            }
        });
    }

    private void startSketch() {
        List<WordUnitBean> wordUnitBeans = adapter.getItems();
        // With no units loaded, a toast is shown and nothing is started.
        if (wordUnitBeans.size() <= 0) {
            CustomToast.showToast(this, "暂时没有可以选择的单元");
        } else {
            ArrayList<String> ids = new ArrayList<>(wordUnitBeans.size());
            ArrayList<String> ranges = new ArrayList<>(wordUnitBeans.size());

            for (WordUnitBean wordUnitBean : wordUnitBeans) {
                // Ids and names are collected in list order, so ranges[i] names the unit whose id
                // is ids[i]. For example, ticking units 3 and 7 gives ids ["3","7"].
                if (wordUnitBean.getSelected()) {
                    ids.add(String.valueOf(wordUnitBean.getId()));
                    ranges.add(wordUnitBean.getUnitName());
                }
            }
            // Units exist but none is ticked: a toast is shown and the next screen is not opened.
            if (ids.size() <= 0) {
                CustomToast.showToast(this, "请选择课程章节");
            } else {
                // Ids go over as an ArrayList of strings and unit names as a String array.
                SketchWriteActivity.startIntent(context, name,code,ids,ranges.toArray(new String[]{}));
            }
        }
    }
}
