/*
 * Builds the home screen from five content sources: a photo carousel, a horizontal photo strip,
 * notice and testimonial carousels, and a daily quote. When online, the carousels and strip
 * observe view-model LiveData, show each answer, and copy it into the local database on a
 * background thread. When offline, they read that copy on a background thread and hand it to the
 * main thread. Views are looked up through an id cache that is emptied when the view is destroyed.
 * Setup runs in onActivityCreated, after onCreateView has fetched the activity-scoped
 * GuardianViewModel, and swipe-to-refresh reruns the same loaders. Item taps come back through
 * navigate, which fills a reusable dialog or opens the photo details.
 */
package com.norrimex.screens.homeScreens

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.transition.TransitionInflater
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.norrimex.GuardianViewModel
import com.norrimex.viewmodel.ViewModelFactory
import com.norrimex.api.models.NoticeModel
import com.norrimex.api.models.PhotoModel
import com.norrimex.api.models.QuoteModel
import com.norrimex.api.models.SliderModel
import com.norrimex.api.models.TestimonialModel
import com.norrimex.api.responses.MiscellaneousResponse
import com.norrimex.api.responses.NoticeResponse
import com.norrimex.api.responses.PhotoResponse
import com.norrimex.api.responses.SliderResponse
import com.norrimex.api.responses.TestimonialResponse
import com.norrimex.components.EacademyViewPager
import com.norrimex.db.AppDatabase
import com.norrimex.db.entities.Notice
import com.norrimex.db.entities.Photo
import com.norrimex.db.entities.Quote
import com.norrimex.db.entities.SliderEntity
import com.norrimex.db.entities.Testimonial
import com.norrimex.transformers.CardPageTransformer
import com.norrimex.transformers.DepthPageTransformer
import com.norrimex.helpers.PreferenceHelper
import com.norrimex.helpers.ScreenHelper
import com.norrimex.helpers.TokenHelper
import com.norrimex.helpers.ViewUtils
import com.norrimex.screens.homeScreens.adapters.NoticeCarouselAdapter
import com.norrimex.screens.homeScreens.adapters.PhotoCarouselAdapter
import com.norrimex.screens.homeScreens.adapters.PhotoSliderAdapter
import com.norrimex.screens.homeScreens.adapters.TestimonialCarouselAdapter
import com.norrimex.screens.miscellaneousScreens.vm.GalleryViewModel
import com.norrimex.screens.miscellaneousScreens.vm.NoticeViewModel
import com.norrimex.screens.miscellaneousScreens.vm.SliderViewModel
import com.norrimex.screens.miscellaneousScreens.vm.TestimonialViewModel
import com.norrimex.sheet.Navigator
import com.norrimex.gyanodaya.R
import com.norrimex.network.NetworkStatus
import com.google.android.material.appbar.AppBarLayout
import com.mikhaellopez.circularimageview.CircularImageView
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator
import java.util.ArrayList
import kotlin.math.roundToInt

/**
 * Implements Navigator through navigate, which handles NoticeModel, PhotoModel and
 * TestimonialModel items and ignores any other model type.
 */
class HomeFragment : Fragment() , Navigator {

  /**
   * Created on first use by findViewCached and keyed by view id. It is cleared in onDestroyView so
   * that a new view never gets views from an old one.
   */
  private var viewCache: HashMap<Int, View?>? = null

  /**
   * Assigned in onActivityCreated before any loader runs. The background threads read and write
   * through it, so using it earlier would throw for an uninitialized lateinit.
   */
  lateinit var db : AppDatabase

  /**
   * Scoped to the activity, so the quote, role and service it holds outlive this fragment's view.
   * A quote fetched once is reused when the view is rebuilt.
   */
  private lateinit var mainViewModel : GuardianViewModel

  /**
   * Replaced by a new instance on every slider load, offline or online, and again on each
   * auto-scroll tick.
   */
  private lateinit var carouselAdapter: PhotoCarouselAdapter

  /**
   * Built once in onActivityCreated and refilled by navigate for each tapped testimonial.
   */
  private lateinit var testimonialDialog: Dialog

  private lateinit var testimonialDialogView: View

  /**
   * Built once in onActivityCreated and refilled by navigate for each tapped notice.
   */
  private lateinit var noticeDialog: Dialog

  private lateinit var noticeDialogView: View

  /**
   * Scoped to this fragment and created on first access. The factory lambda runs only when the
   * fragment's ViewModelStore has no NoticeViewModel yet.
   */
  private val noticeViewModel by lazy { ViewModelProvider(this, ViewModelFactory { NoticeViewModel(null, true) }).get(NoticeViewModel::class.java) }

