package com.mirara.models.datasource.local.dao;

import android.database.Cursor;

import com.mirara.models.datamodels.notification.NotificationHistoryModel;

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
 * Maps NotificationHistoryModel to and from NotificationHistoryTable. In each bind, the
 * placeholder numbers follow the column order of the paired SQL string. Changing one without the
 * other puts values into the wrong columns.
 */
public final class NotificationDao_Impl implements NotificationDao {

  private final v_2 __db;

  private final j_2<NotificationHistoryModel> __insertionAdapterOfNotificationHistoryModel;

  private final i_2<NotificationHistoryModel> __updateAdapterOfNotificationHistoryModel;

  public NotificationDao_Impl(v_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotificationHistoryModel = new j_2<NotificationHistoryModel>(__db) {
      @Override
      public void bind(e_2 stmt, NotificationHistoryModel value) {
        // Placeholder 1 feeds nullif(?, 0) in the insert, so an id of 0 is written as NULL, not 0.
        stmt.y(1, value.getId());
        if (value.getNotiTitle() == null) {
          stmt.V(2);
        } else {
          stmt.m(2, value.getNotiTitle());
        }
        if (value.getNotiBody() == null) {
          stmt.V(3);
        } else {
          stmt.m(3, value.getNotiBody());
        }
        if (value.getNotiImage() == null) {
          stmt.V(4);
        } else {
          stmt.m(4, value.getNotiImage());
        }
        if (value.getNotiDate() == null) {
          stmt.V(5);
        } else {
          stmt.m(5, value.getNotiDate());
        }
        final int _tmp;
        // isRead is stored as 1 or 0. Reading back treats any nonzero value as true.
        _tmp = value.isRead() ? 1 : 0;
        stmt.y(6, _tmp);
      }

      @Override
      public String createQuery() {
        // With OR ABORT, a row that conflicts with an existing one makes the insert fail instead
        // of replacing it.
        return "INSERT OR ABORT INTO `NotificationHistoryTable` (`id`,`notiTitle`,`notiBody`,`notiImage`,`notiDate`,`isRead`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }
    };
    this.__updateAdapterOfNotificationHistoryModel = new i_2<NotificationHistoryModel>(__db) {
      @Override
      public void bind(e_2 stmt, NotificationHistoryModel value) {
        stmt.y(1, value.getId());
        if (value.getNotiTitle() == null) {
          stmt.V(2);
        } else {
          stmt.m(2, value.getNotiTitle());
        }
        if (value.getNotiBody() == null) {
          stmt.V(3);
        } else {
          stmt.m(3, value.getNotiBody());
        }
        if (value.getNotiImage() == null) {
          stmt.V(4);
        } else {
          stmt.m(4, value.getNotiImage());
        }
        if (value.getNotiDate() == null) {
          stmt.V(5);
        } else {
          stmt.m(5, value.getNotiDate());
        }
        final int _tmp;
        _tmp = value.isRead() ? 1 : 0;
        stmt.y(6, _tmp);
        // Placeholder 7 is the WHERE key. Placeholder 1 is filled from the same getId(), so the
        // row keeps its id. If no row has that id, nothing changes.
        stmt.y(7, value.getId());
      }

      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `NotificationHistoryTable` SET `id` = ?,`notiTitle` = ?,`notiBody` = ?,`notiImage` = ?,`notiDate` = ?,`isRead` = ? WHERE `id` = ?";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    // Every column binds directly as a string, number or boolean, so no converters are listed.
    return Collections.emptyList();
  }

  @Override
  public void insert(final NotificationHistoryModel notification) {
    // This insert runs inline in the caller's thread. updateNotification instead hands its work to
    // e6.a_2.z as a Callable.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped while endTransaction still runs
      // in the finally block.
      __insertionAdapterOfNotificationHistoryModel.insert(notification);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object updateNotification(final NotificationHistoryModel notification,
      final d_2<? super l_2> continuation) {
    return e6.a_2.z(__db, new Callable<l_2>() {
      @Override
      public l_2 call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfNotificationHistoryModel.handle(notification);
          __db.setTransactionSuccessful();
          return l_2.a;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public sg.e_2<List<NotificationHistoryModel>> getAllNotifications() {
    final String _sql = "SELECT * FROM NotificationHistoryTable";
    final x_2 _statement = x_2.d(0, _sql);
    return e6.a_2.u(__db, new String[] {"NotificationHistoryTable"}, new Callable<List<NotificationHistoryModel>>() {
      @Override
      public List<NotificationHistoryModel> call() throws Exception {
        final Cursor _cursor = __db.query(_statement, null);
        try {
          final int _cursorIndexOfId = a_2.a(_cursor, "id");
          final int _cursorIndexOfNotiTitle = a_2.a(_cursor, "notiTitle");
          final int _cursorIndexOfNotiBody = a_2.a(_cursor, "notiBody");
          final int _cursorIndexOfNotiImage = a_2.a(_cursor, "notiImage");
          final int _cursorIndexOfNotiDate = a_2.a(_cursor, "notiDate");
          final int _cursorIndexOfIsRead = a_2.a(_cursor, "isRead");
          // The list is sized to the row count. An empty table gives an empty list, never null.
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
            // Any nonzero value reads as true, so a stored 2 becomes true.
            _tmpIsRead = _tmp != 0;
            _item = new NotificationHistoryModel(_tmpId,_tmpNotiTitle,_tmpNotiBody,_tmpNotiImage,_tmpNotiDate,_tmpIsRead);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.g();
      }
    });
  }

  @Override
  public sg.e_2<Integer> getNotificationUnreadCount() {
    // COUNT(*) returns one row even for an empty table, so no notifications gives 0.
    final String _sql = "SELECT COUNT(*) FROM NotificationHistoryTable WHERE isRead = 0;";
    final x_2 _statement = x_2.d(0, _sql);
    return e6.a_2.u(__db, new String[] {"NotificationHistoryTable"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = __db.query(_statement, null);
        try {
          final Integer _result;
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
        _statement.g();
      }
    });
  }

  @Override
  public sg.e_2<List<NotificationHistoryModel>> getShowDistinctUntilChanged() {
    // Delegates to the interface's default implementation. No query of its own is run here.
    return NotificationDao.DefaultImpls.getShowDistinctUntilChanged(this);
  }
}
