/*
 * Shows a comment list in a pull-to-refresh RecyclerView, with a text box beneath it for typing a
 * reply. initLayout supplies the layout, and initView fills the adapter and equips the list and
 * the refresh layout. initListener then registers this activity for refresh and load-more and
 * handles the text box's send action. The onRefresh and onLoadmore callbacks have empty bodies.
 */
package com.lanvano.jxpowerword.view.activity.community;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.bean.CommentsReplyBean;
import com.lanvano.jxpowerword.view.adapter.radapter.CommentsReplyAdapter;
import com.lanvano.jxpowerword.view.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class CommentsActivity extends BaseActivity implements OnLoadmoreListener, OnRefreshListener {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.comments_edit)
    EditText commentsEdit;
    CommentsReplyAdapter adapter;

    @Override
    public int initLayout() {
        return R.layout.activity_comments;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showBackButton();
        setTitle("评论");
        adapter=new CommentsReplyAdapter(this);
        // The list starts with five default-constructed beans, so five rows are shown as soon as
        // the screen opens.
        adapter.addItem(new CommentsReplyBean());
        adapter.addItem(new CommentsReplyBean());
        adapter.addItem(new CommentsReplyBean());
        adapter.addItem(new CommentsReplyBean());
        adapter.addItem(new CommentsReplyBean());
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        // Footer and header give the refresh layout its pull-up and pull-down indicators. The
        // gestures reach onLoadmore and onRefresh only after initListener registers this activity.
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));

    }

    @Override
    public void initListener() {
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadmoreListener(this);
        commentsEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the keyboard's Send action or an Enter key press counts as submitting.
                // For IME actions the event argument can be null, so it is checked before reading
                // its key code.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
                    // On submit, the typed text is only shown in a long toast and the box is
                    // cleared. Returning true marks the action as consumed, while false below
                    // leaves any other action to the framework.
                    Toast.makeText(context,v.getText(),Toast.LENGTH_LONG).show();
                    v.setText("");
                    return true;
                }

                return false;
            }
        });
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

    }
}
