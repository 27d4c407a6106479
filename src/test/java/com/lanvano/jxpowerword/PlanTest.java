/*
 * Tests the plan screens reached from the navigation menu: making a plan from chapters,
 * re-importing the lexicon, modifying and deleting a plan, the history tabs and a plan's detail.
 * The helpers read plan names from the list's BaseRecyclerViewAdapter instead of from views, and
 * wait until a named row is both in the data and laid out. Plans are added to or looked up in the
 * server's "plans" JSON array directly, so the app sees them on its next fetch. Tests that change
 * existing server records restore them in finally.
 */
package com.lanvano.jxpowerword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvano.jxpowerword.app.MyApplication;
import com.lanvano.jxpowerword.bean.MyPlanBean;
import com.lanvano.jxpowerword.dao.LexiconTableDao;
import com.lanvano.jxpowerword.view.activity.MainActivity;
import com.lanvano.jxpowerword.view.activity.navigation.AddPlanActivity;
import com.lanvano.jxpowerword.view.activity.navigation.CompletedPlanActivity;
import com.lanvano.jxpowerword.view.activity.navigation.LexicalClassificationActivity;
import com.lanvano.jxpowerword.view.activity.navigation.ModifyPlanActivity;
import com.lanvano.jxpowerword.view.activity.navigation.MyPlanActivity;
import com.lanvano.jxpowerword.view.activity.navigation.MyPlanDeatilActivity;
import com.lanvano.jxpowerword.view.adapter.radapter.BaseRecyclerViewAdapter;
import com.lanvano.jxpowerword.view.fragment.HAllPlanFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** My plans, make a plan, modify it, plan history and a plan's detail. */
public class PlanTest extends AppTest {

