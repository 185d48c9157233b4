/*
 * Starts MainActivity and checks the home screen's carousels, slider, dialogs and navigation
 * against the StubServer seed, along with the Room copy the screen keeps for offline use. Each
 * test starts from a fresh database and a fresh view model factory, points ApiClient at the shared
 * server URL, and closes the database afterwards. Database reads run on a worker thread, and the
 * UI is polled through the main looper until the expected counts or texts appear. The refresh test
 * rewrites the seed and restarts StubServer, so items added and then removed on the server must
 * come and go both on screen and in the database.
 */
package com.norrimex.screens.homeScreens

import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper.getMainLooper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonParser
import com.norrimex.GuardianViewModel
import com.norrimex.MainActivity
import com.norrimex.StubServer
import com.norrimex.api.ApiClient
import com.norrimex.api.models.PhotoModel
import com.norrimex.db.AppDatabase
import com.norrimex.db.entities.Notice
import com.norrimex.db.entities.Photo
import com.norrimex.db.entities.Quote
import com.norrimex.db.entities.SliderEntity
import com.norrimex.db.entities.Testimonial
import com.norrimex.gyanodaya.R
import com.norrimex.helpers.TokenHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration
import java.util.concurrent.Executors

/** The home screen started from the app's activity against the stand-in server (stubs/seed.json). */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val connectivity = app.getSystemService(ConnectivityManager::class.java)
    /**
     * The default active network is captured when the test is built, so tests that go offline can
     * restore it.
     */
    private val network = connectivity.activeNetworkInfo
    private lateinit var activity: MainActivity

    companion object {
        /**
         * Started once on first use and shared by every test in the class.
         */
        private val url by lazy { StubServer.start() }
    }

    @Before
    fun setUp() {
        // Reset for each test because the offline test points the client at a port with no server.
        ApiClient.baseUrl = url
        // Dropping the kept instance lets this test's Application open its own database.
        AppDatabase.setInstance(null)
        // The factory keeps the first Application it is given; each test has a new one.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun tearDown() {
        // Closes the database this test opened and clears the kept instance so the next test does
        // not reuse it.
        AppDatabase.getInstance()?.close()
        AppDatabase.setInstance(null)
    }

    /**
     * Fetched from the provider on every use rather than held in a field.
     */
    private val db get() = AppDatabase.provider.getDatabase(app)

    // Room refuses queries on the main thread, which is the test thread here.
    private fun <R> bg(f: () -> R): R = Executors.newSingleThreadExecutor().submit<R> { f() }.get()

    /**
     * Up to 401 rounds of idle and a 50 ms sleep, about 20 s; the final assertTrue fails the test
     * if the condition never held.
     */
    private fun waitFor(what: () -> Boolean) {
        for (i in 0..400) {
            shadowOf(getMainLooper()).idle()
            if (what()) return
            Thread.sleep(50)
        }
        assertTrue(what())
    }

    private fun start() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun <T : View> view(id: Int): T = activity.findViewById(id)

    /**
     * Counts for the photo carousel, the photo slider, the notice carousel and the testimonial
     * carousel, in that order; an entry is null while its adapter is not set.
     */
    private fun counts() = listOf(
        view<ViewPager>(R.id.photoCarousel).adapter?.count, view<RecyclerView>(R.id.photoSlider).adapter?.itemCount,
        view<ViewPager>(R.id.noticeCarousel).adapter?.count, view<ViewPager>(R.id.testimonialCarousel).adapter?.count
    )

    /**
     * Collects every TextView's text depth-first; TextView is matched before ViewGroup, so
     * subclasses such as buttons are included.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * True when each given string is contained in the text of at least one TextView anywhere in
     * the window.
     */
    private fun shows(vararg text: String) = texts(activity.window.decorView).let { t -> text.all { s -> t.any { it.contains(s) } } }

    private fun tap(pager: Int, text: String): Dialog {
        // Only pages the ViewPager currently has as child views are searched, and the first one
        // whose text contains the given string is clicked.
        val page = view<ViewGroup>(pager).let { p -> (0 until p.childCount).map { p.getChildAt(it) } }.first { text in texts(it) }
        page.performClick()
        shadowOf(getMainLooper()).idle()
        // The dialog the click opened must be showing when it is returned.
        return ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }
    }

    private fun refresh() {
        val swipe = view<SwipeRefreshLayout>(R.id.swipeRefresh)
        // Setting isRefreshing would not call the listener, so the private mListener is read by
        // reflection and called directly.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    private fun startOnline() {
        start()
        // The seed gives 3 slides, 3 photos, 2 notices and 2 testimonials.
        waitFor { counts() == listOf(3, 3, 2, 2) }
    }

    @Test
    fun onlineShowsServerItemsAndSavesThem() {
        startOnline()
        waitFor { shows("Welcome to the new session", "Morning assembly", "Parents' meeting", "Sita Sharma", "Nelson Mandela") }
        waitFor {
            // The saved rows must match the on-screen counts, and the quote must be saved as well.
            bg { listOf(db.photoSliderDao().get().size, db.homePhotoDao().all.size, db.noticeDao().get().size, db.testimonialDao().get().size) } ==
                listOf(3, 3, 2, 2) && bg { db.quoteDao().get() }?.author == "Nelson Mandela"
        }
    }

    @Test
    fun offlineShowsDatabase() {
        // One row per table plus a quote is stored before start, so every count shown offline
        // should be 1.
        bg {
            db.photoSliderDao().insertAll(listOf(SliderEntity(1, 9, "Stored slide", null, "/files/photo1.png", 1)))
            db.homePhotoDao().insertAll(listOf(Photo(9, "Stored photo", null, "/files/photo1.png", null, 1)))
            db.noticeDao().insertAll(listOf(Notice(1, 9, "Stored notice", "Text", null, "2024-01-01", "2024-01-01")))
            db.testimonialDao().insertAll(listOf(Testimonial(9, 1, "Stored parent", "Parent", "Words", null, 1)))
            db.quoteDao().insert(Quote("Stored author", "Stored words"))
        }
        shadowOf(connectivity).setActiveNetworkInfo(null)
        // Port 1 has no server, so anything shown must come from the database.
        ApiClient.baseUrl = "http://localhost:1/" // no server answers
        start()
        waitFor { counts() == listOf(1, 1, 1, 1) && shows("Stored slide", "Stored photo", "Stored notice", "Stored parent", "Stored author") }
    }

    @Test
    fun pullToRefreshReloads() {
        shadowOf(connectivity).setActiveNetworkInfo(null)
        start()
        // With a fresh database and no network, every list starts empty.
        waitFor { counts() == listOf(0, 0, 0, 0) }
        shadowOf(connectivity).setActiveNetworkInfo(network)
        refresh()
        // After the network returns, the refresh must fill the carousels; the photo slider's count
        // is left out of this check.
        waitFor { counts().let { listOf(it[0], it[2], it[3]) } == listOf(3, 2, 2) && shows("Welcome to the new session", "Parents' meeting", "Sita Sharma") }
    }

    @Test
    fun refreshShowsSlidersAndTestimonialsChangedOnTheServer() {
        startOnline()
        val seed = JsonParser.parseString(File("stubs/seed.json").readText()).asJsonObject
        // Adds a copy of the first slider and of the first testimonial with id 99, so after a
        // refresh the counts go from 3 and 2 to 4 and 3.
        for (name in listOf("sliders", "testimonials")) seed.getAsJsonArray(name).apply { add(get(0).deepCopy().apply { asJsonObject.addProperty("id", 99) }) }
        // The modified seed is written to a temporary file and StubServer is started with it.
        StubServer.start(File.createTempFile("seed", ".json").apply { writeText(seed.toString()) }.path)
        refresh()
        waitFor { counts().let { listOf(it[0], it[3]) } == listOf(4, 3) }
        // removed again on the server: gone from the screen and from the offline copy
        StubServer.start()
        refresh()
        waitFor { counts().let { listOf(it[0], it[3]) } == listOf(3, 2) }
        // The removed rows must also be deleted from the database, not just hidden on screen.
        waitFor { bg { listOf(db.photoSliderDao().get().size, db.testimonialDao().get().size) } == listOf(3, 2) }
        // The activity's single fragment is the nav host, and its single child is the home screen.
        val home = activity.supportFragmentManager.fragments.single().childFragmentManager.fragments.single() as HomeFragment
        // Both lists are read while holding the fragment's monitor; notices and photos are
        // expected unchanged at 2 and 3.
        assertEquals(listOf(2, 3), synchronized(home) { listOf(home.notices.size, home.photoEntities.size) })
    }

    @Test
    fun noticeTapOpensDialogThatCloseAndBackDismiss() {
        startOnline()
        var dialog = tap(R.id.noticeCarousel, "Parents' meeting")
        assertEquals("Parents' meeting", dialog.findViewById<TextView>(R.id.noticeTitle).text.toString())
        assertEquals("Meet the class teachers on Friday at 10 am.", dialog.findViewById<TextView>(R.id.noticeDescription).text.toString().trim())
        assertEquals("2024-04-12", dialog.findViewById<TextView>(R.id.noticeDate).text.toString())
        // The close button must dismiss the dialog.
        dialog.findViewById<View>(R.id.closeButton).performClick()
        assertFalse(dialog.isShowing)
        dialog = tap(R.id.noticeCarousel, "Exam timetable")
        assertEquals("2024-04-15", dialog.findViewById<TextView>(R.id.noticeDate).text.toString())
        // A back key-down alone must dismiss the dialog.
        dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertFalse(dialog.isShowing)
    }

    @Test
    fun testimonialTapOpensDialog() {
        startOnline()
        val dialog = tap(R.id.testimonialCarousel, "Sita Sharma")
        assertEquals("Sita Sharma", dialog.findViewById<TextView>(R.id.userName).text.toString())
        assertEquals("Parent", dialog.findViewById<TextView>(R.id.userPosition).text.toString())
        assertEquals("My daughter loves her teachers.", dialog.findViewById<TextView>(R.id.userQuote).text.toString().trim())
        // The dialog opens at a readable width, not as a narrow column.
        assertTrue(dialog.window!!.decorView.width >= app.resources.displayMetrics.widthPixels * 0.8)
    }

    @Test
    fun photoTapOpensDetailWithListAndIndex() {
        startOnline()
        // The slider's second item may not be bound right after loading, so the test waits for its
        // view holder.
        waitFor { view<RecyclerView>(R.id.photoSlider).findViewHolderForAdapterPosition(1) != null }
        view<RecyclerView>(R.id.photoSlider).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(getMainLooper()).idle()
        val nav = Navigation.findNavController(activity, R.id.nav_host_fragment)
        assertEquals(R.id.photoDetailFragment, nav.currentDestination!!.id)
        val args = nav.currentBackStackEntry!!.arguments!!
        // The detail screen gets the tapped index, the tapped photo and the whole list of three
        // photos in server order.
        assertEquals(1, args.getInt("position"))
        assertEquals("Library corner", args.getParcelable<PhotoModel>("photo")!!.title)
        assertEquals(listOf(1L, 2L, 3L), (args.getSerializable("data") as ArrayList<*>).map { (it as PhotoModel).id })
    }

    @Test
    fun profileOpensLoginOrTheStoredRolesDashboard() {
        startOnline()
        val nav = Navigation.findNavController(activity, R.id.nav_host_fragment)
        // Taps the toolbar's profile action, returns the destination's resource entry name and
        // pops back so the next call starts from the home screen.
        fun profile(): String {
            shadowOf(getMainLooper()).idle()
            view<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.actionProfile, 0)
            shadowOf(getMainLooper()).idle()
            return app.resources.getResourceEntryName(nav.currentDestination!!.id).also { nav.popBackStack() }
        }
        // With no stored token, profile opens the login screen.
        assertEquals("loginFragment", profile())
        val session = app.getSharedPreferences(TokenHelper.PREFERENCES, Context.MODE_PRIVATE)
        // commit writes synchronously, so the token, user id and role are stored before the next
        // tap reads them.
        session.edit().putString(TokenHelper.TOKEN, "token").putLong(TokenHelper.USER_ID, 7).commit()
        val dashboards = mapOf(
            "super" to "admin", "administrator" to "admin", "admin" to "admin",
            "teacher" to "teacher", "guardian" to "guardian", "accountant" to "accountant"
        )
        // The role is stored as JSON, and its slug picks the dashboard: "super", "administrator"
        // and "admin" all open the admin dashboard.
        for ((slug, dashboard) in dashboards) {
            session.edit().putString(GuardianViewModel.ROLE, "{\"id\":1,\"slug\":\"$slug\"}").commit()
            assertEquals(dashboard + "DashboardFragment", profile())
        }
    }

    @Test
    fun sliderAdvancesAfterFourSeconds() {
        startOnline()
        val carousel = view<ViewPager>(R.id.photoCarousel)
        assertEquals(0, carousel.currentItem)
        // Three slides: the page after the last is the first.
        for (page in listOf(1, 2, 0)) {
            // idleFor moves the looper clock forward four seconds, which must advance the carousel
            // by exactly one page.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4))
            assertEquals(page, carousel.currentItem)
        }
    }
}
