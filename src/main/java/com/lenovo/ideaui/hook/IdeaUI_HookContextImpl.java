/*
 * Decides whether the current package should be treated as a compatibility-test run, letting a
 * system property override the package-name prefix check.
 */
package com.lenovo.ideaui.hook;

import android.app.LoadedApk;
import android.os.SystemProperties;

public class IdeaUI_HookContextImpl {
	private IdeaUI_HookContextImpl(){
		
	}
	public static boolean isCts(LoadedApk packageInfo,String packageName){
		boolean isCts=false;
		
		String persistCTS = "persist.sys.theme.cts";
		int res = SystemProperties.getInt(persistCTS, -1);
		// Any set value wins: positive gives true, zero or negative gives false, and only -1, the
		// unset default, falls through to the package check.
		if (res != -1) {
			isCts = (res > 0) ? true:false;
		}else{
			if (packageInfo == null) {
				isCts = false;
			} else {
				try {
					if (packageName != null && (packageName.startsWith("com.android.cts") || packageName.startsWith("android.holo.cts") )) {
						isCts = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return isCts;
	}
}
