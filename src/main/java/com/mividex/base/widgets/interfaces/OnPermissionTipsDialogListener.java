package com.mividex.base.widgets.interfaces;

public interface OnPermissionTipsDialogListener {

	 /**
	  * Each click reports the request code it came from.
	  */
	 public void onCancel(int requestCode);

	 public void onConfirm(int requestCode);

	 /**
	  * Unlike cancel and confirm, close passes no request code.
	  */
	 void onClose();

}
