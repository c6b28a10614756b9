/*
 * Adds no members of its own; the app's constants all come from BaseAppConstant.
 */
package com.mividex.wanjuadmin.constants;

import com.mividex.appframe.constants.BaseAppConstant;

public class AppConstant extends BaseAppConstant{
}