  private val testimonialViewModel by lazy { ViewModelProvider(this, ViewModelFactory { TestimonialViewModel(true) }).get(TestimonialViewModel::class.java) }

  private val sliderViewModel by lazy { ViewModelProvider(this, ViewModelFactory { SliderViewModel() }).get(SliderViewModel::class.java) }

  private val galleryViewModel by lazy { ViewModelProvider(this, ViewModelFactory { GalleryViewModel(null, true) }).get(GalleryViewModel::class.java) }

  /**
   * Created without a looper argument, so it posts to the looper of the thread that constructs the
   * fragment. The auto-scroll ticks run there.
   */
  val handler = Handler()
  /**
   * Page index last sent to the photo carousel by the auto-scroll.
   */
  var currentPage = 0
  /**
   * Reposts itself every 4000 ms. onResume schedules the first tick and onPause removes any
   * pending one, so scrolling happens only while the fragment is resumed.
   */
  private val autoScrollRunnable = object : Runnable {
    override fun run() {
      carouselAdapter = PhotoCarouselAdapter(context!!)
      // The counter resets to 0 once the next page would pass the adapter's last page and otherwise
      // advances by one, so with a count of 3 the pages go 1, 2, 0.
      currentPage = if(currentPage + 1 >= carouselAdapter.count) 0 else currentPage+1
      (findViewCached(R.id.photoCarousel) as ViewPager).setCurrentItem(currentPage, true)
      handler.postDelayed(this, 4000)
    }
  }

  /**
   * The photo list last shown in the strip, set by PhotoObserver or PhotoLoadTask. navigate passes
   * the whole list as "data" to the detail screen.
   */
  var photos : ArrayList<PhotoModel> = ArrayList()
  /**
   * Scratch lists the save tasks clear and refill while holding the lock on the fragment, then
   * write to the database.
   */
  var testimonials = ArrayList<Testimonial>()
  var notices = ArrayList<Notice>()
  var photoEntities : ArrayList<Photo> = ArrayList()
  var sliderEntities : ArrayList<SliderEntity> = ArrayList()

