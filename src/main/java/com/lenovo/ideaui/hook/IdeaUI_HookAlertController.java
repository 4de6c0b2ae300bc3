/*
 * Static hooks for dialogs. AlertController swaps the Holo dialog layout for another one when
 * IdeaUI_Framework.isCts returns false and the platform supports IdeaUI. setIcon, under the IdeaUI
 * theme, drops every icon except the three alert icons, and all three map to a single alert
 * drawable.
 */
package com.lenovo.ideaui.hook;

import android.content.Context;

import com.android.internal.R;
import com.lenovo.ideaui.IdeaUI;

public class IdeaUI_HookAlertController {
	
	private IdeaUI_HookAlertController() {}

	public static int AlertController(Context context, int alertDialogLayout) {
		boolean bCts = IdeaUI_Framework.isCts(context);
        if (!bCts && IdeaUI.isPlatfromSupportIdeaUI()) {
        	if (alertDialogLayout == com.lenovo.internal.R.layout.alert_dialog_holo)
        		alertDialogLayout = com.lenovo.internal.R.layout.lenovo_alert_dialog_holo;
		}
		return alertDialogLayout;
	}
	
	public static int setIcon(Context context, int resId) {
		boolean is_warning_icon = false;
        is_warning_icon = (resId==R.drawable.ic_dialog_alert)
        		|| (resId==R.drawable.ic_dialog_alert_material)
        		|| (resId==com.lenovo.internal.R.drawable.ic_dialog_alert_holo_light);

        if (IdeaUI.isIdeaUITheme(context)) {
            // For example, an ordinary icon id becomes 0, while ic_dialog_alert_material becomes
            // ic_dialog_alert_holo_light.
            if (!is_warning_icon) resId = 0;
            else resId = com.lenovo.internal.R.drawable.ic_dialog_alert_holo_light;
        }

        return resId;
	}
}
