/*
 * Shows a preview of a news post on a share screen. The post comes from the fragment arguments and
 * fills a header with owner, date, view count and text. The body shows a video thumbnail, a paged
 * image list and a list of custom links that can play video. initEventAndData sets up both
 * horizontal lists and their adapters, then calls bindData, which fills them and picks which
 * sections are visible and where the links list is anchored. The two toggle buttons keep no
 * separate flag: each compares its current label with a string resource to decide whether to open
 * or close.
 */
package com.solnoria.android.ui.share.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.ul.SinglePlayerSelector
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.addSnapSelected
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.changeRatioHeightView
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.toDateString
import solnoria.com.core_app.utils.toTextThousand
import solnoria.com.core_app.utils.toValue
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.main.home.adapter.LinksNewAdapter
import com.solnoria.android.ui.main.news.adapter.LinksAdapter
import com.solnoria.android.ui.share.ShareInternalViewModel
import com.solnoria.android.ui.share.dialog.DialogActionShare
import com.solnoria.android.utils.SpacingCustomLinkDecoration
import im.ene.toro.PlayerSelector
import im.ene.toro.ToroPlayer
import im.ene.toro.widget.Container
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator

class ShareNewsFragment : BaseShareFragment() {

    companion object {
        /**
         * Stores the item under "news-item" and the share target under "SHARE_TO"; only the
         * "news-item" key is read back in this class.
         */
        fun newInstance(item: NewsItem?, shareTo: DialogActionShare.ShareTo?): ShareNewsFragment {
            val fragment = ShareNewsFragment()
            val bundle = Bundle()
            bundle.putParcelable("news-item", item)
            bundle.putSerializable("SHARE_TO", shareTo)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Stays null until initEventAndData reads the arguments; the bind methods skip all work
     * through let when it is still null.
     */
    private var newsItem: NewsItem? = null

    private var linkNewsAdapter: LinksNewAdapter? = null

    private var relationshipLinkNewAdapter: LinksAdapter? = null

    /**
     * Makes rvLinks stop on one image at a time and is also handed to addSnapSelected, so the page
     * counter follows the snapped position.
     */
    private val snapHelperLinks = PagerSnapHelper()

    /**
     * Given only to rvLinks, before its adapter is attached.
     */
    private var recycledViewPool = RecyclerView.RecycledViewPool()


    override fun initEventAndData(view: View) {
        super.initEventAndData(view)
        newsItem = arguments?.getParcelable("news-item")

        // Both lists get a horizontal LinearLayoutManager here, before either adapter is attached.
        setUpRecyclerViewHorizontal(requireView().findViewById(R.id.rvLinks))

        setUpRecyclerViewHorizontal(requireView().findViewById(R.id.rvRelationshipLinks))

        linkNewsAdapter = LinksNewAdapter(LayoutInflater.from(context))
        // Must be called before the adapter is set on rvLinks below, because RecyclerView rejects
        // a change to stable ids once the adapter has observers.
        linkNewsAdapter?.setHasStableIds(true)
        linkNewsAdapter?.news = newsItem
        requireView().findViewById<Container>(R.id.rvLinks).setRecycledViewPool(recycledViewPool)
        requireView().findViewById<Container>(R.id.rvLinks).adapter = linkNewsAdapter
        snapHelperLinks.attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.rvLinks))
        // Keeps three off-screen link items cached, and the NONE selector stops any video in the
        // links list from playing on its own.
        requireView().findViewById<Container>(R.id.rvRelationshipLinks).setItemViewCacheSize(3)
        requireView().findViewById<Container>(R.id.rvRelationshipLinks).setPlayerSelector(
            PlayerSelector.NONE)
        relationshipLinkNewAdapter = LinksAdapter(requireContext(),object : LinksAdapter.OnClickItem{
            // Clears the selector, initializes the tapped holder with its own current playback
            // info, then installs a SinglePlayerSelector built from that holder.
            override fun onClickVideo(position: Int, holder: ToroPlayer?) {
                // Only the clicked video may play
                requireView().findViewById<Container>(R.id.rvRelationshipLinks).setPlayerSelector(PlayerSelector.NONE)
                holder?.initialize(requireView().findViewById<Container>(R.id.rvRelationshipLinks),holder.currentPlaybackInfo)
                val navi = requireView().findViewById<Container>(R.id.rvRelationshipLinks)
                navi?.setPlayerSelector(SinglePlayerSelector(holder))
            }
        })
        requireView().findViewById<Container>(R.id.rvRelationshipLinks).adapter = relationshipLinkNewAdapter
        // Adds spacing between link items, built from the _7dp dimension and 0.
        requireView().findViewById<Container>(R.id.rvRelationshipLinks).addItemDecoration(SpacingCustomLinkDecoration(getDimen(R.dimen._7dp).toInt(), 0))

        // Runs last, so both adapters and the snap helper already exist when bindNews feeds them
        // data.
        bindData()
    }

