/*
 * Keeps recent searches in one SQLite table, keyed by site, keywords and location, and hands out a
 * single RecentSearchDao built on this helper.
 */
package com.dorvodex.android.features.recentsearches.data.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import recentsearch.RecentSearchDao

/**
 * The on-device database of the searches the user ran, newest first per site.
 */
class RecentSearchDB(context: Context) : SQLiteOpenHelper(context, NAME, null, VERSION) {

    /**
     * lazy, so the dao is built on the first recentSearchDao call and that same instance is
     * returned afterwards.
     */
    private val dao by lazy { RecentSearchDao(this) }

    fun recentSearchDao(): RecentSearchDao = dao

    override fun onCreate(db: SQLiteDatabase) {
        // The UNIQUE constraint lets a site hold one row per keywords and location pair; a second
        // insert of the same search conflicts. last_access and new_since may be null.
        db.execSQL(
            "CREATE TABLE $TABLE (" +
                "$COLUMN_ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "$COLUMN_SITE_ID TEXT NOT NULL, " +
                "$COLUMN_KEYWORDS TEXT NOT NULL, " +
                "$COLUMN_LOCATION TEXT NOT NULL, " +
                "$COLUMN_LAST_ACCESS INTEGER, " +
                "$COLUMN_NEW_SINCE INTEGER, " +
                "UNIQUE ($COLUMN_SITE_ID, $COLUMN_KEYWORDS, $COLUMN_LOCATION))"
        )
    }

    /**
     * Any version change drops the table and recreates it, so every stored search is lost on
     * upgrade.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS $TABLE")
        onCreate(db)
    }

    companion object {
        const val NAME = "recent_searches.db"
        /**
         * Raising this number makes the next open run onUpgrade.
         */
        const val VERSION = 1
        const val TABLE = "recent_search"
        const val COLUMN_ID = "id"
        const val COLUMN_SITE_ID = "site_id"
        const val COLUMN_KEYWORDS = "keywords"
        const val COLUMN_LOCATION = "location"
        const val COLUMN_LAST_ACCESS = "last_access"
        const val COLUMN_NEW_SINCE = "new_since"
    }
}
