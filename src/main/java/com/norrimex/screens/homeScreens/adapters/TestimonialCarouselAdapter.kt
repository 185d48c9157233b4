/*
 * Feeds testimonial cards to a ViewPager. setData copies the list and refreshes the pager.
 * instantiateItem inflates a card per position, shows the person's name, title and HTML-rendered
 * words, and loads the photo with Glide; destroyItem removes the card. The photo's transition name
 * is built from the testimonial's id, and the click passes that image view under the same name, so
 * the shared-element transition can match them.
 */
package com.norrimex.screens.homeScreens.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.norrimex.api.models.TestimonialModel
import com.norrimex.gyanodaya.R
import com.norrimex.sheet.Navigator

/** Testimonial cards: photo, name, position and words; a tap hands the testimonial to [navigator]. */
class TestimonialCarouselAdapter(private val navigator: Navigator) : PagerAdapter() {
    /**
     * Starts empty, so the pager shows no pages until setData is called.
     */
    private var testimonials: List<TestimonialModel> = emptyList()

    fun setData(data: ArrayList<TestimonialModel>) {
        // Copied, so later changes to the caller's list do not alter the count the pager was
        // given.
        testimonials = ArrayList(data)
        notifyDataSetChanged()
    }

    override fun getCount() = testimonials.size

    /**
     * Each page's key is the card view itself, since instantiateItem returns the card.
     */
    override fun isViewFromObject(view: View, `object`: Any) = view === `object`

    /**
     * POSITION_NONE makes the pager rebuild every card after notifyDataSetChanged, so new data
     * replaces cards already shown.
     */
    override fun getItemPosition(`object`: Any) = POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val testimonial = testimonials[position]
        val card = LayoutInflater.from(container.context).inflate(R.layout.row_testimonial_carousel_item, container, false)
        // The image view, not the whole card, is the shared element, so it is looked up once for
        // both the load and the click.
        val image = card.findViewById<ImageView>(R.id.cardImage)
        card.findViewById<TextView>(R.id.cardName).text = testimonial.name
        card.findViewById<TextView>(R.id.cardPosition).text = testimonial.title
        // The words are HTML, so they are rendered rather than shown with their tags.
        card.findViewById<TextView>(R.id.cardText).text = HtmlCompat.fromHtml(testimonial.description, HtmlCompat.FROM_HTML_MODE_LEGACY)
        // The placeholder shows while the photo loads and stays if the load fails or the image is
        // null.
        Glide.with(card).load(testimonial.image).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(image)
        ViewCompat.setTransitionName(image, "testimonial_${testimonial.id}")
        // position and testimonial are captured when the card is built, so a tap reports the
        // testimonial the card shows.
        card.setOnClickListener { navigator.navigate(position, testimonial, FragmentNavigatorExtras(image to "testimonial_${testimonial.id}")) }
        container.addView(card)
        return card
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The object is the card that instantiateItem returned, so removing it undoes exactly that
        // addView.
        container.removeView(`object` as View)
    }
}
