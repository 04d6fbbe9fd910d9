/*
 * Stores call records in the table CallHistoryTable and reads them back as CallHistory objects.
 * The constructor builds two adapters once over the shared RoomDatabase. Insert binds all 18
 * fields to an INSERT OR REPLACE statement, and delete matches on id alone; each runs inside its
 * own transaction through CoroutinesRoom.execute. Two read methods return Flows that run their
 * query again whenever CallHistoryTable changes, and a third reads once and blocks. Every read
 * maps columns by name and keeps SQL NULL as Java null. The two boolean flags are stored as 1 or
 * 0.
 */
package com.mirara.models.datasource.local.dao;

import android.database.Cursor;

import com.mirara.models.datamodels.history.CallHistory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Each column list, bind position and cursor mapping below must follow the same 18 columns, so
 * adding a field to CallHistory means changing the insert SQL, the insert binder and all three row
 * mappings together.
 */
public final class CallHistoryDao_Impl implements CallHistoryDao {
    /**
     * Every method runs on this one database, for transactions, one-off queries and the change
     * tracking that drives the Flows.
     */
    private final RoomDatabase __db;
    /**
     * Binds only the id, so a caller can delete with a CallHistory whose other fields are unset.
     */
    private final EntityDeletionOrUpdateAdapter<CallHistory> __deletionAdapterOfCallHistory;
    /**
     * Built once and reused by every insertCallHistory call.
     */
    private final EntityInsertionAdapter<CallHistory> __insertionAdapterOfCallHistory;