  /**
   * Online, this shows only a quote already stored in mainViewModel and does nothing if none is
   * stored. Offline, it reads the saved row on a worker thread. The text is the description in
   * double quotes, then a dash and the author in bold: description Learn and author Sam render as
   * "Learn" - Sam, with Sam bold.
   */
  private fun loadQuote() {
    if (NetworkStatus.isConnected(context)) {
      val quote = mainViewModel.quote
      if (quote != null) {
        val quoteView = findViewCached(R.id.photoQuote) as TextView
        // Description and author go into the HTML string unescaped, so any markup they contain is
        // rendered by fromHtml.
        val htmlContent = String.format("\"%s\" - <b>%s</b>", quote.description, quote.author)
        quoteView.text = HtmlCompat.fromHtml(htmlContent, HtmlCompat.FROM_HTML_MODE_LEGACY)
        // The database write runs on its own thread so the main thread is not held up.
        Thread(QuoteSaveTask(quote)).start()
      }
    } else {
      Thread(Runnable {
        val savedQuote = db.quoteDao().get()
        // The saved quote is shown on the main thread; with none saved yet the quote bar stays empty.
        if (savedQuote != null) activity?.runOnUiThread {
        val quoteView = findViewCached(R.id.photoQuote) as TextView
        val htmlContent = String.format("\"%s\" - <b>%s</b>", savedQuote.description, savedQuote.author)
        quoteView.text = HtmlCompat.fromHtml(htmlContent, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
      }).start()
    }
  }

  /**
   * Online, this attaches a SliderObserver to the slider LiveData. Offline, it turns the saved
   * SliderEntity rows into SliderModel objects on a worker thread and shows them on the main
   * thread.
   */
  private fun loadSliders() {
    if (NetworkStatus.isConnected(context)) {
      sliderViewModel.data.observe(viewLifecycleOwner, SliderObserver())
    } else {
      // Filled on the worker thread and read only inside runOnUiThread, after the loop has
      // finished.
      val sl = ArrayList<SliderModel>()
      Thread(Runnable {
        val data = db.photoSliderDao().get()
        for (i in data){
          sl.add(SliderModel(i.schoolId, i.id, i.title, i.description, i.image, i.status))
        }

        // The views are set on the main thread, the dots once the pager has its adapter.
        activity?.runOnUiThread {
        (findViewCached(R.id.swipeRefresh) as SwipeRefreshLayout).isRefreshing = false
        // A new adapter gets the data before being attached, so the pager and dots see the full
        // page count when they bind.
        carouselAdapter = PhotoCarouselAdapter(context!!)
        carouselAdapter.setData(sl)
        carouselAdapter.notifyDataSetChanged()
        (findViewCached(R.id.photoCarousel) as ViewPager).adapter = carouselAdapter
      (findViewCached(R.id.dots_indicator) as WormDotsIndicator).setViewPager(findViewCached(R.id.photoCarousel) as ViewPager)
        }
      }).start()


    }


  }

  /**
   * A fresh adapter is attached on every call, including each refresh. The 24 px side padding with
   * clipToPadding off lets neighbouring pages show at the edges, and the values are pixels, not
   * dp.
   */
  private fun setupNoticeCarousel (){

    (findViewCached(R.id.noticeCarousel) as EacademyViewPager).clipToPadding = false
    (findViewCached(R.id.noticeCarousel) as EacademyViewPager).setPadding(24, 0, 24, 0)
    (findViewCached(R.id.noticeCarousel) as EacademyViewPager).pageMargin = 4
    val adapter = NoticeCarouselAdapter(this)
    (findViewCached(R.id.noticeCarousel) as EacademyViewPager).adapter = adapter

    if (NetworkStatus.isConnected(context)) {

      noticeViewModel.data.observe(viewLifecycleOwner, NoticeObserver(adapter))

    } else {

      // The try covers only creating and starting the thread. An exception thrown inside the
      // runnable is not caught here.
      try {
        Thread(Runnable {
          val data = db.noticeDao().get()

          val noticeArrayList = ArrayList<NoticeModel>()
          activity?.runOnUiThread {
          // The layout must contain noNoticeLayout; if the lookup returns null, the !! throws on
          // the main thread.
          val noNoticeLayout = findViewCached(R.id.noNoticeLayout)!!
          // Offline, the placeholder is hidden whether or not any rows came back.
          ViewUtils.hide(noNoticeLayout)

          // The carousel, title and subtitle are shown only when saved notices exist and only if
          // they were GONE. An earlier empty online answer can leave them GONE.
          if (data.isNotEmpty()) {
            if ((findViewCached(R.id.noticeCarousel) as EacademyViewPager).visibility == View.GONE)
              findViewCached(R.id.noticeCarousel)?.let { ViewUtils.show(it) }

            if ((findViewCached(R.id.noticeTitle) as TextView).visibility == View.GONE)
              findViewCached(R.id.noticeTitle)?.let { ViewUtils.show(it) }
            if ((findViewCached(R.id.noticeSubTitle) as TextView).visibility == View.GONE)
              findViewCached(R.id.noticeSubTitle)?.let { ViewUtils.show(it) }
          }
          // Each saved Notice row is copied field by field into a NoticeModel, keeping the row
          // order the DAO returned.
          for (i in data.indices) {
            noticeArrayList.add(
              NoticeModel(
                data[i].schoolId,
                data[i].id,
                data[i].title,
                data[i].description,
                data[i].image,
                data[i].startDate,
                data[i].endDate
              )
            )
          }

          (findViewCached(R.id.swipeRefresh) as SwipeRefreshLayout).isRefreshing = false
        // The spinner is stopped first, then the adapter gets the list, which may be empty.
        adapter.setData(noticeArrayList)
          }
      }).start()

      } catch (ignored : Exception) { }
    }
  }

  /**
   * Pages get 48 px side padding and a 24 px margin and are drawn through CardPageTransformer. As
   * with notices, a new adapter replaces the old one on every call.
   */
  private fun setupTestimonialCarousel (){

    (findViewCached(R.id.testimonialCarousel) as EacademyViewPager).clipToPadding = false
    (findViewCached(R.id.testimonialCarousel) as EacademyViewPager).setPadding(48, 0, 48, 0)
    (findViewCached(R.id.testimonialCarousel) as EacademyViewPager).pageMargin = 24
    (findViewCached(R.id.testimonialCarousel) as EacademyViewPager).setPageTransformer(false, CardPageTransformer())
    (findViewCached(R.id.testimonialCarousel) as EacademyViewPager).offscreenPageLimit = 0
    val adapter = TestimonialCarouselAdapter(this)
    (findViewCached(R.id.testimonialCarousel) as EacademyViewPager).adapter = adapter

    if (NetworkStatus.isConnected(context)) {

      testimonialViewModel.data.observe(viewLifecycleOwner, TestimonialObserver(adapter))

    } else {
      try {
        Thread(Runnable {
          val data = db.testimonialDao().get()

          activity?.runOnUiThread {
          // Any exception while filling the views is swallowed, leaving the carousel as it was.
          try {
            // Rows present hide the placeholder. With no rows, the carousel gets a 300 px minimum
            // height instead.
            if (data.size > 0) {
              val noTestimonialLayout = findViewCached(R.id.noTestimonialLayout)!!
              ViewUtils.hide(noTestimonialLayout)
            } else {
              (findViewCached(R.id.testimonialCarousel) as EacademyViewPager).minimumHeight =
                300
            }
            (findViewCached(R.id.swipeRefresh) as SwipeRefreshLayout).isRefreshing = false
            val testimonialList = ArrayList<TestimonialModel>()

            // Copies each saved Testimonial row into a TestimonialModel, including its rank.
            for (i in data) {
              testimonialList.add(
                TestimonialModel(
                  i.schoolId,
                  i.id,
                  i.name,
                  i.title,
                  i.description,
                  i.image,
                  i.rank
                )
              )
            }
            adapter.setData(testimonialList)
          } catch (ignored: Exception) {
          }
          }
        }).start()
      } catch (ignored : Exception) { }
    }
  }

  /**
   * The first auto-scroll tick comes 4 s after each resume.
   */
  override fun onResume() {
    super.onResume()
    handler.postDelayed(autoScrollRunnable, 4000)
  }

  /**
   * Removing pending ticks here stops the carousel from scrolling while paused and before
   * onDestroyView clears the view cache.
   */
  override fun onPause() {
    super.onPause()
    handler.removeCallbacks(autoScrollRunnable)
  }

  /**
   * Runs before onActivityCreated, which depends on mainViewModel. The view model is fetched with
   * the activity as owner, and the method throws when no activity is attached.
   */
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    mainViewModel = activity?.run {
      ViewModelProvider(this).get(GuardianViewModel::class.java)
    } ?: throw Exception("Invalid Activity")
    return inflater.inflate(R.layout.fragment_home, container, false)
  }

  /**
   * The body is posted to the main looper, so the dialog and navigation calls run on the UI thread
   * whichever thread invokes navigate.
   */
  override fun navigate(position: Int, model: Any, extras: FragmentNavigator.Extras) {

    Handler(Looper.getMainLooper()).post(Runnable {

      if (model is NoticeModel) {

        val requestOptions = RequestOptions()
          .centerCrop()
          .placeholder(R.drawable.placeholder)
          .error(R.drawable.placeholder)
          .priority(Priority.HIGH)
        // Glide loads the notice image into the dialog asynchronously; the text fields below are
        // filled without waiting for it.
        Glide.with(context!!).load(model.image).into(noticeDialogView.findViewById<AppCompatImageView>(R.id.noticeImage))
        val noticeCover = noticeDialogView.findViewById<AppCompatImageView>(R.id.noticeImage)
        noticeCover.adjustViewBounds = true

        val noticeDescription = noticeDialogView.findViewById<TextView>(R.id.noticeDescription)
        // The description is rendered as HTML, while the title and start date are shown as plain
        // text exactly as received.
        noticeDescription.text = HtmlCompat.fromHtml(model.description, HtmlCompat.FROM_HTML_MODE_LEGACY)
        val noticeTitleView = noticeDialogView.findViewById<TextView>(R.id.noticeTitle)
        noticeTitleView.text = model.title
        val noticeDateView = noticeDialogView.findViewById<TextView>(R.id.noticeDate)
        noticeDateView.text = model.start_date
        noticeDialog.show()
      } else if (model is PhotoModel){
        // Sends the tapped photo, the full photos list and its position, so the detail screen can
        // page through the same list the strip showed.
        val bundle = bundleOf("photo" to model, "data" to photos, "position" to position)
        // With no view there is no NavController, and the tap is dropped. The extras carry the
        // shared-element pairs from the adapter into the transition.
        view?.let { Navigation.findNavController(it).navigate(R.id.action_homeFragment_to_photoDetailFragment, bundle, null, extras) }
      } else if (model is TestimonialModel) {

        // The image is decoded as a bitmap into the circular view, and the placeholder is used
        // while loading and on error.
        Glide.with(this)
          .asBitmap()
          .error(R.drawable.placeholder)
          .placeholder(R.drawable.placeholder)
          .load(model.image)
          .into(testimonialDialogView.findViewById<CircularImageView>(R.id.testimonialImage))
        val userQuoteView = testimonialDialogView.findViewById<TextView>(R.id.userQuote)
        userQuoteView.text = HtmlCompat.fromHtml(model.description, HtmlCompat.FROM_HTML_MODE_LEGACY)
        val userPositionView = testimonialDialogView.findViewById<TextView>(R.id.userPosition)
        userPositionView.text = model.title
        val userNameView = testimonialDialogView.findViewById<TextView>(R.id.userName)
        userNameView.text = model.name

        testimonialDialog.show()
      }

    })



  }

  /**
   * Called only because onActivityCreated calls setHasOptionsMenu(true).
   */
  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    inflater.inflate(R.menu.home_screen_overflow_menu, menu)
    super.onCreateOptionsMenu(menu, inflater)
  }

