/*
 * Keeps the user's activated bundles in ActivatedBundleTable through Room, with all three
 * operations running as coroutine calls via CoroutinesRoom.execute. The constructor builds an
 * insert-or-replace adapter that binds a UserBundle's eight fields, plus a shared DELETE statement
 * reused across calls. getActivatedBundles reads every row back into UserBundle objects through
 * their constructor. Bind order on insert and constructor argument order on read must both follow
 * the same column list.
 */
package com.mirara.models.datasource.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.mirara.models.datamodels.bundle.response.UserBundle;

import java.util.ArrayList;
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

public final class UserBundleDao_Impl implements UserBundleDao {

  private final RoomDatabase __db;

  /**
   * Writes one UserBundle per call; each nullable field is checked first, because passing a null
   * Integer to bindLong would unbox it and throw.
   */
  private final EntityInsertionAdapter<UserBundle> __insertionAdapterOfUserBundle;

  /**
   * Compiled once and reused by deleteActivatedBundles; each acquire must be paired with a release
   * so the statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteActivatedBundles;

  public UserBundleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserBundle = new EntityInsertionAdapter<UserBundle>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, UserBundle value) {
        if (value.getBundleId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getBundleId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getRemainingMinutes() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getRemainingMinutes());
        }
        if (value.getRemainingDays() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getRemainingDays());
        }
        if (value.getExpiryDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getExpiryDate());
        }
        if (value.getCountryId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getCountryId());
        }
        if (value.getCountryCode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCountryCode());
        }
        if (value.getCountryShortCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCountryShortCode());
        }
      }

      @Override
      public String createQuery() {
        // OR REPLACE means a bundle that collides with a stored row on a unique key deletes the
        // old row and writes the new one, so inserting the same bundle twice refreshes it instead
        // of failing.
        return "INSERT OR REPLACE INTO `ActivatedBundleTable` (`bundleId`,`name`,`remainingMinutes`,`remainingDays`,`expiryDate`,`countryId`,`countryCode`,`countryShortCode`) VALUES (?,?,?,?,?,?,?,?)";
      }
    };
    this.__preparedStmtOfDeleteActivatedBundles = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ActivatedBundleTable";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertUserBundle(final UserBundle userBundle, final Continuation<? super Unit> continuation) {
    // The insert runs with the transaction flag set, and the explicit begin,
    // setTransactionSuccessful and end around it roll the insert back if the adapter throws.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfUserBundle.insert(userBundle);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getActivatedBundles(final Continuation<? super List<UserBundle>> continuation) {
    final String _sql = "SELECT *FROM ActivatedBundleTable";
    // Acquired outside the callable and released in its finally block, since this query runs only
    // once per call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // CoroutinesRoom.execute cancels this signal if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<UserBundle>>() {
      @Override
      public List<UserBundle> call() throws Exception {
        final Cursor _cursor = __db.query(_statement, null);
        try {
          final int _cursorIndexOfBundleId = CursorUtil.getColumnIndexOrThrow(_cursor, "bundleId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfRemainingMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "remainingMinutes");
          final int _cursorIndexOfRemainingDays = CursorUtil.getColumnIndexOrThrow(_cursor, "remainingDays");
          final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiryDate");
          final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfCountryShortCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryShortCode");
          // Sized to the row count; the list is empty, not null, when the table has no rows.
          final List<UserBundle> _result = new ArrayList<UserBundle>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserBundle _item;
            // Numeric columns are read into boxed Integers so that a NULL column stays null
            // instead of becoming 0.
            final Integer _tmpBundleId;
            if (_cursor.isNull(_cursorIndexOfBundleId)) {
              _tmpBundleId = null;
            } else {
              _tmpBundleId = _cursor.getInt(_cursorIndexOfBundleId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final Integer _tmpRemainingMinutes;
            if (_cursor.isNull(_cursorIndexOfRemainingMinutes)) {
              _tmpRemainingMinutes = null;
            } else {
              _tmpRemainingMinutes = _cursor.getInt(_cursorIndexOfRemainingMinutes);
            }
            final Integer _tmpRemainingDays;
            if (_cursor.isNull(_cursorIndexOfRemainingDays)) {
              _tmpRemainingDays = null;
            } else {
              _tmpRemainingDays = _cursor.getInt(_cursorIndexOfRemainingDays);
            }
            final String _tmpExpiryDate;
            if (_cursor.isNull(_cursorIndexOfExpiryDate)) {
              _tmpExpiryDate = null;
            } else {
              _tmpExpiryDate = _cursor.getString(_cursorIndexOfExpiryDate);
            }
            final Integer _tmpCountryId;
            if (_cursor.isNull(_cursorIndexOfCountryId)) {
              _tmpCountryId = null;
            } else {
              _tmpCountryId = _cursor.getInt(_cursorIndexOfCountryId);
            }
            final String _tmpCountryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            final String _tmpCountryShortCode;
            if (_cursor.isNull(_cursorIndexOfCountryShortCode)) {
              _tmpCountryShortCode = null;
            } else {
              _tmpCountryShortCode = _cursor.getString(_cursorIndexOfCountryShortCode);
            }
            // Constructor arguments follow the insert's column order, bundleId through
            // countryShortCode.
            _item = new UserBundle(_tmpBundleId,_tmpName,_tmpRemainingMinutes,_tmpRemainingDays,_tmpExpiryDate,_tmpCountryId,_tmpCountryCode,_tmpCountryShortCode);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement is released after the cursor closes, whether mapping succeeded or threw.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteActivatedBundles(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired before the transaction opens and released in finally
        // after it ends, so it goes back for reuse even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteActivatedBundles.acquire();
        __db.beginTransaction();
        try {
          // Deletes every row; the affected-row count is discarded, and on an empty table the call
          // simply changes nothing.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteActivatedBundles.release(_stmt);
        }
      }
    }, continuation);
  }
}
