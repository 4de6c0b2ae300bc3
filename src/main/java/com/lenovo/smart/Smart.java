/*
 * Turns device usage events into broadcast Intents: sent and received messages, calls, application
 * start, stop and foreground time, device status facts, and counted dialer and settings actions.
 * Each add method builds a fresh HabitIntent or ConductionIntent, which already carries the shared
 * action, SMART_TYPE and a subtype key. The method then adds payload extras whose keys reuse the
 * column-name strings of the nested HabitProvider and ConductionProvider contract classes, and
 * broadcasts the intent restricted to SMART_PERMISSION. Application events go through
 * sendSmartBroadcast, which drops them until the system is ready. Nothing is shared between calls,
 * and calls need no order.
 */
package com.lenovo.smart;

import android.app.ActivityManagerNative;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemProperties;
import android.os.UserHandle;
import android.provider.BaseColumns;
import android.util.Log;

/**
 * Holds only static members. Every public add method is independent, so callers can invoke any of
 * them from any component that has a Context.
 */
public class Smart {

    /**
     * Log tag, used only by the warning in sendSmartBroadcast.
     */
    private static final String TAG = "Smart";

    /**
     * Read once, when the class is first initialized. SystemProperties.getInt returns the default
     * 0 when the property is unset or does not parse as an integer, so changing the property later
     * has no effect in an already running process.
     */
    public static final int SMART_CONFIG = SystemProperties
            .getInt("ro.com.lenovo.smart.config", 0);

    /**
     * Private so the class cannot be instantiated; all access goes through the static methods and
     * the nested contract classes.
     */
    private Smart() {

    }

    /**
     * Intent vocabulary shared by sender and receiver. SMART_TYPE picks between habit and
     * conduction events, and then HABIT_TYPE or CONDUCTION_TYPE names the subtype. The strings
     * must match the receiver exactly, so renaming any value breaks delivery without any error on
     * this side.
     */
    public static class Extra {

        /**
         * Every intent built in this class carries this action, because both intent subclasses set
         * it in their constructors.
         */
        public static final String SMART_ACTION = "com.lenovo.ue.application";
        // Only receivers holding this signature permission get the logs, which carry numbers and ids.
        public static final String SMART_PERMISSION = "com.lenovo.smart.permission.RECEIVE_SMART_LOG";

        /**
         * Top-level discriminator. Its value decides whether HABIT_TYPE or CONDUCTION_TYPE is
         * present in the same intent.
         */
        public static final String SMART_TYPE = "SMART_TYPE";
        public static final String SMART_TYPE_HABIT = "habit";
        public static final String SMART_TYPE_CONDUCTION = "conduction";

        public static final String HABIT_TYPE = "HABIT_TYPE";
        public static final String HABIT_TYPE_TELEPHONY = "telephony";
        public static final String HABIT_TYPE_APPLICATION = "application";
        /**
         * addApplicationDurationLog does not use this value. It tags its intent with
         * HABIT_TYPE_APPLICATION and tells duration events apart through
         * HabitProvider.Application.TYPE_DURATION instead.
         */
        public static final String HABIT_TYPE_APPLICATION_DURATION = "application_duration";

        /**
         * Present only on intents built by ConductionIntent. Its value is either status or
         * statics, and that value selects which ConductionProvider column set the rest of the
         * extras follow.
         */
        public static final String CONDUCTION_TYPE = "CONDUCTION_TYPE";
        public static final String CONDUCTION_TYPE_STATUS = "status";
        public static final String CONDUCTION_TYPE_STATICS = "statics";
    }

    /**
     * Presets the three routing fields: the action, SMART_TYPE set to habit, and HABIT_TYPE set to
     * the argument. Each telephony or application method therefore adds only its payload. The
     * implicit no-argument Intent constructor runs before these calls, so the intent starts empty.
     */
    private static class HabitIntent extends Intent {

        public HabitIntent(String habitType) {
            super.setAction(Extra.SMART_ACTION);

            super.putExtra(Extra.SMART_TYPE, Extra.SMART_TYPE_HABIT);

            super.putExtra(Extra.HABIT_TYPE, habitType);
        }

    }

    /**
     * Conduction counterpart of HabitIntent. It fixes the action and SMART_TYPE set to conduction,
     * and stores the given status-or-statics subtype, leaving only STATUS_TYPE or STATICS_TYPE and
     * the parameters to the caller.
     */
    private static class ConductionIntent extends Intent {

        public ConductionIntent(String conductionType) {
            super.setAction(Extra.SMART_ACTION);

            super.putExtra(Extra.SMART_TYPE, Extra.SMART_TYPE_CONDUCTION);

            super.putExtra(Extra.CONDUCTION_TYPE, conductionType);
        }

    }

    // call the method when Mo SmsMms is send out
    public static void addMoSmsLog(Context context, String receiveNumber,
            int simId) {
        // The timestamp is taken when this method runs, in milliseconds since the epoch, not from
        // the message itself. Calling it late therefore records a later time. addCallLog instead
        // takes its date from the caller.
        long date = System.currentTimeMillis();

        // Produces transaction_type 3 (SMS) with transaction_sub_type 1 (outgoing), plus the
        // recipient under number, the time under date and the slot under sim_ID. No duration extra
        // is added for messages.
        HabitIntent intent = new HabitIntent(Extra.HABIT_TYPE_TELEPHONY);
        intent.putExtra(HabitProvider.Telephony.TRANSACTION_TYPE,
                HabitProvider.Telephony.TRANSACTION_TYPE_SMS);
        intent.putExtra(HabitProvider.Telephony.TRANSACTION_SUB_TYPE,
                HabitProvider.Telephony.TRANSACTION_SUB_TYPE_MO_SMSMMS);
        intent.putExtra(HabitProvider.Telephony.NUMBER, receiveNumber);
        intent.putExtra(HabitProvider.Telephony.DATE, date);
        intent.putExtra(HabitProvider.Telephony.SIM_ID, simId);
        // Sent directly with Context.sendBroadcast rather than through sendSmartBroadcast. There
        // is no system-ready check here, and the intent goes out without an explicit target user.
        context.sendBroadcast(intent, Extra.SMART_PERMISSION);
    }