    /**
     * Passes the post id to share; the id is null when no item was supplied.
     */
    override fun doShare() {
        share(newsItem?.id)
    }

    override fun getClassViewModel(): Class<ShareInternalViewModel> = ShareInternalViewModel::class.java

    override fun getLayoutId(): Int = R.layout.fragment_share_news

    private fun bindData(){
        bindPostProperties()
        bindNews()
    }

    /**
     * Fills the header views only when an item exists. The avatar is requested at 60dp by 60dp.
     */
    private fun bindPostProperties(){
        newsItem?.let { newsInfo->
            ImageUtils.loadImage(requireContext(), value(newsInfo.owner?.avatar), requireView().findViewById(R.id.ivAvatar),null, getDimen(R.dimen._60dp).toInt(),getDimen(R.dimen._60dp).toInt())
            asyncText(requireView().findViewById(R.id.tvName),value(newsInfo.owner?.name))
            // beginDate is multiplied by 1000 before formatting, so 1,700,000,000 reaches
            // toDateString as 1,700,000,000,000.
            asyncText(requireView().findViewById(R.id.tvDate),toDateString((newsInfo.beginDate)*1000))
            asyncText(requireView().findViewById(R.id.tvCountView),toTextThousand(newsInfo.countView))
            // The text block shows if either the title or the description is non-empty; an empty
            // title with description "x" still shows it.
            requireView().findViewById<FontTextView>(R.id.tvDataPost).visibility = if(value(newsInfo.title).isNotEmpty() || value(newsInfo.description).isNotEmpty()) VISIBLE else GONE

            // Reads back the visibility just set. A visible post body gets the view_continue
            // label; a hidden one gets read_detail_news.
            if(requireView().findViewById<FontTextView>(R.id.tvDataPost).visibility == VISIBLE) {
                requireView().findViewById<FontTextView>(R.id.tvReadmore).setText(R.string.view_continue)
                // The title is wrapped in bold tags and followed by the description, so both
                // appear in one HTML-rendered view.
                requireView().findViewById<FontTextView>(R.id.tvDataPost).setHtml("<b>${value(newsInfo.title)}</b> ${value(newsInfo.description)}")
            }else
                requireView().findViewById<FontTextView>(R.id.tvReadmore).setText(R.string.read_detail_news)
            requireView().findViewById<FontTextView>(R.id.tvReadmore).setOnClickListener {
                if (context != null) {

                    // A non-zero shopId opens the shop news detail; zero or a missing owner opens
                    // the personal one.
                    if((newsInfo.owner?.shopId ?: 0) !=0)
                        Navigator.openNewsDetail(requireContext(), value(newsInfo.id))
                    else
                        Navigator.openPersonalNewsDetail(requireContext(), value(newsInfo.id))
                }
            }
        }
    }

