/*
 * Defines a Room Migration object for the upgrade from database version 14 to 15.
 */
package com.mirara.models.datasource.local.database;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

// Migration from schema 14 to 15 requires no statements.
@SuppressWarnings({"unchecked", "deprecation"})
class MobiTalkDatabase_AutoMigration_14_15_Impl extends Migration {
  public MobiTalkDatabase_AutoMigration_14_15_Impl() {
    // Room selects migrations by these start and end versions.
    super(14, 15);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
  }
}
