package com.norrimex.screens.dashboardScreens.adapters

import androidx.fragment.app.FragmentManager
import com.norrimex.api.models.ChildrenModel
import com.norrimex.screens.dashboardScreens.guardianDashboard.ChildPageFragment
import com.norrimex.screens.dashboardScreens.guardianDashboard.adapters.ChildPagerAdapter

/** Each child's fee offers, one page per child. */
class FeeStructureAdapter(manager: FragmentManager, children: ArrayList<ChildrenModel>) :
    ChildPagerAdapter(manager, children, ChildPageFragment.FEE_STRUCTURE)
