/*
 * Feeds notice cards to a ViewPager. setData copies the list and refreshes the pager.
 * instantiateItem inflates one card per position, fills its title, start date and HTML-rendered
 * description, and adds it to the container; destroyItem removes it. Each card's transition name
 * is built from the notice's id, and its click passes the card under that same name, which the
 * shared-element transition needs to match.
 */
package com.norrimex.screens.homeScreens.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.viewpager.widget.PagerAdapter
import com.norrimex.api.models.NoticeModel
import com.norrimex.gyanodaya.R
import com.norrimex.sheet.Navigator

/** Notice cards: title, date and the start of the text; a tap hands the notice to [navigator]. */
class NoticeCarouselAdapter(private val navigator: Navigator) : PagerAdapter() {
    private var notices: List<NoticeModel> = emptyList()

    fun setData(data: ArrayList<NoticeModel>) {
        // Copied, so later changes to the caller's list do not alter what the pager counts or
        // shows.
        notices = ArrayList(data)
        notifyDataSetChanged()
    }

    override fun getCount() = notices.size

    /**
     * Each page's key is the card view itself, since instantiateItem returns the card.
     */
    override fun isViewFromObject(view: View, `object`: Any) = view === `object`

    /**
     * POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged, so new data
     * replaces cards already on screen.
     */
    override fun getItemPosition(`object`: Any) = POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val notice = notices[position]
        val card = LayoutInflater.from(container.context).inflate(R.layout.row_notice_carousel_item, container, false)
        card.findViewById<TextView>(R.id.cardTitle).text = notice.title
        card.findViewById<TextView>(R.id.cardDate).text = notice.start_date
        // The description is HTML, so it is rendered rather than shown with its tags.
        card.findViewById<TextView>(R.id.cardText).text = HtmlCompat.fromHtml(notice.description, HtmlCompat.FROM_HTML_MODE_LEGACY)
        ViewCompat.setTransitionName(card, "notice_${notice.id}")
        // position and notice are captured when the card is built, so a tap reports the notice the
        // card shows.
        card.setOnClickListener { navigator.navigate(position, notice, FragmentNavigatorExtras(card to "notice_${notice.id}")) }
        container.addView(card)
        return card
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
