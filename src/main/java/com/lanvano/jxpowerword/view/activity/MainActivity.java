/*
 * The main screen: three bottom tabs switch fragments in one container, and the title's right text
 * toggles a dropdown menu. initView sets up the tabs, shows the first one, and then starts the
 * topic update service, the word library update and the app version check. Each fragment is
 * created on its first visit and then kept, and switching only shows the chosen one and hides the
 * rest. Each menu item first hides the menu and then opens a screen or asks to log out.
 */
package com.lanvano.jxpowerword.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.app.MyApplication;
import com.lanvano.jxpowerword.view.activity.navigation.CompletedPlanActivity;
import com.lanvano.jxpowerword.view.activity.navigation.MyPlanActivity;
import com.lanvano.jxpowerword.bean.UpVersionBean;
import com.lanvano.jxpowerword.config.ApiConfig;
import com.lanvano.jxpowerword.net.retrofit.HttpBuilder;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Success;
import com.lanvano.jxpowerword.net.retrofit.utils.GsonUtil;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.utils.UpdateWordUtil;
import com.lanvano.jxpowerword.utils.VersionUtils;
import com.lanvano.jxpowerword.view.activity.navigation.TestRecordActivity;
import com.lanvano.jxpowerword.view.base.BaseActivity;
import com.lanvano.jxpowerword.view.activity.message.MessageCenterActivity;
import com.lanvano.jxpowerword.view.activity.navigation.AboutActivity;
import com.lanvano.jxpowerword.view.activity.navigation.UserProfileActivity;
import com.lanvano.jxpowerword.view.activity.navigation.ScoreActivity;
import com.lanvano.jxpowerword.view.activity.navigation.SignedActivity;
import com.lanvano.jxpowerword.view.dialog.OutDialog;
import com.lanvano.jxpowerword.view.dialog.UpdateVersionDialog;
import com.lanvano.jxpowerword.view.fragment.CommunityFragment;
import com.lanvano.jxpowerword.view.fragment.HomeFragment;
import com.lanvano.jxpowerword.view.fragment.TestFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 主界面：底部三个标签页，标题栏右侧打开菜单
 */
public class MainActivity extends BaseActivity {
    /**
     * The dropdown menu; its right-text toggle and every menu click change its visibility.
     */
    @BindView(R.id.ll_menu)
    LinearLayout llMenu;
    @BindView(R.id.tab_home)
    TextView tabHome;
    @BindView(R.id.tab_test)
    TextView tabTest;
    @BindView(R.id.tab_community)
    TextView tabCommunity;

    /**
     * Indexed 0 to 2 like tabs; an entry stays null until that tab is first shown.
     */
    private Fragment[] fragments = new Fragment[3];
    /**
     * Same order as fragments, so an index picks both a tab view and its fragment.
     */
    private TextView[] tabs;

