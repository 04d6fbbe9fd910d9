package com.mirara.models.datasource.local.dao;

import android.database.Cursor;

import com.mirara.models.datamodels.history.CallHistory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import l1.i_2;
import l1.j_2;
import l1.v_2;
import l1.x_2;

import n1.a_2;

import p1.e_2;

import wf.l_2;

import zf.d_2;

/**
 * Maps CallHistory objects to rows of CallHistoryTable and back. The 18 columns appear in one
 * fixed order in the insert bindings, the INSERT column list and the cursor reads. Adding or
 * renaming a field means changing all three together.
 */
public final class CallHistoryDao_Impl implements CallHistoryDao {
    private final v_2 __db;
    private final i_2<CallHistory> __deletionAdapterOfCallHistory;
    private final j_2<CallHistory> __insertionAdapterOfCallHistory;

    public CallHistoryDao_Impl(final v_2 __db) {
        this.__db = __db;
        // Bind positions 1 to 18 must follow the column list in createQuery exactly. A shifted
        // index stores a value under the wrong column rather than failing.
        this.__insertionAdapterOfCallHistory = new j_2<CallHistory>(__db) {
            @Override
            public void bind(e_2 statement, CallHistory value) {
                // id is a primitive, so it is always bound and never NULL. An id of 0 is turned
                // into NULL by nullif in the query.
                statement.y(1, value.getId());
                if (value.getContactNumber() == null) {
                    statement.V(2);
                } else {
                    statement.m(2, value.getContactNumber());
                }
                if (value.getContactId() == null) {
                    statement.V(3);
                } else {
                    statement.y(3, value.getContactId().intValue());
                }
                if (value.getContactName() == null) {
                    statement.V(4);
                } else {
                    statement.m(4, value.getContactName());
                }
                if (value.getCountryCode() == null) {
                    statement.V(5);
                } else {
                    statement.m(5, value.getCountryCode());
                }
                if (value.getCountryNameCode() == null) {
                    statement.V(6);
                } else {
                    statement.m(6, value.getCountryNameCode());
                }
                if (value.getContactProfileUrl() == null) {
                    statement.V(7);
                } else {
                    statement.m(7, value.getContactProfileUrl());
                }
                if (value.getLocalDateTime() == null) {
                    statement.V(8);
                } else {
                    statement.m(8, value.getLocalDateTime());
                }
                if (value.getCallDuration() == null) {
                    statement.V(9);
                } else {
                    statement.m(9, value.getCallDuration());
                }
                // Booleans are stored as 1 or 0 and null stays NULL, so all three states survive a
                // round trip.
                Boolean bool = value.isCallHistory() == null ? null : value.isCallHistory();
                Integer num = bool == null ? null : Integer.valueOf(bool.booleanValue() ? 1 : 0);
                if (num == null) {
                    statement.V(10);
                } else {
                    statement.y(10, num.intValue());
                }
                if (value.getCallState() == null) {
                    statement.V(11);
                } else {
                    statement.m(11, value.getCallState());
                }
                if (value.getDevicePlatform() == null) {
                    statement.V(12);
                } else {
                    statement.m(12, value.getDevicePlatform());
                }
                if (value.getCallDisconnectedBy() == null) {
                    statement.V(13);
                } else {
                    statement.m(13, value.getCallDisconnectedBy());
                }
                if (value.getUserLocation() == null) {
                    statement.V(14);
                } else {
                    statement.m(14, value.getUserLocation());
                }
                if (value.getFromNumber() == null) {
                    statement.V(15);
                } else {
                    statement.m(15, value.getFromNumber());
                }
                Boolean bool2 = value.isCallPrivate() != null ? value.isCallPrivate() : null;
                Integer num2 = bool2 != null ? Integer.valueOf(bool2.booleanValue() ? 1 : 0) : null;
                if (num2 == null) {
                    statement.V(16);
                } else {
                    statement.y(16, num2.intValue());
                }
                if (value.getDuration() == null) {
                    statement.V(17);
                } else {
                    statement.y(17, value.getDuration().intValue());
                }
                if (value.getToNumber() == null) {
                    statement.V(18);
                } else {
                    statement.m(18, value.getToNumber());
                }
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) sends NULL instead of 0 for the id, so a new object with id 0 is
                // not written as row 0. With OR REPLACE, a nonzero id that already exists replaces
                // that whole row, including columns whose new value is null.
                return "INSERT OR REPLACE INTO `CallHistoryTable` (`id`,`contactNumber`,`contactId`,`contactName`,`countryCode`,`countryNameCode`,`contactProfileUrl`,`localDateTime`,`callDuration`,`isCallHistory`,`callState`,`devicePlatform`,`callDisconnectedBy`,`userLocation`,`fromNumber`,`isCallPrivate`,`duration`,`toNumber`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Delete matches on id alone and ignores every other field of the passed object. An id
        // with no matching row deletes nothing.
        this.__deletionAdapterOfCallHistory = new i_2<CallHistory>(__db) {
            @Override
            public void bind(e_2 statement, CallHistory value) {
                statement.y(1, value.getId());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `CallHistoryTable` WHERE `id` = ?";
            }
        };
    }

    @Override
    public Object insertCallHistory(final CallHistory callHistory, d_2<? super l_2> continuation) {
        return e6.a_2.z(this.__db, new Callable<l_2>() {
            @Override
            public l_2 call() {
                CallHistoryDao_Impl.this.__db.beginTransaction();
                try {
                    CallHistoryDao_Impl.this.__insertionAdapterOfCallHistory.insert(callHistory);
                    CallHistoryDao_Impl.this.__db.setTransactionSuccessful();
                    return l_2.a;
                } finally {
                    CallHistoryDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteCallHistory(final CallHistory callHistory, d_2<? super l_2> continuation) {
        return e6.a_2.z(this.__db, new Callable<l_2>() {
            @Override
            public l_2 call() {
                CallHistoryDao_Impl.this.__db.beginTransaction();
                try {
                    CallHistoryDao_Impl.this.__deletionAdapterOfCallHistory.handle(callHistory);
                    CallHistoryDao_Impl.this.__db.setTransactionSuccessful();
                    return l_2.a;
                } finally {
                    CallHistoryDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public sg.e_2<List<CallHistory>> getCallHistory(boolean show) {
        // show is bound as 1 or 0 to match how booleans are stored. Rows whose isCallHistory is
        // NULL match neither value. localDateTime is text, so DESC sorts by string comparison,
        // which gives newest first only for a fixed-width, year-first format.
        final x_2 _statement = x_2.d(1, "SELECT *FROM CallHistoryTable WHERE isCallHistory=? ORDER BY localDateTime DESC");
        _statement.y(1, show ? 1L : 0L);
        // The statement is bound once, here, outside call(). Every run of call() therefore reuses
        // the same show value.
        return e6.a_2.u(this.__db, new String[]{"CallHistoryTable"}, new Callable<List<CallHistory>>() {
            @Override
            public List<CallHistory> call() {
                Cursor cursor = CallHistoryDao_Impl.this.__db.query(_statement, null);
                try {
                    int idIndex = a_2.a(cursor, "id");
                    int contactNumberIndex = a_2.a(cursor, "contactNumber");
                    int contactIdIndex = a_2.a(cursor, "contactId");
                    int contactNameIndex = a_2.a(cursor, "contactName");
                    int countryCodeIndex = a_2.a(cursor, "countryCode");
                    int countryNameCodeIndex = a_2.a(cursor, "countryNameCode");
                    int contactProfileUrlIndex = a_2.a(cursor, "contactProfileUrl");
                    int localDateTimeIndex = a_2.a(cursor, "localDateTime");
                    int callDurationIndex = a_2.a(cursor, "callDuration");
                    int isCallHistoryIndex = a_2.a(cursor, "isCallHistory");
                    int callStateIndex = a_2.a(cursor, "callState");
                    int devicePlatformIndex = a_2.a(cursor, "devicePlatform");
                    int callDisconnectedByIndex = a_2.a(cursor, "callDisconnectedBy");
                    int userLocationIndex = a_2.a(cursor, "userLocation");
                    int fromNumberIndex = a_2.a(cursor, "fromNumber");
                    int isCallPrivateIndex = a_2.a(cursor, "isCallPrivate");
                    int durationIndex = a_2.a(cursor, "duration");
                    int toNumberIndex = a_2.a(cursor, "toNumber");
                    // An empty result yields an empty list, never null. The row count only
                    // presizes the list.
                    ArrayList<CallHistory> arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        CallHistory callHistory = new CallHistory();
                        callHistory.setId(cursor.getInt(idIndex));
                        callHistory.setContactNumber(cursor.isNull(contactNumberIndex) ? null : cursor.getString(contactNumberIndex));
                        callHistory.setContactId(cursor.isNull(contactIdIndex) ? null : Integer.valueOf(cursor.getInt(contactIdIndex)));
                        callHistory.setContactName(cursor.isNull(contactNameIndex) ? null : cursor.getString(contactNameIndex));
                        callHistory.setCountryCode(cursor.isNull(countryCodeIndex) ? null : cursor.getString(countryCodeIndex));
                        callHistory.setCountryNameCode(cursor.isNull(countryNameCodeIndex) ? null : cursor.getString(countryNameCodeIndex));
                        callHistory.setContactProfileUrl(cursor.isNull(contactProfileUrlIndex) ? null : cursor.getString(contactProfileUrlIndex));
                        callHistory.setLocalDateTime(cursor.isNull(localDateTimeIndex) ? null : cursor.getString(localDateTimeIndex));
                        callHistory.setCallDuration(cursor.isNull(callDurationIndex) ? null : cursor.getString(callDurationIndex));
                        // Any nonzero stored value reads back as true, and NULL stays null. For
                        // example, 1 and 2 both give true, and 0 gives false.
                        Integer isCallHistoryValue = cursor.isNull(isCallHistoryIndex) ? null : Integer.valueOf(cursor.getInt(isCallHistoryIndex));
                        callHistory.setCallHistory(isCallHistoryValue == null ? null : Boolean.valueOf(isCallHistoryValue.intValue() != 0));
                        callHistory.setCallState(cursor.isNull(callStateIndex) ? null : cursor.getString(callStateIndex));
                        callHistory.setDevicePlatform(cursor.isNull(devicePlatformIndex) ? null : cursor.getString(devicePlatformIndex));
                        callHistory.setCallDisconnectedBy(cursor.isNull(callDisconnectedByIndex) ? null : cursor.getString(callDisconnectedByIndex));
                        callHistory.setUserLocation(cursor.isNull(userLocationIndex) ? null : cursor.getString(userLocationIndex));
                        callHistory.setFromNumber(cursor.isNull(fromNumberIndex) ? null : cursor.getString(fromNumberIndex));
                        Integer isCallPrivateValue = cursor.isNull(isCallPrivateIndex) ? null : Integer.valueOf(cursor.getInt(isCallPrivateIndex));
                        callHistory.setCallPrivate(isCallPrivateValue == null ? null : Boolean.valueOf(isCallPrivateValue.intValue() != 0));
                        callHistory.setDuration(cursor.isNull(durationIndex) ? null : Integer.valueOf(cursor.getInt(durationIndex)));
                        callHistory.setToNumber(cursor.isNull(toNumberIndex) ? null : cursor.getString(toNumberIndex));
                        arrayList.add(callHistory);
                    }
                    return arrayList;
                } finally {
                    // The cursor is closed even if a read throws. _statement is left open so
                    // call() can run again.
                    cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.g();
            }
        });
    }

    @Override
    public sg.e_2<List<CallHistory>> getShowDistinctUntilChanged(boolean show) {
        // Behaviour comes from CallHistoryDao.DefaultImpls, so no query is defined here for this
        // method.
        return CallHistoryDao.DefaultImpls.getShowDistinctUntilChanged(this, show);
    }

    @Override
    public List<CallHistory> getRecentCallHistory(boolean show) {
        // LIMIT applies after ORDER BY, so this returns at most the five rows that sort highest by
        // localDateTime. An empty table gives an empty list.
        x_2 _statement = x_2.d(1, "SELECT *FROM CallHistoryTable WHERE isCallHistory=? ORDER BY localDateTime DESC limit 5");
        _statement.y(1, show ? 1L : 0L);
        // This check runs before the query is issued, so the read is never started when it fails.
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = this.__db.query(_statement, null);
        try {
            int idIndex = a_2.a(cursor, "id");
            int contactNumberIndex = a_2.a(cursor, "contactNumber");
            int contactIdIndex = a_2.a(cursor, "contactId");
            int contactNameIndex = a_2.a(cursor, "contactName");
            int countryCodeIndex = a_2.a(cursor, "countryCode");
            int countryNameCodeIndex = a_2.a(cursor, "countryNameCode");
            int contactProfileUrlIndex = a_2.a(cursor, "contactProfileUrl");
            int localDateTimeIndex = a_2.a(cursor, "localDateTime");
            int callDurationIndex = a_2.a(cursor, "callDuration");
            int isCallHistoryIndex = a_2.a(cursor, "isCallHistory");
            int callStateIndex = a_2.a(cursor, "callState");
            int devicePlatformIndex = a_2.a(cursor, "devicePlatform");
            int callDisconnectedByIndex = a_2.a(cursor, "callDisconnectedBy");
            int userLocationIndex = a_2.a(cursor, "userLocation");
            int fromNumberIndex = a_2.a(cursor, "fromNumber");
            int isCallPrivateIndex = a_2.a(cursor, "isCallPrivate");
            int durationIndex = a_2.a(cursor, "duration");
            int toNumberIndex = a_2.a(cursor, "toNumber");
            ArrayList<CallHistory> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                CallHistory callHistory = new CallHistory();
                callHistory.setId(cursor.getInt(idIndex));
                callHistory.setContactNumber(cursor.isNull(contactNumberIndex) ? null : cursor.getString(contactNumberIndex));
                callHistory.setContactId(cursor.isNull(contactIdIndex) ? null : Integer.valueOf(cursor.getInt(contactIdIndex)));
                callHistory.setContactName(cursor.isNull(contactNameIndex) ? null : cursor.getString(contactNameIndex));
                callHistory.setCountryCode(cursor.isNull(countryCodeIndex) ? null : cursor.getString(countryCodeIndex));
                callHistory.setCountryNameCode(cursor.isNull(countryNameCodeIndex) ? null : cursor.getString(countryNameCodeIndex));
                callHistory.setContactProfileUrl(cursor.isNull(contactProfileUrlIndex) ? null : cursor.getString(contactProfileUrlIndex));
                callHistory.setLocalDateTime(cursor.isNull(localDateTimeIndex) ? null : cursor.getString(localDateTimeIndex));
                callHistory.setCallDuration(cursor.isNull(callDurationIndex) ? null : cursor.getString(callDurationIndex));
                Integer isCallHistoryValue = cursor.isNull(isCallHistoryIndex) ? null : Integer.valueOf(cursor.getInt(isCallHistoryIndex));
                callHistory.setCallHistory(isCallHistoryValue == null ? null : Boolean.valueOf(isCallHistoryValue.intValue() != 0));
                callHistory.setCallState(cursor.isNull(callStateIndex) ? null : cursor.getString(callStateIndex));
                callHistory.setDevicePlatform(cursor.isNull(devicePlatformIndex) ? null : cursor.getString(devicePlatformIndex));
                callHistory.setCallDisconnectedBy(cursor.isNull(callDisconnectedByIndex) ? null : cursor.getString(callDisconnectedByIndex));
                callHistory.setUserLocation(cursor.isNull(userLocationIndex) ? null : cursor.getString(userLocationIndex));
                callHistory.setFromNumber(cursor.isNull(fromNumberIndex) ? null : cursor.getString(fromNumberIndex));
                Integer isCallPrivateValue = cursor.isNull(isCallPrivateIndex) ? null : Integer.valueOf(cursor.getInt(isCallPrivateIndex));
                callHistory.setCallPrivate(isCallPrivateValue != null ? Boolean.valueOf(isCallPrivateValue.intValue() != 0) : null);
                callHistory.setDuration(cursor.isNull(durationIndex) ? null : Integer.valueOf(cursor.getInt(durationIndex)));
                callHistory.setToNumber(cursor.isNull(toNumberIndex) ? null : cursor.getString(toNumberIndex));
                arrayList.add(callHistory);
            }
            return arrayList;
        } finally {
            // The statement is single-use here, so it is released right after the cursor closes.
            // Closing happens in finally, so both steps also run when reading a row throws.
            cursor.close();
            _statement.g();
        }
    }

    @Override
    public sg.e_2<List<CallHistory>> getSearchedCallHistory(String query) {
        // Matches contactName as a substring. % and _ inside query act as wildcards, and an empty
        // query matches every non-null name. SQLite LIKE ignores ASCII case by default. Rows with
        // a NULL contactName never match.
        final x_2 _statement = x_2.d(1, "SELECT * FROM CallHistoryTable WHERE contactName LIKE '%' || ? || '%' ORDER BY localDateTime DESC");
        // A null query makes the concatenated pattern NULL, so LIKE matches no row and the list is
        // empty.
        if (query == null) {
            _statement.V(1);
        } else {
            _statement.m(1, query);
        }
        return e6.a_2.u(this.__db, new String[]{"CallHistoryTable"}, new Callable<List<CallHistory>>() {
            @Override
            public List<CallHistory> call() {
                Cursor cursor = CallHistoryDao_Impl.this.__db.query(_statement, null);
                try {
                    int idIndex = a_2.a(cursor, "id");
                    int contactNumberIndex = a_2.a(cursor, "contactNumber");
                    int contactIdIndex = a_2.a(cursor, "contactId");
                    int contactNameIndex = a_2.a(cursor, "contactName");
                    int countryCodeIndex = a_2.a(cursor, "countryCode");
                    int countryNameCodeIndex = a_2.a(cursor, "countryNameCode");
                    int contactProfileUrlIndex = a_2.a(cursor, "contactProfileUrl");
                    int localDateTimeIndex = a_2.a(cursor, "localDateTime");
                    int callDurationIndex = a_2.a(cursor, "callDuration");
                    int isCallHistoryIndex = a_2.a(cursor, "isCallHistory");
                    int callStateIndex = a_2.a(cursor, "callState");
                    int devicePlatformIndex = a_2.a(cursor, "devicePlatform");
                    int callDisconnectedByIndex = a_2.a(cursor, "callDisconnectedBy");
                    int userLocationIndex = a_2.a(cursor, "userLocation");
                    int fromNumberIndex = a_2.a(cursor, "fromNumber");
                    int isCallPrivateIndex = a_2.a(cursor, "isCallPrivate");
                    int durationIndex = a_2.a(cursor, "duration");
                    int toNumberIndex = a_2.a(cursor, "toNumber");
                    ArrayList<CallHistory> arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        CallHistory callHistory = new CallHistory();
                        callHistory.setId(cursor.getInt(idIndex));
                        callHistory.setContactNumber(cursor.isNull(contactNumberIndex) ? null : cursor.getString(contactNumberIndex));
                        callHistory.setContactId(cursor.isNull(contactIdIndex) ? null : Integer.valueOf(cursor.getInt(contactIdIndex)));
                        callHistory.setContactName(cursor.isNull(contactNameIndex) ? null : cursor.getString(contactNameIndex));
                        callHistory.setCountryCode(cursor.isNull(countryCodeIndex) ? null : cursor.getString(countryCodeIndex));
                        callHistory.setCountryNameCode(cursor.isNull(countryNameCodeIndex) ? null : cursor.getString(countryNameCodeIndex));
                        callHistory.setContactProfileUrl(cursor.isNull(contactProfileUrlIndex) ? null : cursor.getString(contactProfileUrlIndex));
                        callHistory.setLocalDateTime(cursor.isNull(localDateTimeIndex) ? null : cursor.getString(localDateTimeIndex));
                        callHistory.setCallDuration(cursor.isNull(callDurationIndex) ? null : cursor.getString(callDurationIndex));
                        Integer isCallHistoryValue = cursor.isNull(isCallHistoryIndex) ? null : Integer.valueOf(cursor.getInt(isCallHistoryIndex));
                        callHistory.setCallHistory(isCallHistoryValue == null ? null : Boolean.valueOf(isCallHistoryValue.intValue() != 0));
                        callHistory.setCallState(cursor.isNull(callStateIndex) ? null : cursor.getString(callStateIndex));
                        callHistory.setDevicePlatform(cursor.isNull(devicePlatformIndex) ? null : cursor.getString(devicePlatformIndex));
                        callHistory.setCallDisconnectedBy(cursor.isNull(callDisconnectedByIndex) ? null : cursor.getString(callDisconnectedByIndex));
                        callHistory.setUserLocation(cursor.isNull(userLocationIndex) ? null : cursor.getString(userLocationIndex));
                        callHistory.setFromNumber(cursor.isNull(fromNumberIndex) ? null : cursor.getString(fromNumberIndex));
                        Integer isCallPrivateValue = cursor.isNull(isCallPrivateIndex) ? null : Integer.valueOf(cursor.getInt(isCallPrivateIndex));
                        callHistory.setCallPrivate(isCallPrivateValue == null ? null : Boolean.valueOf(isCallPrivateValue.intValue() != 0));
                        callHistory.setDuration(cursor.isNull(durationIndex) ? null : Integer.valueOf(cursor.getInt(durationIndex)));
                        callHistory.setToNumber(cursor.isNull(toNumberIndex) ? null : cursor.getString(toNumberIndex));
                        arrayList.add(callHistory);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.g();
            }
        });
    }

    /**
     * No type converters are needed, because booleans are converted to and from integers inline
     * above.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
