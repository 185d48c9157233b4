/*
 * Shows a guardian's children as pages of a tabbed ViewPager, under a header holding the selected
 * child's profile image, with the kind of page chosen by the "title" argument. onActivityCreated
 * reads the children list and title, sets up toolbar, header and pager, then calls showTabContent
 * to build the pager adapter for that title. For the two exam titles an exam spinner is filled
 * from ExamViewModel's response. Each new exam list or spinner selection calls showTabContent
 * again, which rebuilds the adapter with the chosen exam. selectedChild follows the current page
 * and drives the header image.
 */
package com.norrimex.screens.dashboardScreens.guardianDashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSpinner
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.transition.TransitionInflater
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.norrimex.GuardianViewModel
import com.norrimex.viewmodel.ViewModelFactory
import com.norrimex.api.models.ChildrenModel
import com.norrimex.api.models.ExamModel
import com.norrimex.network.NetworkStatus
import com.norrimex.gyanodaya.R
import com.norrimex.helpers.ScreenHelper
import com.norrimex.helpers.makeVisible
import com.norrimex.helpers.show
import com.norrimex.screens.academicScreens.adapters.ExamSpinnerAdapter
import com.norrimex.screens.dashboardScreens.adapters.FeeStructureAdapter
import com.norrimex.screens.dashboardScreens.adapters.StatementAdapter
import com.norrimex.screens.dashboardScreens.guardianDashboard.adapters.ExamResultAdapter
import com.norrimex.screens.dashboardScreens.guardianDashboard.adapters.ExamRoutineAdapter
import com.norrimex.screens.dashboardScreens.teacherDashboardScreen.vm.ExamViewModel
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout

