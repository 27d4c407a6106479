/*
 * Base for fragments that inflate the layout given by getLayoutId, bind ButterKnife fields to it,
 * then run the initViews and initData hooks in that order. The binding is released when the view
 * is destroyed. It also keeps one LoadingDialog per fragment, created on the first shwoDialog call
 * and reused after that.
 */
package com.lanvano.jxpowerword.view.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvano.jxpowerword.view.dialog.LoadingDialog;

/**
 * Fragment的基类
 */
public abstract class BaseFragment extends Fragment {
    public LoadingDialog loadingDialog;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected void initViews() {
    }

    protected void initData() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding comes before the hooks so subclasses can use their @BindView fields inside
        // initViews and initData.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Unbinding clears the bound view fields, so callbacks that arrive later must check
            // them for null.
            unbinder.unbind();
        }
    }

    /**
     * 显示加载框，还没有依附Activity时不显示
     */
    public void shwoDialog(int type, String content) {
        if (getActivity() == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity(), type, content);
        } else {
            // Later calls reuse the dialog: only its title changes to the new content, and the
            // type passed now is ignored.
            loadingDialog.setTitle(content);
            loadingDialog.show();
        }
    }

    public void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
