package modules

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The database's hand-over of migrations to the Room builder (AppComponent, provider 0).
 * The schema steps of versions 1 to 9 are not in the code, so each step here changes nothing;
 * a fresh install creates version 15 directly, and a database left on one of those versions has
 * no full path to 15, so Room opens it only through the builder's destructive fallback.
 */
class DatabaseModule {
    @JvmField val migration1 = step(1)
    @JvmField val migration2 = step(2)
    @JvmField val migration3 = step(3)
    @JvmField val migration4 = step(4)
    @JvmField val migration5 = step(5)
    @JvmField val migration6 = step(6)
    @JvmField val migration7 = step(7)
    @JvmField val migration8 = step(8)

    private fun step(from: Int) = object : Migration(from, from + 1) {
        override fun migrate(db: SupportSQLiteDatabase) {}
    }
}