class ChildrenFragment : Fragment() {
    /**
     * Set from the "children" argument; showTabContent and the page listener both read it, so it
     * must be assigned before either runs.
     */
    lateinit var children: ArrayList<ChildrenModel>
    /**
     * Starts as the first child and then follows the selected page; its profile image fills the
     * header.
     */
    private var selectedChild : ChildrenModel? = null
    private lateinit var viewModel : GuardianViewModel
    /**
     * Built on first use from the api service, disposables and preferences of the activity-scoped
     * GuardianViewModel, so it must not be touched before onCreateView assigns viewModel; it lives
     * in this fragment's scope.
     */
    private val examViewModel : ExamViewModel by lazy {
        val factory = ViewModelFactory {
            ExamViewModel(
                viewModel.apiService,
                viewModel.disposables,
                viewModel.preferences
            )
        }
        ViewModelProvider(this,factory).get(ExamViewModel::class.java)
    }
    private var exams : ArrayList<ExamModel.Exam> = arrayListOf()
    /**
     * Decides what showTabContent puts in the pager; with no "title" argument it stays empty and
     * the pager gets no adapter.
     */
    private var title : String = ""
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The GuardianViewModel comes from the activity's store, so it is shared with the
        // activity; without an attached activity an exception is thrown.
        activity?.let {
            viewModel=ViewModelProvider(it).get(GuardianViewModel::class.java)
        }?:throw Exception("Invalid Activity")
        return inflater.inflate(R.layout.fragment_children, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        enterTransition = TransitionInflater.from(requireContext()).inflateTransition(android.R.transition.slide_right)
        arguments?.let {
            try {
                children = it.getParcelableArrayList<ChildrenModel>("children")!!
            }catch (ex:Exception){
                println("Message"+ex.message)
            }
            // With an empty list selectedChild stays null and the header gets no image source.
            if (children.size>0) selectedChild = children[0]
            title = it.getString("title","")
        }
        (activity as AppCompatActivity).setSupportActionBar(requireView().findViewById(R.id.toolbar))
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar?.title = title
        // Any exception in the header and pager setup is caught and ignored, so the exam spinner
        // code below still runs.
        try {
            // header height follows the screen width
            requireView().findViewById<AppBarLayout>(R.id.app_bar_layout).layoutParams.height =
                (ScreenHelper.getScreenWidth(requireContext()) * .7111111111111111).toInt()
            // The 0.7111 ratio gives a 1080 px wide screen a 768 px tall app bar; requestLayout
            // applies the changed height.
            requireView().findViewById<AppBarLayout>(R.id.app_bar_layout).requestLayout()
            Glide.with(this).load(selectedChild?.profile_image).into(requireView().findViewById<ImageView>(
                R.id.imageHeader)
            )
            // The tabs take their labels from the pager adapter, so they change whenever
            // showTabContent sets a new adapter.
            requireView().findViewById<TabLayout>(R.id.childTabsLayout).setupWithViewPager(requireView().findViewById(R.id.childViewPager))
            requireView().findViewById<ViewPager>(R.id.childViewPager)
                .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {

                    }

                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {

                    }

                    override fun onPageSelected(position: Int) {
                        // The page position is used directly as an index into children.
                        selectedChild = children[position]
                        Glide.with(requireContext()).load(selectedChild?.profile_image).into(requireView().findViewById<ImageView>(
                            R.id.imageHeader)
                        )
                    }
                })
            // For the exam titles this returns early until the spinner holds a selected exam.
            showTabContent()
        }catch (e:Exception){

        }
        // Kotlin's `and` does not short-circuit, so isOnline is always called. The spinner, its
        // label and the fetch are used only when online and the title is an exam title; offline,
        // the exam pager stays empty.
        if(NetworkStatus.isOnline(context) and listOf("Exam Routine","Exam Result").contains(title)){
            requireView().findViewById<AppCompatSpinner>(R.id.monthSpinner).show()
            requireView().findViewById<TextView>(R.id.labelExam).show()
            examViewModel.fetchExams()
        }
        // On a response with data the spinner gets the exam list and the pager is rebuilt; without
        // data the response message is shown in a toast.
        examViewModel.examResponse.observe(viewLifecycleOwner, Observer {
            it.data?.let {data->
                exams = data
                requireView().findViewById<AppCompatSpinner>(R.id.monthSpinner).adapter = ExamSpinnerAdapter(data)
                requireView().findViewById<TextView>(R.id.labelExam).makeVisible()
                showTabContent()
            }?:Toast.makeText(context,it.message,Toast.LENGTH_LONG).show()
        })
        // Each spinner selection rebuilds the pager for the newly chosen exam.
        requireView().findViewById<AppCompatSpinner>(R.id.monthSpinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                showTabContent()
            }

        }
    }

    /**
     * The adapter is picked by title. An unknown title returns and leaves the pager as it is. The
     * pages belong to this fragment's child fragment manager.
     */
    private fun showTabContent() {
        // adapter is null only on paths that return, so the assignment at the end always gets a
        // built adapter.
        var adapter: PagerAdapter? =null
        when(title){
            "Statement" ->{
                childFragmentManager.let {
                    adapter =StatementAdapter(it,children)
                    adapter!!.notifyDataSetChanged()
                }

            }
            "Fee Structure" -> {
                childFragmentManager.let {
                    adapter = FeeStructureAdapter(it,children)
                    adapter!!.notifyDataSetChanged()
                }

            }
            "Exam Result"->{
                requireView().findViewById<ViewPager>(R.id.childViewPager).apply {
                    // Keeps one page on each side of the current page alive.
                    offscreenPageLimit=1
                }
                val monthSpinner = requireView().findViewById<AppCompatSpinner>(R.id.monthSpinner)
                // With no selected exam, for example an empty spinner, this returns before any
                // adapter is set.
                val exam = monthSpinner.selectedItem as ExamModel.Exam? ?: return
                childFragmentManager.let {manager ->
                    adapter = ExamResultAdapter(manager,children,exam)
                    adapter!!.notifyDataSetChanged()
                }

            }
            "Exam Routine"->{
                val monthSpinner = requireView().findViewById<AppCompatSpinner>(R.id.monthSpinner)
                val exam = monthSpinner.selectedItem as ExamModel.Exam? ?: return
                childFragmentManager.let {manager ->
                    adapter = ExamRoutineAdapter(manager,children,exam)
                    adapter!!.notifyDataSetChanged()
                }
            }
            else-> return
        }
        // Each call replaces the pager's adapter, dropping the pages built for the previous title
        // or exam.
        requireView().findViewById<ViewPager>(R.id.childViewPager).adapter = adapter

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
