/*
 * Returns the theme resource for the app error dialog: the custom error-dialog style when the
 * platform supports the custom UI, otherwise the device-default error-dialog theme.
 */
package com.lenovo.ideaui.hook;

import android.content.Context;

import com.lenovo.ideaui.IdeaUI;
import com.lenovo.internal.R;

public class IdeaUI_HookBaseErrorDialog {
	private IdeaUI_HookBaseErrorDialog(){
	}
	public static int BaseErrorDialog(Context context) {
		int theme;
		if(com.lenovo.ideaui.IdeaUI.isPlatfromSupportIdeaUI()) {
			theme = R.style.Theme_Dialog_AppError_IdeaUI;
		}else{
			theme = com.android.internal.R.style.Theme_DeviceDefault_Dialog_AppError;
		}
		return theme;
	}
}
