/*
 * Maps pager positions to children. The page count is the list's size, each title is that child's
 * name, and each page is a ChildPageFragment built from the kind, the child's id and the exam's id
 * when one was given. Subclasses only fix the kind and whether an exam is passed.
 */
package com.norrimex.screens.dashboardScreens.guardianDashboard.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.norrimex.api.models.ChildrenModel
import com.norrimex.api.models.ExamModel
import com.norrimex.screens.dashboardScreens.guardianDashboard.ChildPageFragment

/** One page per child, in the order of [children], titled with the child's name, showing [kind] (for [exam]). */
open class ChildPagerAdapter(
    manager: FragmentManager,
    private val children: ArrayList<ChildrenModel>,
    private val kind: String,
    private val exam: ExamModel.Exam? = null
) : FragmentStatePagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount() = children.size

    override fun getPageTitle(position: Int): CharSequence = children[position].name

    /**
     * Pages are built on demand; with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on
     * screen is resumed.
     */
    override fun getItem(position: Int): Fragment = ChildPageFragment.newInstance(kind, children[position].id, exam?.id)
}