    // call the method when Mt SmsMms is received
    public static void addMtSmsLog(Context context, String sendNumber,
            int simId) {
        // Same layout as addMoSmsLog, except that transaction_sub_type is 2 (incoming) and number
        // holds the sender's number rather than the recipient's.
        long date = System.currentTimeMillis();

        HabitIntent intent = new HabitIntent(Extra.HABIT_TYPE_TELEPHONY);
        intent.putExtra(HabitProvider.Telephony.TRANSACTION_TYPE,
                HabitProvider.Telephony.TRANSACTION_TYPE_SMS);
        intent.putExtra(HabitProvider.Telephony.TRANSACTION_SUB_TYPE,
                HabitProvider.Telephony.TRANSACTION_SUB_TYPE_MT_SMSMMS);
        intent.putExtra(HabitProvider.Telephony.NUMBER, sendNumber);
        intent.putExtra(HabitProvider.Telephony.DATE, date);
        intent.putExtra(HabitProvider.Telephony.SIM_ID, simId);
        context.sendBroadcast(intent, Extra.SMART_PERMISSION);
    }

    // call the method when Mo SmsMms is send out
    public static void addMoMmsLog(Context context, String receiveNumber,
            int simId) {
        // The MMS form of the outgoing message log. Only transaction_type changes, to 4, so a
        // receiver separates SMS from MMS by that field alone.
        long date = System.currentTimeMillis();

        HabitIntent intent = new HabitIntent(Extra.HABIT_TYPE_TELEPHONY);
        intent.putExtra(HabitProvider.Telephony.TRANSACTION_TYPE,
                HabitProvider.Telephony.TRANSACTION_TYPE_MMS);
        intent.putExtra(HabitProvider.Telephony.TRANSACTION_SUB_TYPE,
                HabitProvider.Telephony.TRANSACTION_SUB_TYPE_MO_SMSMMS);
        intent.putExtra(HabitProvider.Telephony.NUMBER, receiveNumber);
        intent.putExtra(HabitProvider.Telephony.DATE, date);
        intent.putExtra(HabitProvider.Telephony.SIM_ID, simId);
        context.sendBroadcast(intent, Extra.SMART_PERMISSION);
    }

    // call the method when Mt SmsMms is received
    public static void addMtMmsLog(Context context, String sendNumber,
            int simId) {
        // The MMS form of the incoming message log: transaction_type 4 and transaction_sub_type 2,
        // with the sender's number under number.
        long date = System.currentTimeMillis();

        HabitIntent intent = new HabitIntent(Extra.HABIT_TYPE_TELEPHONY);
        intent.putExtra(HabitProvider.Telephony.TRANSACTION_TYPE,
                HabitProvider.Telephony.TRANSACTION_TYPE_MMS);
        intent.putExtra(HabitProvider.Telephony.TRANSACTION_SUB_TYPE,
                HabitProvider.Telephony.TRANSACTION_SUB_TYPE_MT_SMSMMS);
        intent.putExtra(HabitProvider.Telephony.NUMBER, sendNumber);
        intent.putExtra(HabitProvider.Telephony.DATE, date);
        intent.putExtra(HabitProvider.Telephony.SIM_ID, simId);
        context.sendBroadcast(intent, Extra.SMART_PERMISSION);
    }

    // records a voice or video call
    public static void addCallLog(Context context, String number,
            int callSubType, long date, int duration, int simId, int isVT) {
        // Unlike the message methods, the caller supplies the event time and the duration.
        // callSubType is passed through without any check. For calls, the Telephony constants
        // define 1 as incoming, 2 as outgoing and 3 as missed.
        HabitIntent intent = new HabitIntent(Extra.HABIT_TYPE_TELEPHONY);
        // Any positive isVT marks a video call. For example, isVT 1 gives transaction_type 2,
        // while 0 or -1 gives transaction_type 1 (voice).
        if (isVT > 0) {
            intent.putExtra(HabitProvider.Telephony.TRANSACTION_TYPE,
                    HabitProvider.Telephony.TRANSACTION_TYPE_VIDEO_CALL);
        } else {
            intent.putExtra(HabitProvider.Telephony.TRANSACTION_TYPE,
                    HabitProvider.Telephony.TRANSACTION_TYPE_VOICE_CALL);
        }
        intent.putExtra(HabitProvider.Telephony.TRANSACTION_SUB_TYPE,
                callSubType);
        intent.putExtra(HabitProvider.Telephony.NUMBER, number);
        intent.putExtra(HabitProvider.Telephony.DATE, date);
        // Stored as an int extra. A receiver must read it with getIntExtra, because getLongExtra
        // on an int value returns its default instead. Application durations, by contrast, are
        // stored as long.
        intent.putExtra(HabitProvider.Telephony.DURATION, duration);
        intent.putExtra(HabitProvider.Telephony.SIM_ID, simId);
        context.sendBroadcast(intent, Extra.SMART_PERMISSION);
    }

    /**
     * Contract names for the habit content provider. The same column-name strings double as intent
     * extra keys in the add methods, so changing a column constant also changes the extra key that
     * is broadcast.
     */
    public static class HabitProvider {

        public static final String AUTHORITY = "com.lenovo.smart.habit";
        /**
         * Root URI with the authority and no path. Each table class below appends its own
         * TABLE_NAME.
         */
        public static final Uri CONTENT_URI = Uri
                .parse("content://" + AUTHORITY);

        /**
         * Columns for call and message rows. transaction_type, transaction_sub_type, number, date,
         * duration and sim_ID are the keys that addCallLog and the four message methods fill.
         */
        public static class Telephony implements BaseColumns {
            public static final Uri CONTENT_URI = Uri.parse("content://"
                    + AUTHORITY + "/" + Telephony.TABLE_NAME);
            public static final Uri CONTENT_FILTER_URI = Uri.parse("content://"
                    + AUTHORITY + "/" + Telephony.TABLE_NAME + "/filter");

            public static final String TABLE_NAME = "telephony";

            /**
             * The values 1 and 2 are calls and 3 and 4 are messages. addCallLog picks between 1
             * and 2 from isVT, and each message method hard-codes 3 or 4.
             */
            public static final String TRANSACTION_TYPE = "transaction_type";
            public static final int TRANSACTION_TYPE_VOICE_CALL = 1;
            public static final int TRANSACTION_TYPE_VIDEO_CALL = 2;
            public static final int TRANSACTION_TYPE_SMS = 3;
            public static final int TRANSACTION_TYPE_MMS = 4;

            /**
             * The meaning of this value depends on transaction_type. Value 1 means outgoing for
             * types 3 and 4 but incoming for types 1 and 2, so a reader must check
             * transaction_type first.
             */
            public static final String TRANSACTION_SUB_TYPE = "transaction_sub_type";
            // for tranasction_type := 3 or 4
            public static final int TRANSACTION_SUB_TYPE_MO_SMSMMS = 1;
            public static final int TRANSACTION_SUB_TYPE_MT_SMSMMS = 2;
            // for tranasction_type := 1 or 2
            public static final int TRANSACTION_SUB_TYPE_INCOMING_CALL = 1;
            public static final int TRANSACTION_SUB_TYPE_OUTGOING_CALL = 2;
            public static final int TRANSACTION_SUB_TYPE_MISSED_CALL = 3;

