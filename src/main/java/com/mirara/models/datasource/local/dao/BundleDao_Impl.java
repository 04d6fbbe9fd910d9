/*
 * Implements the bundles access over a Room database by mapping one record to a row of
 * UserBundlesTable. The record's three lists are stored as Gson JSON text, and its two Boolean
 * flags as the integers 1 and 0. Writes use INSERT OR REPLACE, the delete clears the whole table,
 * and a read turns only the first row back into a record, or gives null when there are no rows.
 * Every operation runs as a suspending call through CoroutinesRoom, and both writes run inside a
 * transaction. The insert and the read name the same twelve columns, so a change to a column must
 * be made in both places.
 */
package com.mirara.models.datasource.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.mirara.models.datamodels.bundle.response.UserBundle;
import com.mirara.models.datamodels.bundle.response.UserBundleResponse;
import com.mirara.models.datamodels.bundle.response.converters.TopBundlesConverter;
import com.mirara.models.datamodels.bundle.response.converters.UserBundleConverter;
import com.mirara.models.datamodels.bundle.response.converters.UserRatesConverter;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class BundleDao_Impl implements BundleDao {
    /**
     * Database that every statement, query and transaction here runs against.
     */
    private final RoomDatabase __db;

    /**
     * Converters are kept for the life of this instance, but each conversion call still creates
     * its own Gson.
     */
    private final UserBundleConverter __userBundleConverter = new UserBundleConverter();

    private final UserRatesConverter __userRatesConverter = new UserRatesConverter();

    private final TopBundlesConverter __topBundlesConverter = new TopBundlesConverter();

    /**
     * Binds a record into the insert statement; it is built once in the constructor and reused for
     * every insert.
     */
    private final EntityInsertionAdapter<UserBundleResponse.Bundles> __insertionAdapterOfBundles;

    /**
     * Delete statement shared between calls; each user must acquire it and then release it so the
     * next call can reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteBundles;

    public BundleDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Both statements only need the database and their SQL text, so they are set up here,
        // before any operation runs.
        this.__insertionAdapterOfBundles = new EntityInsertionAdapter<UserBundleResponse.Bundles>(__db) {
            @Override
            public String createQuery() {
                // The twelve placeholders follow this column order, and bind below must use the
                // same 1-based positions, e.g. balance is 2 and totalRewardedAmount is 12. OR
                // REPLACE means a row that conflicts on a key constraint is replaced rather than
                // causing a failure.
                return "INSERT OR REPLACE INTO `UserBundlesTable` (`Id`,`balance`,`activatedBundles`,`rates`,`topBundles`,`isNotificationOn`,`maxBalanceLimit`,`isMinuteRedeemed`,`freeMinutes`,`referralCode`,`referalCount`,`totalRewardedAmount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserBundleResponse.Bundles value) {
                // Each nullable field is checked first so that a missing value becomes SQL NULL
                // instead of throwing when it is unboxed.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId().intValue());
                }
                if (value.getBalance() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getBalance());
                }
                // The list is written as Gson JSON text. Gson writes a null list as the JSON text
                // null, not as SQL NULL, and reading that text back gives null rather than an
                // empty list.
                final String _tmp = __userBundleConverter.userBundleToString(value.getActivatedBundles());
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp);
                }
                final String _tmp_1 = __userRatesConverter.userRatesToString(value.getRates());
                if (_tmp_1 == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp_1);
                }
                final String _tmp_2 = __topBundlesConverter.topBundleToString(value.getTopBundles());
                if (_tmp_2 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp_2);
                }
                // Booleans are stored as integers: true becomes 1, false becomes 0, and null stays
                // NULL. The read path maps any non-zero value back to true.
                final Integer _tmp_3;
                if (value.isNotificationOn() == null) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = value.isNotificationOn() ? 1 : 0;
                }
                if (_tmp_3 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, _tmp_3);
                }
                if (value.getMaxBalanceLimit() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.getMaxBalanceLimit().intValue());
                }
                final Integer _tmp_4;
                if (value.isMinuteRedeemed() == null) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = value.isMinuteRedeemed() ? 1 : 0;
                }
                if (_tmp_4 == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, _tmp_4);
                }
                if (value.getFreeMinutes() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.getFreeMinutes().intValue());
                }
                if (value.getReferralCode() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getReferralCode());
                }
                if (value.getReferalCount() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, value.getReferalCount().intValue());
                }
                if (value.getTotalRewardedAmount() == null) {
                    stmt.bindNull(12);
                } else {
                    // The amount is stored as a floating-point column and read back with
                    // getDouble.
                    stmt.bindDouble(12, value.getTotalRewardedAmount());
                }
            }
        };
        this.__preparedStmtOfDeleteBundles = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // With no WHERE clause, this deletes every row in the table.
                final String _query = "DELETE FROM UserBundlesTable";
                return _query;
            }
        };
    }

    @Override
    public Object deleteBundles(final Continuation<? super Unit> p) {
        // The true flag makes CoroutinesRoom run this as a transaction; the result is handed back
        // through the continuation.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement is acquired before the transaction and released in finally, so a
                // failed update still returns it for the next call.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBundles.acquire();
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    // Without this mark, endTransaction rolls the delete back.
                    __db.setTransactionSuccessful();
                    // Unit.INSTANCE is the Kotlin value returned for a suspend function that has
                    // no result.
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteBundles.release(_stmt);
                }
            }
        }, p);
    }

    @Override
    public Object insertBundle(final UserBundleResponse.Bundles bundles, final Continuation<? super Unit> p) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The insert and its success mark share one transaction, so an exception while
                // binding or inserting leaves the table as it was.
                __db.beginTransaction();
                try {
                    // Binds all twelve fields through the adapter and runs the OR REPLACE insert.
                    __insertionAdapterOfBundles.insert(bundles);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, p);
    }

    @Override
    public Object getBundles(final Continuation<? super UserBundleResponse.Bundles> p) {
        // Selects every row, but only the first is read below, so any further rows are ignored.
        final String _sql = "SELECT *FROM UserBundlesTable";
        // The query has no bind arguments. It comes from a pool and is released in finally once
        // the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // The false flag runs this read outside a transaction.
        return CoroutinesRoom.execute(__db, false,_cancellationSignal, new Callable<UserBundleResponse.Bundles>() {
            @Override
            public UserBundleResponse.Bundles call() throws Exception {
                final Cursor _cursor = __db.query(_statement, null);
                try {
                    // Column positions are looked up by name, so the mapping does not depend on
                    // column order; a missing column throws before any row is read.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor,"Id");
                    final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor,"balance");
                    final int _cursorIndexOfActivatedBundles = CursorUtil.getColumnIndexOrThrow(_cursor,"activatedBundles");
                    final int _cursorIndexOfRates = CursorUtil.getColumnIndexOrThrow(_cursor,"rates");
                    final int _cursorIndexOfTopBundles = CursorUtil.getColumnIndexOrThrow(_cursor,"topBundles");
                    final int _cursorIndexOfIsNotificationOn = CursorUtil.getColumnIndexOrThrow(_cursor,"isNotificationOn");
                    final int _cursorIndexOfMaxBalanceLimit = CursorUtil.getColumnIndexOrThrow(_cursor,"maxBalanceLimit");
                    final int _cursorIndexOfIsMinuteRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor,"isMinuteRedeemed");
                    final int _cursorIndexOfFreeMinutes = CursorUtil.getColumnIndexOrThrow(_cursor,"freeMinutes");
                    final int _cursorIndexOfReferralCode = CursorUtil.getColumnIndexOrThrow(_cursor,"referralCode");
                    final int _cursorIndexOfReferalCount = CursorUtil.getColumnIndexOrThrow(_cursor,"referalCount");
                    final int _cursorIndexOfTotalRewardedAmount = CursorUtil.getColumnIndexOrThrow(_cursor,"totalRewardedAmount");
                    final UserBundleResponse.Bundles _result;
                    // Only the first row becomes a record; an empty table returns null to the
                    // caller.
                    if(_cursor.moveToFirst()) {
                        _result = new UserBundleResponse.Bundles();
                        final Integer _tmpId;
                        // isNull is checked first because getInt on a NULL column would read as 0,
                        // losing the difference between a missing value and zero.
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getInt(_cursorIndexOfId);
                        }
                        _result.setId(_tmpId);
                        final String _tmpBalance;
                        if (_cursor.isNull(_cursorIndexOfBalance)) {
                            _tmpBalance = null;
                        } else {
                            _tmpBalance = _cursor.getString(_cursorIndexOfBalance);
                        }
                        _result.setBalance(_tmpBalance);
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfActivatedBundles)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfActivatedBundles);
                        }
                        // A NULL column reaches the converter as null and becomes an empty list;
                        // any stored text is parsed as JSON.
                        final List<UserBundle> _tmpActivatedBundles = __userBundleConverter.stringToUserBundleList(_tmp);
                        _result.setActivatedBundles(_tmpActivatedBundles);
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfRates)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfRates);
                        }
                        final List<UserBundleResponse.Bundles.RatesClass> _tmpRates = __userRatesConverter.stringToUserRatesList(_tmp_1);
                        _result.setRates(_tmpRates);
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfTopBundles)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfTopBundles);
                        }
                        final List<UserBundleResponse.Bundles.TopBundles> _tmpTopBundles = __topBundlesConverter.stringToTopBundleList(_tmp_2);
                        _result.setTopBundles(_tmpTopBundles);
                        final Integer _tmpIsNotificationOn;
                        if (_cursor.isNull(_cursorIndexOfIsNotificationOn)) {
                            _tmpIsNotificationOn = null;
                        } else {
                            _tmpIsNotificationOn = _cursor.getInt(_cursorIndexOfIsNotificationOn);
                        }
                        final Boolean _tmpIsNotificationOn_1;
                        if (_tmpIsNotificationOn == null) {
                            _tmpIsNotificationOn_1 = null;
                        } else {
                            // Any non-zero integer reads as true, e.g. 1 gives true and 0 gives
                            // false, matching how bind stored the flag.
                            _tmpIsNotificationOn_1 = _tmpIsNotificationOn != 0;
                        }
                        _result.setNotificationOn(_tmpIsNotificationOn_1);
                        final Integer _tmpMaxBalanceLimit;
                        if (_cursor.isNull(_cursorIndexOfMaxBalanceLimit)) {
                            _tmpMaxBalanceLimit = null;
                        } else {
                            _tmpMaxBalanceLimit = _cursor.getInt(_cursorIndexOfMaxBalanceLimit);
                        }
                        _result.setMaxBalanceLimit(_tmpMaxBalanceLimit);
                        final Integer _tmpIsMinuteRedeemed;
                        if (_cursor.isNull(_cursorIndexOfIsMinuteRedeemed)) {
                            _tmpIsMinuteRedeemed = null;
                        } else {
                            _tmpIsMinuteRedeemed = _cursor.getInt(_cursorIndexOfIsMinuteRedeemed);
                        }
                        final Boolean _tmpIsMinuteRedeemed_1;
                        if (_tmpIsMinuteRedeemed == null) {
                            _tmpIsMinuteRedeemed_1 = null;
                        } else {
                            _tmpIsMinuteRedeemed_1 = _tmpIsMinuteRedeemed != 0;
                        }
                        _result.setMinuteRedeemed(_tmpIsMinuteRedeemed_1);
                        final Integer _tmpFreeMinutes;
                        if (_cursor.isNull(_cursorIndexOfFreeMinutes)) {
                            _tmpFreeMinutes = null;
                        } else {
                            _tmpFreeMinutes = _cursor.getInt(_cursorIndexOfFreeMinutes);
                        }
                        _result.setFreeMinutes(_tmpFreeMinutes);
                        final String _tmpReferralCode;
                        if (_cursor.isNull(_cursorIndexOfReferralCode)) {
                            _tmpReferralCode = null;
                        } else {
                            _tmpReferralCode = _cursor.getString(_cursorIndexOfReferralCode);
                        }
                        _result.setReferralCode(_tmpReferralCode);
                        final Integer _tmpReferalCount;
                        if (_cursor.isNull(_cursorIndexOfReferalCount)) {
                            _tmpReferalCount = null;
                        } else {
                            _tmpReferalCount = _cursor.getInt(_cursorIndexOfReferalCount);
                        }
                        _result.setReferalCount(_tmpReferalCount);
                        final Double _tmpTotalRewardedAmount;
                        if (_cursor.isNull(_cursorIndexOfTotalRewardedAmount)) {
                            _tmpTotalRewardedAmount = null;
                        } else {
                            _tmpTotalRewardedAmount = _cursor.getDouble(_cursorIndexOfTotalRewardedAmount);
                        }
                        _result.setTotalRewardedAmount(_tmpTotalRewardedAmount);
                    } else {
                        // No row means no record, so the caller must handle null.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed before the pooled query is released, whether the
                    // mapping succeeds or throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, p);
    }

    /**
     * Lists the type converter classes this DAO needs the database to provide; there are none,
     * because the converters are created as fields here.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
