package com.mividex.base.widgets.interfaces;

public interface OnPermissionTipsDialogListener {

	 /**
	  * Each click reports the position it came from.
	  */
	 public void onCancel(int position);

	 public void onConfirm(int position);

	 /**
	  * Unlike cancel and confirm, close passes no position.
	  */
	 void onClose();

}
