/*
 * Adds no members of its own; the app's file constants all come from BaseFileConstant.
 */
package com.mividex.wanjuadmin.constants;

import com.mividex.appframe.constants.BaseFileConstant;

public class FileConstant extends BaseFileConstant {
}
