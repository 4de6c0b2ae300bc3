/*
 * Reads and writes the system property that names the system theme package. Reads fall back to the
 * project default constant, which is an alias of the other default constant, when the property is
 * unset.
 */
package com.lenovo.ideaui.hook;

import android.os.SystemProperties;

public class IdeaUI_HookConfiguration {
	public static final String LENOVO_DEFAULT_SYSTEM_THEME_PACKAGE_NAME="lenovo";
	public static final String PROJECT_DEFAULT_SYSTEM_THEME_PACKAGE_NAME=LENOVO_DEFAULT_SYSTEM_THEME_PACKAGE_NAME;
	public static final String PERISIST_SYSTEM_THEME_PACKAGENAME="persist.sys.theme.package";
    private IdeaUI_HookConfiguration(){
    	
    }
	public static String getSystemThemePackageName(){
		String themePackageName=SystemProperties.get(PERISIST_SYSTEM_THEME_PACKAGENAME,PROJECT_DEFAULT_SYSTEM_THEME_PACKAGE_NAME);
		
		return themePackageName;
	}
	
	public static void setSystemThemePackageName(String packageName){
		// A property whose key starts with persist. is kept by the platform across reboots.
		SystemProperties.set(PERISIST_SYSTEM_THEME_PACKAGENAME, packageName);
	}
	
}