            public static final String NUMBER = "number";
            public static final String DATE = "date";
            public static final String DURATION = "duration";
            /**
             * The key has mixed case, sim_ID, and lookups are case-sensitive. A receiver asking
             * for sim_id would find nothing.
             */
            public static final String SIM_ID = "sim_ID";
            public static final String LOCATION_ID = "location_id";

        }

        /**
         * Columns for application events. The TYPE values 0, 1 and 2 correspond to the stop, start
         * and duration methods below. The keys Type, Package and Time are capitalized, while the
         * others are lowercase.
         */
        public static class Application implements BaseColumns {

            public static final Uri CONTENT_URI = Uri.parse("content://"
                    + AUTHORITY + "/" + Application.TABLE_NAME);
            public static final Uri CONTENT_FILTER_URI = Uri.parse("content://"
                    + AUTHORITY + "/" + Application.TABLE_NAME + "/filter");

            public static final String TABLE_NAME = "application";

            public static final String TYPE = "Type";
            /**
             * addApplicationStopLog writes 0, addApplicationStartLog writes 1 and
             * addApplicationDurationLog writes 2. This is the only field that separates the three
             * kinds, because all of them share the application HABIT_TYPE.
             */
            public static final int TYPE_STOP = 0;
            public static final int TYPE_START = 1;
            public static final int TYPE_DURATION = 2;

            public static final String PACKAGE_NAME = "Package";
            public static final String CLASS_NAME = "class_name";
            public static final String VERSION = "version";

            public static final String TIME = "Time";
            public static final String DURATION = "duration";

            public static final String PARAMETER = "parameter";
            /**
             * Start and stop codes share the PARAMETER key and overlap in value. For example, 1
             * means a launch from the launcher on a start event but a crash on a stop event, so
             * TYPE must be read first.
             */
            public static final int START_PARA_UNDEFINED = 0;
            public static final int START_PARA_LAUNCHER = 1;

            /**
             * Stop codes range from 0 to 3. The stop method forwards the caller's parameter
             * without checking it against this range.
             */
            public static final int STOP_PARA_UNDEFINED = 0;
            public static final int STOP_PARA_CRASH = 1;
            public static final int STOP_PARA_TRIM = 2;
            public static final int STOP_PARA_ANR = 3;

            public static final String LOCATION_ID = "location_id";

            public static final String SEND_FLAG = "send_flag";
        }

        /**
         * Contract for per-application foreground time rows.
         */
        public static class ApplicationDuration implements BaseColumns {

            public static final Uri CONTENT_URI = Uri.parse("content://"
                    + AUTHORITY + "/" + ApplicationDuration.TABLE_NAME);
            public static final Uri CONTENT_FILTER_URI = Uri.parse("content://"
                    + AUTHORITY + "/" + ApplicationDuration.TABLE_NAME + "/filter");

            public static final String TABLE_NAME = "application_duration";

            public static final String PACKAGE_NAME = "Package";
            public static final String CLASS_NAME = "class_name";
            /**
             * The field is named DATE, but its string is "Time". This is the same key
             * Application.TIME uses, which is the key addApplicationDurationLog fills with the
             * start time.
             */
            public static final String DATE = "Time";
            public static final String DURATION = "duration";
            public static final String LOCATION_ID = "location_id";
        }
    }

    // call the method when Foreground App is start
    public static void addApplicationStartLog(Context context,
            String packageName, String className, int parameter) {
        // A null or empty package name is dropped silently, with no log or stack trace. className
        // is not checked and may be put as null.
        if (packageName == null || packageName.length() == 0) {
            return;
        }

        long time = System.currentTimeMillis();
        // A start event has no duration of its own, so 0 is sent. Foreground time is reported
        // separately through addApplicationDurationLog.
        long duration = 0;

        HabitIntent intent = new HabitIntent(
                Extra.HABIT_TYPE_APPLICATION);
        intent.putExtra(HabitProvider.Application.TYPE,
                HabitProvider.Application.TYPE_START);
        intent.putExtra(HabitProvider.Application.PACKAGE_NAME, packageName);
        intent.putExtra(HabitProvider.Application.CLASS_NAME, className);
        intent.putExtra(HabitProvider.Application.TIME, time);
        intent.putExtra(HabitProvider.Application.DURATION, duration);
        // The same int is also put under the literal key "Where" on the next line, so it can be
        // read under either key.
        intent.putExtra(HabitProvider.Application.PARAMETER, parameter);
        intent.putExtra("Where", parameter);
        // Application events go through sendSmartBroadcast, unlike the telephony and status
        // methods. An event raised before the system is ready is therefore lost rather than sent.
        sendSmartBroadcast(context, intent);
    }

    // call the method when App stops
    public static void addApplicationStopLog(Context context,
            String packageName, String className, int parameter) {
        // Same guard as the start method: a missing package name ends the call without any
        // broadcast or log.
        if (packageName == null || packageName.length() == 0) {
            return;
        }

        long time = System.currentTimeMillis();
        long duration = 0;

        HabitIntent intent = new HabitIntent(
                Extra.HABIT_TYPE_APPLICATION);
        // TYPE 0 marks a stop event. The payload layout otherwise matches the start event, with
        // the time taken now and the duration fixed at 0.
        intent.putExtra(HabitProvider.Application.TYPE,
                HabitProvider.Application.TYPE_STOP);
        intent.putExtra(HabitProvider.Application.PACKAGE_NAME, packageName);
        intent.putExtra(HabitProvider.Application.CLASS_NAME, className);
        intent.putExtra(HabitProvider.Application.TIME, time);
        intent.putExtra(HabitProvider.Application.DURATION, duration);
        intent.putExtra(HabitProvider.Application.PARAMETER, parameter);
        // The stop parameter is duplicated under the literal key "Flag", mirroring "Where" on
        // start events.
        intent.putExtra("Flag", parameter);
        sendSmartBroadcast(context, intent);
    }