    /**
     * Chooses between the video, image and link sections and wires their toggles. It first resets
     * the links list so no video is selected to play.
     */
    private fun bindNews(){
        newsItem?.let { newsInfo->
            requireView().findViewById<Container>(R.id.rvRelationshipLinks).setPlayerSelector(PlayerSelector.NONE)
            linkNewsAdapter?.news = newsItem
            newsInfo.video?.let {
                // Sizes the thumbnail from the video dimensions as a "width:height" ratio string,
                // for example "1280:720".
                requireView().findViewById<View>(R.id.ivVideoThumbnail).changeRatioHeightView(requireView().findViewById(R.id.clVideoThumbnail),"${it.width}:${it.height}")
                ImageUtils.glideApp(requireContext(), it.thumbnail.toString(), true)?.into(requireView().findViewById<ImageView>(R.id.ivVideoThumbnail))
            }
            requireView().findViewById<ConstraintLayout>(R.id.clShowHideDetail).setOnClickListener {
                visible(requireView().findViewById<View>(R.id.rvLinks))
            }
            requireView().findViewById<FontTextView>(R.id.tvCloseLinks).setText(R.string.txt_open_link_new)

            // With more than one image the indicator and counter show; with exactly one they are
            // hidden but the pager still gets the data.
            if(isNotNullAndEmpty(value(newsInfo.images))){
                if(value(newsInfo.images).size > 1){
                    visible(requireView().findViewById<View>(R.id.indicator))
                    visible(requireView().findViewById<View>(R.id.tvCountPage))
                }else{
                    gone(requireView().findViewById<View>(R.id.indicator))
                    gone(requireView().findViewById<View>(R.id.tvCountPage))
                }
                // The counter starts at "1/n"; for 3 images, snapping to the second one changes it
                // to "2/3".
                asyncText(requireView().findViewById<View>(R.id.tvCountPage) as TextView,"1/${value(newsInfo.images).size}")
                linkNewsAdapter?.setDataSource(value(newsInfo.images))
                requireView().findViewById<Container>(R.id.rvLinks).addSnapSelected(snapHelperLinks,call={
                        position ->
                    asyncText(requireView().findViewById<View>(R.id.tvCountPage) as TextView,"${position +1}/${value(newsInfo.images).size}")
                })
                requireView().findViewById<ScrollingPagerIndicator>(R.id.indicator).attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.rvLinks))
                // Starts the pager on the first image, so it matches the "1/n" text set above.
                requireView().findViewById<Container>(R.id.rvLinks).scrollToPosition(0)
            }else{
                // No images, so the pager, indicator and counter are all hidden.
                gone(requireView().findViewById<View>(R.id.rvLinks))
                gone(requireView().findViewById<View>(R.id.indicator))
                gone(requireView().findViewById<View>(R.id.tvCountPage))

            }
            // The links adapter is only given data when there is at least one custom link.
            if(isNotNullAndEmpty(newsInfo.customLinks)){
                relationshipLinkNewAdapter?.setDataSourceLink(toValue(newsInfo.customLinks))
            }
            // Replaces the listener set earlier on this view, so a tap runs this toggle. isClose
            // is true when the label currently reads hide_detail, meaning the images are open.
            requireView().findViewById<ConstraintLayout>(R.id.clShowHideDetail).setOnClickListener {
                setUpAnimationCloseListImages(requireView().findViewById<FontTextView>(R.id.tvShowHideDetail).text == context?.getString(R.string.hide_detail))
            }

            requireView().findViewById<FontTextView>(R.id.tvCloseLinks).setOnClickListener {
                // isClose is true when the label currently reads txt_close_link_new, meaning the
                // links list is open.
                setUpAnimationCloseLinks(requireView().findViewById<FontTextView>(R.id.tvCloseLinks).text == context?.getString(R.string.txt_close_link_new))
            }

            // Every toggled section starts hidden, and the branches below reveal only the ones
            // that fit the post's content.
            gone(requireView().findViewById<View>(R.id.clShowHideDetail))
            gone(requireView().findViewById<View>(R.id.clListImages))
            gone(requireView().findViewById<View>(R.id.tvCloseLinks))
            gone(requireView().findViewById<View>(R.id.clListLinks))
            gone(requireView().findViewById<View>(R.id.overLay))

