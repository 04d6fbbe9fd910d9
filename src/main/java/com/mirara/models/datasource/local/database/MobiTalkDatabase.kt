/*
 * Declares the app's Room database as an abstract base that hands out one accessor per DAO. It
 * also offers a helper that wipes bundle, country and user data, an empty auto-migration hook and
 * the database file name.
 */
package com.mirara.models.datasource.local.database

import androidx.room.RoomDatabase
import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteDatabase
import com.mirara.models.datasource.local.dao.BundleDao
import com.mirara.models.datasource.local.dao.CallHistoryDao
import com.mirara.models.datasource.local.dao.ContactDao
import com.mirara.models.datasource.local.dao.CountryDao
import com.mirara.models.datasource.local.dao.NotificationDao
import com.mirara.models.datasource.local.dao.UserBundleDao
import com.mirara.models.datasource.local.dao.UserDao

abstract class MobiTalkDatabase : RoomDatabase() {

    abstract fun userBundleDao(): UserBundleDao

    abstract fun bundleDao(): BundleDao

    abstract fun countryDao(): CountryDao

    abstract fun loginUserDao(): UserDao

    abstract fun callHistoryDao(): CallHistoryDao

    abstract fun contactDao(): ContactDao

    abstract fun notificationDao(): NotificationDao

    /**
     * Clears activated bundles, bundles, countries and the user in that order; call history,
     * contacts and notifications are kept. Nothing here groups the calls into one transaction, so
     * an exception part-way leaves earlier tables already cleared.
     */
    suspend fun deleteTables() {
        this.userBundleDao().deleteActivatedBundles()
        this.bundleDao().deleteBundles()
        this.countryDao().deleteCountries()
        this.loginUserDao().deleteUser()
    }

    /**
     * The post-migration step does nothing, so auto-migrations using this spec only apply Room's
     * derived schema changes.
     */
    class MobiTalkDatabaseAutoMigration : AutoMigrationSpec {
        override fun onPostMigrate(db: SupportSQLiteDatabase) {
        }
    }

    companion object {
        /**
         * File name the database is opened under.
         */
        val DATABASE_NAME = "MobiTalk.db"
    }
}
