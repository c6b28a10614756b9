package com.mividex.appframe.base;

import com.mividex.base.fragment.BaseFragment;

/**
 * 项目中Fragment的基类
 * 不注册EventBus：需要事件的子类自行注册
 */
public abstract class FrameFragment extends BaseFragment {

}