    // records how long an App stayed in the foreground
    public static void addApplicationDurationLog(Context context,
            String packageName, String className, long startTime, long duration) {
        // Reports a finished foreground interval. No PARAMETER extra is added, and the TIME key
        // carries the caller's startTime rather than the current time.
        if (packageName == null || packageName.length() == 0) {
            return;
        }

        HabitIntent intent = new HabitIntent(
                Extra.HABIT_TYPE_APPLICATION);
        intent.putExtra(HabitProvider.Application.TYPE,
                HabitProvider.Application.TYPE_DURATION);
        intent.putExtra(HabitProvider.Application.PACKAGE_NAME, packageName);
        intent.putExtra(HabitProvider.Application.CLASS_NAME, className);
        // startTime goes under the same Time key that start and stop events fill with their event
        // time. A receiver can therefore place all three kinds on one time axis. For example,
        // startTime 1000 with duration 500 means the interval ended at 1500.
        intent.putExtra(HabitProvider.Application.TIME, startTime);
        // Stored as a long extra, so a receiver must use getLongExtra here even though call
        // durations are ints.
        intent.putExtra(HabitProvider.Application.DURATION, duration);
        sendSmartBroadcast(context, intent);
    }

    /**
     * Contract names for the conduction content provider. It has its own authority and two tables:
     * status (device facts) and statics (counted user actions).
     */
    public static class ConductionProvider {

        public static final String AUTHORITY = "com.lenovo.smart.conduction";
        public static final Uri CONTENT_URI = Uri
                .parse("content://" + AUTHORITY);

        /**
         * Each status row is a STATUS_TYPE plus an optional PARAM_NAME and PARAM_VALUE. The sim
         * type, package, IMEI and software version methods put only a string name. The dual-SIM
         * and contacts-filter methods put only an int value. The contacts-number and master-card
         * methods put both.
         */
        public static class Status implements BaseColumns {

            public static final Uri CONTENT_URI = Uri.parse("content://"
                    + AUTHORITY + "/" + Status.TABLE_NAME);
            public static final Uri CONTENT_FILTER_URI = Uri.parse("content://"
                    + AUTHORITY + "/" + Status.TABLE_NAME + "/filter");

            public static final String TABLE_NAME = "status";

            public static final String STATUS_TYPE = "status_type";
            /**
             * For the have_dual_sim and show_contacts_filter types, only PARAM_VALUE is set,
             * because their add methods put no PARAM_NAME.
             */
            public static final String STATUS_TYPE_HAVE_DUAL_SIM = "have_dual_sim";
            public static final String STATUS_TYPE_SLOT1_SIM_TYPE = "slot1_sim_type";
            public static final String STATUS_TYPE_SLOT2_SIM_TYPE = "slot2_sim_type";
            /**
             * The three contacts_number_* names that follow are the PARAM_NAME values chosen from
             * storageType in addStatus_ContactsNumber. The count itself travels in PARAM_VALUE.
             */
            public static final String STATUS_TYPE_CONTACTS_NUMBER = "contacts_number";
            public static final String PARAM_NAME_CONTACTS_NUMBER_SIM_ONLY = "contacts_number_sim_only";
            public static final String PARAM_NAME_CONTACTS_NUMBER_PHONE_ONLY = "contacts_number_phone_only";
            public static final String PARAM_NAME_CONTACTS_NUMBER_ALL = "contacts_number_all";
            /**
             * A single status type covers three settings. The call, SMS and data master-card
             * methods differ only in which of the three PARAM_NAME values they send.
             */
            public static final String STATUS_TYPE_MASTER_CARD_SETTING = "master_card_setting";
            public static final String PARAM_NAME_CALL_MASTER_CARD = "call_master_card";
            public static final String PARAM_NAME_SMS_MASTER_CARD = "sms_master_card";
            public static final String PARAM_NAME_DATA_MASTER_CARD = "data_master_card";
            public static final String STATUS_TYPE_SHOW_CONTACTS_FILTER = "show_contacts_filter";
            public static final String STATUS_TYPE_INSTALLED_THIRD_PARTY_APP = "installed_third_party_app";
            public static final String STATUS_TYPE_IMEI = "imei";
            public static final String STATUS_TYPE_SW_VERSION = "sw_version";

            public static final String DATE = "date";

            public static final String PARAM_NAME = "param_name";
            public static final String PARAM_VALUE = "param_value";
        }

        /**
         * Counted user actions. Each broadcast carries a STATICS_TYPE and a PARAM_NAME naming the
         * specific entrance or source. None of the methods in this class put a PARAM_VALUE for
         * these events.
         */
        public static class Statics implements BaseColumns {
            public static final Uri CONTENT_URI = Uri.parse("content://"
                    + AUTHORITY + "/" + Statics.TABLE_NAME);
            public static final Uri CONTENT_FILTER_URI = Uri.parse("content://"
                    + AUTHORITY + "/" + Statics.TABLE_NAME + "/filter");

            public static final String TABLE_NAME = "statics";

            public static final String STATICS_TYPE = "statics_type";
            public static final String STATICS_TYPE_MO_CALL_ENTRANCE = "mo_call_entrance";
            public static final String STATICS_TYPE_MO_CALL_MISTAKE = "mo_call_mistake";
            public static final String STATICS_TYPE_SWITCH_MASTER_CALL = "switch_master_call";
            public static final String STATICS_TYPE_IMPORT_PHONE_BOOK = "import_phone_book";
            public static final String STATICS_TYPE_INSTALLING_THIRD_PARTY_APP = "installing_third_party_app";
            public static final String DATE = "date";