    /**
     * Both adapters are anonymous subclasses holding the given database, so they must be created
     * before any insert or delete runs.
     */
    public CallHistoryDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCallHistory = new EntityInsertionAdapter<CallHistory>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, CallHistory value) {
                // Position 1 feeds nullif(?, 0) in the SQL. An id of 0 becomes NULL, so a new
                // record is stored without a caller-chosen id. A nonzero id is written as given,
                // and if it matches an existing row on a key, the REPLACE clause overwrites that
                // row.
                statement.bindLong(1, value.getId());
                // Every nullable field follows the same pattern: a null value is bound as SQL
                // NULL, otherwise as its text or number. Without the check, a null would reach
                // bindString.
                if (value.getContactNumber() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getContactNumber());
                }
                if (value.getContactId() == null) {
                    statement.bindNull(3);
                } else {
                    // contactId is an Integer, widened to long for binding. Example: 42 binds as
                    // 42L.
                    statement.bindLong(3, value.getContactId().intValue());
                }
                if (value.getContactName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getContactName());
                }
                if (value.getCountryCode() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getCountryCode());
                }
                if (value.getCountryNameCode() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getCountryNameCode());
                }
                if (value.getContactProfileUrl() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getContactProfileUrl());
                }
                if (value.getLocalDateTime() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getLocalDateTime());
                }
                if (value.getCallDuration() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getCallDuration());
                }
                // Boolean to column value: true becomes 1, false becomes 0, and null stays NULL,
                // so the three states survive a round trip. The reads turn any nonzero value back
                // into true.
                Boolean bool = value.isCallHistory() == null ? null : value.isCallHistory();
                Integer num = bool == null ? null : Integer.valueOf(bool.booleanValue() ? 1 : 0);
                if (num == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, num.intValue());
                }
                if (value.getCallState() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getCallState());
                }
                if (value.getDevicePlatform() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getDevicePlatform());
                }
                if (value.getCallDisconnectedBy() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getCallDisconnectedBy());
                }
                if (value.getUserLocation() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getUserLocation());
                }
                if (value.getFromNumber() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getFromNumber());
                }
                // isCallPrivate uses the same three-state encoding as isCallHistory, at position
                // 16.
                Boolean bool2 = value.isCallPrivate() != null ? value.isCallPrivate() : null;
                Integer num2 = bool2 != null ? Integer.valueOf(bool2.booleanValue() ? 1 : 0) : null;
                if (num2 == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, num2.intValue());
                }
                // duration is a separate integer column at position 17. callDuration, at position
                // 9, is stored as text.
                if (value.getDuration() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, value.getDuration().intValue());
                }
                if (value.getToNumber() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, value.getToNumber());
                }
            }

            @Override
            public String createQuery() {
                // The 18 placeholders map in order to the column list. Only the first is wrapped
                // in nullif, which gives the id-of-0 rule in bind. On a conflict, REPLACE deletes
                // the old row and inserts the new one, so a second insert with the same id stores
                // the newer record in place of the first.
                return "INSERT OR REPLACE INTO `CallHistoryTable` (`id`,`contactNumber`,`contactId`,`contactName`,`countryCode`,`countryNameCode`,`contactProfileUrl`,`localDateTime`,`callDuration`,`isCallHistory`,`callState`,`devicePlatform`,`callDisconnectedBy`,`userLocation`,`fromNumber`,`isCallPrivate`,`duration`,`toNumber`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.__deletionAdapterOfCallHistory = new EntityDeletionOrUpdateAdapter<CallHistory>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, CallHistory value) {
                // Only the id is bound. A record whose id matches no row deletes nothing, and no
                // error is raised.
                statement.bindLong(1, value.getId());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `CallHistoryTable` WHERE `id` = ?";
            }
        };
    }

    /**
     * Suspends through the Continuation until the row is written. CoroutinesRoom.execute runs the
     * Callable off the caller's thread with its inTransaction flag set to true. Because of the
     * explicit begin and end, a failure inside insert skips setTransactionSuccessful and the
     * transaction is rolled back.
     */
    @Override
    public Object insertCallHistory(final CallHistory callHistory, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                CallHistoryDao_Impl.this.__db.beginTransaction();
                try {
                    // Runs the adapter's INSERT OR REPLACE with this record's values bound.
                    CallHistoryDao_Impl.this.__insertionAdapterOfCallHistory.insert(callHistory);
                    // Must come after the insert and before endTransaction. If it is skipped,
                    // endTransaction discards the write.
                    CallHistoryDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // Runs on success and on exception, so the transaction never stays open.
                    CallHistoryDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Suspends until the delete has run in its own transaction. The number of rows removed, from
     * handle, is not returned, so callers cannot tell whether a row matched.
     */
    @Override
    public Object deleteCallHistory(final CallHistory callHistory, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                CallHistoryDao_Impl.this.__db.beginTransaction();
                try {
                    // Deletes by id through the adapter's DELETE statement.
                    CallHistoryDao_Impl.this.__deletionAdapterOfCallHistory.handle(callHistory);
                    CallHistoryDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CallHistoryDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * The query is bound once, and createFlow runs the Callable again each time CallHistoryTable
     * is reported changed. Collectors get the full, newly sorted list each time rather than a
     * diff. The flag binds as 1 or 0, so rows with NULL isCallHistory match neither true nor
     * false.
     */
    @Override
    public Flow<List<CallHistory>> getCallHistory(boolean show) {
        // localDateTime is compared as stored. If it is text, the newest-first order holds only
        // when the stored format sorts in time order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT *FROM CallHistoryTable WHERE isCallHistory=? ORDER BY localDateTime DESC", 1);
        _statement.bindLong(1, show ? 1L : 0L);
        // The table-name array decides which writes wake this Flow. Any insert or delete through
        // this DAO touches CallHistoryTable and triggers a new query.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"CallHistoryTable"}, new Callable<List<CallHistory>>() {
            @Override
            public List<CallHistory> call() {
                // A new cursor is opened on each run of the Flow from the same bound statement.
                // The second argument passes no cancellation signal.
                Cursor cursor = CallHistoryDao_Impl.this.__db.query(_statement, null);
                try {
                    // Indexes are looked up by name, not by position, because SELECT * gives the
                    // table's own column order. A missing column throws here before any row is
                    // read.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int contactNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contactNumber");
                    int contactIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contactId");
                    int contactNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contactName");
                    int countryCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "countryCode");
                    int countryNameCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "countryNameCode");
                    int contactProfileUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contactProfileUrl");
                    int localDateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "localDateTime");
                    int callDurationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "callDuration");
                    int isCallHistoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isCallHistory");
                    int callStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "callState");
                    int devicePlatformIndex = CursorUtil.getColumnIndexOrThrow(cursor, "devicePlatform");
                    int callDisconnectedByIndex = CursorUtil.getColumnIndexOrThrow(cursor, "callDisconnectedBy");
                    int userLocationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userLocation");
                    int fromNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fromNumber");
                    int isCallPrivateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isCallPrivate");
                    int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                    int toNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "toNumber");
                    // Sized to the row count so the list does not grow while it fills.
                    ArrayList<CallHistory> arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        CallHistory callHistory = new CallHistory();
                        // id is read as a plain int with no null check, unlike the other fields.
                        callHistory.setId(cursor.getInt(idIndex));
                        callHistory.setContactNumber(cursor.isNull(contactNumberIndex) ? null : cursor.getString(contactNumberIndex));
                        callHistory.setContactId(cursor.isNull(contactIdIndex) ? null : Integer.valueOf(cursor.getInt(contactIdIndex)));
                        callHistory.setContactName(cursor.isNull(contactNameIndex) ? null : cursor.getString(contactNameIndex));
                        callHistory.setCountryCode(cursor.isNull(countryCodeIndex) ? null : cursor.getString(countryCodeIndex));
                        callHistory.setCountryNameCode(cursor.isNull(countryNameCodeIndex) ? null : cursor.getString(countryNameCodeIndex));
                        callHistory.setContactProfileUrl(cursor.isNull(contactProfileUrlIndex) ? null : cursor.getString(contactProfileUrlIndex));
                        callHistory.setLocalDateTime(cursor.isNull(localDateTimeIndex) ? null : cursor.getString(localDateTimeIndex));
                        callHistory.setCallDuration(cursor.isNull(callDurationIndex) ? null : cursor.getString(callDurationIndex));
                        // The stored integer becomes a Boolean: 0 gives false, any other value
                        // gives true, and NULL gives null. Example: a stored 1 becomes true.
                        Integer isCallHistoryValue = cursor.isNull(isCallHistoryIndex) ? null : Integer.valueOf(cursor.getInt(isCallHistoryIndex));
                        callHistory.setCallHistory(isCallHistoryValue == null ? null : Boolean.valueOf(isCallHistoryValue.intValue() != 0));
                        callHistory.setCallState(cursor.isNull(callStateIndex) ? null : cursor.getString(callStateIndex));
                        callHistory.setDevicePlatform(cursor.isNull(devicePlatformIndex) ? null : cursor.getString(devicePlatformIndex));
                        callHistory.setCallDisconnectedBy(cursor.isNull(callDisconnectedByIndex) ? null : cursor.getString(callDisconnectedByIndex));
                        callHistory.setUserLocation(cursor.isNull(userLocationIndex) ? null : cursor.getString(userLocationIndex));
                        callHistory.setFromNumber(cursor.isNull(fromNumberIndex) ? null : cursor.getString(fromNumberIndex));
                        Integer isCallPrivateValue = cursor.isNull(isCallPrivateIndex) ? null : Integer.valueOf(cursor.getInt(isCallPrivateIndex));
                        callHistory.setCallPrivate(isCallPrivateValue == null ? null : Boolean.valueOf(isCallPrivateValue.intValue() != 0));
                        // duration is read back as an Integer, and NULL stays null.
                        callHistory.setDuration(cursor.isNull(durationIndex) ? null : Integer.valueOf(cursor.getInt(durationIndex)));
                        callHistory.setToNumber(cursor.isNull(toNumberIndex) ? null : cursor.getString(toNumberIndex));
                        arrayList.add(callHistory);
                    }
                    return arrayList;
                } finally {
                    // Only the cursor is closed here. The statement is kept so the next run of the
                    // Flow can reuse it.
                    cursor.close();
                }
            }

            // The pooled statement goes back to RoomSQLiteQuery only when this Callable is
            // garbage-collected, so it outlives every collection of the Flow.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Hands this DAO and the flag to CallHistoryDao.DefaultImpls. The returned Flow comes entirely
     * from that helper.
     */
    @Override
    public Flow<List<CallHistory>> getShowDistinctUntilChanged(boolean show) {
        return CallHistoryDao.DefaultImpls.getShowDistinctUntilChanged(this, show);
    }

    /**
     * Same filter and order as getCallHistory, but LIMIT 5 returns at most the five first rows.
     * The method runs on the calling thread and returns once, not as a Flow. With fewer matching
     * rows it returns that many, possibly none.
     */
    @Override
    public List<CallHistory> getRecentCallHistory(boolean show) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT *FROM CallHistoryTable WHERE isCallHistory=? ORDER BY localDateTime DESC limit 5", 1);
        _statement.bindLong(1, show ? 1L : 0L);
        // Room check that fails if this blocking query is called from inside a suspending
        // transaction.
        this.__db.assertNotSuspendingTransaction();
        // The query runs directly on the caller's thread, so callers must keep it off the main
        // thread.
        Cursor cursor = this.__db.query(_statement, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int contactNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contactNumber");
            int contactIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contactId");
            int contactNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contactName");
            int countryCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "countryCode");
            int countryNameCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "countryNameCode");
            int contactProfileUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contactProfileUrl");
            int localDateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "localDateTime");
            int callDurationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "callDuration");
            int isCallHistoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isCallHistory");
            int callStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "callState");
            int devicePlatformIndex = CursorUtil.getColumnIndexOrThrow(cursor, "devicePlatform");
            int callDisconnectedByIndex = CursorUtil.getColumnIndexOrThrow(cursor, "callDisconnectedBy");
            int userLocationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userLocation");
            int fromNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fromNumber");
            int isCallPrivateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isCallPrivate");
            int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            int toNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "toNumber");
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
                // Same int-to-Boolean mapping as in getCallHistory: 0 gives false, nonzero gives
                // true, and NULL gives null.
                Integer isCallHistoryValue = cursor.isNull(isCallHistoryIndex) ? null : Integer.valueOf(cursor.getInt(isCallHistoryIndex));
                callHistory.setCallHistory(isCallHistoryValue == null ? null : Boolean.valueOf(isCallHistoryValue.intValue() != 0));
                callHistory.setCallState(cursor.isNull(callStateIndex) ? null : cursor.getString(callStateIndex));
                callHistory.setDevicePlatform(cursor.isNull(devicePlatformIndex) ? null : cursor.getString(devicePlatformIndex));
                callHistory.setCallDisconnectedBy(cursor.isNull(callDisconnectedByIndex) ? null : cursor.getString(callDisconnectedByIndex));
                callHistory.setUserLocation(cursor.isNull(userLocationIndex) ? null : cursor.getString(userLocationIndex));
                callHistory.setFromNumber(cursor.isNull(fromNumberIndex) ? null : cursor.getString(fromNumberIndex));
                Integer isCallPrivateValue = cursor.isNull(isCallPrivateIndex) ? null : Integer.valueOf(cursor.getInt(isCallPrivateIndex));
                // Same mapping for isCallPrivate, with the ternary written the other way round.
                callHistory.setCallPrivate(isCallPrivateValue != null ? Boolean.valueOf(isCallPrivateValue.intValue() != 0) : null);
                callHistory.setDuration(cursor.isNull(durationIndex) ? null : Integer.valueOf(cursor.getInt(durationIndex)));
                callHistory.setToNumber(cursor.isNull(toNumberIndex) ? null : cursor.getString(toNumberIndex));
                arrayList.add(callHistory);
            }
            return arrayList;
        } finally {
            // The statement is used only once here, so it is released in the same finally block as
            // the cursor. Nothing is held after the method returns.
            cursor.close();
            _statement.release();
        }
    }

    /**
     * Matches contactName containing the text anywhere, by building the pattern '%' || query ||
     * '%'. Example: "ann" gives '%ann%', which matches "Joanna". SQLite's default LIKE ignores
     * case for ASCII letters. The query text is not escaped, so % or _ in it act as wildcards. An
     * empty string matches every non-null contactName.
     */
    @Override
    public Flow<List<CallHistory>> getSearchedCallHistory(String query) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CallHistoryTable WHERE contactName LIKE '%' || ? || '%' ORDER BY localDateTime DESC", 1);
        // With a null query the concatenation is NULL, and LIKE NULL matches no row, so the Flow
        // emits empty lists.
        if (query == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, query);
        }
        // Watches CallHistoryTable like getCallHistory does, so the search results refresh after
        // any insert or delete.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"CallHistoryTable"}, new Callable<List<CallHistory>>() {
            @Override
            public List<CallHistory> call() {
                // Each run of the Flow opens a new cursor on the same bound search statement.
                Cursor cursor = CallHistoryDao_Impl.this.__db.query(_statement, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int contactNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contactNumber");
                    int contactIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contactId");
                    int contactNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contactName");
                    int countryCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "countryCode");
                    int countryNameCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "countryNameCode");
                    int contactProfileUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contactProfileUrl");
                    int localDateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "localDateTime");
                    int callDurationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "callDuration");
                    int isCallHistoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isCallHistory");
                    int callStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "callState");
                    int devicePlatformIndex = CursorUtil.getColumnIndexOrThrow(cursor, "devicePlatform");
                    int callDisconnectedByIndex = CursorUtil.getColumnIndexOrThrow(cursor, "callDisconnectedBy");
                    int userLocationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userLocation");
                    int fromNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fromNumber");
                    int isCallPrivateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isCallPrivate");
                    int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                    int toNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "toNumber");
                    // Presized to the cursor's row count. An empty result gives an empty list, not
                    // null.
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
                        // Same three-state mapping as getCallHistory: NULL becomes null, 0 becomes
                        // false, and any other value becomes true.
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
                    // The cursor is closed after every run. The statement stays open for later
                    // runs until finalize.
                    cursor.close();
                }
            }

            // Returns the pooled search statement only when this Callable is collected.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns an empty list because the mapping uses only built-in column types. The booleans are
     * encoded by hand as 1 or 0 instead of through a converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