  /**
   * Offline, every item goes straight to the superclass, so the profile action does nothing
   * without a connection.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {

    if (!NetworkStatus.isConnected(context))
      return super.onOptionsItemSelected(item)

    when (item.itemId) {

      R.id.actionProfile -> {

        // Login is the fallback destination, used when not logged in or when the role is not
        // recognised.
        var destinationId = R.id.action_homeFragment_to_loginFragment
        val extras = FragmentNavigatorExtras()
        // The point passed as "position" is the toolbar's centre in window coordinates. A toolbar
        // at (0, 24), sized 1080 x 168, gives (540, 108).
        val location = IntArray(2)
        val toolbar = findViewCached(R.id.toolbar)!!
        toolbar.getLocationInWindow(location)
        location[0] += toolbar.getWidth() / 2
        location[1] += toolbar.getHeight() / 2
        val bundle = bundleOf("position" to location)
        val preferenceHelper = PreferenceHelper(context)
        var isLoggedIn = false

        // Logged in means both a token and a user id exist. A null context in PreferenceHelper
        // makes both null, so the user counts as logged out.
        val token = preferenceHelper.context?.let { TokenHelper(it).token() }
        if (preferenceHelper.context?.let { TokenHelper(it).userId() } != null && token != null) {
          isLoggedIn = true
        }

        if (isLoggedIn) {
          // super, administrator and admin all lead to the admin dashboard. A null role or any
          // other slug keeps the login destination.
          destinationId = when (mainViewModel.role?.slug) {
            in listOf("super", "administrator", "admin") -> {
              R.id.action_homeFragment_to_adminDashboardFragment
            }
            ("teacher") -> {
              R.id.action_homeFragment_to_teacherDashboardFragment
            }
            ("guardian") -> {
              R.id.action_homeFragment_to_guardianDashboardFragment
            }
            ("accountant") -> {
              R.id.action_homeFragment_to_accountantDashboardFragment
            }
            else -> { destinationId }
          }
        }

          // view!! throws if the view has already been destroyed.
          Navigation.findNavController(view!!).navigate(destinationId, bundle, null, extras)

          // After navigating, the superclass result is returned rather than true.
          return super.onOptionsItemSelected(item)
        }

        else -> return super.onOptionsItemSelected(item)
      }

  }

  /**
   * Order matters here. db must be set before the loaders start their worker threads, and each
   * dialog is built right after its carousel so that navigate finds it ready.
   */
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    sharedElementEnterTransition = TransitionInflater.from(context!!).inflateTransition(android.R.transition.move)
    db = AppDatabase.provider.getDatabase(context!!)
    (findViewCached(R.id.app_bar_layout) as AppBarLayout).layoutParams.height = (32 / 45.0 * ScreenHelper.screenHeight(context!!)).toInt()
    (findViewCached(R.id.app_bar_layout) as AppBarLayout).requestLayout()
    setHasOptionsMenu(true)
    (activity as AppCompatActivity).setSupportActionBar(findViewCached(R.id.toolbar) as Toolbar?)
    (activity as AppCompatActivity).supportActionBar?.setTitle("")