            // param names for type mo_call_entrance
            // 1:dialer pad,
            public static final String PARAM_NAME_MO_CALL_FROM_DIALER_PAD_CALL_BUTTON = "dialer_pad_call_button";
            public static final String PARAM_NAME_MO_CALL_FROM_DIALER_PAD_SEARCH_LIST = "dialer_pad_search_list";
            public static final String PARAM_NAME_MO_CALL_FROM_DIALER_PAD_SEARCH_QUICKCONTACT = "dialer_pad_search_quickcontact";
            // 2:call log
            public static final String PARAM_NAME_MO_CALL_FROM_CALL_LOG_LIST = "call_log_list";
            public static final String PARAM_NAME_MO_CALL_FROM_CALL_LOG_QUICKCONTACT = "call_log_quickcontact";
            public static final String PARAM_NAME_MO_CALL_FROM_CALL_LOG_DETAIL_LIST = "call_log_detail_list";
            public static final String PARAM_NAME_MO_CALL_FROM_CALL_LOG_DETAIL_QUICKCONTACT = "call_log_detail_quickcontact";
            // 3:phone book
            public static final String PARAM_NAME_MO_CALL_FROM_PHONE_BOOK_LIST = "phone_book_list";
            public static final String PARAM_NAME_MO_CALL_FROM_PHONE_BOOK_QUICKCONTACT = "phone_book_quickcontact";
            public static final String PARAM_NAME_MO_CALL_FROM_PHONE_BOOK_DETAIL_LIST = "phone_book_detail_list";
            public static final String PARAM_NAME_MO_CALL_FROM_PHONE_BOOK_DETAIL_QUICKCONTACT = "phone_book_detail_quickcontact";
            // 4:sms
            public static final String PARAM_NAME_MO_CALL_FROM_SMS_LIST_QUICKCONTACT = "sms_list_quickcontact";
            public static final String PARAM_NAME_MO_CALL_FROM_SMS_DETAIL_CALL_BUTTON = "sms_detail_call_button";
            public static final String PARAM_NAME_MO_CALL_FROM_SMS_DETAIL_QUICKCONTACT = "sms_detail_quickcontact";
            // 5:starred
            public static final String PARAM_NAME_MO_CALL_FROM_STARRED_LIST = "starred_list";
            public static final String PARAM_NAME_MO_CALL_FROM_STARRED_QUICKCONTACT = "starred_quickcontact";
            public static final String PARAM_NAME_MO_CALL_FROM_STARRED_DETAIL_LIST = "starred_detail_list";
            public static final String PARAM_NAME_MO_CALL_FROM_STARRED_DETAIL_QUICKCONTACT = "starred_detail_quickcontact";
            // param names
            public static final String[] PARAM_NAME_MO_CALL_FROM_DIALER_PAD = {
                    PARAM_NAME_MO_CALL_FROM_DIALER_PAD_CALL_BUTTON,
                    PARAM_NAME_MO_CALL_FROM_DIALER_PAD_SEARCH_LIST,
                    PARAM_NAME_MO_CALL_FROM_DIALER_PAD_SEARCH_QUICKCONTACT
            };
            /**
             * Four entries, so call-log codes 20 to 23 are valid and 24 to 29 are rejected.
             */
            public static final String[] PARAM_NAME_MO_CALL_FROM_CALL_LOG = {
                    PARAM_NAME_MO_CALL_FROM_CALL_LOG_LIST,
                    PARAM_NAME_MO_CALL_FROM_CALL_LOG_QUICKCONTACT,
                    PARAM_NAME_MO_CALL_FROM_CALL_LOG_DETAIL_LIST,
                    PARAM_NAME_MO_CALL_FROM_CALL_LOG_DETAIL_QUICKCONTACT
            };
            /**
             * Phone book codes 30 to 33 follow the order list, quick contact, detail list, detail
             * quick contact.
             */
            public static final String[] PARAM_NAME_MO_CALL_FROM_PHONE_BOOK = {
                    PARAM_NAME_MO_CALL_FROM_PHONE_BOOK_LIST,
                    PARAM_NAME_MO_CALL_FROM_PHONE_BOOK_QUICKCONTACT,
                    PARAM_NAME_MO_CALL_FROM_PHONE_BOOK_DETAIL_LIST,
                    PARAM_NAME_MO_CALL_FROM_PHONE_BOOK_DETAIL_QUICKCONTACT
            };
            /**
             * Only three entries, so SMS codes 40 to 42 are accepted and 43 is already an error.
             */
            public static final String[] PARAM_NAME_MO_CALL_FROM_SMS = {
                    PARAM_NAME_MO_CALL_FROM_SMS_LIST_QUICKCONTACT,
                    PARAM_NAME_MO_CALL_FROM_SMS_DETAIL_CALL_BUTTON,
                    PARAM_NAME_MO_CALL_FROM_SMS_DETAIL_QUICKCONTACT
            };
            /**
             * Starred codes 50 to 53. Anything from 54 up to 59 is rejected, and 60 or more fails
             * the overall range check.
             */
            public static final String[] PARAM_NAME_MO_CALL_FROM_STARRED = {
                    PARAM_NAME_MO_CALL_FROM_STARRED_LIST,
                    PARAM_NAME_MO_CALL_FROM_STARRED_QUICKCONTACT,
                    PARAM_NAME_MO_CALL_FROM_STARRED_DETAIL_LIST,
                    PARAM_NAME_MO_CALL_FROM_STARRED_DETAIL_QUICKCONTACT
            };

            // param names for type switch_master_call
            public static final String PARAM_NAME_SWITCH_MASTER_CALL_FROM_NOTIFICATION_BAR = "switch_master_call_from_notification_bar";
            /**
             * These two names are selected by the local codes 10 (notification bar) and 20 (dual
             * SIM settings) in addStatics_SwitchMasterCard.
             */
            public static final String PARAM_NAME_SWITCH_MASTER_CALL_FROM_DUAL_SIM_SETTING = "switch_master_call_from_dual_sim_setting";

            // param names for type import_phone_book
            public static final String PARAM_NAME_IMPORT_PHONE_BOOK_FROM_SIM = "import_from_sim";
            /**
             * These four names are selected by the local codes 10, 20, 30 and 40 in
             * addStatics_ImportPhoneBook, in the order SIM, SD, cloud and PC sync.
             */
            public static final String PARAM_NAME_IMPORT_PHONE_BOOK_FROM_SD = "import_from_sd";
            public static final String PARAM_NAME_IMPORT_PHONE_BOOK_FROM_CLOUD = "import_from_cloud";
            public static final String PARAM_NAME_IMPORT_PHONE_BOOK_FROM_PC_SYNC = "import_from_pc_sync";

            // param names for type installing_third_party_app
            public static final String PARAM_NAME_THIRD_PARTY_PACKAGE_NAME = "third_party_package_name";

            /**
             * The same strings as the Status columns, so both tables share their parameter keys.
             */
            public static final String PARAM_NAME = "param_name";
            public static final String PARAM_VALUE = "param_value";
        }
    }

    // call this method when check status if has a dual sim phone
    public static void addStatus_HaveDualSim(Context context, int haveDualSim) {
        // Sends only the int value under PARAM_VALUE, with no PARAM_NAME. haveDualSim is passed on
        // unchecked, so any int is accepted.
        ConductionIntent intent = new ConductionIntent(
                Extra.CONDUCTION_TYPE_STATUS);

        intent.putExtra(ConductionProvider.Status.STATUS_TYPE,
                ConductionProvider.Status.STATUS_TYPE_HAVE_DUAL_SIM);
        intent.putExtra(ConductionProvider.Status.PARAM_VALUE, haveDualSim);

        context.sendBroadcast(intent, Extra.SMART_PERMISSION);
    }

