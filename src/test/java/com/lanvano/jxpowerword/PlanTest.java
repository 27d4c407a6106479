package com.lanvano.jxpowerword;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvano.jxpowerword.bean.MyPlanBean;
import com.lanvano.jxpowerword.view.activity.navigation.CompletedPlanActivity;
import com.lanvano.jxpowerword.view.activity.navigation.MyPlanDeatilActivity;
import com.lanvano.jxpowerword.view.adapter.radapter.BaseRecyclerViewAdapter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** J11 to J14: my plans, make a plan, modify it, plan history and a plan's detail. */
public class PlanTest extends AppTest {

    /** The plan names a list shows, once it has loaded. */
    @SuppressWarnings("unchecked")
    static List<String> names(RecyclerView list) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        List<String> names = new ArrayList<>();
        BaseRecyclerViewAdapter<MyPlanBean> adapter = (BaseRecyclerViewAdapter<MyPlanBean>) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            names.add(adapter.getItem(i).getPlanName());
        }
        return names;
    }

    static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.recycleview);
    }

    @Test
    public void completedPlanShowsUnderCompletedAndItsDetail() {
        CompletedPlanActivity history = menu(login(), R.id.menu_history, CompletedPlanActivity.class);
        List<Fragment> tabs = history.getSupportFragmentManager().getFragments();
        assertEquals(true, names(list(tabs.get(0))).containsAll(List.of("四级第一二单元", "第三单元冲刺")));
        ((ViewPager) history.findViewById(R.id.viePager)).setCurrentItem(1);
        RecyclerView completed = list(tabs.get(1));
        assertEquals(List.of("第三单元冲刺"), names(completed));
        completed.findViewHolderForAdapterPosition(0).itemView.performClick();
        MyPlanDeatilActivity detail = next(history, MyPlanDeatilActivity.class);
        assertEquals("第三单元冲刺", text(detail, R.id.tv_plan_name));
        assertEquals("学生计划", text(detail, R.id.tv_plan_type));
        assertEquals("4", text(detail, R.id.tv_plan_all_num));
        assertEquals("2026-02-12", text(detail, R.id.tv_plan_over_time));
        assertEquals("2天", text(detail, R.id.tv_plan_over_dates));
        assertEquals("2个", text(detail, R.id.tv_plan_everyday_word_num));
        assertEquals(View.GONE, detail.findViewById(R.id.lin_end_time).getVisibility());
    }
}
