/*
 * Stores and reads notification history rows in NotificationHistoryTable through Room. The
 * constructor builds two adapters that hold the SQL and column bindings for inserting and updating
 * a NotificationHistoryModel, and insert and updateNotification each run one of them inside a
 * database transaction. getAllNotifications and getNotificationUnreadCount return Flows that query
 * the table, map cursor rows back to models or a count, and run again whenever Room reports a
 * change to that table. Binding order in both adapters (id, title, body, image, date, read flag)
 * must match the placeholder order in each SQL string.
 */
package com.mirara.models.datasource.local.dao;

import android.database.Cursor;

import com.mirara.models.datamodels.notification.NotificationHistoryModel;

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

public final class NotificationDao_Impl implements NotificationDao {

  /**
   * Database that every adapter, transaction and query in this class runs against; the constructor
   * receives it and never replaces it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NotificationHistoryModel> __insertionAdapterOfNotificationHistoryModel;

  private final EntityDeletionOrUpdateAdapter<NotificationHistoryModel> __updateAdapterOfNotificationHistoryModel;

  public NotificationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds placeholders 1 to 6 of the INSERT in column order, turning each null string into SQL
    // NULL so that bindString is never called with null.
    this.__insertionAdapterOfNotificationHistoryModel = new EntityInsertionAdapter<NotificationHistoryModel>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationHistoryModel value) {
        stmt.bindLong(1, value.getId());
        if (value.getNotiTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNotiTitle());
        }
        if (value.getNotiBody() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNotiBody());
        }
        if (value.getNotiImage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNotiImage());
        }
        if (value.getNotiDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNotiDate());
        }
        final int _tmp;
        // Booleans are kept as integers: a read notification is written as 1 and an unread one as
        // 0, which is what the isRead = 0 filter in getNotificationUnreadCount relies on.
        _tmp = value.isRead() ? 1 : 0;
        stmt.bindLong(6, _tmp);
      }

      @Override
      public String createQuery() {
        // nullif(?, 0) writes NULL instead of an id of 0, so a model built with id 0 does not
        // store 0 as its key; OR ABORT makes a row that breaks a table constraint fail with an
        // exception instead of replacing the stored row.
        return "INSERT OR ABORT INTO `NotificationHistoryTable` (`id`,`notiTitle`,`notiBody`,`notiImage`,`notiDate`,`isRead`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }
    };
    // Binds the same six columns as the insert adapter, then binds the id a second time as
    // placeholder 7 for the WHERE clause.
    this.__updateAdapterOfNotificationHistoryModel = new EntityDeletionOrUpdateAdapter<NotificationHistoryModel>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationHistoryModel value) {
        stmt.bindLong(1, value.getId());
        if (value.getNotiTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNotiTitle());
        }
        if (value.getNotiBody() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNotiBody());
        }
        if (value.getNotiImage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNotiImage());
        }
        if (value.getNotiDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNotiDate());
        }
        final int _tmp;
        _tmp = value.isRead() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        // The seventh placeholder selects the row to change; a model whose id matches no row
        // updates nothing and raises no error.
        stmt.bindLong(7, value.getId());
      }

      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `NotificationHistoryTable` SET `id` = ?,`notiTitle` = ?,`notiBody` = ?,`notiImage` = ?,`notiDate` = ?,`isRead` = ? WHERE `id` = ?";
      }
    };
  }

  /**
   * No type converters are needed, since every column is read and written as an integer or a
   * string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final NotificationHistoryModel notification) {
    // This insert runs inline in the caller's thread. updateNotification instead hands its work to
    // CoroutinesRoom.execute as a Callable.
    __db.assertNotSuspendingTransaction();
    // The transaction commits only if setTransactionSuccessful is reached before endTransaction;
    // an exception from the adapter skips that call, so the insert is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfNotificationHistoryModel.insert(notification);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object updateNotification(final NotificationHistoryModel notification,
      final Continuation<? super Unit> continuation) {
    // The true flag runs the callable in Room's transaction context, and the continuation lets the
    // Kotlin caller suspend until the update finishes; Unit.INSTANCE is the value that caller
    // resumes with.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfNotificationHistoryModel.handle(notification);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Flow<List<NotificationHistoryModel>> getAllNotifications() {
    final String _sql = "SELECT * FROM NotificationHistoryTable";
    // Released in finalize rather than after each query, because the Flow runs the callable again
    // on every table change and reuses this same statement each time.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table name tells Room which changes re-trigger the query; false means the read is not
    // wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"NotificationHistoryTable"}, new Callable<List<NotificationHistoryModel>>() {
      @Override
      public List<NotificationHistoryModel> call() throws Exception {
        final Cursor _cursor = __db.query(_statement, null);
        try {
          // Columns are looked up by name once per run, so the mapping below does not depend on
          // the column order of SELECT *; a missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNotiTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "notiTitle");
          final int _cursorIndexOfNotiBody = CursorUtil.getColumnIndexOrThrow(_cursor, "notiBody");
          final int _cursorIndexOfNotiImage = CursorUtil.getColumnIndexOrThrow(_cursor, "notiImage");
          final int _cursorIndexOfNotiDate = CursorUtil.getColumnIndexOrThrow(_cursor, "notiDate");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
          // Sized to the cursor's row count; an empty table yields an empty list, not null.
          final List<NotificationHistoryModel> _result = new ArrayList<NotificationHistoryModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NotificationHistoryModel _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpNotiTitle;
            if (_cursor.isNull(_cursorIndexOfNotiTitle)) {
              _tmpNotiTitle = null;
            } else {
              _tmpNotiTitle = _cursor.getString(_cursorIndexOfNotiTitle);
            }
            final String _tmpNotiBody;
            if (_cursor.isNull(_cursorIndexOfNotiBody)) {
              _tmpNotiBody = null;
            } else {
              _tmpNotiBody = _cursor.getString(_cursorIndexOfNotiBody);
            }
            final String _tmpNotiImage;
            if (_cursor.isNull(_cursorIndexOfNotiImage)) {
              _tmpNotiImage = null;
            } else {
              _tmpNotiImage = _cursor.getString(_cursorIndexOfNotiImage);
            }
            final String _tmpNotiDate;
            if (_cursor.isNull(_cursorIndexOfNotiDate)) {
              _tmpNotiDate = null;
            } else {
              _tmpNotiDate = _cursor.getString(_cursorIndexOfNotiDate);
            }
            final boolean _tmpIsRead;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsRead);
            // Any non-zero stored value reads as true, so 1 becomes read and 0 unread.
            _tmpIsRead = _tmp != 0;
            _item = new NotificationHistoryModel(_tmpId,_tmpNotiTitle,_tmpNotiBody,_tmpNotiImage,_tmpNotiDate,_tmpIsRead);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<Integer> getNotificationUnreadCount() {
    // Counts rows whose read flag is 0; with 5 rows of which 2 are read, the Flow emits 3, and
    // marking one more read emits 2.
    final String _sql = "SELECT COUNT(*) FROM NotificationHistoryTable WHERE isRead = 0;";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"NotificationHistoryTable"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = __db.query(_statement, null);
        try {
          final Integer _result;
          // A COUNT query yields one row, so the value normally comes from column 0; the null
          // branches cover a cursor with no row or a NULL in that column.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<NotificationHistoryModel>> getShowDistinctUntilChanged() {
    // Delegates to the default body declared on the NotificationDao interface, passing this
    // instance as the receiver that body works on.
    return NotificationDao.DefaultImpls.getShowDistinctUntilChanged(this);
  }
}
