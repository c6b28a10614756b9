/*
 * Base fragment that inflates the layout returned by putContentView(), hands the root view to
 * initView() for setup, and logs lifecycle callbacks with the concrete class name. Subclasses
 * supply only the layout id and the view setup. The overrides from onViewCreated through onDestroy
 * call super and then log.
 */
package com.mividex.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mividex.base.tools.LogUtils;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment{
    /**
     * Concrete subclass name, captured in onCreate, which runs before the other logged callbacks,
     * so every log line names the subclass.
     */
    private String mClassName;

    /**
     * 返回fragment的根布局
     */
    public abstract int putContentView();

    /**
     * 初始化视图及数据
     */
    public abstract void initView(View view);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mClassName = getClass().getName();
        super.onCreate(savedInstanceState);

        LogUtils.i("--- ---- --- --- " + mClassName + " is created! --- ---- --- --- ");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No parent is passed, so the layout_* attributes of the root element in the XML are not
        // applied, and the view is not attached here; the returned view is attached by the
        // fragment machinery.
        View rootView = inflater.inflate(putContentView(), null);
        // initView runs before the view is returned, so subclasses look up child views on this
        // root before onViewCreated fires.
        initView(rootView);

        LogUtils.i("--- ---- --- --- " + mClassName + " is create view! --- ---- --- --- ");

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LogUtils.i("--- ---- --- --- " + mClassName + " is view created! --- ---- --- --- ");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LogUtils.i("--- ---- --- --- " + mClassName + " is activity created! --- ---- --- --- ");
    }

    @Override
    public void onStart() {
        super.onStart();

        LogUtils.i("--- ---- --- --- " + mClassName + " is start! --- ---- --- --- ");
    }

    @Override
    public void onResume() {
        super.onResume();

        LogUtils.i("--- ---- --- --- " + mClassName + " is resume! --- ---- --- --- ");
    }

    @Override
    public void onPause() {
        super.onPause();

        LogUtils.i("--- ---- --- --- " + mClassName + " is pause! --- ---- --- --- ");
    }

    @Override
    public void onStop() {
        super.onStop();

        LogUtils.i("--- ---- --- --- " + mClassName + " is stop! --- ---- --- --- ");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        LogUtils.i("--- ---- --- --- " + mClassName + " is destroy view! --- ---- --- --- ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LogUtils.i("--- ---- --- --- " + mClassName + " is destroy! --- ---- --- --- ");
    }
}
