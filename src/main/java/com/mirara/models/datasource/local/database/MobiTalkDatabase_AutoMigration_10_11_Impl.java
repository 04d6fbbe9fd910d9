/*
 * Upgrades the Room schema from version 10 to 11 by adding four nullable integer columns to
 * UserBundlesTable, leaving existing rows intact.
 */
package com.mirara.models.datasource.local.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class MobiTalkDatabase_AutoMigration_10_11_Impl extends Migration {
  public MobiTalkDatabase_AutoMigration_10_11_Impl() {
    // Room runs this migration only when opening a database stored at version 10 for a schema
    // expecting version 11.
    super(10, 11);
  }

  @Override
  public void migrate(SupportSQLiteDatabase database) {
    // SQLite's ADD COLUMN takes one column per statement; DEFAULT NULL leaves these fields null on
    // existing rows.
    database.execSQL("ALTER TABLE `UserBundlesTable` ADD COLUMN `isNotificationOn` INTEGER DEFAULT NULL");
    database.execSQL("ALTER TABLE `UserBundlesTable` ADD COLUMN `maxBalanceLimit` INTEGER DEFAULT NULL");
    database.execSQL("ALTER TABLE `UserBundlesTable` ADD COLUMN `isMinuteRedeemed` INTEGER DEFAULT NULL");
    database.execSQL("ALTER TABLE `UserBundlesTable` ADD COLUMN `freeMinutes` INTEGER DEFAULT NULL");
  }
}
