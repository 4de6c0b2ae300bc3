package com.lenovo.lenovofeatureoption;

import com.lenovo.lenovobaseoption.LenovoBaseOption;

/**
 * Redefinitions here take effect only where code reads the switch through this class name.
 */
public final class LenovoFeatureOption extends LenovoBaseOption {
    /*
     * Add feature options below. To disable an item, change its value to false.
     */
    /**
     * Need support Wide touch.
     */
    public static final boolean LENOVO_WIDE_TOUCH_SUPPORT = true;

    public static final boolean LENOVO_EXPERENCE_PROGRAM_SUPORT=true;
    public static final boolean LENOVO_SUPPORT_READ_FW_ID=true;
}
