/*
 * Supplies only the error layout id to BaseFragment and adds no other behaviour.
 */
package com.lanvano.jxpowerword.view.fragment;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.view.base.BaseFragment;

/**
 * @description:错误样板fragment
 */
public class ErrorFragment extends BaseFragment {


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_error;
    }
}