    // call this method when detect slot1 sim type
    public static void addStatus_Slot1SimType(Context context, String simType) {
        // The SIM type string is put under PARAM_NAME, not PARAM_VALUE, and is not checked. A null
        // is put as is.
        ConductionIntent intent = new ConductionIntent(
                Extra.CONDUCTION_TYPE_STATUS);

        intent.putExtra(ConductionProvider.Status.STATUS_TYPE,
                ConductionProvider.Status.STATUS_TYPE_SLOT1_SIM_TYPE);
        intent.putExtra(ConductionProvider.Status.PARAM_NAME, simType);

        context.sendBroadcast(intent, Extra.SMART_PERMISSION);
    }

    // call this method when detect slot2 sim type
    public static void addStatus_Slot2SimType(Context context, String simType) {
        // Identical to the slot 1 method except for STATUS_TYPE, which tells a receiver which slot
        // the type string belongs to.
        ConductionIntent intent = new ConductionIntent(
                Extra.CONDUCTION_TYPE_STATUS);

        intent.putExtra(ConductionProvider.Status.STATUS_TYPE,
                ConductionProvider.Status.STATUS_TYPE_SLOT2_SIM_TYPE);
        intent.putExtra(ConductionProvider.Status.PARAM_NAME, simType);

        context.sendBroadcast(intent, Extra.SMART_PERMISSION);
    }

    // call this method when the contacts number check out
    // storage types:
    // 0-phone book only,
    // 1-sim book only
    // 2-both
    public static void addStatus_ContactsNumber(Context context,
            int storageType, int contactsNumber) {

        // Maps storageType to a parameter name. For example, storageType 1 with contactsNumber 120
        // sends param_name contacts_number_sim_only and param_value 120, while storageType 3 sends
        // nothing.
        String storage;

        if (storageType == 0) {
            storage = ConductionProvider.Status.PARAM_NAME_CONTACTS_NUMBER_PHONE_ONLY;
        } else if (storageType == 1) {
            storage = ConductionProvider.Status.PARAM_NAME_CONTACTS_NUMBER_SIM_ONLY;
        } else if (storageType == 2) {
            storage = ConductionProvider.Status.PARAM_NAME_CONTACTS_NUMBER_ALL;
        } else {
            // Builds an exception only to print the caller's stack trace. It is never thrown, so
            // the caller gets no error signal beyond the log and simply returns.
            Exception exception = new Exception();
            exception.printStackTrace();
            return;
        }

        ConductionIntent intent = new ConductionIntent(
                Extra.CONDUCTION_TYPE_STATUS);

        intent.putExtra(ConductionProvider.Status.STATUS_TYPE,
                ConductionProvider.Status.STATUS_TYPE_CONTACTS_NUMBER);
        intent.putExtra(ConductionProvider.Status.PARAM_NAME, storage);
        intent.putExtra(ConductionProvider.Status.PARAM_VALUE, contactsNumber);
        context.sendBroadcast(intent, Extra.SMART_PERMISSION);
    }

    // call the method when show contacts setting is changed
    public static void addStatus_ShowContactsFilter(Context context,
            int settingValue) {
        // settingValue goes out as PARAM_VALUE without any check, and there is no PARAM_NAME,
        // unlike the master-card settings.
        ConductionIntent intent = new ConductionIntent(
                Extra.CONDUCTION_TYPE_STATUS);

        intent.putExtra(ConductionProvider.Status.STATUS_TYPE,
                ConductionProvider.Status.STATUS_TYPE_SHOW_CONTACTS_FILTER);
        intent.putExtra(ConductionProvider.Status.PARAM_VALUE, settingValue);
        context.sendBroadcast(intent, Extra.SMART_PERMISSION);
    }

    /**
     * The three master-card methods share STATUS_TYPE master_card_setting and differ only in
     * PARAM_NAME (call, SMS or data). masterCard is forwarded unchecked as the value.
     */
    public static void addStatus_CallMasterCardSetting(Context context,
            int masterCard) {
        ConductionIntent intent = new ConductionIntent(
                Extra.CONDUCTION_TYPE_STATUS);

        intent.putExtra(ConductionProvider.Status.STATUS_TYPE,
                ConductionProvider.Status.STATUS_TYPE_MASTER_CARD_SETTING);
        intent.putExtra(ConductionProvider.Status.PARAM_NAME,
                ConductionProvider.Status.PARAM_NAME_CALL_MASTER_CARD);
        intent.putExtra(ConductionProvider.Status.PARAM_VALUE, masterCard);
        context.sendBroadcast(intent, Extra.SMART_PERMISSION);
    }

    public static void addStatus_SmsMasterCardSetting(Context context,
            int masterCard) {
        ConductionIntent intent = new ConductionIntent(
                Extra.CONDUCTION_TYPE_STATUS);

        intent.putExtra(ConductionProvider.Status.STATUS_TYPE,
                ConductionProvider.Status.STATUS_TYPE_MASTER_CARD_SETTING);
        intent.putExtra(ConductionProvider.Status.PARAM_NAME,
                ConductionProvider.Status.PARAM_NAME_SMS_MASTER_CARD);
        intent.putExtra(ConductionProvider.Status.PARAM_VALUE, masterCard);
        context.sendBroadcast(intent, Extra.SMART_PERMISSION);
    }

    public static void addStatus_DataMasterCardSetting(Context context,
            int masterCard) {
        ConductionIntent intent = new ConductionIntent(
                Extra.CONDUCTION_TYPE_STATUS);

        intent.putExtra(ConductionProvider.Status.STATUS_TYPE,
                ConductionProvider.Status.STATUS_TYPE_MASTER_CARD_SETTING);
        intent.putExtra(ConductionProvider.Status.PARAM_NAME,
                ConductionProvider.Status.PARAM_NAME_DATA_MASTER_CARD);
        intent.putExtra(ConductionProvider.Status.PARAM_VALUE, masterCard);
        context.sendBroadcast(intent, Extra.SMART_PERMISSION);
    }

    // call this method when the InstalledThirdPartyApp be changed
    public static void addStatus_InstalledThirdPartyApp(Context context,
            String packageName) {
        // An empty or null name ends the call silently. addStatics_InstallingThirdPartyApp, by
        // contrast, prints a stack trace for the same input.
        if (packageName == null || packageName.length() == 0) {
            return;
        }

        ConductionIntent intent = new ConductionIntent(
                Extra.CONDUCTION_TYPE_STATUS);

        intent.putExtra(ConductionProvider.Status.STATUS_TYPE,
                ConductionProvider.Status.STATUS_TYPE_INSTALLED_THIRD_PARTY_APP);
        // The package name is sent exactly as given, with no "package:" prefix stripping, unlike
        // the installing-app statics method.
        intent.putExtra(ConductionProvider.Status.PARAM_NAME, packageName);

        context.sendBroadcast(intent, Extra.SMART_PERMISSION);
    }

