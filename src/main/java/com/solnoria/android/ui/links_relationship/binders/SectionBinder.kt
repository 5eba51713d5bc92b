/*
 * Binds a SectionLinks item into a full-width row that shows a banner image or inline video, title
 * and link texts, and a horizontal strip of selectable sub-category topics. create inflates the
 * layout and builds a SectionHolder. The holder wires its nested topic adapter, click handlers and
 * player view once. bind then fills that holder for each item, choosing the background colour, the
 * video URI and the selected topic. The holder is also a Toro player, so the Container drives
 * initialize, play, pause and release on it, and one listener hides the thumbnail once video
 * frames appear. Clicks and topic changes all go through the same itemClickListener, together with
 * the holder's current item.
 */
package com.solnoria.android.ui.links_relationship.binders

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import solnoria.com.core_app.common.multiviewadapter.DataListManager
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.common.multiviewadapter.SelectableAdapter
import solnoria.com.core_app.data.model.links_relationship.CategoryLink
import solnoria.com.core_app.data.model.links_relationship.SectionLinks
import solnoria.com.core_app.ul.CustomControlView
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.CustomExoPlayerViewHelper
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.ui.links_relationship.ColorBackgroundItem
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.card.MaterialCardView

import im.ene.toro.ToroPlayer
import im.ene.toro.ToroUtil
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.widget.Container

