/*
 * Gates calls into Smart on bits of Smart.SMART_CONFIG: each log method returns at once when its
 * bit is clear and otherwise forwards its arguments unchanged. Bit 1 covers the call, SMS and MMS
 * logs, bit 2 the application start and stop logs, and bit 4 the application duration logs.
 */
package com.lenovo.smart;

import android.content.Context;

public class SmartAPI {
    
    /**
     * The class only holds static members, so no instances are created.
     */
    private SmartAPI() {}
    
    /**
     * True when any bit is set, including bits that none of the methods here read.
     */
    public static final boolean SUPPORT_SMART = Smart.SMART_CONFIG != 0;
    
    public static final int START_PARA_UNDEFINED = 0;
    
    public static final int START_PARA_LAUNCHER = 1;
    
    public static final int STOP_PARA_UNDEFINED = 0;
    
    public static final int STOP_PARA_CRASH = 1;
    
    /**
     * Example: a config of 5 turns on the telephony and duration logs but not the start and stop
     * logs.
     */
    private static final boolean SUPPORT_TELEPHONY = (Smart.SMART_CONFIG & 1) != 0;
    
    private static final boolean SUPPORT_APPLICATION_RUN_LOG = (Smart.SMART_CONFIG & 2) != 0;
    
    private static final boolean SUPPORT_APPLICATION_DURATION_LOG = (Smart.SMART_CONFIG & 4) != 0;
    
    /**
     * The same bit 1 check guards the four message log methods below.
     */
    public static void addCallLog(Context context, String number, int callType, long start, int duration, int simId, int vtCall) {
        if (!SUPPORT_TELEPHONY) {
            return;
        }

        Smart.addCallLog(context, number, callType, start, duration, simId, vtCall);
    }

    public static void addMoMmsLog(Context context, String number, int simId) {
        if (!SUPPORT_TELEPHONY) {
            return;
        }
        
        Smart.addMoMmsLog(context, number, simId);
    }

    public static void addMoSmsLog(Context context, String number, int simId) {
        if (!SUPPORT_TELEPHONY) {
            return;
        }
        
        Smart.addMoSmsLog(context, number, simId);
    }
    
    public static void addMtMmsLog(Context context, String number, int simId) {
        if (!SUPPORT_TELEPHONY) {
            return;
        }
        
        Smart.addMtMmsLog(context, number, simId);
    }

    public static void addMtSmsLog(Context context, String number, int simId) {
        if (!SUPPORT_TELEPHONY) {
            return;
        }
        
        Smart.addMtSmsLog(context, number, simId);
    }

    /**
     * Bit 2 guards both this and addApplicationStopLog, so start and stop logging switch on and
     * off together.
     */
    public static void addApplicationStartLog(Context context, String packageName, String className,
            int startType) {
        if (!SUPPORT_APPLICATION_RUN_LOG) {
            return;
        }

        Smart.addApplicationStartLog(context, packageName, className, startType);
    }

    public static void addApplicationStopLog(Context context, String packageName, String className,
            int endType) {
        if (!SUPPORT_APPLICATION_RUN_LOG) {
            return;
        }
        
        Smart.addApplicationStopLog(context, packageName, className, endType);
    }

    /**
     * Only bit 4 guards duration logs, independently of the start and stop logs.
     */
    public static void addApplicationDurationLog(Context context, String packageName,
            String className, long date, long duration) {
        if (!SUPPORT_APPLICATION_DURATION_LOG) {
            return;
        }
        
        Smart.addApplicationDurationLog(context, packageName, className, date, duration);
    }
}