    // The refresh spinner cycles through these four colours.
    val red = ContextCompat.getColor(context!!, R.color.red_500)
    val green = ContextCompat.getColor(context!!, R.color.green_500)
    val blue = ContextCompat.getColor(context!!, R.color.blue_500)
    val yellow = ContextCompat.getColor(context!!, R.color.yellow_500)
    (findViewCached(R.id.swipeRefresh) as SwipeRefreshLayout).setColorSchemeColors(red, green, blue, yellow)

    (findViewCached(R.id.swipeRefresh) as SwipeRefreshLayout).setOnRefreshListener(RefreshListener())

    loadSliders()

    (findViewCached(R.id.photoSlider) as RecyclerView).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    val adapter = PhotoSliderAdapter(this)
    (findViewCached(R.id.photoSlider) as RecyclerView).adapter = adapter

    // Online, the strip observes the gallery view model. Offline, PhotoLoadTask reads the saved
    // photos on a worker thread.
    if (NetworkStatus.isConnected(context)) {

      galleryViewModel.data.observe(viewLifecycleOwner, PhotoObserver(adapter))

    } else {

      Thread(PhotoLoadTask(adapter)).start()

    }

    setupNoticeCarousel()

    noticeDialogView = View.inflate(context, R.layout.notice_dialog, null)
    noticeDialog = Dialog(context!!, R.style.AlertDialogStyle)
    // The title feature must be requested before setContentView, or the dialog rejects it.
    noticeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    noticeDialog.setContentView(noticeDialogView)
    noticeDialog.findViewById<ImageButton>(R.id.closeButton).setOnClickListener(CloseNoticeListener())
    // Closes the dialog on back; the same is done for the testimonial dialog below.
    noticeDialog.setOnKeyListener(NoticeKeyListener())
    val noticeDialogWindow: Window? = noticeDialog.getWindow()
    // A transparent window background leaves only the dialog layout's own background visible.
    val noticeDialogBackground = ColorDrawable(Color.TRANSPARENT)
    noticeDialogWindow?.setBackgroundDrawable(noticeDialogBackground)