            // With a video and images, only the show/hide toggle appears and the image list stays
            // hidden until it is tapped.
            if(newsInfo.video != null){
                if(isNotNullAndEmpty(value(newsInfo.images))){
                    visible(requireView().findViewById<View>(R.id.clShowHideDetail))
                }else{
                    gone(requireView().findViewById<View>(R.id.clShowHideDetail))
                    if(isNotNullAndEmpty(newsInfo.customLinks)){
                        // Place the links list directly below the video thumbnail
                        val constraintSet = ConstraintSet()
                        constraintSet.clone(requireView().findViewById<ConstraintLayout>(R.id.clRoot))
                        // Pins the links button to the top of the thumbnail and the links list
                        // below it; the list itself stays hidden until the button is tapped.
                        constraintSet.connect(requireView().findViewById<FontTextView>(R.id.tvCloseLinks).id,
                            ConstraintSet.TOP, requireView().findViewById<ConstraintLayout>(R.id.clVideoThumbnail).id,ConstraintSet.TOP)
                        constraintSet.clear(requireView().findViewById<ConstraintLayout>(R.id.clListLinks).id,ConstraintSet.BOTTOM)
                        constraintSet.connect(requireView().findViewById<ConstraintLayout>(R.id.clListLinks).id,
                            ConstraintSet.TOP, requireView().findViewById<ConstraintLayout>(R.id.clVideoThumbnail).id,ConstraintSet.BOTTOM)
                        constraintSet.applyTo(requireView().findViewById(R.id.clRoot))
                        visible(requireView().findViewById<View>(R.id.tvCloseLinks))
                    }
                }
            }else{
                // Without a video the thumbnail and the detail toggle are both hidden.
                gone(requireView().findViewById<View>(R.id.clVideoThumbnail))
                gone(requireView().findViewById<View>(R.id.clShowHideDetail))
                if(isNotNullAndEmpty(value(newsInfo.images))){
                    // Images are shown directly, and the links stay behind their button.
                    visible(requireView().findViewById<View>(R.id.clListImages))
                    if(isNotNullAndEmpty(newsInfo.customLinks)){
                        visible(requireView().findViewById<View>(R.id.tvCloseLinks))
                    }
                }else{
                    if(isNotNullAndEmpty(newsInfo.customLinks)){
                        // With no video and no images the links list is shown at once, re-anchored
                        // under the spacer with its bottom constraint cleared.
                        visible(requireView().findViewById<View>(R.id.clListLinks))
                        // Place the links list directly below the spacer
                        val constraintSet = ConstraintSet()
                        constraintSet.clone(requireView().findViewById<ConstraintLayout>(R.id.clRoot))
                        constraintSet.clear(requireView().findViewById<ConstraintLayout>(R.id.clListLinks).id,ConstraintSet.BOTTOM)
                        constraintSet.connect(requireView().findViewById<ConstraintLayout>(R.id.clListLinks).id,
                            ConstraintSet.TOP, requireView().findViewById<Space>(R.id.space).id,ConstraintSet.BOTTOM)
                        constraintSet.applyTo(requireView().findViewById(R.id.clRoot))

                        visible(requireView().findViewById<View>(R.id.tvCloseLinks))
                    }
                }
            }
        }

    }

    /**
     * Fixed size tells RecyclerView that item changes do not resize the list, so adapter updates
     * skip a full relayout.
     */
    private fun setUpRecyclerViewHorizontal(rv: RecyclerView) {
        val mLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rv.setHasFixedSize(true)
        rv.layoutManager = mLayoutManager
    }

    /**
     * isClose true hides the list and the overlay and sets the open label; false shows both and
     * sets the close label, which the next tap reads.
     */
    private fun setUpAnimationCloseLinks(isClose: Boolean) {
        requireView().findViewById<FontTextView>(R.id.tvCloseLinks).isEnabled = true
        requireView().findViewById<ConstraintLayout>(R.id.clListLinks).visibility = if (isClose) GONE else VISIBLE
        requireView().findViewById<View>(R.id.overLay).visibility = if (isClose) GONE else VISIBLE
        requireView().findViewById<FontTextView>(R.id.tvCloseLinks).setText(if (isClose) R.string.txt_open_link_new else R.string.txt_close_link_new)
    }

    /**
     * Shows or hides the image list. When links exist, the links list is also collapsed and the
     * links button follows the image list's visibility. The label and arrow are flipped for the
     * next tap.
     */
    private fun setUpAnimationCloseListImages(isClose: Boolean) {
        requireView().findViewById<ConstraintLayout>(R.id.clListImages).visibility = if (isClose) GONE else VISIBLE
        if(isNotNullAndEmpty(newsItem!!.customLinks)){
            hideListLinksNoAnimate()
            requireView().findViewById<FontTextView>(R.id.tvCloseLinks).visibility = if (isClose) GONE else VISIBLE
        }
        requireView().findViewById<FontTextView>(R.id.tvShowHideDetail).setText(if (isClose) R.string.show_detail else R.string.hide_detail)
        requireView().findViewById<AppCompatImageView>(R.id.ivShowHideDetail).setImageResource(if (isClose) R.drawable.icon_arrow_down_gray else R.drawable.icon_arrow_up_gray)
    }

    /**
     * Puts the links section back in its closed state, with the overlay hidden and the label set
     * to open, so the next tap on tvCloseLinks opens it again.
     */
    private fun hideListLinksNoAnimate() {
        gone(requireView().findViewById<View>(R.id.overLay))
        requireView().findViewById<FontTextView>(R.id.tvCloseLinks).setText(R.string.txt_open_link_new)
        gone(requireView().findViewById<View>(R.id.clListLinks))
    }

}
