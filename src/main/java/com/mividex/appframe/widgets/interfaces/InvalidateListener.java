/*
 * Single callback that asks the implementer to redraw.
 */
package com.mividex.appframe.widgets.interfaces;

public interface InvalidateListener {

    void reDraw();
}