    /**
     * The IMEI string travels in PARAM_NAME and is neither checked nor altered, so a null value is
     * sent as a null extra.
     */
    public static void addStatus_IMEI(Context context, String imei) {
        ConductionIntent intent = new ConductionIntent(
                Extra.CONDUCTION_TYPE_STATUS);

        intent.putExtra(ConductionProvider.Status.STATUS_TYPE,
                ConductionProvider.Status.STATUS_TYPE_IMEI);
        intent.putExtra(ConductionProvider.Status.PARAM_NAME, imei);

        context.sendBroadcast(intent, Extra.SMART_PERMISSION);
    }

    /**
     * The software version string is put under PARAM_NAME, like the IMEI, with no check for null
     * or empty input.
     */
    public static void addStatus_SwVersion(Context context, String swVersion) {
        ConductionIntent intent = new ConductionIntent(
                Extra.CONDUCTION_TYPE_STATUS);

        intent.putExtra(ConductionProvider.Status.STATUS_TYPE,
                ConductionProvider.Status.STATUS_TYPE_SW_VERSION);
        intent.putExtra(ConductionProvider.Status.PARAM_NAME, swVersion);

        context.sendBroadcast(intent, Extra.SMART_PERMISSION);
    }

    // MO CALL entrance
    public static final int MO_ENTRANCE_DIALER_PAD = 10;
    /**
     * Each entrance source owns a block of ten codes starting at its base, and the offset within
     * the block indexes the matching PARAM_NAME_MO_CALL_FROM_* array. MO_ENTRANCE_END is only an
     * upper bound; codes from 60 upward are rejected.
     */
    public static final int MO_ENTRANCE_CALL_LOG = 20;
    public static final int MO_ENTRANCE_PHONE_BOOK = 30;
    public static final int MO_ENTRANCE_SMS = 40;
    public static final int MO_ENTRANCE_STARRED = 50;
    public static final int MO_ENTRANCE_END = 60;

    // call this method when the call button be touched
    public static void addStatics_MoCall(Context context, int moCallEntrance) {
        // The empty default is never broadcast, because every path that leaves paramName unset
        // also sets paramsError.
        String paramName = "";

        // check the params
        boolean paramsError = false;
        // The body runs once: every path ends in break. It works as a block that each range test
        // can leave early, without nested else chains.
        while (true) {
            // below the first entrance range
            if (moCallEntrance < MO_ENTRANCE_DIALER_PAD) {
                paramsError = true;
                break;
            }

            // First tests the block's upper edge, then checks the offset against the array length.
            // For example, 12 passes both tests and picks index 2, dialer_pad_search_quickcontact,
            // while 13 fails 13 < 10 + 3 and is an error.
            if (moCallEntrance < MO_ENTRANCE_CALL_LOG) {
                if (moCallEntrance < MO_ENTRANCE_DIALER_PAD
                        + ConductionProvider.Statics.PARAM_NAME_MO_CALL_FROM_DIALER_PAD.length) {
                    paramName = ConductionProvider.Statics.PARAM_NAME_MO_CALL_FROM_DIALER_PAD[moCallEntrance
                            - MO_ENTRANCE_DIALER_PAD];
                    break;
                } else {
                    paramsError = true;
                    break;
                }
            }

            // Reached only for codes 20 to 29, since lower codes broke out above. For example, 23
            // gives index 3, call_log_detail_quickcontact, and 24 is rejected.
            if (moCallEntrance < MO_ENTRANCE_PHONE_BOOK) {
                if (moCallEntrance < MO_ENTRANCE_CALL_LOG
                        + ConductionProvider.Statics.PARAM_NAME_MO_CALL_FROM_CALL_LOG.length) {
                    paramName = ConductionProvider.Statics.PARAM_NAME_MO_CALL_FROM_CALL_LOG[moCallEntrance
                            - MO_ENTRANCE_CALL_LOG];
                    break;
                } else {
                    paramsError = true;
                    break;
                }
            }

            // Codes 30 to 39: 31 picks phone_book_quickcontact, and 34 to 39 set paramsError.
            if (moCallEntrance < MO_ENTRANCE_SMS) {
                if (moCallEntrance < MO_ENTRANCE_PHONE_BOOK
                        + ConductionProvider.Statics.PARAM_NAME_MO_CALL_FROM_PHONE_BOOK.length) {
                    paramName = ConductionProvider.Statics.PARAM_NAME_MO_CALL_FROM_PHONE_BOOK[moCallEntrance
                            - MO_ENTRANCE_PHONE_BOOK];
                    break;
                } else {
                    paramsError = true;
                    break;
                }
            }

            // With three SMS entries, 41 gives sms_detail_call_button and 43 is rejected.
            if (moCallEntrance < MO_ENTRANCE_STARRED) {
                if (moCallEntrance < MO_ENTRANCE_SMS
                        + ConductionProvider.Statics.PARAM_NAME_MO_CALL_FROM_SMS.length) {
                    paramName = ConductionProvider.Statics.PARAM_NAME_MO_CALL_FROM_SMS[moCallEntrance
                            - MO_ENTRANCE_SMS];
                    break;
                } else {
                    paramsError = true;
                    break;
                }
            }

            // The last block covers 50 to 59. Code 52 picks starred_detail_list.
            if (moCallEntrance < MO_ENTRANCE_END) {
                if (moCallEntrance < MO_ENTRANCE_STARRED
                        + ConductionProvider.Statics.PARAM_NAME_MO_CALL_FROM_STARRED.length) {
                    paramName = ConductionProvider.Statics.PARAM_NAME_MO_CALL_FROM_STARRED[moCallEntrance
                            - MO_ENTRANCE_STARRED];
                    break;
                } else {
                    paramsError = true;
                    break;
                }
            }

            // unsupported params
            paramsError = true;
            break;
        }

        // Rejected codes print a stack trace and send nothing. The caller cannot tell success from
        // failure.
        if (paramsError) {
            Exception exception = new Exception();
            exception.printStackTrace();
            return;
        }

        ConductionIntent intent = new ConductionIntent(
                Extra.CONDUCTION_TYPE_STATICS);

        intent.putExtra(ConductionProvider.Statics.STATICS_TYPE,
                ConductionProvider.Statics.STATICS_TYPE_MO_CALL_ENTRANCE);
        intent.putExtra(ConductionProvider.Statics.PARAM_NAME, paramName);
        context.sendBroadcast(intent, Extra.SMART_PERMISSION);
    }

