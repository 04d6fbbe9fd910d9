package com.mirara.models.datasource.local.database;

import android.content.Context;

import com.mirara.models.datasource.local.dao.BundleDao;
import com.mirara.models.datasource.local.dao.BundleDao_Impl;
import com.mirara.models.datasource.local.dao.CallHistoryDao;
import com.mirara.models.datasource.local.dao.CallHistoryDao_Impl;
import com.mirara.models.datasource.local.dao.ContactDao;
import com.mirara.models.datasource.local.dao.ContactDao_Impl;
import com.mirara.models.datasource.local.dao.CountryDao;
import com.mirara.models.datasource.local.dao.CountryDao_Impl;
import com.mirara.models.datasource.local.dao.NotificationDao;
import com.mirara.models.datasource.local.dao.NotificationDao_Impl;
import com.mirara.models.datasource.local.dao.UserBundleDao;
import com.mirara.models.datasource.local.dao.UserBundleDao_Impl;
import com.mirara.models.datasource.local.dao.UserDao;
import com.mirara.models.datasource.local.dao.UserDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import l1.g_2;
import l1.m_2;
import l1.v_2;
import l1.w_2;

/**
 * This database implementation covers seven tables. Here the schema is created, validated, dropped
 * and cleared, and each DAO is built lazily, at most once per instance.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MobiTalkDatabase_Impl extends MobiTalkDatabase {
  // Volatile is required by the double-checked locking in the DAO getters below. A thread that
  // reads a non-null reference without taking the lock must also see a fully built DAO. This
  // applies to all seven fields.
  private volatile UserDao _userDao;

  private volatile UserBundleDao _userBundleDao;

  private volatile ContactDao _contactDao;

  private volatile CallHistoryDao _callHistoryDao;

  private volatile BundleDao _bundleDao;

  private volatile CountryDao _countryDao;

  private volatile NotificationDao _notificationDao;

  @Override
  public p1.b_2 createOpenHelper(g_2 config) {
    // The first hash string must stay identical to the identity_hash written into
    // room_master_table in createAllTables; the two literals are the same value.
    final w_2 _openCallback = new w_2(config, new w_2.a_2(15) {
      @Override
      public void createAllTables(p1.a_2 db) {
        db.l("CREATE TABLE IF NOT EXISTS `LoginUserTable` (`id` INTEGER, `code` TEXT, `email` TEXT, `number` TEXT, `firstName` TEXT, `lastName` TEXT, `fullName` TEXT, `currency` TEXT, `balance` REAL, `isSignUpCompleted` INTEGER, `isNotificationOn` INTEGER, PRIMARY KEY(`id`))");
        // With AUTOINCREMENT, SQLite never reuses an id, even after the row with the highest id is
        // deleted. LoginUserTable, UserBundlesTable, ActivatedBundleTable and CountriesTable use a
        // plain INTEGER primary key instead. There, a null key gets the next rowid, and the id of
        // a deleted top row can come back.
        db.l("CREATE TABLE IF NOT EXISTS `ContactTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contactNumber` TEXT NOT NULL, `contactId` INTEGER, `contactCount` INTEGER, `contactName` TEXT, `countryCode` TEXT, `countryNameCode` TEXT, `contactProfileUrl` TEXT)");
        // A second row with the same contactNumber violates this unique index. ContactTable is the
        // only table with an index, and onValidateSchema expects exactly this one.
        db.l("CREATE UNIQUE INDEX IF NOT EXISTS `index_ContactTable_contactNumber` ON `ContactTable` (`contactNumber`)");
        db.l("CREATE TABLE IF NOT EXISTS `CallHistoryTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contactNumber` TEXT NOT NULL, `contactId` INTEGER, `contactName` TEXT, `countryCode` TEXT, `countryNameCode` TEXT, `contactProfileUrl` TEXT, `localDateTime` TEXT, `callDuration` TEXT, `isCallHistory` INTEGER, `callState` TEXT, `devicePlatform` TEXT, `callDisconnectedBy` TEXT, `userLocation` TEXT, `fromNumber` TEXT, `isCallPrivate` INTEGER, `duration` INTEGER, `toNumber` TEXT)");
        // The key column is spelled `Id` here and in onValidateSchema, unlike `id` in the other
        // tables. Keep both places in step when renaming it.
        db.l("CREATE TABLE IF NOT EXISTS `UserBundlesTable` (`Id` INTEGER, `balance` TEXT, `activatedBundles` TEXT, `rates` TEXT, `topBundles` TEXT, `isNotificationOn` INTEGER, `maxBalanceLimit` INTEGER, `isMinuteRedeemed` INTEGER, `freeMinutes` INTEGER, `referralCode` TEXT, `referalCount` INTEGER, `totalRewardedAmount` REAL, PRIMARY KEY(`Id`))");
        db.l("CREATE TABLE IF NOT EXISTS `ActivatedBundleTable` (`bundleId` INTEGER, `name` TEXT, `remainingMinutes` INTEGER, `remainingDays` INTEGER, `expiryDate` TEXT, `countryId` INTEGER, `countryCode` TEXT, `countryShortCode` TEXT, PRIMARY KEY(`bundleId`))");
        // Every column here is NOT NULL, so inserting a notification with any null field fails
        // instead of storing a partial row.
        db.l("CREATE TABLE IF NOT EXISTS `NotificationHistoryTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `notiTitle` TEXT NOT NULL, `notiBody` TEXT NOT NULL, `notiImage` TEXT NOT NULL, `notiDate` TEXT NOT NULL, `isRead` INTEGER NOT NULL)");
        db.l("CREATE TABLE IF NOT EXISTS `CountriesTable` (`id` INTEGER, `name` TEXT, `shortName` TEXT, `code` TEXT, `isTopDestination` INTEGER, PRIMARY KEY(`id`))");
        db.l("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps room_master_table at one row keyed 42. Rerunning this on an
        // existing table overwrites the hash instead of failing on the primary key.
        db.l("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9b01ee9fdd35ef3416d6f82ac9a25079')");
      }

      @Override
      public void dropAllTables(p1.a_2 db) {
        // No table declares a foreign key; every foreign-key set in onValidateSchema is empty. The
        // drop order is therefore free.
        db.l("DROP TABLE IF EXISTS `LoginUserTable`");
        db.l("DROP TABLE IF EXISTS `ContactTable`");
        db.l("DROP TABLE IF EXISTS `CallHistoryTable`");
        db.l("DROP TABLE IF EXISTS `UserBundlesTable`");
        db.l("DROP TABLE IF EXISTS `ActivatedBundleTable`");
        db.l("DROP TABLE IF EXISTS `NotificationHistoryTable`");
        db.l("DROP TABLE IF EXISTS `CountriesTable`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // the callbacks have no hook for this event; only a null check remains
            mCallbacks.get(_i).getClass();
          }
        }
      }

      @Override
      public void onCreate(p1.a_2 db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // the callbacks have no hook for this event; only a null check remains
            mCallbacks.get(_i).getClass();
          }
        }
      }

      @Override
      public void onOpen(p1.a_2 db) {
        // mDatabase is set and the invalidation tracker is initialized before the callbacks run.
        // Each callback therefore runs with the handle and tracker already in place.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).a(db);
          }
        }
      }

      @Override
      public void onPreMigrate(p1.a_2 db) {
        n1.b_2.a(db);
      }

      @Override
      public void onPostMigrate(p1.a_2 db) {
      }

      @Override
      public w_2.b_2 onValidateSchema(p1.a_2 db) {
        // Each column map must mirror the CREATE TABLE statement for its table. The expected
        // description is compared with what the open database reports, so a column added to one
        // but not the other fails validation. The capacity argument equals the column count (11
        // here) and is only a sizing hint.
        final HashMap<String, n1.c_2.a_2> _columnsLoginUserTable = new HashMap<String, n1.c_2.a_2>(11);
        // In these column entries, the first argument is 1 only for the primary key column. The
        // final flag is true exactly for the columns declared NOT NULL in createAllTables. Keep
        // both matching the DDL.
        _columnsLoginUserTable.put("id", new n1.c_2.a_2(1, 1, "id", "INTEGER", null, false));
        _columnsLoginUserTable.put("code", new n1.c_2.a_2(0, 1, "code", "TEXT", null, false));
        _columnsLoginUserTable.put("email", new n1.c_2.a_2(0, 1, "email", "TEXT", null, false));
        _columnsLoginUserTable.put("number", new n1.c_2.a_2(0, 1, "number", "TEXT", null, false));
        _columnsLoginUserTable.put("firstName", new n1.c_2.a_2(0, 1, "firstName", "TEXT", null, false));
        _columnsLoginUserTable.put("lastName", new n1.c_2.a_2(0, 1, "lastName", "TEXT", null, false));
        _columnsLoginUserTable.put("fullName", new n1.c_2.a_2(0, 1, "fullName", "TEXT", null, false));
        _columnsLoginUserTable.put("currency", new n1.c_2.a_2(0, 1, "currency", "TEXT", null, false));
        _columnsLoginUserTable.put("balance", new n1.c_2.a_2(0, 1, "balance", "REAL", null, false));
        _columnsLoginUserTable.put("isSignUpCompleted", new n1.c_2.a_2(0, 1, "isSignUpCompleted", "INTEGER", null, false));
        _columnsLoginUserTable.put("isNotificationOn", new n1.c_2.a_2(0, 1, "isNotificationOn", "INTEGER", null, false));
        final HashSet<n1.c_2.b_2> _foreignKeysLoginUserTable = new HashSet<n1.c_2.b_2>(0);
        final HashSet<n1.c_2.d_2> _indicesLoginUserTable = new HashSet<n1.c_2.d_2>(0);
        final n1.c_2 _infoLoginUserTable = new n1.c_2("LoginUserTable", _columnsLoginUserTable, _foreignKeysLoginUserTable, _indicesLoginUserTable);
        final n1.c_2 _existingLoginUserTable = n1.c_2.a(db, "LoginUserTable");
        // Validation stops at the first mismatching table. It returns a failed result naming the
        // table, its model class, and the expected versus found description; later tables are not
        // checked.
        if (!_infoLoginUserTable.equals(_existingLoginUserTable)) {
          return new w_2.b_2("LoginUserTable(com.mirara.models.datamodels.startup.StartupResponse.DataClass).\n"
                  + " Expected:\n" + _infoLoginUserTable + "\n"
                  + " Found:\n" + _existingLoginUserTable, false);
        }
        final HashMap<String, n1.c_2.a_2> _columnsContactTable = new HashMap<String, n1.c_2.a_2>(8);
        _columnsContactTable.put("id", new n1.c_2.a_2(1, 1, "id", "INTEGER", null, true));
        _columnsContactTable.put("contactNumber", new n1.c_2.a_2(0, 1, "contactNumber", "TEXT", null, true));
        _columnsContactTable.put("contactId", new n1.c_2.a_2(0, 1, "contactId", "INTEGER", null, false));
        _columnsContactTable.put("contactCount", new n1.c_2.a_2(0, 1, "contactCount", "INTEGER", null, false));
        _columnsContactTable.put("contactName", new n1.c_2.a_2(0, 1, "contactName", "TEXT", null, false));
        _columnsContactTable.put("countryCode", new n1.c_2.a_2(0, 1, "countryCode", "TEXT", null, false));
        _columnsContactTable.put("countryNameCode", new n1.c_2.a_2(0, 1, "countryNameCode", "TEXT", null, false));
        _columnsContactTable.put("contactProfileUrl", new n1.c_2.a_2(0, 1, "contactProfileUrl", "TEXT", null, false));
        final HashSet<n1.c_2.b_2> _foreignKeysContactTable = new HashSet<n1.c_2.b_2>(0);
        final HashSet<n1.c_2.d_2> _indicesContactTable = new HashSet<n1.c_2.d_2>(1);
        // This must match the statement that creates index_ContactTable_contactNumber: unique, on
        // contactNumber alone, ascending.
        _indicesContactTable.add(new n1.c_2.d_2("index_ContactTable_contactNumber", true, Arrays.asList("contactNumber"), Arrays.asList("ASC")));
        final n1.c_2 _infoContactTable = new n1.c_2("ContactTable", _columnsContactTable, _foreignKeysContactTable, _indicesContactTable);
        final n1.c_2 _existingContactTable = n1.c_2.a(db, "ContactTable");
        if (!_infoContactTable.equals(_existingContactTable)) {
          return new w_2.b_2("ContactTable(com.mirara.models.datamodels.contacts.Contacts).\n"
                  + " Expected:\n" + _infoContactTable + "\n"
                  + " Found:\n" + _existingContactTable, false);
        }
        final HashMap<String, n1.c_2.a_2> _columnsCallHistoryTable = new HashMap<String, n1.c_2.a_2>(18);
        _columnsCallHistoryTable.put("id", new n1.c_2.a_2(1, 1, "id", "INTEGER", null, true));
        _columnsCallHistoryTable.put("contactNumber", new n1.c_2.a_2(0, 1, "contactNumber", "TEXT", null, true));
        _columnsCallHistoryTable.put("contactId", new n1.c_2.a_2(0, 1, "contactId", "INTEGER", null, false));
        _columnsCallHistoryTable.put("contactName", new n1.c_2.a_2(0, 1, "contactName", "TEXT", null, false));
        _columnsCallHistoryTable.put("countryCode", new n1.c_2.a_2(0, 1, "countryCode", "TEXT", null, false));
        _columnsCallHistoryTable.put("countryNameCode", new n1.c_2.a_2(0, 1, "countryNameCode", "TEXT", null, false));
        _columnsCallHistoryTable.put("contactProfileUrl", new n1.c_2.a_2(0, 1, "contactProfileUrl", "TEXT", null, false));
        _columnsCallHistoryTable.put("localDateTime", new n1.c_2.a_2(0, 1, "localDateTime", "TEXT", null, false));
        _columnsCallHistoryTable.put("callDuration", new n1.c_2.a_2(0, 1, "callDuration", "TEXT", null, false));
        _columnsCallHistoryTable.put("isCallHistory", new n1.c_2.a_2(0, 1, "isCallHistory", "INTEGER", null, false));
        _columnsCallHistoryTable.put("callState", new n1.c_2.a_2(0, 1, "callState", "TEXT", null, false));
        _columnsCallHistoryTable.put("devicePlatform", new n1.c_2.a_2(0, 1, "devicePlatform", "TEXT", null, false));
        _columnsCallHistoryTable.put("callDisconnectedBy", new n1.c_2.a_2(0, 1, "callDisconnectedBy", "TEXT", null, false));
        _columnsCallHistoryTable.put("userLocation", new n1.c_2.a_2(0, 1, "userLocation", "TEXT", null, false));
        _columnsCallHistoryTable.put("fromNumber", new n1.c_2.a_2(0, 1, "fromNumber", "TEXT", null, false));
        _columnsCallHistoryTable.put("isCallPrivate", new n1.c_2.a_2(0, 1, "isCallPrivate", "INTEGER", null, false));
        _columnsCallHistoryTable.put("duration", new n1.c_2.a_2(0, 1, "duration", "INTEGER", null, false));
        _columnsCallHistoryTable.put("toNumber", new n1.c_2.a_2(0, 1, "toNumber", "TEXT", null, false));
        final HashSet<n1.c_2.b_2> _foreignKeysCallHistoryTable = new HashSet<n1.c_2.b_2>(0);
        final HashSet<n1.c_2.d_2> _indicesCallHistoryTable = new HashSet<n1.c_2.d_2>(0);
        final n1.c_2 _infoCallHistoryTable = new n1.c_2("CallHistoryTable", _columnsCallHistoryTable, _foreignKeysCallHistoryTable, _indicesCallHistoryTable);
        final n1.c_2 _existingCallHistoryTable = n1.c_2.a(db, "CallHistoryTable");
        if (!_infoCallHistoryTable.equals(_existingCallHistoryTable)) {
          return new w_2.b_2("CallHistoryTable(com.mirara.models.datamodels.history.CallHistory).\n"
                  + " Expected:\n" + _infoCallHistoryTable + "\n"
                  + " Found:\n" + _existingCallHistoryTable, false);
        }
        final HashMap<String, n1.c_2.a_2> _columnsUserBundlesTable = new HashMap<String, n1.c_2.a_2>(12);
        _columnsUserBundlesTable.put("Id", new n1.c_2.a_2(1, 1, "Id", "INTEGER", null, false));
        _columnsUserBundlesTable.put("balance", new n1.c_2.a_2(0, 1, "balance", "TEXT", null, false));
        _columnsUserBundlesTable.put("activatedBundles", new n1.c_2.a_2(0, 1, "activatedBundles", "TEXT", null, false));
        _columnsUserBundlesTable.put("rates", new n1.c_2.a_2(0, 1, "rates", "TEXT", null, false));
        _columnsUserBundlesTable.put("topBundles", new n1.c_2.a_2(0, 1, "topBundles", "TEXT", null, false));
        _columnsUserBundlesTable.put("isNotificationOn", new n1.c_2.a_2(0, 1, "isNotificationOn", "INTEGER", null, false));
        _columnsUserBundlesTable.put("maxBalanceLimit", new n1.c_2.a_2(0, 1, "maxBalanceLimit", "INTEGER", null, false));
        _columnsUserBundlesTable.put("isMinuteRedeemed", new n1.c_2.a_2(0, 1, "isMinuteRedeemed", "INTEGER", null, false));
        _columnsUserBundlesTable.put("freeMinutes", new n1.c_2.a_2(0, 1, "freeMinutes", "INTEGER", null, false));
        _columnsUserBundlesTable.put("referralCode", new n1.c_2.a_2(0, 1, "referralCode", "TEXT", null, false));
        _columnsUserBundlesTable.put("referalCount", new n1.c_2.a_2(0, 1, "referalCount", "INTEGER", null, false));
        _columnsUserBundlesTable.put("totalRewardedAmount", new n1.c_2.a_2(0, 1, "totalRewardedAmount", "REAL", null, false));
        final HashSet<n1.c_2.b_2> _foreignKeysUserBundlesTable = new HashSet<n1.c_2.b_2>(0);
        final HashSet<n1.c_2.d_2> _indicesUserBundlesTable = new HashSet<n1.c_2.d_2>(0);
        final n1.c_2 _infoUserBundlesTable = new n1.c_2("UserBundlesTable", _columnsUserBundlesTable, _foreignKeysUserBundlesTable, _indicesUserBundlesTable);
        final n1.c_2 _existingUserBundlesTable = n1.c_2.a(db, "UserBundlesTable");
        if (!_infoUserBundlesTable.equals(_existingUserBundlesTable)) {
          return new w_2.b_2("UserBundlesTable(com.mirara.models.datamodels.bundle.response.UserBundleResponse.Bundles).\n"
                  + " Expected:\n" + _infoUserBundlesTable + "\n"
                  + " Found:\n" + _existingUserBundlesTable, false);
        }
        final HashMap<String, n1.c_2.a_2> _columnsActivatedBundleTable = new HashMap<String, n1.c_2.a_2>(8);
        _columnsActivatedBundleTable.put("bundleId", new n1.c_2.a_2(1, 1, "bundleId", "INTEGER", null, false));
        _columnsActivatedBundleTable.put("name", new n1.c_2.a_2(0, 1, "name", "TEXT", null, false));
        _columnsActivatedBundleTable.put("remainingMinutes", new n1.c_2.a_2(0, 1, "remainingMinutes", "INTEGER", null, false));
        _columnsActivatedBundleTable.put("remainingDays", new n1.c_2.a_2(0, 1, "remainingDays", "INTEGER", null, false));
        _columnsActivatedBundleTable.put("expiryDate", new n1.c_2.a_2(0, 1, "expiryDate", "TEXT", null, false));
        _columnsActivatedBundleTable.put("countryId", new n1.c_2.a_2(0, 1, "countryId", "INTEGER", null, false));
        _columnsActivatedBundleTable.put("countryCode", new n1.c_2.a_2(0, 1, "countryCode", "TEXT", null, false));
        _columnsActivatedBundleTable.put("countryShortCode", new n1.c_2.a_2(0, 1, "countryShortCode", "TEXT", null, false));
        final HashSet<n1.c_2.b_2> _foreignKeysActivatedBundleTable = new HashSet<n1.c_2.b_2>(0);
        final HashSet<n1.c_2.d_2> _indicesActivatedBundleTable = new HashSet<n1.c_2.d_2>(0);
        final n1.c_2 _infoActivatedBundleTable = new n1.c_2("ActivatedBundleTable", _columnsActivatedBundleTable, _foreignKeysActivatedBundleTable, _indicesActivatedBundleTable);
        final n1.c_2 _existingActivatedBundleTable = n1.c_2.a(db, "ActivatedBundleTable");
        if (!_infoActivatedBundleTable.equals(_existingActivatedBundleTable)) {
          return new w_2.b_2("ActivatedBundleTable(com.mirara.models.datamodels.bundle.response.UserBundle).\n"
                  + " Expected:\n" + _infoActivatedBundleTable + "\n"
                  + " Found:\n" + _existingActivatedBundleTable, false);
        }
        final HashMap<String, n1.c_2.a_2> _columnsNotificationHistoryTable = new HashMap<String, n1.c_2.a_2>(6);
        _columnsNotificationHistoryTable.put("id", new n1.c_2.a_2(1, 1, "id", "INTEGER", null, true));
        _columnsNotificationHistoryTable.put("notiTitle", new n1.c_2.a_2(0, 1, "notiTitle", "TEXT", null, true));
        _columnsNotificationHistoryTable.put("notiBody", new n1.c_2.a_2(0, 1, "notiBody", "TEXT", null, true));
        _columnsNotificationHistoryTable.put("notiImage", new n1.c_2.a_2(0, 1, "notiImage", "TEXT", null, true));
        _columnsNotificationHistoryTable.put("notiDate", new n1.c_2.a_2(0, 1, "notiDate", "TEXT", null, true));
        _columnsNotificationHistoryTable.put("isRead", new n1.c_2.a_2(0, 1, "isRead", "INTEGER", null, true));
        final HashSet<n1.c_2.b_2> _foreignKeysNotificationHistoryTable = new HashSet<n1.c_2.b_2>(0);
        final HashSet<n1.c_2.d_2> _indicesNotificationHistoryTable = new HashSet<n1.c_2.d_2>(0);
        final n1.c_2 _infoNotificationHistoryTable = new n1.c_2("NotificationHistoryTable", _columnsNotificationHistoryTable, _foreignKeysNotificationHistoryTable, _indicesNotificationHistoryTable);
        final n1.c_2 _existingNotificationHistoryTable = n1.c_2.a(db, "NotificationHistoryTable");
        if (!_infoNotificationHistoryTable.equals(_existingNotificationHistoryTable)) {
          return new w_2.b_2("NotificationHistoryTable(com.mirara.models.datamodels.notification.NotificationHistoryModel).\n"
                  + " Expected:\n" + _infoNotificationHistoryTable + "\n"
                  + " Found:\n" + _existingNotificationHistoryTable, false);
        }
        final HashMap<String, n1.c_2.a_2> _columnsCountriesTable = new HashMap<String, n1.c_2.a_2>(5);
        _columnsCountriesTable.put("id", new n1.c_2.a_2(1, 1, "id", "INTEGER", null, false));
        _columnsCountriesTable.put("name", new n1.c_2.a_2(0, 1, "name", "TEXT", null, false));
        _columnsCountriesTable.put("shortName", new n1.c_2.a_2(0, 1, "shortName", "TEXT", null, false));
        _columnsCountriesTable.put("code", new n1.c_2.a_2(0, 1, "code", "TEXT", null, false));
        _columnsCountriesTable.put("isTopDestination", new n1.c_2.a_2(0, 1, "isTopDestination", "INTEGER", null, false));
        final HashSet<n1.c_2.b_2> _foreignKeysCountriesTable = new HashSet<n1.c_2.b_2>(0);
        final HashSet<n1.c_2.d_2> _indicesCountriesTable = new HashSet<n1.c_2.d_2>(0);
        final n1.c_2 _infoCountriesTable = new n1.c_2("CountriesTable", _columnsCountriesTable, _foreignKeysCountriesTable, _indicesCountriesTable);
        final n1.c_2 _existingCountriesTable = n1.c_2.a(db, "CountriesTable");
        if (!_infoCountriesTable.equals(_existingCountriesTable)) {
          return new w_2.b_2("CountriesTable(com.mirara.models.datamodels.appconfig.AppConfig.Country).\n"
                  + " Expected:\n" + _infoCountriesTable + "\n"
                  + " Found:\n" + _existingCountriesTable, false);
        }
        // This is reached only when all seven tables matched.
        return new w_2.b_2(null, true);
      }
    }, "9b01ee9fdd35ef3416d6f82ac9a25079", "5a1aeb22d56e4ba9b22af5244832da67");
    final Context _context = config.b;
    final String _name = config.c;
    // A null context is rejected here, before any helper is built; the name is passed on without a
    // check.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final p1.b_2.b_3 _sqliteConfig = new p1.b_2.b_3(_context, _name, _openCallback, false);
    final p1.b_2 _helper = config.a.f(_sqliteConfig);
    return _helper;
  }

  @Override
  public m_2 createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The table list must name every table created in createAllTables. There are no shadow tables
    // or views, hence the two empty maps.
    return new m_2(this, _shadowTablesMap, _viewTables, "LoginUserTable","ContactTable","CallHistoryTable","UserBundlesTable","ActivatedBundleTable","NotificationHistoryTable","CountriesTable");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final p1.a_2 _db = super.getOpenHelper().G();
    try {
      // All seven deletes share one transaction. If any of them fails, setTransactionSuccessful is
      // never reached and endTransaction rolls every table back, so no table is left half cleared.
      super.beginTransaction();
      // DELETE does not reset AUTOINCREMENT counters. After a clear, the next id in ContactTable,
      // CallHistoryTable or NotificationHistoryTable continues past the largest id ever used
      // rather than restarting at 1.
      _db.l("DELETE FROM `LoginUserTable`");
      _db.l("DELETE FROM `ContactTable`");
      _db.l("DELETE FROM `CallHistoryTable`");
      _db.l("DELETE FROM `UserBundlesTable`");
      _db.l("DELETE FROM `ActivatedBundleTable`");
      _db.l("DELETE FROM `NotificationHistoryTable`");
      _db.l("DELETE FROM `CountriesTable`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs in the finally block, so the checkpoint and the optional VACUUM happen even when
      // a DELETE throws. The returned cursor is closed at once because only the side effect is
      // wanted.
      _db.H("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.a0()) {
        // SQLite refuses VACUUM inside an open transaction, which is why it comes only after
        // endTransaction.
        _db.l("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // There is one entry per DAO, seven in all, and a new DAO needs its own entry here.
    _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserBundleDao.class, UserBundleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ContactDao.class, ContactDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CallHistoryDao.class, CallHistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BundleDao.class, BundleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CountryDao.class, CountryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NotificationDao.class, NotificationDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends m1.a_2>> getRequiredAutoMigrationSpecs() {
    // No auto-migration spec classes are required, so the set stays empty.
    final HashSet<Class<? extends m1.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends m1.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<m1.b_2> getAutoMigrations(
      Map<Class<? extends m1.a_2>, m1.a_2> autoMigrationSpecsMap) {
    // Arrays.asList returns a fixed-size list, so adding to the result throws
    // UnsupportedOperationException. The spec map argument is unused because the single migration
    // takes no spec.
    final List<m1.b_2> _autoMigrations = Arrays.asList(new m1.b_2[]{new MobiTalkDatabase_AutoMigration_14_15_Impl()});
    return _autoMigrations;
  }

  @Override
  public UserDao loginUserDao() {
    // The fast path skips the lock once the DAO exists. The lock is on this and is shared by all
    // seven getters. The second null check inside it ensures at most one UserDao_Impl per database
    // instance, even when threads race.
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public UserBundleDao userBundleDao() {
    if (_userBundleDao != null) {
      return _userBundleDao;
    } else {
      synchronized(this) {
        if(_userBundleDao == null) {
          _userBundleDao = new UserBundleDao_Impl(this);
        }
        return _userBundleDao;
      }
    }
  }

  @Override
  public ContactDao contactDao() {
    if (_contactDao != null) {
      return _contactDao;
    } else {
      synchronized(this) {
        if(_contactDao == null) {
          _contactDao = new ContactDao_Impl(this);
        }
        return _contactDao;
      }
    }
  }

  @Override
  public CallHistoryDao callHistoryDao() {
    if (_callHistoryDao != null) {
      return _callHistoryDao;
    } else {
      synchronized(this) {
        if(_callHistoryDao == null) {
          _callHistoryDao = new CallHistoryDao_Impl(this);
        }
        return _callHistoryDao;
      }
    }
  }

  @Override
  public BundleDao bundleDao() {
    if (_bundleDao != null) {
      return _bundleDao;
    } else {
      synchronized(this) {
        if(_bundleDao == null) {
          _bundleDao = new BundleDao_Impl(this);
        }
        return _bundleDao;
      }
    }
  }

  @Override
  public CountryDao countryDao() {
    if (_countryDao != null) {
      return _countryDao;
    } else {
      synchronized(this) {
        if(_countryDao == null) {
          _countryDao = new CountryDao_Impl(this);
        }
        return _countryDao;
      }
    }
  }

  @Override
  public NotificationDao notificationDao() {
    if (_notificationDao != null) {
      return _notificationDao;
    } else {
      synchronized(this) {
        if(_notificationDao == null) {
          _notificationDao = new NotificationDao_Impl(this);
        }
        return _notificationDao;
      }
    }
  }
}