    setupTestimonialCarousel()

    testimonialDialogView = View.inflate(context, R.layout.testimonial_dialog, null)
    testimonialDialog = Dialog(context!!, R.style.AlertDialogStyle)
    testimonialDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    testimonialDialog.setContentView(testimonialDialogView)
    testimonialDialog.findViewById<ImageButton>(R.id.closeButton).setOnClickListener(CloseTestimonialListener())
    testimonialDialog.setOnKeyListener(TestimonialKeyListener())
    val testimonialDialogWindow: Window? = testimonialDialog.getWindow()
    val testimonialDialogBackground = ColorDrawable(Color.TRANSPARENT)
    testimonialDialogWindow?.setBackgroundDrawable(testimonialDialogBackground)

    // A quote already in the activity's view model is shown at once. Otherwise QuoteObserver shows
    // it once quoteData answers with code 200.
    if (mainViewModel.quote == null)
      mainViewModel.quoteData.observe(viewLifecycleOwner, QuoteObserver())
    else
      loadQuote()
    // Offline no answer comes, so the quote saved by an earlier run is shown instead.
    if (mainViewModel.quote == null && !NetworkStatus.isConnected(context)) loadQuote()

  }



  /**
   * Returns the cached view for the id, or looks it up in the current root view and stores the
   * result. When the fragment has no view, it returns null and stores nothing. A null lookup is
   * stored as null and looked up again on the next call.
   */
  fun findViewCached(id: Int): View? {
    if (viewCache == null) {
      viewCache = HashMap()
    }
    var view = viewCache!![id]
    if (view == null) {
      val rootView = this.view ?: return null
      view = rootView.findViewById(id)
      viewCache!![id] = view
    }
    return view
  }

  /**
   * Emptying the cache means that after the view is recreated, each id resolves against the new
   * root.
   */
  override fun onDestroyView() {
    super.onDestroyView()
    if (viewCache != null) viewCache!!.clear()
  }

  /**
   * Reruns all three offline-capable loaders, which also attach new adapters. Online, it asks the
   * gallery and notice view models to refresh and enqueues a batches call; service!! throws if the
   * service is null. isRefreshing is set back to false by the offline loaders and by
   * TestimonialObserver.
   */
  inner private class RefreshListener : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
      loadSliders()
      setupNoticeCarousel()
      setupTestimonialCarousel()

      if (NetworkStatus.isConnected(context)){
        galleryViewModel.refresh()
        mainViewModel.service!!.batches().enqueue(GuardianViewModel.BatchesCallback(mainViewModel))
        noticeViewModel.refresh()
      }
    }
  }

  /**
   * Only a code 200 answer with data is used. The quote is stored in mainViewModel, so a rebuilt
   * view shows it without waiting again.
   */
  inner private class QuoteObserver : Observer<MiscellaneousResponse.QuoteResponse> {
    override fun onChanged(quoteResponse: MiscellaneousResponse.QuoteResponse) {
      if(quoteResponse.code == 200 && quoteResponse.data != null) {
        mainViewModel.quote = quoteResponse.data
        loadQuote()
      }
    }
  }

  /**
   * Maps the quote's author and description into a Quote row and inserts it from a worker thread.
   */
  inner private class QuoteSaveTask(private val quote: QuoteModel) : Runnable {
    override fun run() {
      val entity = Quote(quote.author, quote.description)
      db.quoteDao().insert(entity)
    }

  }

  /**
   * An answer with null data is ignored, and the carousel keeps what it showed.
   */
  inner private class SliderObserver : Observer<SliderResponse> {

    override fun onChanged(sliderResponse: SliderResponse) {
      if (sliderResponse.data != null) {

        (findViewCached(R.id.photoCarousel) as ViewPager).pageMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics).roundToInt()
        (findViewCached(R.id.photoCarousel) as ViewPager).setPageMarginDrawable(R.color.colorPrimary)
        (findViewCached(R.id.photoCarousel) as ViewPager).setPageTransformer(false, DepthPageTransformer())

        carouselAdapter = PhotoCarouselAdapter(context!!)
        carouselAdapter.setData(sliderResponse.data)
        carouselAdapter.notifyDataSetChanged()
        (findViewCached(R.id.photoCarousel) as ViewPager).adapter = carouselAdapter
        (findViewCached(R.id.dots_indicator) as WormDotsIndicator).setViewPager(findViewCached(R.id.photoCarousel) as ViewPager)

        // Saving happens after the views are updated, so the screen does not wait on the database.
        Thread(SliderSaveTask(sliderResponse.data)).start()

      }
    }
    inner private class SliderSaveTask(private val sliderList: ArrayList<SliderModel>) : Runnable {
      override fun run() {
        // A refresh can start a second save while one runs: they take turns on the shared list.
        synchronized(this@HomeFragment) {
        // Only this answer's sliders are saved, so one removed on the server leaves the offline copy.
        sliderEntities.clear()
        // Copies each model into a SliderEntity, keeping list order.
        for(i in sliderList.indices) {
          val entity = SliderEntity(sliderList[i].school_id, sliderList[i].id, sliderList[i].title, sliderList[i].description, sliderList[i].image, sliderList[i].status)
          sliderEntities.add(entity)
        }
        db.photoSliderDao().deleteAll()
        db.photoSliderDao().insertAll(sliderEntities)
        }
      }
    }
  }

  /**
   * Sets photos for navigate. A non-empty answer makes the placeholder INVISIBLE, so it keeps its
   * space. An empty one gives the strip a 200 px minimum height.
   */
  inner private class PhotoObserver(private val adapter: PhotoSliderAdapter) : Observer<PhotoResponse> {
    override fun onChanged(photoResponse: PhotoResponse) {
      if (photoResponse.data != null) {
        photos = photoResponse.data

        if(photoResponse.data.size > 0){
          findViewCached(R.id.noPhotoLayout)!!.visibility = View.INVISIBLE
        }else{
          (findViewCached(R.id.photoSlider) as RecyclerView).minimumHeight = 200
        }

        adapter.setData(photoResponse.data)

        // An empty list is saved too, which leaves the offline photo table empty.
        Thread(PhotoSaveTask(photoResponse.data)).start()

      }
    }
    /**
     * Holds the same fragment lock as the other save tasks, so the slider, photo, notice and
     * testimonial saves run one at a time.
     */
    inner private class PhotoSaveTask(private val photoList: ArrayList<PhotoModel>) : Runnable {
      override fun run() {
        // Takes turns with a later answer's save; only this answer's photos are saved.
        synchronized(this@HomeFragment) {
        photoEntities.clear()
        for(i in photoList.indices){
          val entity = Photo(photoList[i].id, photoList[i].title, photoList[i].description, photoList[i].image, photoList[i].url, photoList[i].status)
          photoEntities.add(entity)
        }
        db.homePhotoDao().deleteAll()
        db.homePhotoDao().insertAll(photoEntities)
        }
      }
    }
  }

  /**
   * Reads every saved photo row on a worker thread, then builds the list and updates the views on
   * the main thread. photos is set there too, so navigate can still pass a list offline.
   */
  inner private class PhotoLoadTask(private val adapter: PhotoSliderAdapter) : Runnable {
    override fun run() {
      val photoArrayList: ArrayList<PhotoModel> = ArrayList()
      val data = db.homePhotoDao().all
      activity?.runOnUiThread {
      if(data.size > 0){
        val noPhotoLayout = findViewCached(R.id.noPhotoLayout)!!
        ViewUtils.hide(noPhotoLayout)
      }
      for (i in data.indices) {
        photoArrayList.add(PhotoModel(data[i].id, data[i].title, data[i].description, data[i].image, data[i].url, data[i].status))
      }
      (findViewCached(R.id.swipeRefresh) as SwipeRefreshLayout).isRefreshing = false
      adapter.setData(photoArrayList)
      photos = photoArrayList
      }
    }
  }


  /**
   * Any answer with data hides the placeholder. An empty list hides the carousel, title and
   * subtitle with GONE and skips saving, so the offline copy keeps the previous notices.
   */
  inner private class NoticeObserver(private val adapter: NoticeCarouselAdapter) : Observer<NoticeResponse> {
    override fun onChanged(noticeResponse: NoticeResponse) {
      if (noticeResponse.data != null) {

        val noNoticeLayout = findViewCached(R.id.noNoticeLayout)!!
        ViewUtils.hide(noNoticeLayout)
        if(noticeResponse.data.size > 0){
          if ((findViewCached(R.id.noticeCarousel) as EacademyViewPager).visibility == View.GONE)
            findViewCached(R.id.noticeCarousel)?.let { ViewUtils.show(it) }
          if ((findViewCached(R.id.noticeTitle) as TextView).visibility == View.GONE)
            findViewCached(R.id.noticeTitle)?.let { ViewUtils.show(it) }
          if ((findViewCached(R.id.noticeSubTitle) as TextView).visibility == View.GONE)
            findViewCached(R.id.noticeSubTitle)?.let { ViewUtils.show(it) }
          // The try covers only starting the thread.
          try{ Thread(NoticeSaveTask(noticeResponse.data)).start() }
          catch (e : Exception){}
        }else{
          ViewUtils.gone((findViewCached(R.id.noticeCarousel) as EacademyViewPager))
          ViewUtils.gone((findViewCached(R.id.noticeTitle) as TextView))
          ViewUtils.gone((findViewCached(R.id.noticeSubTitle) as TextView))
        }

        adapter.setData(noticeResponse.data)
      }
    }

    inner private class NoticeSaveTask(private val noticeList: ArrayList<NoticeModel>) : Runnable {
      override fun run() {
        // Locks on the fragment, the same monitor the other save tasks use.
        synchronized(this@HomeFragment) {
        // Only this answer's notices are saved.
        notices.clear()
        for(i in noticeList.indices){
          val entity = Notice(noticeList[i].school_id, noticeList[i].id, noticeList[i].title, noticeList[i].description, noticeList[i].image, noticeList[i].start_date, noticeList[i].end_date)
          notices.add(entity)
        }
        // deleteAll runs before insertAll, so the table ends up holding this list in full.
        db.noticeDao().deleteAll()
        db.noticeDao().insertAll(notices)
        }
      }
    }
  }
  /**
   * Closes the notice dialog; its views stay inflated for the next tap.
   */
  inner private class CloseNoticeListener : View.OnClickListener {
    override fun onClick(v: View) {
      noticeDialog.dismiss()
    }
  }

  /**
   * Back is consumed and closes the dialog. Any other key returns false and goes on to the default
   * handling.
   */
  inner private class NoticeKeyListener : DialogInterface.OnKeyListener {
    override fun onKey(dialogInterface: DialogInterface, keyCode: Int, keyEvent: KeyEvent): Boolean {
      //Back key pressed
      if (keyCode == KeyEvent.KEYCODE_BACK) {
        noticeDialog.dismiss()
        return true
      }
      return false
    }
  }
  /**
   * Unlike notices, an empty answer is still saved, which clears the offline testimonial table.
   * This observer also stops the refresh spinner.
   */
  inner private class TestimonialObserver(private val adapter: TestimonialCarouselAdapter) : Observer<TestimonialResponse> {
    override fun onChanged(testimonialResponse: TestimonialResponse) {
      if (testimonialResponse.data != null) {

        if(testimonialResponse.data.size > 0){
          findViewCached(R.id.noTestimonialLayout)!!.visibility = View.INVISIBLE
        }else{
          (findViewCached(R.id.testimonialCarousel) as EacademyViewPager).minimumHeight = 300
        }

          adapter.setData(testimonialResponse.data)

      (findViewCached(R.id.swipeRefresh) as SwipeRefreshLayout).isRefreshing = false

      try{
        Thread(TestimonialSaveTask(testimonialResponse.data)).start()
      }
      catch (e : Exception){}

    }
  }
    /**
     * The parameter shadows the fragment's testimonials field, so the field is reached through
     * this@HomeFragment.
     */
    inner private class TestimonialSaveTask(private val testimonials: ArrayList<TestimonialModel>) : Runnable {
      override fun run() {
        synchronized(this@HomeFragment) {
        // Only this answer's testimonials are saved.
        this@HomeFragment.testimonials.clear()
        for(i in testimonials.indices){
          val entity = Testimonial(testimonials[i].id, testimonials[i].school_id, testimonials[i].name, testimonials[i].title, testimonials[i].description, testimonials[i].image, testimonials[i].rank)
          this@HomeFragment.testimonials.add(entity)
        }
        db.testimonialDao().deleteAll()
        db.testimonialDao().insertAll(this@HomeFragment.testimonials)
        }
      }
    }
  }

  /**
   * Closes the testimonial dialog and keeps its view for reuse.
   */
  inner private class CloseTestimonialListener : View.OnClickListener {
    override fun onClick(v: View) {
      testimonialDialog.dismiss()
    }
  }

  /**
   * Consumes back to close the testimonial dialog and passes every other key on.
   */
  inner private class TestimonialKeyListener : DialogInterface.OnKeyListener {
    override fun onKey(dialogInterface: DialogInterface, keyCode: Int, keyEvent: KeyEvent): Boolean {
      //Back key pressed
      if (keyCode == KeyEvent.KEYCODE_BACK) {
        testimonialDialog.dismiss()
        return true
      }
      return false
    }
  }

}
