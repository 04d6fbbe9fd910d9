/*
 * Room database for seven tables at schema version 15. It builds the SQLite open helper, whose
 * delegate creates, drops and validates the schema, and it hands out one lazily built instance of
 * each of its seven DAOs. RoomOpenHelper drives the delegate when the file opens: createAllTables
 * runs on a fresh file, and migrations, including the two auto-migrations listed below, run on
 * upgrade. After that, onValidateSchema compares every table with what the entities expect. The
 * table names appear in createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables, so all five lists must be changed together when a
 * table is added or renamed.
 */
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

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MobiTalkDatabase_Impl extends MobiTalkDatabase {
  // Each DAO field starts null and is filled at most once by its accessor. Being volatile means a
  // thread that reads a non-null value on the unlocked fast path also sees the DAO fully
  // constructed.
  private volatile UserDao _userDao;

  private volatile UserBundleDao _userBundleDao;

  private volatile ContactDao _contactDao;

  private volatile CallHistoryDao _callHistoryDao;

  private volatile BundleDao _bundleDao;

  private volatile CountryDao _countryDao;

  private volatile NotificationDao _notificationDao;

  // Builds the SupportSQLiteOpenHelper that Room opens the file through. The delegate given to
  // RoomOpenHelper holds every schema step, and the helper itself comes from whatever factory the
  // configuration carries.
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 15 is the schema version: opening a file at a lower version makes RoomOpenHelper look
    // for a migration path up to 15. The first string after the delegate is the identity hash and
    // must equal the one inserted into room_master_table in createAllTables. The second is the
    // legacy hash, which is also accepted for existing files.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(15) {
      // Runs on a database with no prior version, and again after dropAllTables during a
      // destructive migration. IF NOT EXISTS keeps a repeated run from failing on tables already
      // present.
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // id has no NOT NULL, so validation below records it with notNull false. Because its
        // declared type is exactly INTEGER and it is the primary key, it aliases the rowid, so
        // inserting a null id gets a fresh rowid.
        db.execSQL("CREATE TABLE IF NOT EXISTS `LoginUserTable` (`id` INTEGER, `code` TEXT, `email` TEXT, `number` TEXT, `firstName` TEXT, `lastName` TEXT, `fullName` TEXT, `currency` TEXT, `balance` REAL, `isSignUpCompleted` INTEGER, `isNotificationOn` INTEGER, PRIMARY KEY(`id`))");
        // AUTOINCREMENT stops ids from being reused after deletes. Both id and contactNumber are
        // NOT NULL, which the validation mirrors with notNull true for those two columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ContactTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contactNumber` TEXT NOT NULL, `contactId` INTEGER, `contactCount` INTEGER, `contactName` TEXT, `countryCode` TEXT, `countryNameCode` TEXT, `contactProfileUrl` TEXT)");
        // The unique index makes a second row with the same contactNumber a constraint failure
        // unless the insert uses a conflict strategy. Validation checks this index by name,
        // uniqueness, column and ASC order.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ContactTable_contactNumber` ON `ContactTable` (`contactNumber`)");
        // Of the 18 columns, only id and contactNumber are NOT NULL, and the table has no index.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CallHistoryTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contactNumber` TEXT NOT NULL, `contactId` INTEGER, `contactName` TEXT, `countryCode` TEXT, `countryNameCode` TEXT, `contactProfileUrl` TEXT, `localDateTime` TEXT, `callDuration` TEXT, `isCallHistory` INTEGER, `callState` TEXT, `devicePlatform` TEXT, `callDisconnectedBy` TEXT, `userLocation` TEXT, `fromNumber` TEXT, `isCallPrivate` INTEGER, `duration` INTEGER, `toNumber` TEXT)");
        // The key column is spelled Id here and in the validation map. Expected columns are
        // matched against the names read back from the file, so changing the spelling on one side
        // only makes validation fail.
        db.execSQL("CREATE TABLE IF NOT EXISTS `UserBundlesTable` (`Id` INTEGER, `balance` TEXT, `activatedBundles` TEXT, `rates` TEXT, `topBundles` TEXT, `isNotificationOn` INTEGER, `maxBalanceLimit` INTEGER, `isMinuteRedeemed` INTEGER, `freeMinutes` INTEGER, `referralCode` TEXT, `referalCount` INTEGER, `totalRewardedAmount` REAL, PRIMARY KEY(`Id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ActivatedBundleTable` (`bundleId` INTEGER, `name` TEXT, `remainingMinutes` INTEGER, `remainingDays` INTEGER, `expiryDate` TEXT, `countryId` INTEGER, `countryCode` TEXT, `countryShortCode` TEXT, PRIMARY KEY(`bundleId`))");
        // All six columns are NOT NULL, so inserting a row with a null title, body, image or date
        // fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS `NotificationHistoryTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `notiTitle` TEXT NOT NULL, `notiBody` TEXT NOT NULL, `notiImage` TEXT NOT NULL, `notiDate` TEXT NOT NULL, `isRead` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `CountriesTable` (`id` INTEGER, `name` TEXT, `shortName` TEXT, `code` TEXT, `isTopDestination` INTEGER, PRIMARY KEY(`id`))");
        // room_master_table is Room's own bookkeeping table, and neither dropAllTables nor
        // clearAllTables touches it. Using the fixed id with INSERT OR REPLACE keeps it at a
        // single row holding the current identity hash.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9b01ee9fdd35ef3416d6f82ac9a25079')");
      }

      // Used for destructive migration. It removes the seven entity tables so createAllTables can
      // rebuild them empty, which loses all stored rows.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `LoginUserTable`");
        db.execSQL("DROP TABLE IF EXISTS `ContactTable`");
        db.execSQL("DROP TABLE IF EXISTS `CallHistoryTable`");
        db.execSQL("DROP TABLE IF EXISTS `UserBundlesTable`");
        db.execSQL("DROP TABLE IF EXISTS `ActivatedBundleTable`");
        db.execSQL("DROP TABLE IF EXISTS `NotificationHistoryTable`");
        db.execSQL("DROP TABLE IF EXISTS `CountriesTable`");
        // mCallbacks holds the callbacks added to the builder and may be null when none were
        // added, hence the guard. The index loop calls them in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Called after createAllTables on a new file; it only forwards the event to the registered
      // callbacks.
      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Runs on each open once schema checks pass. db is stored in mDatabase before the tracker is
      // initialised so that both use this connection. User onOpen callbacks run last, so they see
      // a ready database.
      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        mDatabase = db;
        // Prepares the invalidation tracker on this connection. Without this step, observers of
        // the seven tables would not learn of writes.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Runs before any migration step on an upgrade.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes any FTS sync triggers so that migration SQL runs without them firing.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Left empty: no FTS tables are declared in this schema, so there are no triggers to
      // recreate after migrating.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      // Checks the seven tables in a fixed order against the shape the entities expect and stops
      // at the first mismatch. It then returns false with a message naming the table, its entity
      // class, and the expected and found TableInfo, and a false result makes RoomOpenHelper
      // refuse to open the database. Only a full match of every table returns true.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Each TableInfo.Column takes the name, declared type, notNull, primary key position,
        // default value and origin. The position is 1 for the sole key column and 0 for the
        // others, and the default is null because no DEFAULT clauses exist. The map is sized to
        // the table's column count, 11 here.
        final HashMap<String, TableInfo.Column> _columnsLoginUserTable = new HashMap<String, TableInfo.Column>(11);
        _columnsLoginUserTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginUserTable.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginUserTable.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginUserTable.put("number", new TableInfo.Column("number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginUserTable.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginUserTable.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginUserTable.put("fullName", new TableInfo.Column("fullName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginUserTable.put("currency", new TableInfo.Column("currency", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginUserTable.put("balance", new TableInfo.Column("balance", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginUserTable.put("isSignUpCompleted", new TableInfo.Column("isSignUpCompleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginUserTable.put("isNotificationOn", new TableInfo.Column("isNotificationOn", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLoginUserTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLoginUserTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLoginUserTable = new TableInfo("LoginUserTable", _columnsLoginUserTable, _foreignKeysLoginUserTable, _indicesLoginUserTable);
        // TableInfo.read queries the live file for this table's columns, foreign keys and indices.
        // A table missing from the file reads back with no columns, so the comparison below fails.
        final TableInfo _existingLoginUserTable = TableInfo.read(db, "LoginUserTable");
        // Equality covers columns, foreign keys and indices, so an extra index found in the file
        // also fails the check, not only a changed column.
        if (!_infoLoginUserTable.equals(_existingLoginUserTable)) {
          return new RoomOpenHelper.ValidationResult(false, "LoginUserTable(com.mirara.models.datamodels.startup.StartupResponse.DataClass).\n"
                  + " Expected:\n" + _infoLoginUserTable + "\n"
                  + " Found:\n" + _existingLoginUserTable);
        }
        final HashMap<String, TableInfo.Column> _columnsContactTable = new HashMap<String, TableInfo.Column>(8);
        // Unlike LoginUserTable, id here is notNull true because the create SQL declares it NOT
        // NULL. The two sides must agree or validation fails on every open.
        _columnsContactTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactTable.put("contactNumber", new TableInfo.Column("contactNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactTable.put("contactId", new TableInfo.Column("contactId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactTable.put("contactCount", new TableInfo.Column("contactCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactTable.put("contactName", new TableInfo.Column("contactName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactTable.put("countryCode", new TableInfo.Column("countryCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactTable.put("countryNameCode", new TableInfo.Column("countryNameCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactTable.put("contactProfileUrl", new TableInfo.Column("contactProfileUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContactTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContactTable = new HashSet<TableInfo.Index>(1);
        // Matches index_ContactTable_contactNumber from createAllTables: unique, on the single
        // column contactNumber, ascending.
        _indicesContactTable.add(new TableInfo.Index("index_ContactTable_contactNumber", true, Arrays.asList("contactNumber"), Arrays.asList("ASC")));
        final TableInfo _infoContactTable = new TableInfo("ContactTable", _columnsContactTable, _foreignKeysContactTable, _indicesContactTable);
        final TableInfo _existingContactTable = TableInfo.read(db, "ContactTable");
        if (!_infoContactTable.equals(_existingContactTable)) {
          return new RoomOpenHelper.ValidationResult(false, "ContactTable(com.mirara.models.datamodels.contacts.Contacts).\n"
                  + " Expected:\n" + _infoContactTable + "\n"
                  + " Found:\n" + _existingContactTable);
        }
        // Sized for 18 columns. Only id and contactNumber are marked notNull, matching the create
        // statement.
        final HashMap<String, TableInfo.Column> _columnsCallHistoryTable = new HashMap<String, TableInfo.Column>(18);
        _columnsCallHistoryTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistoryTable.put("contactNumber", new TableInfo.Column("contactNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistoryTable.put("contactId", new TableInfo.Column("contactId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistoryTable.put("contactName", new TableInfo.Column("contactName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistoryTable.put("countryCode", new TableInfo.Column("countryCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistoryTable.put("countryNameCode", new TableInfo.Column("countryNameCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistoryTable.put("contactProfileUrl", new TableInfo.Column("contactProfileUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistoryTable.put("localDateTime", new TableInfo.Column("localDateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistoryTable.put("callDuration", new TableInfo.Column("callDuration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistoryTable.put("isCallHistory", new TableInfo.Column("isCallHistory", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistoryTable.put("callState", new TableInfo.Column("callState", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistoryTable.put("devicePlatform", new TableInfo.Column("devicePlatform", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistoryTable.put("callDisconnectedBy", new TableInfo.Column("callDisconnectedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistoryTable.put("userLocation", new TableInfo.Column("userLocation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistoryTable.put("fromNumber", new TableInfo.Column("fromNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistoryTable.put("isCallPrivate", new TableInfo.Column("isCallPrivate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistoryTable.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistoryTable.put("toNumber", new TableInfo.Column("toNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCallHistoryTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCallHistoryTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCallHistoryTable = new TableInfo("CallHistoryTable", _columnsCallHistoryTable, _foreignKeysCallHistoryTable, _indicesCallHistoryTable);
        final TableInfo _existingCallHistoryTable = TableInfo.read(db, "CallHistoryTable");
        if (!_infoCallHistoryTable.equals(_existingCallHistoryTable)) {
          return new RoomOpenHelper.ValidationResult(false, "CallHistoryTable(com.mirara.models.datamodels.history.CallHistory).\n"
                  + " Expected:\n" + _infoCallHistoryTable + "\n"
                  + " Found:\n" + _existingCallHistoryTable);
        }
        final HashMap<String, TableInfo.Column> _columnsUserBundlesTable = new HashMap<String, TableInfo.Column>(12);
        // Key column Id, capital I, at position 1. balance here is declared TEXT, while
        // LoginUserTable declares its balance REAL.
        _columnsUserBundlesTable.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserBundlesTable.put("balance", new TableInfo.Column("balance", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserBundlesTable.put("activatedBundles", new TableInfo.Column("activatedBundles", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserBundlesTable.put("rates", new TableInfo.Column("rates", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserBundlesTable.put("topBundles", new TableInfo.Column("topBundles", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserBundlesTable.put("isNotificationOn", new TableInfo.Column("isNotificationOn", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserBundlesTable.put("maxBalanceLimit", new TableInfo.Column("maxBalanceLimit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserBundlesTable.put("isMinuteRedeemed", new TableInfo.Column("isMinuteRedeemed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserBundlesTable.put("freeMinutes", new TableInfo.Column("freeMinutes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserBundlesTable.put("referralCode", new TableInfo.Column("referralCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserBundlesTable.put("referalCount", new TableInfo.Column("referalCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserBundlesTable.put("totalRewardedAmount", new TableInfo.Column("totalRewardedAmount", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserBundlesTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserBundlesTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserBundlesTable = new TableInfo("UserBundlesTable", _columnsUserBundlesTable, _foreignKeysUserBundlesTable, _indicesUserBundlesTable);
        final TableInfo _existingUserBundlesTable = TableInfo.read(db, "UserBundlesTable");
        if (!_infoUserBundlesTable.equals(_existingUserBundlesTable)) {
          return new RoomOpenHelper.ValidationResult(false, "UserBundlesTable(com.mirara.models.datamodels.bundle.response.UserBundleResponse.Bundles).\n"
                  + " Expected:\n" + _infoUserBundlesTable + "\n"
                  + " Found:\n" + _existingUserBundlesTable);
        }
        // bundleId is the key but nullable, like the keys of LoginUserTable, UserBundlesTable and
        // CountriesTable; all four use INTEGER, so a null key gets a fresh rowid.
        final HashMap<String, TableInfo.Column> _columnsActivatedBundleTable = new HashMap<String, TableInfo.Column>(8);
        _columnsActivatedBundleTable.put("bundleId", new TableInfo.Column("bundleId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivatedBundleTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivatedBundleTable.put("remainingMinutes", new TableInfo.Column("remainingMinutes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivatedBundleTable.put("remainingDays", new TableInfo.Column("remainingDays", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivatedBundleTable.put("expiryDate", new TableInfo.Column("expiryDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivatedBundleTable.put("countryId", new TableInfo.Column("countryId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivatedBundleTable.put("countryCode", new TableInfo.Column("countryCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivatedBundleTable.put("countryShortCode", new TableInfo.Column("countryShortCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysActivatedBundleTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesActivatedBundleTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActivatedBundleTable = new TableInfo("ActivatedBundleTable", _columnsActivatedBundleTable, _foreignKeysActivatedBundleTable, _indicesActivatedBundleTable);
        final TableInfo _existingActivatedBundleTable = TableInfo.read(db, "ActivatedBundleTable");
        if (!_infoActivatedBundleTable.equals(_existingActivatedBundleTable)) {
          return new RoomOpenHelper.ValidationResult(false, "ActivatedBundleTable(com.mirara.models.datamodels.bundle.response.UserBundle).\n"
                  + " Expected:\n" + _infoActivatedBundleTable + "\n"
                  + " Found:\n" + _existingActivatedBundleTable);
        }
        // All six columns are notNull, matching the NOT NULL declarations in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsNotificationHistoryTable = new HashMap<String, TableInfo.Column>(6);
        _columnsNotificationHistoryTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationHistoryTable.put("notiTitle", new TableInfo.Column("notiTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationHistoryTable.put("notiBody", new TableInfo.Column("notiBody", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationHistoryTable.put("notiImage", new TableInfo.Column("notiImage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationHistoryTable.put("notiDate", new TableInfo.Column("notiDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationHistoryTable.put("isRead", new TableInfo.Column("isRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationHistoryTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotificationHistoryTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotificationHistoryTable = new TableInfo("NotificationHistoryTable", _columnsNotificationHistoryTable, _foreignKeysNotificationHistoryTable, _indicesNotificationHistoryTable);
        final TableInfo _existingNotificationHistoryTable = TableInfo.read(db, "NotificationHistoryTable");
        if (!_infoNotificationHistoryTable.equals(_existingNotificationHistoryTable)) {
          return new RoomOpenHelper.ValidationResult(false, "NotificationHistoryTable(com.mirara.models.datamodels.notification.NotificationHistoryModel).\n"
                  + " Expected:\n" + _infoNotificationHistoryTable + "\n"
                  + " Found:\n" + _existingNotificationHistoryTable);
        }
        // The last table checked, so a mismatch here is reported only after the six earlier tables
        // have passed.
        final HashMap<String, TableInfo.Column> _columnsCountriesTable = new HashMap<String, TableInfo.Column>(5);
        _columnsCountriesTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountriesTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountriesTable.put("shortName", new TableInfo.Column("shortName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountriesTable.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountriesTable.put("isTopDestination", new TableInfo.Column("isTopDestination", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCountriesTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCountriesTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCountriesTable = new TableInfo("CountriesTable", _columnsCountriesTable, _foreignKeysCountriesTable, _indicesCountriesTable);
        final TableInfo _existingCountriesTable = TableInfo.read(db, "CountriesTable");
        if (!_infoCountriesTable.equals(_existingCountriesTable)) {
          return new RoomOpenHelper.ValidationResult(false, "CountriesTable(com.mirara.models.datamodels.appconfig.AppConfig.Country).\n"
                  + " Expected:\n" + _infoCountriesTable + "\n"
                  + " Found:\n" + _existingCountriesTable);
        }
        // Reached only when every one of the seven tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9b01ee9fdd35ef3416d6f82ac9a25079", "5a1aeb22d56e4ba9b22af5244832da67");
    // config.context and config.name come from the database builder. Under
    // SupportSQLiteOpenHelper's rules, a null name opens an in-memory database rather than a file.
    final Context _context = config.context;
    final String _name = config.name;
    // Rejects a missing context before any helper is built, so the error surfaces here with a
    // clear message.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The callback passed here is the RoomOpenHelper, so all create, upgrade and open events from
    // the SQLite layer go through the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, _name, _openCallback, false, false);
    // The factory picks the concrete SQLite implementation; this class depends only on the
    // SupportSQLiteOpenHelper interface.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // The tracker lets observable queries re-run after writes to the named tables. A table left out
  // of this list would never signal its changes.
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LoginUserTable","ContactTable","CallHistoryTable","UserBundlesTable","ActivatedBundleTable","NotificationHistoryTable","CountriesTable");
  }

  // Empties every entity table in one transaction and then compacts the file. The schema and
  // room_master_table are left in place.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries,
    // because the deletes and VACUUM can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Going through super.beginTransaction rather than the raw connection lets the invalidation
      // tracker learn of the deletes when the transaction ends.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `LoginUserTable`");
      _db.execSQL("DELETE FROM `ContactTable`");
      _db.execSQL("DELETE FROM `CallHistoryTable`");
      _db.execSQL("DELETE FROM `UserBundlesTable`");
      _db.execSQL("DELETE FROM `ActivatedBundleTable`");
      _db.execSQL("DELETE FROM `NotificationHistoryTable`");
      _db.execSQL("DELETE FROM `CountriesTable`");
      // If any DELETE throws, this line is skipped, and endTransaction rolls all the deletes back.
      // The finally block still runs the checkpoint and VACUUM.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full checkpoint writes WAL contents back into the main file before VACUUM, so the
      // space freed by the deletes can be reclaimed. The cursor is closed at once because only the
      // side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. When clearAllTables is called within an outer
      // transaction, compaction is skipped and only the deletes apply.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the type converter classes its implementation reports needing. Room
  // checks that the builder supplied those converters.
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserBundleDao.class, UserBundleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ContactDao.class, ContactDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CallHistoryDao.class, CallHistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BundleDao.class, BundleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CountryDao.class, CountryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NotificationDao.class, NotificationDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns an empty set because neither auto-migration returned below takes a spec class.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Supplies the 10 to 11 and 14 to 15 steps. Any other version step must come from the builder,
  // as a manual migration or a destructive fallback.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // Arrays.asList returns a fixed-size list, so adding to the result throws
    // UnsupportedOperationException. The spec map argument is unused because neither migration
    // takes a spec.
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[]{new MobiTalkDatabase_AutoMigration_10_11_Impl(), new MobiTalkDatabase_AutoMigration_14_15_Impl()});
    return _autoMigrations;
  }

  // Double-checked lazy creation. The unlocked read returns an existing DAO cheaply, and the
  // repeated check under the lock stops two threads that both saw null from each building one. The
  // lock is the database object itself, shared by all seven accessors, so creating one DAO briefly
  // blocks the others.
  @Override
  public UserDao loginUserDao() {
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

  // Same lazy, locked creation as loginUserDao, for _userBundleDao. The instance built is kept for
  // the life of this database object.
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

  // Lazily builds the contact DAO once per database object. Concurrent first calls get the same
  // instance.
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

  // Lazily builds the call history DAO once. Later calls skip the lock through the volatile read.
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

  // Lazily builds the bundle DAO once per database object, using the same database-wide lock.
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

  // Lazily builds the country DAO once. The check repeated under the lock prevents a duplicate
  // instance.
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

  // Lazily builds the notification DAO once per database object, following the pattern of the
  // other six accessors.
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