    // call this method when a mo call is mistake
    public static void addStatics_MoCallMistake(Context context) {
        ConductionIntent intent = new ConductionIntent(
                Extra.CONDUCTION_TYPE_STATICS);

        intent.putExtra(ConductionProvider.Statics.STATICS_TYPE,
                ConductionProvider.Statics.STATICS_TYPE_MO_CALL_MISTAKE);
        // PARAM_NAME carries the same string as STATICS_TYPE, since this event has no finer
        // entrance detail.
        intent.putExtra(ConductionProvider.Statics.PARAM_NAME,
                ConductionProvider.Statics.STATICS_TYPE_MO_CALL_MISTAKE);
        context.sendBroadcast(intent, Extra.SMART_PERMISSION);
    }

    public static void addStatics_SwitchMasterCard(Context context, int entrance) {
        // switch master card entrance
        final int SWITCH_ENTRANCE_NOTIFICATION = 10;
        final int SWITCH_ENTRANCE_DUAL_SIM_SETTING = 20;

        String paramName = "";

        // check the params
        boolean paramsError = false;
        // Runs once. An exact match sets the name, and any other value, such as 15, sets
        // paramsError.
        while (true) {
            if (entrance == SWITCH_ENTRANCE_NOTIFICATION) {
                paramName = ConductionProvider.Statics.PARAM_NAME_SWITCH_MASTER_CALL_FROM_NOTIFICATION_BAR;
                break;
            } else if (entrance == SWITCH_ENTRANCE_DUAL_SIM_SETTING) {
                paramName = ConductionProvider.Statics.PARAM_NAME_SWITCH_MASTER_CALL_FROM_DUAL_SIM_SETTING;
                break;
            } else {
                paramsError = true;
                break;
            }

        }

        if (paramsError) {
            Exception exception = new Exception();
            exception.printStackTrace();
            return;
        }

        ConductionIntent intent = new ConductionIntent(
                Extra.CONDUCTION_TYPE_STATICS);

        intent.putExtra(ConductionProvider.Statics.STATICS_TYPE,
                ConductionProvider.Statics.STATICS_TYPE_SWITCH_MASTER_CALL);
        intent.putExtra(ConductionProvider.Statics.PARAM_NAME, paramName);
        context.sendBroadcast(intent, Extra.SMART_PERMISSION);
    }

    public static void addStatics_ImportPhoneBook(Context context,
            int importFrom) {
        // import phone book from
        final int IMPORT_FROM_SIM = 10;
        final int IMPORT_FROM_SD = 20;
        final int IMPORT_FROM_CLOUD = 30;
        final int IMPORT_FROM_PC_SYNC = 40;

        String paramName = "";

        // check the params
        boolean paramsError = false;
        // Runs once. Each branch breaks, and only an exact match on one of the four codes leaves
        // paramsError false.
        while (true) {
            if (importFrom == IMPORT_FROM_SIM) {
                paramName = ConductionProvider.Statics.PARAM_NAME_IMPORT_PHONE_BOOK_FROM_SIM;
                break;
            } else if (importFrom == IMPORT_FROM_SD) {
                paramName = ConductionProvider.Statics.PARAM_NAME_IMPORT_PHONE_BOOK_FROM_SD;
                break;
            } else if (importFrom == IMPORT_FROM_CLOUD) {
                paramName = ConductionProvider.Statics.PARAM_NAME_IMPORT_PHONE_BOOK_FROM_CLOUD;
                break;
            } else if (importFrom == IMPORT_FROM_PC_SYNC) {
                paramName = ConductionProvider.Statics.PARAM_NAME_IMPORT_PHONE_BOOK_FROM_PC_SYNC;
                break;
            } else {
                paramsError = true;
                break;
            }
        }

        if (paramsError) {
            Exception exception = new Exception();
            exception.printStackTrace();
            return;
        }

        ConductionIntent intent = new ConductionIntent(
                Extra.CONDUCTION_TYPE_STATICS);

        intent.putExtra(ConductionProvider.Statics.STATICS_TYPE,
                ConductionProvider.Statics.STATICS_TYPE_IMPORT_PHONE_BOOK);
        intent.putExtra(ConductionProvider.Statics.PARAM_NAME, paramName);
        context.sendBroadcast(intent, Extra.SMART_PERMISSION);
    }

    // call this method when a third party app is install
    public static void addStatics_InstallingThirdPartyApp(Context context,
            String packageName) {
        // Package URIs in install broadcasts print as "package:" followed by the name. The prefix
        // check lets callers pass either form.
        final String PACKAGE_INTENT_PREFIX = "package:";
        // The empty check runs before stripping. An input of exactly "package:" therefore passes
        // here and is sent as an empty name after the prefix is removed.
        if (packageName == null || packageName.length() == 0) {
            Exception exception = new Exception();
            exception.printStackTrace();
            return;
        }

        if (packageName.startsWith(PACKAGE_INTENT_PREFIX)) {
            // Removes one leading prefix only. For example, "package:com.example.app" becomes
            // "com.example.app", and a name without the prefix is sent unchanged.
            packageName = packageName.substring(PACKAGE_INTENT_PREFIX.length());
        }

        ConductionIntent intent = new ConductionIntent(
                Extra.CONDUCTION_TYPE_STATICS);

        intent.putExtra(ConductionProvider.Statics.STATICS_TYPE,
                ConductionProvider.Statics.STATICS_TYPE_INSTALLING_THIRD_PARTY_APP);
        intent.putExtra(ConductionProvider.Statics.PARAM_NAME, packageName);
        context.sendBroadcast(intent, Extra.SMART_PERMISSION);
    }

    /**
     * Used only by the three application methods. It sends to the owner user with
     * SMART_PERMISSION, but only once ActivityManagerNative reports the system ready. Earlier
     * events are not queued.
     */
    private static void sendSmartBroadcast(Context context, Intent intent) {
        if (ActivityManagerNative.isSystemReady()) {
            context.sendBroadcastAsUser(intent, UserHandle.OWNER, Extra.SMART_PERMISSION);
        } else {
            // The event is discarded at this point. A retry is up to the caller, since this method
            // returns nothing.
            Log.w(TAG, "sendSmartBroadcast : system not ready yet!");
        }
    }
}
