/*
 * Receives clicks on the title bar's left and right icons and texts, one method for each.
 */
package com.mividex.appframe.widgets.interfaces;

public interface OnClickTitlebarListener {

    void onClickLeftIcon();

    void onClickLeftText();

    void onClickRightIcon();

    void onClickRightText();
}
