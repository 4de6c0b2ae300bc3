/*
 * Tests the broadcast intents Smart sends for each kind of log. Every call checked sends one
 * broadcast with SMART_ACTION, a SMART_TYPE of habit or conduction, a subtype and extras for its
 * values. The tests read Robolectric's record of sent broadcasts; sentLog and its wrappers check
 * one intent and clear the record, so each call is checked before the next. Other cases cover
 * inputs that send nothing (empty package names, unknown storage types, entrance codes outside
 * their ranges), delivery only to receivers holding SMART_PERMISSION, and SmartAPI forwarding only
 * what the config property enables.
 */
package com.lenovo.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.lenovo.smart.Smart.ConductionProvider.Statics;
import com.lenovo.smart.Smart.ConductionProvider.Status;
import com.lenovo.smart.Smart.Extra;
import com.lenovo.smart.Smart.HabitProvider.Application;
import com.lenovo.smart.Smart.HabitProvider.Telephony;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmartTest {
    final android.app.Application mApp = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Read once, when Smart loads in this sandbox: the telephony and duration bits.
        ShadowSystemProperties.override("ro.com.lenovo.smart.config", "5");
    }

    List<Intent> sent() {
        // The shadow's list of broadcast intents; later broadcasts are appended to it, and clear()
        // on it empties the record for the next check.
        return shadowOf(mApp).getBroadcastIntents();
    }

    /** The one intent sent so far, checked to be a Smart log of the given kind. */
    Intent sentLog(String smartType, String typeKey, String type) {
        // Exactly one intent must be pending, so a call that sent none or two fails here; the
        // clear below is what lets the next check expect one again.
        assertEquals(1, sent().size());
        Intent intent = sent().get(0);
        assertEquals(Extra.SMART_ACTION, intent.getAction());
        assertEquals(smartType, intent.getStringExtra(Extra.SMART_TYPE));
        assertEquals(type, intent.getStringExtra(typeKey));
        sent().clear();
        return intent;
    }

    private Intent telephony() {
        // Habit broadcasts of the telephony kind, used for both call and message logs.
        return sentLog(Extra.SMART_TYPE_HABIT, Extra.HABIT_TYPE, Extra.HABIT_TYPE_TELEPHONY);
    }

    private Intent status(String statusType) {
        // Conduction status broadcasts, whose status type names which status was logged.
        Intent intent = sentLog(Extra.SMART_TYPE_CONDUCTION, Extra.CONDUCTION_TYPE, Extra.CONDUCTION_TYPE_STATUS);
        assertEquals(statusType, intent.getStringExtra(Status.STATUS_TYPE));
        return intent;
    }

    private String statics(String staticsType) {
        // Returns PARAM_NAME, which for statics holds the entrance name or the package.
        Intent intent = sentLog(Extra.SMART_TYPE_CONDUCTION, Extra.CONDUCTION_TYPE, Extra.CONDUCTION_TYPE_STATICS);
        assertEquals(staticsType, intent.getStringExtra(Statics.STATICS_TYPE));
        return intent.getStringExtra(Statics.PARAM_NAME);
    }

    @Test
    public void telephonyLogsCarryTheCallOrMessage() {
        // After the number come the missed-call subtype, date 1000, duration 42 and SIM id 2, then
        // a last flag of 1, which makes this a video call.
        Smart.addCallLog(mApp, "10086", Telephony.TRANSACTION_SUB_TYPE_MISSED_CALL, 1000L, 42, 2, 1);
        Intent call = telephony();
        assertEquals(Telephony.TRANSACTION_TYPE_VIDEO_CALL, call.getIntExtra(Telephony.TRANSACTION_TYPE, 0));
        assertEquals(Telephony.TRANSACTION_SUB_TYPE_MISSED_CALL, call.getIntExtra(Telephony.TRANSACTION_SUB_TYPE, 0));
        assertEquals("10086", call.getStringExtra(Telephony.NUMBER));
        assertEquals(1000L, call.getLongExtra(Telephony.DATE, 0));
        assertEquals(42, call.getIntExtra(Telephony.DURATION, 0));
        assertEquals(2, call.getIntExtra(Telephony.SIM_ID, 0));
        // The same call with a last flag of 0 is a voice call.
        Smart.addCallLog(mApp, "10086", Telephony.TRANSACTION_SUB_TYPE_OUTGOING_CALL, 1000L, 42, 2, 0);
        assertEquals(Telephony.TRANSACTION_TYPE_VOICE_CALL, telephony().getIntExtra(Telephony.TRANSACTION_TYPE, 0));

        // The four message logs are sent without clearing in between, so they are checked
        // together, in order.
        Smart.addMoSmsLog(mApp, "123", 1);
        Smart.addMtSmsLog(mApp, "123", 1);
        Smart.addMoMmsLog(mApp, "123", 1);
        Smart.addMtMmsLog(mApp, "123", 1);
        // Each row pairs the transaction type (SMS or MMS) with the direction subtype (MO or MT)
        // for the call at the same position above.
        int[][] expected = {
                {Telephony.TRANSACTION_TYPE_SMS, Telephony.TRANSACTION_SUB_TYPE_MO_SMSMMS},
                {Telephony.TRANSACTION_TYPE_SMS, Telephony.TRANSACTION_SUB_TYPE_MT_SMSMMS},
                {Telephony.TRANSACTION_TYPE_MMS, Telephony.TRANSACTION_SUB_TYPE_MO_SMSMMS},
                {Telephony.TRANSACTION_TYPE_MMS, Telephony.TRANSACTION_SUB_TYPE_MT_SMSMMS}};
        assertEquals(expected.length, sent().size());
        for (int i = 0; i < expected.length; i++) {
            Intent message = sent().get(i);
            assertEquals(Extra.HABIT_TYPE_TELEPHONY, message.getStringExtra(Extra.HABIT_TYPE));
            assertEquals(expected[i][0], message.getIntExtra(Telephony.TRANSACTION_TYPE, 0));
            assertEquals(expected[i][1], message.getIntExtra(Telephony.TRANSACTION_SUB_TYPE, 0));
            assertEquals("123", message.getStringExtra(Telephony.NUMBER));
            assertEquals(1, message.getIntExtra(Telephony.SIM_ID, 0));
        }
    }

    @Test
    public void applicationLogsCarryTheAppAndAreSentToTheOwner() {
        // Start and stop logs carry the package, class and a parameter; the duration log carries a
        // time and a duration instead.
        Smart.addApplicationStartLog(mApp, "com.example.mail", "Inbox", Application.START_PARA_LAUNCHER);
        Intent start = sentLog(Extra.SMART_TYPE_HABIT, Extra.HABIT_TYPE, Extra.HABIT_TYPE_APPLICATION);
        assertEquals(Application.TYPE_START, start.getIntExtra(Application.TYPE, -1));
        assertEquals("com.example.mail", start.getStringExtra(Application.PACKAGE_NAME));
        assertEquals("Inbox", start.getStringExtra(Application.CLASS_NAME));
        assertEquals(Application.START_PARA_LAUNCHER, start.getIntExtra(Application.PARAMETER, -1));

        Smart.addApplicationStopLog(mApp, "com.example.mail", "Inbox", Application.STOP_PARA_CRASH);
        Intent stop = sentLog(Extra.SMART_TYPE_HABIT, Extra.HABIT_TYPE, Extra.HABIT_TYPE_APPLICATION);
        assertEquals(Application.TYPE_STOP, stop.getIntExtra(Application.TYPE, -1));
        assertEquals(Application.STOP_PARA_CRASH, stop.getIntExtra(Application.PARAMETER, -1));

        Smart.addApplicationDurationLog(mApp, "com.example.mail", "Inbox", 5000L, 700L);
        Intent duration = sentLog(Extra.SMART_TYPE_HABIT, Extra.HABIT_TYPE, Extra.HABIT_TYPE_APPLICATION);
        assertEquals(Application.TYPE_DURATION, duration.getIntExtra(Application.TYPE, -1));
        assertEquals(5000L, duration.getLongExtra(Application.TIME, 0));
        assertEquals(700L, duration.getLongExtra(Application.DURATION, 0));
    }

    @Test
    public void logsReachOnlyAReceiverHoldingTheSmartPermission() {
        List<Intent> received = new ArrayList<>();
        // Registered without SMART_PERMISSION, so the three logs below must not reach it even
        // though they are sent.
        mApp.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(Extra.SMART_ACTION));
        Smart.addStatus_IMEI(mApp, "356938035643809");
        Smart.addCallLog(mApp, "10086", Telephony.TRANSACTION_SUB_TYPE_OUTGOING_CALL, 1000L, 42, 2, 0);
        Smart.addApplicationStartLog(mApp, "com.example.mail", "Inbox", 0);
        // Delivery happens on the main looper, so it is idled before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(received.isEmpty());

        shadowOf(mApp).grantPermissions(Extra.SMART_PERMISSION);
        Smart.addStatus_IMEI(mApp, "356938035643809");
        Smart.addApplicationStartLog(mApp, "com.example.mail", "Inbox", 0);
        shadowOf(Looper.getMainLooper()).idle();
        // After the grant only the two logs sent afterwards arrive, making two in all.
        assertEquals(2, received.size());
    }

    @Test
    public void anEmptyPackageNameSendsNothing() {
        // Start, stop and duration logs, the installed-app status and the installing-app statics
        // all send nothing for a null or empty package name.
        Smart.addApplicationStartLog(mApp, "", "Inbox", 0);
        Smart.addApplicationStopLog(mApp, null, "Inbox", 0);
        Smart.addApplicationDurationLog(mApp, "", "Inbox", 1L, 1L);
        Smart.addStatus_InstalledThirdPartyApp(mApp, "");
        Smart.addStatics_InstallingThirdPartyApp(mApp, null);
        assertTrue(sent().isEmpty());
    }

    @Test
    public void statusLogsCarryTheirNameAndValue() {
        // Integer statuses carry their value in PARAM_VALUE, string statuses in PARAM_NAME.
        Smart.addStatus_HaveDualSim(mApp, 1);
        assertEquals(1, status(Status.STATUS_TYPE_HAVE_DUAL_SIM).getIntExtra(Status.PARAM_VALUE, 0));
        Smart.addStatus_Slot1SimType(mApp, "USIM");
        assertEquals("USIM", status(Status.STATUS_TYPE_SLOT1_SIM_TYPE).getStringExtra(Status.PARAM_NAME));
        Smart.addStatus_Slot2SimType(mApp, "SIM");
        assertEquals("SIM", status(Status.STATUS_TYPE_SLOT2_SIM_TYPE).getStringExtra(Status.PARAM_NAME));
        Smart.addStatus_ShowContactsFilter(mApp, 3);
        assertEquals(3, status(Status.STATUS_TYPE_SHOW_CONTACTS_FILTER).getIntExtra(Status.PARAM_VALUE, 0));
        Smart.addStatus_InstalledThirdPartyApp(mApp, "com.example.mail");
        assertEquals("com.example.mail",
                status(Status.STATUS_TYPE_INSTALLED_THIRD_PARTY_APP).getStringExtra(Status.PARAM_NAME));
        Smart.addStatus_IMEI(mApp, "356938035643809");
        assertEquals("356938035643809", status(Status.STATUS_TYPE_IMEI).getStringExtra(Status.PARAM_NAME));
        Smart.addStatus_SwVersion(mApp, "S100");
        assertEquals("S100", status(Status.STATUS_TYPE_SW_VERSION).getStringExtra(Status.PARAM_NAME));

        // The three master-card calls share one status type and differ in PARAM_NAME, in this
        // order, with values 1, 2 and 3.
        String[] cards = {Status.PARAM_NAME_CALL_MASTER_CARD, Status.PARAM_NAME_SMS_MASTER_CARD,
                Status.PARAM_NAME_DATA_MASTER_CARD};
        Smart.addStatus_CallMasterCardSetting(mApp, 1);
        Smart.addStatus_SmsMasterCardSetting(mApp, 2);
        Smart.addStatus_DataMasterCardSetting(mApp, 3);
        assertEquals(3, sent().size());
        for (int i = 0; i < 3; i++) {
            Intent card = sent().get(i);
            assertEquals(Status.STATUS_TYPE_MASTER_CARD_SETTING, card.getStringExtra(Status.STATUS_TYPE));
            assertEquals(cards[i], card.getStringExtra(Status.PARAM_NAME));
            assertEquals(i + 1, card.getIntExtra(Status.PARAM_VALUE, 0));
        }
    }

    @Test
    public void contactsNumbersNameTheirStorageAndABadStorageSendsNothing() {
        String[] storages = {Status.PARAM_NAME_CONTACTS_NUMBER_PHONE_ONLY, Status.PARAM_NAME_CONTACTS_NUMBER_SIM_ONLY,
                Status.PARAM_NAME_CONTACTS_NUMBER_ALL};
        // Storage types 0, 1 and 2 map to phone only, SIM only and all, with the count in
        // PARAM_VALUE.
        for (int storageType = 0; storageType < 3; storageType++) {
            Smart.addStatus_ContactsNumber(mApp, storageType, 250);
            Intent intent = status(Status.STATUS_TYPE_CONTACTS_NUMBER);
            assertEquals(storages[storageType], intent.getStringExtra(Status.PARAM_NAME));
            assertEquals(250, intent.getIntExtra(Status.PARAM_VALUE, 0));
        }
        // A storage type of 3 or -1 sends nothing.
        Smart.addStatus_ContactsNumber(mApp, 3, 250);
        Smart.addStatus_ContactsNumber(mApp, -1, 250);
        assertTrue(sent().isEmpty());
    }

    @Test
    public void staticsLogsNameWhereTheActionCameFrom() {
        // Entrance MO_ENTRANCE_CALL_LOG + 3 names the quick-contact entry of the call-log detail.
        Smart.addStatics_MoCall(mApp, Smart.MO_ENTRANCE_CALL_LOG + 3);
        assertEquals(Statics.PARAM_NAME_MO_CALL_FROM_CALL_LOG_DETAIL_QUICKCONTACT,
                statics(Statics.STATICS_TYPE_MO_CALL_ENTRANCE));
        Smart.addStatics_MoCallMistake(mApp);
        // The mistake statics uses its own type as its PARAM_NAME.
        assertEquals(Statics.STATICS_TYPE_MO_CALL_MISTAKE, statics(Statics.STATICS_TYPE_MO_CALL_MISTAKE));
        // Switch entrance 20 is the dual-SIM setting, and import entrance 40 is PC sync.
        Smart.addStatics_SwitchMasterCard(mApp, 20);
        assertEquals(Statics.PARAM_NAME_SWITCH_MASTER_CALL_FROM_DUAL_SIM_SETTING,
                statics(Statics.STATICS_TYPE_SWITCH_MASTER_CALL));
        Smart.addStatics_ImportPhoneBook(mApp, 40);
        assertEquals(Statics.PARAM_NAME_IMPORT_PHONE_BOOK_FROM_PC_SYNC, statics(Statics.STATICS_TYPE_IMPORT_PHONE_BOOK));
        // The installing-app name is given with or without a "package:" prefix, and the prefix is
        // dropped.
        Smart.addStatics_InstallingThirdPartyApp(mApp, "package:com.example.mail");
        assertEquals("com.example.mail", statics(Statics.STATICS_TYPE_INSTALLING_THIRD_PARTY_APP));
        Smart.addStatics_InstallingThirdPartyApp(mApp, "com.example.mail");
        assertEquals("com.example.mail", statics(Statics.STATICS_TYPE_INSTALLING_THIRD_PARTY_APP));
    }

    @Test
    public void everyMoCallEntranceInARangeNamesItsSourceAndOthersSendNothing() {
        // Range r covers entrances starting at MO_ENTRANCE_DIALER_PAD times r+1, one per name in
        // its array; the phone-book range, index 2, starts at three times MO_ENTRANCE_DIALER_PAD.
        String[][] ranges = {Statics.PARAM_NAME_MO_CALL_FROM_DIALER_PAD, Statics.PARAM_NAME_MO_CALL_FROM_CALL_LOG,
                Statics.PARAM_NAME_MO_CALL_FROM_PHONE_BOOK, Statics.PARAM_NAME_MO_CALL_FROM_SMS,
                Statics.PARAM_NAME_MO_CALL_FROM_STARRED};
        for (int range = 0; range < ranges.length; range++) {
            int first = Smart.MO_ENTRANCE_DIALER_PAD * (range + 1);
            for (int i = 0; i < ranges[range].length; i++) {
                Smart.addStatics_MoCall(mApp, first + i);
                assertEquals(ranges[range][i], statics(Statics.STATICS_TYPE_MO_CALL_ENTRANCE));
            }
            // One past the end of a range must send nothing: otherwise the next range's first
            // statics() check sees two intents, and for the last range the final isEmpty check
            // fails.
            Smart.addStatics_MoCall(mApp, first + ranges[range].length);
        }
        // The entrances 9, MO_ENTRANCE_END and 75 send nothing either.
        Smart.addStatics_MoCall(mApp, 9);
        Smart.addStatics_MoCall(mApp, Smart.MO_ENTRANCE_END);
        Smart.addStatics_MoCall(mApp, 75);
        assertTrue(sent().isEmpty());
    }

    @Test
    public void unknownSwitchAndImportEntrancesSendNothing() {
        // Import entrances 10, 20 and 30 map to SIM, SD and cloud, just as 40 maps to PC sync.
        String[] imports = {Statics.PARAM_NAME_IMPORT_PHONE_BOOK_FROM_SIM, Statics.PARAM_NAME_IMPORT_PHONE_BOOK_FROM_SD,
                Statics.PARAM_NAME_IMPORT_PHONE_BOOK_FROM_CLOUD};
        for (int i = 0; i < imports.length; i++) {
            Smart.addStatics_ImportPhoneBook(mApp, 10 * (i + 1));
            assertEquals(imports[i], statics(Statics.STATICS_TYPE_IMPORT_PHONE_BOOK));
        }
        // Switch entrance 10 names the notification bar; switch entrance 15 and import entrances
        // 50 and 0 send nothing.
        Smart.addStatics_SwitchMasterCard(mApp, 10);
        assertEquals(Statics.PARAM_NAME_SWITCH_MASTER_CALL_FROM_NOTIFICATION_BAR,
                statics(Statics.STATICS_TYPE_SWITCH_MASTER_CALL));

        Smart.addStatics_SwitchMasterCard(mApp, 15);
        Smart.addStatics_ImportPhoneBook(mApp, 50);
        Smart.addStatics_ImportPhoneBook(mApp, 0);
        assertTrue(sent().isEmpty());
    }

    @Test
    public void smartApiForwardsOnlyUnderItsBit() {
        // Under config 5, SmartAPI forwards the call log, all four message logs and the duration
        // log, but not start or stop.
        assertTrue(SmartAPI.SUPPORT_SMART);
        SmartAPI.addCallLog(mApp, "10086", 1, 1L, 1, 0, 0);
        // Checks and clears the call log before the message logs are counted.
        telephony();
        SmartAPI.addMoSmsLog(mApp, "10086", 0);
        SmartAPI.addMtSmsLog(mApp, "10086", 0);
        SmartAPI.addMoMmsLog(mApp, "10086", 0);
        SmartAPI.addMtMmsLog(mApp, "10086", 0);
        assertEquals(4, sent().size());
        sent().clear();
        SmartAPI.addApplicationDurationLog(mApp, "com.example.mail", "Inbox", 1L, 1L);
        sentLog(Extra.SMART_TYPE_HABIT, Extra.HABIT_TYPE, Extra.HABIT_TYPE_APPLICATION);

        SmartAPI.addApplicationStartLog(mApp, "com.example.mail", "Inbox", SmartAPI.START_PARA_LAUNCHER);
        SmartAPI.addApplicationStopLog(mApp, "com.example.mail", "Inbox", SmartAPI.STOP_PARA_CRASH);
        assertTrue(sent().isEmpty());
    }
}
