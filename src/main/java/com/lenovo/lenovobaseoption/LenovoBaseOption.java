package com.lenovo.lenovobaseoption;

/**
 * Base set of feature switches. Project-specific option classes extend this class
 * and may redefine individual switches.
 */
public class LenovoBaseOption {

    /**
     * Every switch here is a compile-time constant, so code reading it has the value inlined.
     * Changing it means rebuilding those callers.
     */
    public static final boolean LENOVO_LAUNCHICON_THEME_SUPPORT = true;

    /**
     * 锁屏壁纸
     */
    public static final boolean LENOVO_LOCKSCREEN_WALLPAPER_SUPPORT = true;

    public static final boolean LENOVO_FACE_UNLOCK_SUPPORT = true;

    public static final boolean LENOVO_SCROLLER_PHYSICAL_COEFF_DENSITY_SUPPORT = false;

    public static final boolean LENOVO_KEYGUARD_LAUNCHTORCH = true;


    public static final boolean LENOVO_GREEN_TEA_BROWER_SUPPORT = false;

    public static final boolean LENOVO_BUTTON_BKG_CTRL = false;

    public static final boolean LENOVO_WIFI_DISPLAY_SUPPORT = true;

    public static final boolean LENOVO_LCD_INVERT_SUPPORT = false;

    // Select menu for textview
    public static final boolean LENOVO_TEXTVIEW_POP_SELECT_MENU_SUPORT = true;

    // Select menu for webview
    public static final boolean LENOVO_WEBVIEW_POP_SELECT_MENU_SUPORT = true;

    /**
     * Static fields are hidden, not overridden. LenovoFeatureOption redefines this switch as true,
     * so the value depends on which class name the reference uses.
     */
    public static final boolean LENOVO_WIDE_TOUCH_SUPPORT = false;

    public static final boolean SHOW_SYSTEM_TOOL = true;

    public static final boolean LENOVO_LCD_BACKLIGHT_AUTO_AJDUST_POLICY = true;

    // Smart call answer feature.
    public static final boolean LENOVO_SMART_CALL_ANSWER_SUPPORT = true;
    public static final boolean LENOVO_SMART_CALLING_SUPPORT = true;

    // Mercury keyboard
    public static final boolean LENOVO_MERCURY_KEYBOARD_SUPPORT = true;

    public static final boolean SLIDE_UNLOCK=true;
    // AKG earphone service
    public static final boolean LENOVO_AKG_SERVICE_SUPPORT = true;

    // SmartStandby
    public static final boolean LENOVO_SMART_STANDBY_SUPPORT = true;

    // Side-key backlight
    public static final boolean LENOVO_SIDE_KEY_BACKLIGHT_SUPPORT = true;

    // Active voice
    public static final boolean LENOVO_ACTIVE_VOICE_SUPPORT = true;

    public static final boolean LENOVO_CN_FONT = true;

    /**
     * LED light feature.
     */

    public static final boolean LENOVO_LED_LIGHT_SUPPORT = true;
    public static final boolean LENOVO_SUPPORT_OTHER_APP_LED = true;
    // Media LED
    public static final boolean LENOVO_MEDIA_LED_SUPORT=false;
    /**
     * Redefined as true in LenovoFeatureOption, as is LENOVO_SUPPORT_READ_FW_ID below. Reads
     * through LenovoBaseOption still give false.
     */
    public static final boolean LENOVO_EXPERENCE_PROGRAM_SUPORT=false;
    // Read FW id
    public static final boolean LENOVO_SUPPORT_READ_FW_ID=false;

    public static final boolean LENOVO_LONG_POWER_RESET = true;

    public static final boolean LENOVO_SMART_SWITCH_SPEAKER_SUPPORT=false;

    // Dolby
    public static final boolean LENOVO_SUPPORT_DOLBY = false;

    public static final boolean LENOVO_WIFI_SMART_SLEEP_SUPPORT = true;

    // Prevent misoperation
    public static final boolean LENOVO_PREVENT_MISOPERATION_SUPPORT = false;

    // WiFi switch
    public static final boolean LENOVO_WIFI_SWITCH_SUPPORT = true;

    // MIIT wifi security requirement
    public static final boolean LENOVO_MIIT_SECURITY_REQUIREMENT_SUPPORT = true;

    // Auto authorizing captive portal open wlan.
    public static final boolean LENOVO_CAPTIVE_PORTAL_AUTO_AUTHORIZE_SUPPORT = true;

    // Popup of captive portal login webpage.
    public static final boolean LENOVO_CAPTIVE_PORTAL_POPUP_DIALOG_SUPPORT = true;

    // Reduce FPS
    public static final boolean LENOVO_REDUCE_FPS_SUPPORT = true;

    // Check invalid wlan
    public static final boolean LENOVO_CHECK_INVALID_WLAN_SUPPORT = true;

    // Backup WiFi config
    public static final boolean LENOVO_WIFI_CONFIG_BACKUP_SUPPORT = true;
}