    /** The plan names a list shows. */
    @SuppressWarnings("unchecked")
    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // A list whose adapter is not set yet gives an empty result, so waitFor can poll before
        // the list has loaded.
        if (list.getAdapter() == null) {
            return names;
        }
        // This cast is unchecked: any list passed in must hold MyPlanBean items in a
        // BaseRecyclerViewAdapter, otherwise getItem fails with a ClassCastException.
        BaseRecyclerViewAdapter<MyPlanBean> adapter = (BaseRecyclerViewAdapter<MyPlanBean>) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            names.add(adapter.getItem(i).getPlanName());
        }
        return names;
    }

    static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.recycleview);
    }

    /** The row of a list that shows the plan, once it has loaded. */
    static View row(RecyclerView list, String name) {
        // Waiting for the name alone is not enough, because the data can arrive before layout. The
        // condition also needs the row's holder to exist, and the index is looked up again after
        // the wait.
        waitFor(() -> names(list).contains(name) && list.findViewHolderForAdapterPosition(names(list).indexOf(name)) != null);
        return list.findViewHolderForAdapterPosition(names(list).indexOf(name)).itemView;
    }

    static MainActivity loginSecond() {
        return login("20260102", "654321");
    }

    /** A plan of the second student, in the stand-in's data. */
    static JsonObject plan(int id, String name) {
        // Every field is stored as a string, including numeric ones, except id and studentId.
        // studentId 2 ties the plan to the second student. It covers chapters 4 and 5, 6 words
        // over 6 days at 1 per day, with status "J".
        JsonObject plan = new JsonObject();
        plan.addProperty("id", id);
        plan.addProperty("studentId", 2);
        for (String[] field : new String[][]{{"planCode", "P" + id}, {"planName", name}, {"planType", "S"}, {"status", "J"},
                {"chapterId", "4,5"}, {"planTotal", "6"}, {"planDay", "6"}, {"planDayTotal", "1"}, {"operTotal", "0"},
                {"createTime", "2026-03-10"}, {"endedTime", "2026-03-16"}, {"updateTime", "2026-03-10"}}) {
            plan.addProperty(field[0], field[1]);
        }
        // The plan is appended to the live server array, so the app's next plan fetch returns it.
        server.array("plans").add(plan);
        return plan;
    }

    static JsonObject stored(String name) {
        // The search is linear by planName and returns the first match, or null when no plan has
        // that name. deletedPlanIsGone uses the null to confirm a removal.
        for (JsonElement plan : server.array("plans")) {
            if (plan.getAsJsonObject().get("planName").getAsString().equals(name)) {
                return plan.getAsJsonObject();
            }
        }
        return null;
    }

    /** From my plans through the title icon and the word categories to the first course's chapters. */
    static AddPlanActivity addPlan(MyPlanActivity plans) {
        // The title icon opens the word categories. The first course of the first category's grid
        // then opens AddPlanActivity for that course's chapters.
        click(plans, R.id.rea_img);
        LexicalClassificationActivity lexical = next(plans, LexicalClassificationActivity.class);
        RecyclerView types = lexical.findViewById(R.id.recycleView);
        waitFor(() -> types.findViewHolderForAdapterPosition(0) != null);
        RecyclerView courses = types.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.gridview_unit);
        waitFor(() -> courses.findViewHolderForAdapterPosition(0) != null);
        courses.findViewHolderForAdapterPosition(0).itemView.performClick();
        return next(lexical, AddPlanActivity.class);
    }

    @Test
    public void makePlanFromChaptersShowsInMyPlansAndAllPlans() {
        MainActivity main = loginSecond();
        MyPlanActivity plans = menu(main, R.id.menu_plan, MyPlanActivity.class);
        AddPlanActivity add = addPlan(plans);
        assertEquals("四级核心词汇", text(add, R.id.title_tv));
        // The test waits for the most recent dialog to close, meaning the chapter load has
        // finished, before it taps anything.
        waitFor(() -> !latestDialog().isShowing());
        click(add, R.id.btn_add_plan);
        // Submitting with no chapter selected only shows the toast "至少选择一个" and opens no dialog.
        waitForToast("至少选择一个");
        RecyclerView chapters = add.findViewById(R.id.recycleview);
        waitFor(() -> chapters.findViewHolderForAdapterPosition(1) != null);
        // Selecting the first two chapters is what later gives chapterId "1,2" and planTotal "8"
        // on the server.
        chapters.findViewHolderForAdapterPosition(0).itemView.performClick();
        chapters.findViewHolderForAdapterPosition(1).itemView.performClick();
        click(add, R.id.btn_add_plan);
        Dialog dialog = latestDialog();
        ((TextView) dialog.findViewById(R.id.edt_name)).setText("前两单元");
        ((TextView) dialog.findViewById(R.id.edt_date)).setText("3");
        // Entering 3 days fills in a per-day count of 3 by itself. That matches rounding 8 / 3 up,
        // and the same rounding gives 6 words over 4 days = 2 in modifyPlanNameAndDays.
        assertEquals("3", ((TextView) dialog.findViewById(R.id.edt_num)).getText().toString());
        dialog.findViewById(R.id.checkbox).performClick();
        // The dialog's checkbox is ticked first, and then confirming submits the plan.
        dialog.findViewById(R.id.btn_sure).performClick();
        waitForToast("提交计划成功");
        // A successful submit finishes the add screen.
        assertTrue(add.isFinishing());
        JsonObject plan = stored("前两单元");
        assertEquals("1,2", plan.get("chapterId").getAsString());
        assertEquals("8", plan.get("planTotal").getAsString());
        assertEquals("J", plan.get("status").getAsString());
        // The new plan appears in My Plans and also in the all-plans tab (fragment 0) of the
        // history screen.
        row(plans.findViewById(R.id.recycle), "前两单元");
        CompletedPlanActivity history = menu(main, R.id.menu_history, CompletedPlanActivity.class);
        row(list(history.getSupportFragmentManager().getFragments().get(0)), "前两单元");
    }

    @Test
    public void lexiconFromTheStartIsImportedAgainWhenMakingAPlanOnlyForANewFile() {
        // This test uses the first student. The count must be non-zero after login, because the
        // lexicon is imported by then.
        MyPlanActivity plans = menu(login(), R.id.menu_plan, MyPlanActivity.class);
        LexiconTableDao words = MyApplication.getDaoInstant().getLexiconTableDao();
        long count = words.count();
        assertTrue(count > 0);
        words.deleteByKey(1L);
        addPlan(plans);
        // A download record still exists at this point, so opening the add screen does not
        // re-import, and the deleted word stays missing.
        waitFor(() -> !latestDialog().isShowing());
        assertEquals(count - 1, words.count());
        // Clearing the download records makes the next add screen treat the lexicon file as new.
        // It imports again, shows "更新成功" and brings the count back.
        MyApplication.getDaoInstant().getDowmFileTableDao().deleteAll();
        addPlan(plans);
        waitForToast("更新成功");
        assertEquals(count, words.count());
    }

    @Test
    public void modifyPlanNameAndDays() {
        JsonObject plan = plan(101, "待修改计划");
        MyPlanActivity plans = menu(loginSecond(), R.id.menu_plan, MyPlanActivity.class);
        // The row's content area, not the row itself, opens the modify screen.
        row(plans.findViewById(R.id.recycle), "待修改计划").findViewById(R.id.lin_content).performClick();
        ModifyPlanActivity modify = next(plans, ModifyPlanActivity.class);
        type(modify, R.id.edt_plan_name, "改过的计划");
        type(modify, R.id.edt_plan_over_dates, "4");
        // 6 words over 4 days gives 2 per day, which is 1.5 rounded up.
        assertEquals("2", text(modify, R.id.edt_plan_everyday_word_num));
        click(modify, R.id.btn_save);
        waitForToast("修改计划成功");
        assertEquals("改过的计划", plan.get("planName").getAsString());
        assertEquals("4", plan.get("planDay").getAsString());
        assertEquals("2", plan.get("planDayTotal").getAsString());
        // After saving, My Plans reloads and shows the new name.
        row(plans.findViewById(R.id.recycle), "改过的计划");
    }

    @Test
    public void deletedPlanIsGone() {
        plan(102, "待删除计划");
        MainActivity main = loginSecond();
        MyPlanActivity plans = menu(main, R.id.menu_plan, MyPlanActivity.class);
        RecyclerView list = plans.findViewById(R.id.recycle);
        // The row's delete control removes the plan. The test waits until it is gone from both the
        // server and the list, since either could lag.
        row(list, "待删除计划").findViewById(R.id.tv_delete).performClick();
        waitFor(() -> stored("待删除计划") == null && !names(list).contains("待删除计划"));
        // Deleting one plan does not clear the student's other plans from the list.
        assertFalse(names(list).isEmpty());

        // the student's other plans, gone elsewhere, leave all plans empty on a refresh
        CompletedPlanActivity history = menu(main, R.id.menu_history, CompletedPlanActivity.class);
        // Fragment 0 of the history screen is the all-plans tab.
        HAllPlanFragment all = (HAllPlanFragment) history.getSupportFragmentManager().getFragments().get(0);
        row(list(all), "高频词汇");
        // Setting studentId to 0 hides each of the second student's plans from the server's
        // answers without deleting them. The plans are collected in gone so the finally block can
        // give them back.
        List<JsonObject> gone = new ArrayList<>();
        for (JsonElement plan : server.array("plans")) {
            if (plan.getAsJsonObject().get("studentId").getAsInt() == 2) {
                gone.add(plan.getAsJsonObject());
                plan.getAsJsonObject().addProperty("studentId", 0);
            }
        }
        try {
            // The refresh callback is called directly instead of through a pull gesture, with null
            // as its argument.
            all.onRefresh(null);
            // An empty answer has to clear the rows already shown and make the tab's no-data view
            // visible.
            waitFor(() -> names(list(all)).isEmpty() && all.getView().findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        } finally {
            gone.forEach(plan -> plan.addProperty("studentId", 2));
        }
    }

    @Test
    public void completedPlanShowsUnderCompletedAndItsDetail() {
        // This is the first student, whose current plan shows under all plans (tab 0).
        CompletedPlanActivity history = menu(login(), R.id.menu_history, CompletedPlanActivity.class);
        List<Fragment> tabs = history.getSupportFragmentManager().getFragments();
        row(list(tabs.get(0)), "四级第一二单元");
        ((ViewPager) history.findViewById(R.id.viePager)).setCurrentItem(1);
        RecyclerView completed = list(tabs.get(1));
        // The completed tab (page 1) lists only the finished plan, and tapping its row opens that
        // plan's detail.
        row(completed, "第三单元冲刺").performClick();
        assertEquals(List.of("第三单元冲刺"), names(completed));
        MyPlanDeatilActivity detail = next(history, MyPlanDeatilActivity.class);
        assertEquals("第三单元冲刺", text(detail, R.id.tv_plan_name));
        assertEquals("学生计划", text(detail, R.id.tv_plan_type));
        // The detail shows 4 words over 2 days at 2 per day, and hides the end-time row.
        assertEquals("4", text(detail, R.id.tv_plan_all_num));
        assertEquals("2026-02-12", text(detail, R.id.tv_plan_over_time));
        assertEquals("2天", text(detail, R.id.tv_plan_over_dates));
        assertEquals("2个", text(detail, R.id.tv_plan_everyday_word_num));
        assertEquals(View.GONE, detail.findViewById(R.id.lin_end_time).getVisibility());
    }
}
