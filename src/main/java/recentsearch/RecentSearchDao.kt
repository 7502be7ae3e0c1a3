/*
 * Maps rows of the recent-search table to RecentSearch values and back, reading through
 * readableDatabase and writing through writableDatabase. Reads filter rows by site, and deletes
 * match rows by site, keywords and location. Insert writes the two time stamps as epoch seconds,
 * and getRecentSearches turns them back into a SearchTimeStamps.
 */
package recentsearch

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.dorvodex.android.features.recentsearches.data.database.RecentSearchDB
import com.dorvodex.android.features.recentsearches.data.database.RecentSearchDB.Companion.COLUMN_ID
import com.dorvodex.android.features.recentsearches.data.database.RecentSearchDB.Companion.COLUMN_KEYWORDS
import com.dorvodex.android.features.recentsearches.data.database.RecentSearchDB.Companion.COLUMN_LAST_ACCESS
import com.dorvodex.android.features.recentsearches.data.database.RecentSearchDB.Companion.COLUMN_LOCATION
import com.dorvodex.android.features.recentsearches.data.database.RecentSearchDB.Companion.COLUMN_NEW_SINCE
import com.dorvodex.android.features.recentsearches.data.database.RecentSearchDB.Companion.COLUMN_SITE_ID
import com.dorvodex.android.features.recentsearches.data.database.RecentSearchDB.Companion.TABLE
import com.dorvodex.android.ng.domain.RecentSearch
import com.dorvodex.android.ng.domain.SearchFreshness
import com.dorvodex.android.ng.domain.SearchTimeStamps
import java.time.Instant

/**
 * Reads and writes the recent searches of [RecentSearchDB]; every value goes in as a parameter.
 */
class RecentSearchDao(private val db: RecentSearchDB) {

    /** The searches of [siteId], the one run last first. */
    fun getRecentSearches(siteId: String): List<RecentSearch> =
        db.readableDatabase.query(
            TABLE,
            arrayOf(COLUMN_SITE_ID, COLUMN_KEYWORDS, COLUMN_LOCATION, COLUMN_LAST_ACCESS, COLUMN_NEW_SINCE),
            "$COLUMN_SITE_ID = ?",
            arrayOf(siteId),
            null,
            null,
            "$COLUMN_ID DESC",
        ).use { cursor ->
            buildList {
                while (cursor.moveToNext()) {
                    // Column indexes follow the projection order: 0 site, 1 keywords, 2 location,
                    // 3 last access, 4 new since. The stamps are kept only when both time columns
                    // hold a value, so a row with one null gets no stamps.
                    val stamps = if (cursor.isNull(3) || cursor.isNull(4)) {
                        null
                    } else {
                        // Stored values are whole seconds, so an Instant read back has no
                        // sub-second part.
                        SearchTimeStamps(Instant.ofEpochSecond(cursor.getLong(3)), Instant.ofEpochSecond(cursor.getLong(4)))
                    }
                    add(RecentSearch(cursor.getString(0), cursor.getString(1), cursor.getString(2), stamps))
                }
            }
        }

    /** Stores [search] as the newest; a stored search with the same site, keywords and location is replaced. */
    fun insert(search: RecentSearch) {
        val params = search.searchParams
        // Only a NewJobs freshness carries stamps, and any other freshness writes null into both
        // time columns.
        val stamps = (params.freshness as? SearchFreshness.NewJobs)?.timeStamps
        val values = ContentValues().apply {
            put(COLUMN_SITE_ID, params.siteId)
            put(COLUMN_KEYWORDS, params.keywords)
            put(COLUMN_LOCATION, params.location)
            put(COLUMN_LAST_ACCESS, stamps?.lastAccess?.epochSecond)
            put(COLUMN_NEW_SINCE, stamps?.newSince?.epochSecond)
        }
        // CONFLICT_REPLACE deletes any row that breaks a uniqueness constraint of the table before
        // inserting, instead of failing the insert.
        db.writableDatabase.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /** Deletes [searches] and returns how many rows went. */
    fun delete(searches: List<RecentSearch>): Int {
        val database = db.writableDatabase
        var deleted = 0
        // The whole batch runs in one transaction: if a delete throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back every delete done before it.
        database.beginTransaction()
        try {
            searches.forEach { search ->
                deleted += database.delete(
                    TABLE,
                    "$COLUMN_SITE_ID = ? AND $COLUMN_KEYWORDS = ? AND $COLUMN_LOCATION = ?",
                    arrayOf(search.searchParams.siteId, search.searchParams.keywords, search.searchParams.location),
                )
            }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
        // This is the sum of matched rows: one search matching one row and another matching none
        // gives 1, and an empty list gives 0.
        return deleted
    }
}
