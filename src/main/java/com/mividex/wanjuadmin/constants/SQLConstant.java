/*
 * Adds no members of its own; the app's SQL constants all come from BaseSQLConstant.
 */
package com.mividex.wanjuadmin.constants;

import com.mividex.appframe.constants.BaseSQLConstant;

public class SQLConstant extends BaseSQLConstant {
}