    @Override
    public int initLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Built in initView, from views that are already bound when it runs.
        tabs = new TextView[]{tabHome, tabTest, tabCommunity};
        setReightText("菜单");
        clickReightText(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the menu between shown and gone.
                llMenu.setVisibility(llMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        // Opens on the home tab; showTab creates the fragment on this first call.
        showTab(0);
        UpdateTopicService.startIntent(this);
        // UpdateWordUtil reports its result to this Handler; it is created on the main thread, so
        // it belongs to the main looper.
        UpdateWordUtil.upDataWord(context, new Handler());
        // The version check runs in parallel with the two updates started above.
        checkUpdate();
    }

    /**
     * 启动时检查更新：有新版本时提示，用户可忽略该版本（formWhere 1）
     */
    private void checkUpdate() {
        // The token defaults to "-1" and the userId to an empty string when they were never
        // stored.
        Map<String, String> map = new HashMap<>();
        map.put("token", (String) SharedPreferencesUtils.get(context, "token", "-1"));
        map.put("userId", (String) SharedPreferencesUtils.get(context, "userId", ""));
        map.put("softType", "1");
        map.put("version", VersionUtils.getServerSQLVersionNameFromAPP(context));
        map.put("appVersion", VersionUtils.getAppVersionNameFromAPP(context));
        new HttpBuilder(ApiConfig.checkSoftUpdate, context).params(map).tag(this).success(new Success() {
            @Override
            public void Success(int code, String data, String msg) {
                // GsonToBean returns null for empty data, and then no dialog is shown.
                UpVersionBean upVersionBean = GsonUtil.GsonToBean(data, UpVersionBean.class);
                if (upVersionBean != null) {
                    // The 1 tells the dialog that the check came from startup.
                    new UpdateVersionDialog(context, upVersionBean.getSoftPath(), upVersionBean.getVersions(), upVersionBean.getContent(), upVersionBean.getIsForce(), 1, upVersionBean.getId()).show();
                }
            }
        }).error(new com.lanvano.jxpowerword.net.retrofit.interfaces.Error() {
            // Failures of the update check are ignored; startup goes on.
            @Override
            public void Error(int code, String data, String msg) {
            }
        }).post();
    }

    @Override
    public void initListener() {
    }

    /**
     * 标签页的Fragment，只创建一次，切换时显示或隐藏
     */
    private Fragment newTab(int index) {
        // Indices outside 0 to 2 return null; showTab is only called with 0, 1 or 2.
        switch (index) {
            case 0:
                return HomeFragment.newInstance();
            case 1:
                return TestFragment.newInstance();
            case 2:
                return CommunityFragment.newInstance();
            default:
                return null;
        }
    }

    private void showTab(int index) {
        // The title is taken from the text of the chosen tab.
        setTitle(tabs[index].getText().toString());
        // On the first visit the fragment is added with commitNow, so it is attached before the
        // show and hide transaction below runs.
        if (fragments[index] == null) {
            fragments[index] = newTab(index);
            getSupportFragmentManager().beginTransaction().add(R.id.main_content, fragments[index]).commitNow();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Marks only the chosen tab as selected and hides every other created fragment; fragments
        // that were never created are skipped.
        for (int i = 0; i < fragments.length; i++) {
            tabs[i].setSelected(i == index);
            if (fragments[i] != null) {
                if (i == index) {
                    transaction.show(fragments[i]);
                } else {
                    transaction.hide(fragments[i]);
                }
            }
        }
        // Runs synchronously, so the fragment is already shown when the visibility hint is set
        // next.
        transaction.commitNow();
        // 社区等标签在可见时才加载
        fragments[index].setUserVisibleHint(true);
    }

    @OnClick({R.id.tab_home, R.id.tab_test, R.id.tab_community})
    public void onTabClicked(View view) {
        // Maps each tab view id to its index in tabs and fragments.
        switch (view.getId()) {
            case R.id.tab_home:
                showTab(0);
                break;
            case R.id.tab_test:
                showTab(1);
                break;
            case R.id.tab_community:
                showTab(2);
                break;
        }
    }

    @OnClick({R.id.menu_profile, R.id.menu_plan, R.id.menu_history, R.id.menu_score, R.id.menu_signed, R.id.menu_record, R.id.menu_message, R.id.menu_about, R.id.menu_logout})
    public void onMenuClicked(View view) {
        // The menu closes before any action, including the logout dialog.
        llMenu.setVisibility(View.GONE);
        switch (view.getId()) {
            case R.id.menu_profile:
                startActivity(new Intent(context, UserProfileActivity.class));
                break;
            case R.id.menu_plan:
                startActivity(new Intent(context, MyPlanActivity.class));
                break;
            case R.id.menu_history:
                startActivity(new Intent(context, CompletedPlanActivity.class));
                break;
            case R.id.menu_score:
                startActivity(new Intent(context, ScoreActivity.class));
                break;
            case R.id.menu_signed:
                startActivity(new Intent(context, SignedActivity.class));
                break;
            case R.id.menu_about:
                startActivity(new Intent(context, AboutActivity.class));
                break;
            case R.id.menu_record:
                startActivity(new Intent(context, TestRecordActivity.class));
                break;
            case R.id.menu_message:
                startActivity(new Intent(context, MessageCenterActivity.class));
                break;
            case R.id.menu_logout:
                // Logout asks for confirmation; only onSure logs out.
                final OutDialog outDialog = new OutDialog(context, "确定退出登录？");
                outDialog.setOnItemClickListener(new OutDialog.OnItemClickListener() {
                    @Override
                    public void onSure(View v) {
                        outDialog.dismiss();
                        // The app's exit routine runs first, and then the login screen is started
                        // from this context.
                        MyApplication.getInstance().AppExit();
                        startActivity(new Intent(context, LoginActivity.class));
                    }

                    @Override
                    public void onCancel(View v) {
                        outDialog.dismiss();
                    }
                });
                break;
        }
    }
}
