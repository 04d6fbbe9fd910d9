/*
 * Persists the logged-in user, a StartupResponse.DataClass, in LoginUserTable through Room, with
 * every operation running as a coroutine call via CoroutinesRoom.execute. The constructor prepares
 * an insert-or-replace adapter that binds eleven columns, and a shared statement that deletes all
 * rows. getUser reads only the cursor's first row, building the object with its no-argument
 * constructor and setters, and yields null when the table is empty. Nullable booleans are written
 * as 1, 0 or NULL and read back the same way, so all three states survive a round trip.
 */
package com.mirara.models.datasource.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.mirara.models.datamodels.startup.StartupResponse;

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

public final class UserDao_Impl implements UserDao {

  private final RoomDatabase __db;

  /**
   * Binds the eleven fields in the INSERT's column order; every field is nullable, so each is
   * checked for null before it is bound.
   */
  private final EntityInsertionAdapter<StartupResponse.DataClass> __insertionAdapterOfDataClass;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUser;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDataClass = new EntityInsertionAdapter<StartupResponse.DataClass>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, StartupResponse.DataClass value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEmail());
        }
        if (value.getNumber() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNumber());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLastName());
        }
        if (value.getFullName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFullName());
        }
        if (value.getCurrency() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCurrency());
        }
        if (value.getBalance() == null) {
          stmt.bindNull(9);
        } else {
          // Balance is bound with bindDouble and read back with getDouble, so a value such as 12.5
          // keeps its fraction.
          stmt.bindDouble(9, value.getBalance());
        }
        // A nullable Boolean becomes an Integer in two steps: true gives 1, false gives 0, and
        // null stays null, so the column is written as SQL NULL rather than as false.
        final Integer _tmp;
        final Boolean _tmp_1 = value.isSignUpCompleted();
        if (_tmp_1 == null) {
          _tmp = null;
        } else {
          _tmp = _tmp_1 ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp);
        }
        final Integer _tmp_2;
        final Boolean _tmp_3 = value.isNotificationOn();
        if (_tmp_3 == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _tmp_3 ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_2);
        }
      }

      @Override
      public String createQuery() {
        // OR REPLACE means inserting a user whose key collides with a stored row overwrites that
        // row instead of failing with a constraint error.
        return "INSERT OR REPLACE INTO `LoginUserTable` (`id`,`code`,`email`,`number`,`firstName`,`lastName`,`fullName`,`currency`,`balance`,`isSignUpCompleted`,`isNotificationOn`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // DELETE with no WHERE clause; deleteUser uses it to clear every stored user.
    this.__preparedStmtOfDeleteUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LoginUserTable";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertLoginUser(final StartupResponse.DataClass loginUser,
      final Continuation<? super Unit> continuation) {
    // Runs with the transaction flag set; the explicit transaction commits only if the adapter's
    // insert returns without throwing.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfDataClass.insert(loginUser);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getUser(final Continuation<? super StartupResponse.DataClass> continuation) {
    // This statement is released in the finally block below, after the single run of the query.
    final String _sql = "SELECT *FROM LoginUserTable";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<StartupResponse.DataClass>() {
      @Override
      public StartupResponse.DataClass call() throws Exception {
        final Cursor _cursor = __db.query(_statement, null);
        try {
          // Column indices are found by name once, so the mapping does not depend on the column
          // order of SELECT *; a missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
          final int _cursorIndexOfIsSignUpCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isSignUpCompleted");
          final int _cursorIndexOfIsNotificationOn = CursorUtil.getColumnIndexOrThrow(_cursor, "isNotificationOn");
          final StartupResponse.DataClass _result;
          // Only the first row is read: an empty table gives null, and any further rows are
          // ignored.
          if (_cursor.moveToFirst()) {
            // Built with the no-argument constructor and filled one column at a time through
            // setters.
            _result = new StartupResponse.DataClass();
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _result.setId(_tmpId);
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            _result.setCode(_tmpCode);
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            _result.setEmail(_tmpEmail);
            final String _tmpNumber;
            if (_cursor.isNull(_cursorIndexOfNumber)) {
              _tmpNumber = null;
            } else {
              _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
            }
            _result.setNumber(_tmpNumber);
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            _result.setFirstName(_tmpFirstName);
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            _result.setLastName(_tmpLastName);
            final String _tmpFullName;
            if (_cursor.isNull(_cursorIndexOfFullName)) {
              _tmpFullName = null;
            } else {
              _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
            }
            _result.setFullName(_tmpFullName);
            final String _tmpCurrency;
            if (_cursor.isNull(_cursorIndexOfCurrency)) {
              _tmpCurrency = null;
            } else {
              _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
            }
            _result.setCurrency(_tmpCurrency);
            final Double _tmpBalance;
            if (_cursor.isNull(_cursorIndexOfBalance)) {
              _tmpBalance = null;
            } else {
              _tmpBalance = _cursor.getDouble(_cursorIndexOfBalance);
            }
            _result.setBalance(_tmpBalance);
            // NULL reads as null, 0 as false and any other value as true, reversing the insert
            // adapter's binding; for example, a stored 1 gives true.
            final Boolean _tmpIsSignUpCompleted;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsSignUpCompleted)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsSignUpCompleted);
            }
            if (_tmp == null) {
              _tmpIsSignUpCompleted = null;
            } else {
              _tmpIsSignUpCompleted = _tmp != 0;
            }
            _result.setSignUpCompleted(_tmpIsSignUpCompleted);
            final Boolean _tmpIsNotificationOn;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsNotificationOn)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsNotificationOn);
            }
            if (_tmp_1 == null) {
              _tmpIsNotificationOn = null;
            } else {
              _tmpIsNotificationOn = _tmp_1 != 0;
            }
            _result.setNotificationOn(_tmpIsNotificationOn);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and then the statement released, even if a getter or setter above
          // throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteUser(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired before the transaction and released in finally after it ends, so the shared
        // statement is returned for reuse whether or not the delete succeeds.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUser.acquire();
        __db.beginTransaction();
        try {
          // Removes all rows, so getUser returns null afterwards until a user is inserted again.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteUser.release(_stmt);
        }
      }
    }, continuation);
  }
}
