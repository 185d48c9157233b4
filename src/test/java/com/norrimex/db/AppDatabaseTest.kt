/*
 * Checks the Room AppDatabase in several ways. The provider must hand back one shared instance
 * backed by the gyanodaya file. Each list DAO must replace a row whose key is inserted again, and
 * leave nothing after deleteAll. The quote DAO must return the last saved quote. A file without
 * Room's master table must be accepted only while each table matches. Queries run on one worker
 * thread, and each test ends by closing and clearing the shared instance, so the next test opens
 * afresh.
 */
package com.norrimex.db

import android.database.sqlite.SQLiteDatabase
import com.norrimex.db.entities.Notice
import com.norrimex.db.entities.Photo
import com.norrimex.db.entities.Quote
import com.norrimex.db.entities.SliderEntity
import com.norrimex.db.entities.Testimonial
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private val ctx = RuntimeEnvironment.getApplication()
    /**
     * This single worker runs every query for the test and is shut down in tearDown.
     */
    private val worker = Executors.newSingleThreadExecutor()

    // Room refuses queries on the main thread, which is the test thread here.
    private fun <R> bg(f: () -> R): R = worker.submit<R> { f() }.get()

    /**
     * Each call asks the provider again; opensOneSharedDatabaseFile relies on getting the same
     * object back.
     */
    private fun db() = AppDatabase.provider.getDatabase(ctx)

    /**
     * Closes and forgets the shared instance, then changes the file with raw SQL, so the next db()
     * call builds a new Room instance over the altered file.
     */
    private fun reopen(vararg sql: String) {
        db().close()
        AppDatabase.setInstance(null)
        // Flags 0 means OPEN_READWRITE without create, so the file must already exist.
        SQLiteDatabase.openDatabase(ctx.getDatabasePath("gyanodaya").path, null, 0).use { d -> sql.forEach { d.execSQL(it) } }
    }

    @After
    fun tearDown() {
        AppDatabase.getInstance()?.close()
        AppDatabase.setInstance(null)
        worker.shutdown()
    }

    // a and a2 share a key: after both are inserted, a2 holds it; deleteAll leaves nothing.
    private fun <T> saveAndReload(insertAll: (List<T>) -> Unit, get: () -> List<T>, deleteAll: () -> Unit, a: T, b: T, a2: T) {
        // Both inserts run in one worker task; the second must replace a's row rather than fail on
        // the repeated key.
        bg { insertAll(listOf(a, b)); insertAll(listOf(a2)) }
        // The results are compared as ordered lists, so the DAO's result order matters as well as
        // its contents.
        assertEquals(listOf(a2, b), bg(get))
        bg(deleteAll)
        assertEquals(emptyList<T>(), bg(get))
    }

    @Test
    fun opensOneSharedDatabaseFile() {
        val db = db()
        assertSame(db, db())
        assertTrue(bg { db.openHelper.writableDatabase.isOpen })
        assertTrue(ctx.getDatabasePath("gyanodaya").exists())
    }

    /**
     * a and a2 agree only in the first value, 1; every other value differs, including a's null,
     * which a2 replaces.
     */
    @Test
    fun testimonialDao() = db().testimonialDao().let { d ->
        saveAndReload(d::insertAll, d::get, d::deleteAll, Testimonial(1, 7, "n", "t", "d", null, 2),
            Testimonial(2, 7, "n2", "t2", "d2", "i2", 1), Testimonial(1, 8, "m", "u", "e", "j", 3))
    }

    /**
     * a and a2 agree only in the second value, 1, while b shares the first value, 7, with a; only
     * the row matching on the second value is replaced.
     */
    @Test
    fun noticeDao() = db().noticeDao().let { d ->
        saveAndReload(d::insertAll, d::get, d::deleteAll, Notice(7, 1, "t", "d", null, "s", "e"),
            Notice(7, 2, "t2", "d2", "i2", "s2", "e2"), Notice(8, 1, "u", "f", "j", "s3", "e3"))
    }

    /**
     * a and a2 agree only in the first value, 1, and a2 fills both of a's nulls.
     */
    @Test
    fun homePhotoDao() = db().homePhotoDao().let { d ->
        saveAndReload(d::insertAll, d::getAll, d::deleteAll, Photo(1, "t", null, "i", null, 1),
            Photo(2, "t2", "d2", "i2", "u2", 0), Photo(1, "t3", "d3", "i3", "u3", 2))
    }

    /**
     * The same pattern as noticeDao: a2 matches a in the second value, and b matches a in the
     * first.
     */
    @Test
    fun sliderPhotoDao() = db().photoSliderDao().let { d ->
        saveAndReload(d::insertAll, d::get, d::deleteAll, SliderEntity(7, 1, "t", null, "i", 1),
            SliderEntity(7, 2, "t2", "d2", "i2", 0), SliderEntity(8, 1, "t3", "d3", "i3", 2))
    }

    @Test
    fun quoteDaoGivesTheLastSavedQuote() {
        val d = db().quoteDao()
        // An empty table gives null rather than an exception.
        assertNull(bg { d.get() })
        bg { d.insert(Quote("A", "x")); d.insert(Quote("B", "y")) }
        assertEquals(Quote("B", "y"), bg { d.get() })
        // A was saved before B, yet get now returns A with its new text, so the latest insert wins
        // even for an author already saved.
        bg { d.insert(Quote("A", "z")) }
        assertEquals(Quote("A", "z"), bg { d.get() })
    }

    @Test
    fun existingFileIsValidatedTableByTable() {
        bg { db().quoteDao().insert(Quote("A", "x")) }
        // With the master table gone, the file is checked table by table; quotes is unchanged, so
        // it passes and the saved row is still read.
        reopen("DROP TABLE room_master_table")
        assertEquals(Quote("A", "x"), bg { db().quoteDao().get() })
        // Quotes is recreated with the same two column names but not the definition Room expects
        // for the Quote entity.
        reopen("DROP TABLE room_master_table", "DROP TABLE quotes", "CREATE TABLE quotes (author TEXT, description TEXT)")
        // The failure happens on the worker thread, so Future.get wraps it in ExecutionException,
        // with the IllegalStateException as its cause.
        val e = assertThrows(ExecutionException::class.java) { bg { db().quoteDao().get() } }
        assertTrue(e.cause is IllegalStateException)
        // The message names the table and its entity class, then lists the expected schema; the
        // message is also the assert's failure text.
        assertTrue(e.cause!!.message!!, e.cause!!.message!!.contains("quotes(com.norrimex.db.entities.Quote).\n Expected:"))
    }
}
