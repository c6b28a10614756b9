/*
 * Supplies the animators to run on a given item view.
 */
package com.mividex.base.adapter.animation;

import android.animation.Animator;
import android.view.View;

/**
 * 动画设计接口
 */
public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
