package com.mirara.models.datasource.local.database;

import k1.b_2;

class MobiTalkDatabase_AutoMigration_10_11_Impl extends b_2 {
  public MobiTalkDatabase_AutoMigration_10_11_Impl() {
    super(10, 11);
  }

  @Override
  public void migrate(n1.b_2 database) {
    // Existing rows get NULL in all four new columns, since SQLite fills added columns with their
    // default.
    database.l("ALTER TABLE `UserBundlesTable` ADD COLUMN `isNotificationOn` INTEGER DEFAULT NULL");
    database.l("ALTER TABLE `UserBundlesTable` ADD COLUMN `maxBalanceLimit` INTEGER DEFAULT NULL");
    database.l("ALTER TABLE `UserBundlesTable` ADD COLUMN `isMinuteRedeemed` INTEGER DEFAULT NULL");
    database.l("ALTER TABLE `UserBundlesTable` ADD COLUMN `freeMinutes` INTEGER DEFAULT NULL");
  }
}
