/*
 * Maps AppConfig.Country objects to and from CountriesTable rows for suspending callers. Reads
 * bind their arguments into a pooled query before scheduling. The callable then runs the cursor
 * work and releases the query when it finishes. Writes use a shared delete statement or a reusable
 * insertion adapter inside an explicit transaction opened by the callable. The nullable Boolean
 * isTopDestination is stored in an integer column holding 1, 0 or NULL.
 */
package com.mirara.models.datasource.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.mirara.models.datamodels.appconfig.AppConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import androidx.room.CoroutinesRoom;

/**
 * Room-backed access to CountriesTable. Each method wraps its database work in a Callable and
 * hands it, with the continuation, to CoroutinesRoom.execute.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CountryDao_Impl implements CountryDao {
  // The database used to build both statement holders and to run every callable.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AppConfig.Country> __insertionAdapterOfCountry;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCountries;

  public CountryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCountry = new EntityInsertionAdapter<AppConfig.Country>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE overwrites any row that clashes on a key. Unlike the contact insert,
        // the id is bound as it is, so a null id is stored as NULL and a 0 stays 0.
        return "INSERT OR REPLACE INTO `CountriesTable` (`id`,`name`,`shortName`,`code`,`isTopDestination`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppConfig.Country value) {
        // id is a boxed Integer, so a missing id becomes bindNull instead of a number.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getShortName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getShortName());
        }
        if (value.getCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCode());
        }
        // Stores the Boolean as 1 for true, 0 for false and NULL when unset, keeping all three
        // states distinct in the column.
        final Integer _tmp;
        if (value.isTopDestination() == null) {
          _tmp = null;
        } else {
          _tmp = value.isTopDestination() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteCountries = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so every country row is removed.
        final String _query = "DELETE FROM CountriesTable";
        return _query;
      }
    };
  }

  // Returns an empty list because the only non-text field, the Boolean, is converted inline in
  // bind and in the readers.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object getAllCountries(final Continuation<? super List<AppConfig.Country>> $completion) {
    // With SELECT * the column order follows the table definition, so the callable below resolves
    // positions by name.
    final String _sql = "SELECT *FROM CountriesTable";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Each call gets a fresh signal, passed to CoroutinesRoom.execute together with the query.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // Runs the query as a cancellable suspending call
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AppConfig.Country>>() {
      @Override
      public List<AppConfig.Country> call() throws Exception {
        // The cursor work runs inside the callable, wherever CoroutinesRoom.execute schedules it,
        // not on the thread that called getAllCountries. The false argument marks this read as
        // needing no transaction.
        final Cursor _cursor = __db.query(_statement, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "shortName");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfIsTopDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "isTopDestination");
          // Presized from the row count. An empty table yields an empty list, not null.
          final List<AppConfig.Country> _result = new ArrayList<AppConfig.Country>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AppConfig.Country _item;
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpShortName;
            if (_cursor.isNull(_cursorIndexOfShortName)) {
              _tmpShortName = null;
            } else {
              _tmpShortName = _cursor.getString(_cursorIndexOfShortName);
            }
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final Boolean _tmpIsTopDestination;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsTopDestination)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsTopDestination);
            }
            // Any nonzero stored value reads back as true, 0 as false, and NULL as null. A stored
            // 2 would also become true.
            _tmpIsTopDestination = _tmp == null ? null : _tmp != 0;
            _item = new AppConfig.Country(_tmpId,_tmpName,_tmpShortName,_tmpCode,_tmpIsTopDestination);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The pooled query is released as soon as the callable finishes, so it cannot be run a
          // second time.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getCountryByShortName(final String shortName,
      final Continuation<? super AppConfig.Country> $completion) {
    // Exact match on shortName. A null argument never equals anything, so the continuation then
    // receives null.
    final String _sql = "SELECT *FROM CountriesTable WHERE shortName=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (shortName == null) {
      _statement.bindNull(_argIndex);
    } else {
      // Binding happens before execute, on the caller's thread, so the callable only runs an
      // already bound query.
      _statement.bindString(_argIndex, shortName);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AppConfig.Country>() {
      @Override
      public AppConfig.Country call() throws Exception {
        final Cursor _cursor = __db.query(_statement, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "shortName");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfIsTopDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "isTopDestination");
          final AppConfig.Country _result;
          // Only the first matching row is used. When none exists, the result is null rather than
          // an exception.
          if (_cursor.moveToFirst()) {
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpShortName;
            if (_cursor.isNull(_cursorIndexOfShortName)) {
              _tmpShortName = null;
            } else {
              _tmpShortName = _cursor.getString(_cursorIndexOfShortName);
            }
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final Boolean _tmpIsTopDestination;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsTopDestination)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsTopDestination);
            }
            _tmpIsTopDestination = _tmp == null ? null : _tmp != 0;
            _result = new AppConfig.Country(_tmpId,_tmpName,_tmpShortName,_tmpCode,_tmpIsTopDestination);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteCountries(final Continuation<? super Unit> $completion) {
    // Runs the write as a suspending call
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired inside the callable and released in finally after endTransaction, so the shared
        // statement is returned even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCountries.acquire();
        // The true flag passed to execute marks this as a transactional call, but the transaction
        // itself is opened here. It is committed only if executeUpdateDelete returns normally.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          // Unit.INSTANCE is the value delivered to the continuation for a suspending call that
          // has no result.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteCountries.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object insertCountry(final AppConfig.Country country,
      final Continuation<? super Unit> $completion) {
    // The country object is captured by the callable and bound only when insert runs inside it, so
    // later changes to the object before that point would be what gets stored.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
        // back before the exception reaches the continuation.
        __db.beginTransaction();
        try {
          __insertionAdapterOfCountry.insert(country);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