class SectionBinder constructor(
    var colorBackgroundItem: ColorBackgroundItem? = null,
    var itemClickListener: ItemViewHolder.OnItemClickListener<SectionLinks>? = null
) : ItemBinder<SectionLinks, SectionBinder.SectionHolder>() {

    /**
     * Created once per binder and handed to every SectionHolder it creates.
     */
    var recycledViewPool = RecyclerView.RecycledViewPool()
    override fun create(inflater: LayoutInflater, parent: ViewGroup?): SectionHolder {
        val holder = SectionHolder(
            inflater.inflate(
                R.layout.item_section_links_relationship,
                parent,
                false
            ), recycledViewPool, itemClickListener
        )
        (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.run {
            isFullSpan = true
        }
        return holder
    }


    override fun bind(holder: SectionHolder?, item: SectionLinks?) {
        holder ?: return
        item ?: return
        // Sub-sections take their parent's colour: with parentId 12 and id 40 the lookup uses 12,
        // and with parentId 0 it uses the item's own id.
        val id = (if (item.parentId.value() != 0) item.parentId else item.id).value()
        val colorBackground = colorBackgroundItem?.getColorBackgroundItem(id).value()
        // A result of 0 skips setBackgroundResource, so the view keeps whatever background it
        // already had.
        if (colorBackground != 0)
            holder.itemView.setBackgroundResource(colorBackground)
        // Lets the topic chips know whether they sit on a white section background.
        holder.itemTopicBinder?.isBackgroundWhite = colorBackground == R.color.white
        holder.containerView?.findViewById<FontTextView>(R.id.tvTitle)?.asyncText(item.name.value())
        holder.containerView?.findViewById<FontTextView>(R.id.tvName)?.asyncText(item.linkTitle.value())
        holder.containerView?.findViewById<FontTextView>(R.id.tvLink)?.asyncText(item.link.value())
        ImageUtils.loadImage(
            holder.itemView.context!!,
            item.image.value(),
            holder.containerView?.findViewById(R.id.ivPhoto)
        )

        holder.containerView?.findViewById<AppCompatImageView>(R.id.ivPlay)?.visibility =
            (if (item.itemLink?.isVideo().value()) View.VISIBLE else View.GONE)

        // Only video links get a URI; initialize builds a player only when this is non-null.
        holder.mediaUri = if (item.itemLink?.isVideo().value()) {
            Uri.parse(item.itemLink?.videoFullPath.value())
        } else null

        // Clears the selection before loading the new topics, so a selection left over from the
        // holder's previous item does not carry into this one.
        holder.topicsManager?.clearSelectedItems()
        holder.topicsManager?.set(item.subCategory.value())
        // The topic strip is shown only when both the sub-category list and the links list are
        // non-empty.
        holder.containerView!!.findViewById<RecyclerView>(R.id.rvTopics).visibility =
            if (item.subCategory?.size.value() != 0 && item.links?.size.value() != 0) View.VISIBLE else View.GONE
        holder.containerView!!.findViewById<FontTextView>(R.id.btnSeeMore).visibility =
            if (item.isBannerFromCategory.value()) View.GONE else View.VISIBLE
        holder.containerView!!.findViewById<AppCompatImageView>(R.id.ivSeeMore).visibility =
            if (item.isBannerFromCategory.value()) View.GONE else View.VISIBLE
        if (item.subCategory.isNotNullAndEmpty()) {
            val topicSelected = item.topicSelected
            // Restores the topic stored on the item and scrolls the strip so that the chip is in
            // view.
            if (topicSelected != null) {
                holder.topicsManager?.setSelectedItem(topicSelected)
                holder.containerView?.findViewById<RecyclerView>(R.id.rvTopics)
                    ?.scrollToPosition(holder.topicsManager?.indexOf(topicSelected).value())
            } else {
                // No topic chosen yet: select the first one without notifying
                if (item.subCategory?.get(0) != null) {
                    // Storing the first topic on the item means later binds of the same item take
                    // the restore branch above.
                    item.topicSelected = item.subCategory?.get(0)
                    holder.topicsManager?.setSelectedItem(
                        item.subCategory?.get(0)!!, false
                    )
                    holder.containerView?.findViewById<RecyclerView>(R.id.rvTopics)
                        ?.scrollToPosition(0)
                }
            }
        }

    }

    /**
     * Cancels any pending Glide load into ivPhoto before the base unbind, so a late image cannot
     * land in a recycled row.
     */
    override fun unbind(holder: SectionHolder?) {
        holder ?: return
        ImageUtils.clearGlide(
            holder.itemView.context,
            holder.containerView?.findViewById(R.id.ivPhoto)
        )
        super.unbind(holder)
    }

    override fun canBindData(item: Any?): Boolean {
        return item is SectionLinks
    }

    /**
     * One row's views, its nested topic list and its video player; the item it reports in clicks
     * is the one most recently bound to it.
     */
    class SectionHolder constructor(
        itemView: View?,
        val recycledViewPool: RecyclerView.RecycledViewPool,
        itemClickListener: ItemViewHolder.OnItemClickListener<SectionLinks>? = null
    ) :
        ItemViewHolder<SectionLinks>(itemView), ToroPlayer {
        private var helper: CustomExoPlayerViewHelper? = null
        var mediaUri: Uri? = null
        private var controllerVideo: CustomControlView? = null

        override fun isPlaying(): Boolean {
            return helper?.isPlaying.value()
        }

        override fun getPlayerView(): View = containerView!!.findViewById(R.id.playerVideo)

        /**
         * Runs before the topic setup below because Kotlin runs init blocks in order; the banner
         * card is sized to 60% of the screen width, so a 1080px-wide screen gives a height of
         * 648px.
         */
        init {
            controllerVideo =
                getPlayerView().findViewById<CustomControlView?>(R.id.exo_controller)?.apply {
                    fromTimeLineHome(true)
                }
            containerView!!.findViewById<MaterialCardView>(R.id.cvBanner).layoutParams?.height =
                (UIUtils.getScreenWidth(itemView?.context) * 0.6).toInt()
        }

        /**
         * Only the holder assigns it; bind uses it to replace the topics and change the selection.
         */
        var topicsManager: DataListManager<CategoryLink>? = null
            private set
        var itemTopicBinder: ItemTopicBinder? = null

        init {
            val multiViewAdapter = SelectableAdapter().apply {
                this.setSelectionMode(1)
            }
            topicsManager = DataListManager(multiViewAdapter)
            // Fires the click only when the newly selected topic's id differs from the stored one,
            // so re-selecting the stored topic during bind does not report a click.
            topicsManager?.setItemSelectionChangedListener { entity: CategoryLink, selected: Boolean ->
                if (selected) {
                    if (item.topicSelected?.id != entity.id) {
                        item.topicSelected = entity
                        itemClickListener?.onItemClick(
                            containerView?.findViewById(R.id.rvTopics),
                            item
                        )
                    }
                }
            }

            itemTopicBinder = ItemTopicBinder()
            multiViewAdapter.registerBinder(itemTopicBinder)
            multiViewAdapter.addDataManager(topicsManager!!)

            containerView?.findViewById<RecyclerView>(R.id.rvTopics)?.run {
                val manager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                layoutManager = manager
                adapter = multiViewAdapter
            }
            // The see-more controls, the menu icon, the name and the photo all send their own view
            // along with the item, so the listener can tell by the view which one was tapped.
            containerView?.findViewById<FontTextView>(R.id.btnSeeMore)?.setOnClickListener { v ->
                itemClickListener?.onItemClick(
                    v,
                    item
                )
            }
            containerView?.findViewById<AppCompatImageView>(R.id.ivSeeMore)?.setOnClickListener { v ->
                itemClickListener?.onItemClick(
                    v,
                    item
                )
            }
            containerView?.findViewById<AppCompatImageView>(R.id.ivMenu)?.setOnClickListener { v ->
                itemClickListener?.onItemClick(
                    v,
                    item
                )
            }
            containerView?.findViewById<FontTextView>(R.id.tvName)?.setOnClickListener { v ->
                itemClickListener?.onItemClick(
                    v,
                    item
                )
            }
            containerView?.findViewById<AppCompatImageView>(R.id.ivPhoto)?.setOnClickListener { v ->
                itemClickListener?.onItemClick(
                    v,
                    item
                )
            }

            // The click target sits inside the player view, so taps on the video also reach the
            // listener.
            containerView?.findViewById<PlayerView>(R.id.playerVideo)
                ?.findViewById<View>(solnoria.com.core_app.R.id.viewClick)
                ?.setOnClickListener { v -> itemClickListener?.onItemClick(v, item) }
        }

        override fun pause() {
            helper?.pause()
        }

        /**
         * The row asks to play only when at least 65% of the player's area is visible within its
         * parent.
         */
        override fun wantsToPlay(): Boolean {
            return ToroUtil.visibleAreaOffset(
                this,
                containerView?.findViewById<PlayerView>(R.id.playerVideo)?.parent
            ) >= 0.65
        }

        override fun play() {
            helper?.play()

            // Outside a staggered grid, the controller's audio state is also updated when playback
            // starts.
            if (itemView.layoutParams !is StaggeredGridLayoutManager.LayoutParams)
                controllerVideo?.setUppStateAudio()
        }

        /**
         * With no helper yet, a new default PlaybackInfo is returned instead.
         */
        override fun getCurrentPlaybackInfo(): PlaybackInfo {
            return helper?.latestPlaybackInfo ?: PlaybackInfo()
        }

        /**
         * Shows the thumbnail again, and the play icon only for video items; nulling the helper
         * makes the next initialize build a new one.
         */
        override fun release() {
            if (mediaUri != null)
                containerView!!.findViewById<View>(R.id.ivPlay).visible()
            containerView!!.findViewById<View>(R.id.ivPhoto).visible()
            if (helper != null) {
                helper?.release()
                helper?.removePlayerEventListener(listener)
                helper = null
            }
        }

        /**
         * The helper is created lazily, only once per release cycle, and only for video items;
         * with no URI, helper stays null and the initialize call below does nothing.
         */
        override fun initialize(container: Container, playbackInfo: PlaybackInfo) {
            if (helper == null && mediaUri != null) {
                helper = CustomExoPlayerViewHelper(this, mediaUri!!).apply {
                    addPlayerEventListener(listener)
                }
            }
            helper?.initialize(container, playbackInfo)
        }

        // Hides the thumbnail and play icon once the video shows its first frame
        private val listener = object : ToroPlayer.SimpleEventListener() {

            // The thumbnail and play icon come back in release.
            override fun onFirstFrameRendered() {
                containerView!!.findViewById<View>(R.id.ivPhoto).gone()
                containerView!!.findViewById<View>(R.id.ivPlay).gone()
            }

            override fun onBuffering() {
            }

            override fun onCompleted() {
            }

            override fun onPaused() {
            }

            override fun onPlaying() {
            }
        }


        /**
         * The Container orders players by the row's adapter position.
         */
        override fun getPlayerOrder(): Int {
            return adapterPosition
        }
    }
}
