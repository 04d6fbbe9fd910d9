/*
 * Stores contact rows in ContactTable through a RoomDatabase and reads them back, turning Contacts
 * objects into bound SQL parameters on the way in and cursor rows back into Contacts on the way
 * out. Writes use either a reusable insertion adapter or a shared delete statement, and each is
 * wrapped in a begin, mark-successful, end transaction sequence. Reads acquire a pooled
 * RoomSQLiteQuery, bind any arguments, run it synchronously on the calling thread, and copy rows
 * into new Contacts objects. The cursor is closed and the query released in a finally block. Most
 * list queries fold rows sharing a contactId into one result that carries a count of those rows.
 */
package com.mirara.models.datasource.local.dao;

import android.database.Cursor;

import com.mirara.models.datamodels.contacts.Contacts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ContactDao_Impl implements ContactDao {
  // The database every statement and query in this class runs against; the transactions opened
  // below are opened on it.
  private final RoomDatabase __db;

  // Holds the INSERT so that repeated insertUserContact calls reuse one adapter, which binds a
  // Contacts and executes the statement.
  private final EntityInsertionAdapter<Contacts> __insertionAdapterOfContacts;

  // Shared DELETE statement. Each acquire must be matched by a release so the compiled statement
  // can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllContacts;

  public ContactDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContacts = new EntityInsertionAdapter<Contacts>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE removes a row that clashes on a unique or primary key and writes the
        // new one in its place. nullif(?, 0) turns an id of 0 into NULL, so a Contacts built with
        // id 0 lets SQLite pick a key when id is an INTEGER PRIMARY KEY, while any other id is
        // stored as given.
        return "INSERT OR REPLACE INTO `ContactTable` (`id`,`contactNumber`,`contactId`,`contactCount`,`contactName`,`countryCode`,`countryNameCode`,`contactProfileUrl`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Contacts value) {
        // Placeholders are numbered from 1 in the same order as the column list above. id comes
        // from a primitive getter, so it is always bound as a number, and the SQL then replaces 0
        // with NULL.
        stmt.bindLong(1, value.getId());
        // Each nullable field gets bindNull instead of a value, so a missing number, name, code or
        // URL is stored as SQL NULL rather than as text.
        if (value.getContactNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContactNumber());
        }
        // contactId and contactCount are boxed integers, bound as longs when present and as NULL
        // when absent.
        if (value.getContactId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getContactId());
        }
        if (value.getContactCount() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getContactCount());
        }
        if (value.getContactName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getContactName());
        }
        if (value.getCountryCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCountryCode());
        }
        if (value.getCountryNameCode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCountryNameCode());
        }
        if (value.getContactProfileUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getContactProfileUrl());
        }
      }
    };
    this.__preparedStmtOfDeleteAllContacts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so every row in ContactTable is removed.
        final String _query = "DELETE FROM ContactTable";
        return _query;
      }
    };
  }

  // Returns an empty list because every Contacts field is bound and read as a plain SQLite integer
  // or text value, so no type converters are involved.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertUserContact(final Contacts contact) {
    // Throws if called while a suspending Room transaction is open, because this blocking call
    // would otherwise run outside that transaction.
    __db.assertNotSuspendingTransaction();
    // The single insert is still wrapped in a transaction. If insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the change back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfContacts.insert(contact);
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure, so the transaction is never left open.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllContacts() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released only after it ends, in
    // the finally block, so it is returned for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllContacts.acquire();
    __db.beginTransaction();
    try {
      // The affected-row count is discarded, so callers learn nothing about how many contacts were
      // removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllContacts.release(_stmt);
    }
  }

  @Override
  public List<Contacts> getUserContact() {
    // Groups rows by contactId so that each contact appears once, sorted by name. The subquery
    // counts all rows sharing the group's contactId: three rows with contactId 7 produce one item
    // with contactCount 3. Rows whose contactId is NULL fall into one group with a count of 0,
    // because contactId = NULL is never true. The other columns are taken from a single row of
    // each group, and the query does not fix which one.
    final String _sql = "SELECT id,contactId,contactName,contactNumber,( select count(*) from ContactTable where contactId = ct.contactId ) as contactCount ,countryCode,contactProfileUrl,countryNameCode from ContactTable  as ct  group by ct.contactId order by ct.contactName ASC";
    // First argument is the number of bind arguments in the query
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread and blocks until the cursor is returned; the null argument means
    // no cancellation signal is attached.
    final Cursor _cursor = __db.query(_statement, null);
    try {
      // These are fixed positions in the SELECT list (id, contactId, contactName, contactNumber,
      // contactCount, countryCode, contactProfileUrl, countryNameCode). Reordering that list
      // without changing these numbers would read values into the wrong fields.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfContactId = 1;
      final int _cursorIndexOfContactName = 2;
      final int _cursorIndexOfContactNumber = 3;
      final int _cursorIndexOfContactCount = 4;
      final int _cursorIndexOfCountryCode = 5;
      final int _cursorIndexOfContactProfileUrl = 6;
      final int _cursorIndexOfCountryNameCode = 7;
      // Presized from the cursor's row count so the list does not grow while it is filled.
      final List<Contacts> _result = new ArrayList<Contacts>(_cursor.getCount());
      // Visits every row once; with no rows the loop is skipped and the method returns an empty
      // list, never null.
      while (_cursor.moveToNext()) {
        final Contacts _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final Integer _tmpContactId;
        // Each nullable column is tested with isNull first, because getInt returns a primitive and
        // cannot report NULL on its own.
        if (_cursor.isNull(_cursorIndexOfContactId)) {
          _tmpContactId = null;
        } else {
          _tmpContactId = _cursor.getInt(_cursorIndexOfContactId);
        }
        final String _tmpContactName;
        if (_cursor.isNull(_cursorIndexOfContactName)) {
          _tmpContactName = null;
        } else {
          _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
        }
        final String _tmpContactNumber;
        if (_cursor.isNull(_cursorIndexOfContactNumber)) {
          _tmpContactNumber = null;
        } else {
          _tmpContactNumber = _cursor.getString(_cursorIndexOfContactNumber);
        }
        final Integer _tmpContactCount;
        if (_cursor.isNull(_cursorIndexOfContactCount)) {
          _tmpContactCount = null;
        } else {
          _tmpContactCount = _cursor.getInt(_cursorIndexOfContactCount);
        }
        final String _tmpCountryCode;
        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
          _tmpCountryCode = null;
        } else {
          _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        }
        final String _tmpContactProfileUrl;
        if (_cursor.isNull(_cursorIndexOfContactProfileUrl)) {
          _tmpContactProfileUrl = null;
        } else {
          _tmpContactProfileUrl = _cursor.getString(_cursorIndexOfContactProfileUrl);
        }
        final String _tmpCountryNameCode;
        if (_cursor.isNull(_cursorIndexOfCountryNameCode)) {
          _tmpCountryNameCode = null;
        } else {
          _tmpCountryNameCode = _cursor.getString(_cursorIndexOfCountryNameCode);
        }
        // The constructor order differs from the cursor order: id, number, contactId, count, name,
        // countryCode, countryNameCode, profile URL. This matches the INSERT column list, so
        // arguments must be passed by meaning, not by cursor position.
        _item = new Contacts(_tmpId,_tmpContactNumber,_tmpContactId,_tmpContactCount,_tmpContactName,_tmpCountryCode,_tmpCountryNameCode,_tmpContactProfileUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query both happen in finally, so they are
      // freed even if reading a row throws. The query object must not be touched after release.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Contacts> getSearchedContacts(final String name) {
    // Uses the same grouping, count and ordering as getUserContact, restricted to names that
    // contain the argument anywhere: "an" matches "Anna" and "Dan". By default SQLite LIKE ignores
    // ASCII letter case, and % or _ inside name act as wildcards. The count subquery has no name
    // filter, so it still counts every row with that contactId. A null name makes the whole
    // pattern NULL, so nothing matches and the list is empty.
    final String _sql = "SELECT id,contactId,contactName,contactNumber,( select count(*) from ContactTable where contactId = ct.contactId ) as contactCount ,countryCode,contactProfileUrl,countryNameCode from ContactTable  as ct WHERE ct.contactName LIKE '%' || ? || '%'  GROUP BY ct.contactId ORDER BY ct.contactName ASC";
    // The 1 must equal the number of ? placeholders in the SQL, or binding will fail.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The name is bound as a parameter, not spliced into the SQL text, so quotes inside it
      // cannot change the statement.
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      // These are the same fixed positions as in getUserContact, because the SELECT list is
      // identical.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfContactId = 1;
      final int _cursorIndexOfContactName = 2;
      final int _cursorIndexOfContactNumber = 3;
      final int _cursorIndexOfContactCount = 4;
      final int _cursorIndexOfCountryCode = 5;
      final int _cursorIndexOfContactProfileUrl = 6;
      final int _cursorIndexOfCountryNameCode = 7;
      final List<Contacts> _result = new ArrayList<Contacts>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Contacts _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final Integer _tmpContactId;
        if (_cursor.isNull(_cursorIndexOfContactId)) {
          _tmpContactId = null;
        } else {
          _tmpContactId = _cursor.getInt(_cursorIndexOfContactId);
        }
        final String _tmpContactName;
        if (_cursor.isNull(_cursorIndexOfContactName)) {
          _tmpContactName = null;
        } else {
          _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
        }
        final String _tmpContactNumber;
        if (_cursor.isNull(_cursorIndexOfContactNumber)) {
          _tmpContactNumber = null;
        } else {
          _tmpContactNumber = _cursor.getString(_cursorIndexOfContactNumber);
        }
        final Integer _tmpContactCount;
        if (_cursor.isNull(_cursorIndexOfContactCount)) {
          _tmpContactCount = null;
        } else {
          _tmpContactCount = _cursor.getInt(_cursorIndexOfContactCount);
        }
        final String _tmpCountryCode;
        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
          _tmpCountryCode = null;
        } else {
          _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        }
        final String _tmpContactProfileUrl;
        if (_cursor.isNull(_cursorIndexOfContactProfileUrl)) {
          _tmpContactProfileUrl = null;
        } else {
          _tmpContactProfileUrl = _cursor.getString(_cursorIndexOfContactProfileUrl);
        }
        final String _tmpCountryNameCode;
        if (_cursor.isNull(_cursorIndexOfCountryNameCode)) {
          _tmpCountryNameCode = null;
        } else {
          _tmpCountryNameCode = _cursor.getString(_cursorIndexOfCountryNameCode);
        }
        _item = new Contacts(_tmpId,_tmpContactNumber,_tmpContactId,_tmpContactCount,_tmpContactName,_tmpCountryCode,_tmpCountryNameCode,_tmpContactProfileUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Contacts> getSearchedContactsByCountryName(final String name, final String key) {
    // Adds an exact countryNameCode match to the name filter, and a row must pass both. A null key
    // never equals anything, so the result is then empty whatever the name is.
    final String _sql = "SELECT id,contactId,contactName,contactNumber,( select count(*) from ContactTable where contactId = ct.contactId ) as contactCount ,countryCode,contactProfileUrl,countryNameCode from ContactTable  as ct WHERE ct.contactName LIKE '%' || ? || '%' AND ct.countryNameCode=? GROUP BY ct.contactId ORDER BY ct.contactName ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    // The second placeholder is the one compared with countryNameCode.
    _argIndex = 2;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfContactId = 1;
      final int _cursorIndexOfContactName = 2;
      final int _cursorIndexOfContactNumber = 3;
      final int _cursorIndexOfContactCount = 4;
      final int _cursorIndexOfCountryCode = 5;
      final int _cursorIndexOfContactProfileUrl = 6;
      final int _cursorIndexOfCountryNameCode = 7;
      final List<Contacts> _result = new ArrayList<Contacts>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Contacts _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final Integer _tmpContactId;
        if (_cursor.isNull(_cursorIndexOfContactId)) {
          _tmpContactId = null;
        } else {
          _tmpContactId = _cursor.getInt(_cursorIndexOfContactId);
        }
        final String _tmpContactName;
        if (_cursor.isNull(_cursorIndexOfContactName)) {
          _tmpContactName = null;
        } else {
          _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
        }
        final String _tmpContactNumber;
        if (_cursor.isNull(_cursorIndexOfContactNumber)) {
          _tmpContactNumber = null;
        } else {
          _tmpContactNumber = _cursor.getString(_cursorIndexOfContactNumber);
        }
        final Integer _tmpContactCount;
        if (_cursor.isNull(_cursorIndexOfContactCount)) {
          _tmpContactCount = null;
        } else {
          _tmpContactCount = _cursor.getInt(_cursorIndexOfContactCount);
        }
        final String _tmpCountryCode;
        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
          _tmpCountryCode = null;
        } else {
          _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        }
        final String _tmpContactProfileUrl;
        if (_cursor.isNull(_cursorIndexOfContactProfileUrl)) {
          _tmpContactProfileUrl = null;
        } else {
          _tmpContactProfileUrl = _cursor.getString(_cursorIndexOfContactProfileUrl);
        }
        final String _tmpCountryNameCode;
        if (_cursor.isNull(_cursorIndexOfCountryNameCode)) {
          _tmpCountryNameCode = null;
        } else {
          _tmpCountryNameCode = _cursor.getString(_cursorIndexOfCountryNameCode);
        }
        _item = new Contacts(_tmpId,_tmpContactNumber,_tmpContactId,_tmpContactCount,_tmpContactName,_tmpCountryCode,_tmpCountryNameCode,_tmpContactProfileUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Contacts getNumberFromContacts(final String key) {
    // Matches the number exactly, with no pattern matching. Several rows may share a number, and
    // ORDER BY contactName decides which one is returned.
    final String _sql = "SELECT *FROM ContactTable WHERE contactNumber=?  ORDER BY contactName ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      // Column indices are looked up by name
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // With SELECT * the column order follows the table definition, so positions are resolved by
      // name. getColumnIndexOrThrow throws if a column is missing rather than returning -1.
      final int _cursorIndexOfContactNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "contactNumber");
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
      final int _cursorIndexOfContactCount = CursorUtil.getColumnIndexOrThrow(_cursor, "contactCount");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      final int _cursorIndexOfCountryNameCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryNameCode");
      final int _cursorIndexOfContactProfileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "contactProfileUrl");
      final Contacts _result;
      // Only the first row is read. When nothing matches, the method returns null rather than
      // throwing.
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpContactNumber;
        if (_cursor.isNull(_cursorIndexOfContactNumber)) {
          _tmpContactNumber = null;
        } else {
          _tmpContactNumber = _cursor.getString(_cursorIndexOfContactNumber);
        }
        final Integer _tmpContactId;
        if (_cursor.isNull(_cursorIndexOfContactId)) {
          _tmpContactId = null;
        } else {
          _tmpContactId = _cursor.getInt(_cursorIndexOfContactId);
        }
        final Integer _tmpContactCount;
        if (_cursor.isNull(_cursorIndexOfContactCount)) {
          _tmpContactCount = null;
        } else {
          _tmpContactCount = _cursor.getInt(_cursorIndexOfContactCount);
        }
        final String _tmpContactName;
        if (_cursor.isNull(_cursorIndexOfContactName)) {
          _tmpContactName = null;
        } else {
          _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
        }
        final String _tmpCountryCode;
        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
          _tmpCountryCode = null;
        } else {
          _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        }
        final String _tmpCountryNameCode;
        if (_cursor.isNull(_cursorIndexOfCountryNameCode)) {
          _tmpCountryNameCode = null;
        } else {
          _tmpCountryNameCode = _cursor.getString(_cursorIndexOfCountryNameCode);
        }
        final String _tmpContactProfileUrl;
        if (_cursor.isNull(_cursorIndexOfContactProfileUrl)) {
          _tmpContactProfileUrl = null;
        } else {
          _tmpContactProfileUrl = _cursor.getString(_cursorIndexOfContactProfileUrl);
        }
        _result = new Contacts(_tmpId,_tmpContactNumber,_tmpContactId,_tmpContactCount,_tmpContactName,_tmpCountryCode,_tmpCountryNameCode,_tmpContactProfileUrl);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Contacts> getContactByContactName(final String name) {
    // Exact equality on contactName over whole rows, with no grouping and no ORDER BY, so the list
    // order is whatever SQLite produces. Here contactCount is the stored column value, not a
    // computed count.
    final String _sql = "SELECT *FROM ContactTable  WHERE contactName=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      // Positions are resolved by name for the same reason as in getNumberFromContacts.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfContactNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "contactNumber");
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
      final int _cursorIndexOfContactCount = CursorUtil.getColumnIndexOrThrow(_cursor, "contactCount");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      final int _cursorIndexOfCountryNameCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryNameCode");
      final int _cursorIndexOfContactProfileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "contactProfileUrl");
      final List<Contacts> _result = new ArrayList<Contacts>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Contacts _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpContactNumber;
        if (_cursor.isNull(_cursorIndexOfContactNumber)) {
          _tmpContactNumber = null;
        } else {
          _tmpContactNumber = _cursor.getString(_cursorIndexOfContactNumber);
        }
        final Integer _tmpContactId;
        if (_cursor.isNull(_cursorIndexOfContactId)) {
          _tmpContactId = null;
        } else {
          _tmpContactId = _cursor.getInt(_cursorIndexOfContactId);
        }
        final Integer _tmpContactCount;
        if (_cursor.isNull(_cursorIndexOfContactCount)) {
          _tmpContactCount = null;
        } else {
          _tmpContactCount = _cursor.getInt(_cursorIndexOfContactCount);
        }
        final String _tmpContactName;
        if (_cursor.isNull(_cursorIndexOfContactName)) {
          _tmpContactName = null;
        } else {
          _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
        }
        final String _tmpCountryCode;
        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
          _tmpCountryCode = null;
        } else {
          _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        }
        final String _tmpCountryNameCode;
        if (_cursor.isNull(_cursorIndexOfCountryNameCode)) {
          _tmpCountryNameCode = null;
        } else {
          _tmpCountryNameCode = _cursor.getString(_cursorIndexOfCountryNameCode);
        }
        final String _tmpContactProfileUrl;
        if (_cursor.isNull(_cursorIndexOfContactProfileUrl)) {
          _tmpContactProfileUrl = null;
        } else {
          _tmpContactProfileUrl = _cursor.getString(_cursorIndexOfContactProfileUrl);
        }
        _item = new Contacts(_tmpId,_tmpContactNumber,_tmpContactId,_tmpContactCount,_tmpContactName,_tmpCountryCode,_tmpCountryNameCode,_tmpContactProfileUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Contacts> getCountryCount() {
    // Produces one row per countryNameCode, with count(*) as contactCount, largest first. Five
    // rows coded A and two coded B give A with 5, then B with 2. id, contactNumber and countryCode
    // come from one row of each group. Rows with a NULL countryNameCode are counted together as a
    // single group.
    final String _sql = "SELECT id,contactNumber,countryCode,countryNameCode,count(*) as  contactCount from ContactTable group by countryNameCode Order by contactCount desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      // These positions follow this query's five-column SELECT list, not the one used by the
      // contact-list queries.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfContactNumber = 1;
      final int _cursorIndexOfCountryCode = 2;
      final int _cursorIndexOfCountryNameCode = 3;
      final int _cursorIndexOfContactCount = 4;
      final List<Contacts> _result = new ArrayList<Contacts>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Contacts _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpContactNumber;
        if (_cursor.isNull(_cursorIndexOfContactNumber)) {
          _tmpContactNumber = null;
        } else {
          _tmpContactNumber = _cursor.getString(_cursorIndexOfContactNumber);
        }
        final String _tmpCountryCode;
        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
          _tmpCountryCode = null;
        } else {
          _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        }
        final String _tmpCountryNameCode;
        if (_cursor.isNull(_cursorIndexOfCountryNameCode)) {
          _tmpCountryNameCode = null;
        } else {
          _tmpCountryNameCode = _cursor.getString(_cursorIndexOfCountryNameCode);
        }
        final Integer _tmpContactCount;
        if (_cursor.isNull(_cursorIndexOfContactCount)) {
          _tmpContactCount = null;
        } else {
          _tmpContactCount = _cursor.getInt(_cursorIndexOfContactCount);
        }
        // Name, contactId and profile URL are not selected, so they are passed as null. Only the
        // country fields and the count are meaningful in these items.
        _item = new Contacts(_tmpId,_tmpContactNumber,null,_tmpContactCount,null,_tmpCountryCode,_tmpCountryNameCode,null);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Contacts> filterCountryByCountryCode(final String key) {
    // The argument is compared with countryNameCode. Grouping, counting and ordering match
    // getUserContact. A null key matches no row, giving an empty list.
    final String _sql = "SELECT id,contactId,contactName,contactNumber,( select count(*) from ContactTable where contactId = ct.contactId ) as contactCount ,countryCode,contactProfileUrl,countryNameCode from ContactTable  as ct WHERE countryNameCode=? group by ct.contactId order by ct.contactName ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfContactId = 1;
      final int _cursorIndexOfContactName = 2;
      final int _cursorIndexOfContactNumber = 3;
      final int _cursorIndexOfContactCount = 4;
      final int _cursorIndexOfCountryCode = 5;
      final int _cursorIndexOfContactProfileUrl = 6;
      final int _cursorIndexOfCountryNameCode = 7;
      final List<Contacts> _result = new ArrayList<Contacts>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Contacts _item;
        final int _tmpId;
        // Same fixed column positions and null handling as the other grouped queries.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final Integer _tmpContactId;
        if (_cursor.isNull(_cursorIndexOfContactId)) {
          _tmpContactId = null;
        } else {
          _tmpContactId = _cursor.getInt(_cursorIndexOfContactId);
        }
        final String _tmpContactName;
        if (_cursor.isNull(_cursorIndexOfContactName)) {
          _tmpContactName = null;
        } else {
          _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
        }
        final String _tmpContactNumber;
        if (_cursor.isNull(_cursorIndexOfContactNumber)) {
          _tmpContactNumber = null;
        } else {
          _tmpContactNumber = _cursor.getString(_cursorIndexOfContactNumber);
        }
        final Integer _tmpContactCount;
        if (_cursor.isNull(_cursorIndexOfContactCount)) {
          _tmpContactCount = null;
        } else {
          _tmpContactCount = _cursor.getInt(_cursorIndexOfContactCount);
        }
        final String _tmpCountryCode;
        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
          _tmpCountryCode = null;
        } else {
          _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        }
        final String _tmpContactProfileUrl;
        if (_cursor.isNull(_cursorIndexOfContactProfileUrl)) {
          _tmpContactProfileUrl = null;
        } else {
          _tmpContactProfileUrl = _cursor.getString(_cursorIndexOfContactProfileUrl);
        }
        final String _tmpCountryNameCode;
        if (_cursor.isNull(_cursorIndexOfCountryNameCode)) {
          _tmpCountryNameCode = null;
        } else {
          _tmpCountryNameCode = _cursor.getString(_cursorIndexOfCountryNameCode);
        }
        _item = new Contacts(_tmpId,_tmpContactNumber,_tmpContactId,_tmpContactCount,_tmpContactName,_tmpCountryCode,_tmpCountryNameCode,_tmpContactProfileUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
