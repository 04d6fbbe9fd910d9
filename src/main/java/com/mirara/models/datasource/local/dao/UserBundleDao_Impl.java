package com.mirara.models.datasource.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.mirara.models.datamodels.bundle.response.UserBundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import l1.j_2;
import l1.v_2;
import l1.x_2;
import l1.z;

import n1.a_2;

import p1.e_2;

import wf.l_2;

import zf.d_2;

/**
 * Stores UserBundle rows in ActivatedBundleTable. All eight columns may be NULL when written and
 * when read. The placeholder numbers follow the column order of the insert SQL.
 */
public final class UserBundleDao_Impl implements UserBundleDao {

  private final v_2 __db;

  private final j_2<UserBundle> __insertionAdapterOfUserBundle;

  private final z __preparedStmtOfDeleteActivatedBundles;

  public UserBundleDao_Impl(v_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserBundle = new j_2<UserBundle>(__db) {
      @Override
      public void bind(e_2 stmt, UserBundle value) {
        // The numeric fields are boxed Integers, so a missing value is stored as NULL rather than
        // 0.
        if (value.getBundleId() == null) {
          stmt.V(1);
        } else {
          stmt.y(1, value.getBundleId());
        }
        if (value.getName() == null) {
          stmt.V(2);
        } else {
          stmt.m(2, value.getName());
        }
        if (value.getRemainingMinutes() == null) {
          stmt.V(3);
        } else {
          stmt.y(3, value.getRemainingMinutes());
        }
        if (value.getRemainingDays() == null) {
          stmt.V(4);
        } else {
          stmt.y(4, value.getRemainingDays());
        }
        if (value.getExpiryDate() == null) {
          stmt.V(5);
        } else {
          stmt.m(5, value.getExpiryDate());
        }
        if (value.getCountryId() == null) {
          stmt.V(6);
        } else {
          stmt.y(6, value.getCountryId());
        }
        if (value.getCountryCode() == null) {
          stmt.V(7);
        } else {
          stmt.m(7, value.getCountryCode());
        }
        if (value.getCountryShortCode() == null) {
          stmt.V(8);
        } else {
          stmt.m(8, value.getCountryShortCode());
        }
      }

      @Override
      public String createQuery() {
        // With OR REPLACE, a bundle that conflicts with an existing row on a unique key replaces
        // that row instead of failing.
        return "INSERT OR REPLACE INTO `ActivatedBundleTable` (`bundleId`,`name`,`remainingMinutes`,`remainingDays`,`expiryDate`,`countryId`,`countryCode`,`countryShortCode`) VALUES (?,?,?,?,?,?,?,?)";
      }
    };
    this.__preparedStmtOfDeleteActivatedBundles = new z(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every activated bundle is removed.
        final String _query = "DELETE FROM ActivatedBundleTable";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertUserBundle(final UserBundle userBundle, final d_2<? super l_2> continuation) {
    return e6.a_2.z(__db, new Callable<l_2>() {
      @Override
      public l_2 call() throws Exception {
        __db.beginTransaction();
        try {
          // If the insert throws, setTransactionSuccessful is skipped while endTransaction still
          // runs.
          __insertionAdapterOfUserBundle.insert(userBundle);
          __db.setTransactionSuccessful();
          return l_2.a;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getActivatedBundles(final d_2<? super List<UserBundle>> continuation) {
    final String _sql = "SELECT *FROM ActivatedBundleTable";
    final x_2 _statement = x_2.d(0, _sql);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return e6.a_2.y(__db, _cancellationSignal, new Callable<List<UserBundle>>() {
      @Override
      public List<UserBundle> call() throws Exception {
        final Cursor _cursor = __db.query(_statement, null);
        try {
          final int _cursorIndexOfBundleId = a_2.a(_cursor, "bundleId");
          final int _cursorIndexOfName = a_2.a(_cursor, "name");
          final int _cursorIndexOfRemainingMinutes = a_2.a(_cursor, "remainingMinutes");
          final int _cursorIndexOfRemainingDays = a_2.a(_cursor, "remainingDays");
          final int _cursorIndexOfExpiryDate = a_2.a(_cursor, "expiryDate");
          final int _cursorIndexOfCountryId = a_2.a(_cursor, "countryId");
          final int _cursorIndexOfCountryCode = a_2.a(_cursor, "countryCode");
          final int _cursorIndexOfCountryShortCode = a_2.a(_cursor, "countryShortCode");
          // An empty table gives an empty list, not null.
          final List<UserBundle> _result = new ArrayList<UserBundle>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserBundle _item;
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
            _item = new UserBundle(_tmpBundleId,_tmpName,_tmpRemainingMinutes,_tmpRemainingDays,_tmpExpiryDate,_tmpCountryId,_tmpCountryCode,_tmpCountryShortCode);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement is released in finally right after the cursor closes. Each statement
          // therefore serves exactly one call and is released even when mapping throws.
          _statement.g();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteActivatedBundles(final d_2<? super l_2> continuation) {
    return e6.a_2.z(__db, new Callable<l_2>() {
      @Override
      public l_2 call() throws Exception {
        // The statement is acquired before the transaction begins. It is released only after the
        // transaction ends, on both the success path and the exception path.
        final e_2 _stmt = __preparedStmtOfDeleteActivatedBundles.acquire();
        __db.beginTransaction();
        try {
          _stmt.n();
          __db.setTransactionSuccessful();
          return l_2.a;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteActivatedBundles.release(_stmt);
        }
      }
    }, continuation);
  }
}
