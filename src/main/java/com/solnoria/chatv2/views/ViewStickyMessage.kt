/*
 * A top banner for a chat's pinned messages that shows one sticky's text, owner and media next to
 * a vertical column of indicator bars, one bar per sticky. setListSticky stores the list, shows
 * its last item, builds the bars with the last one selected and slides the banner in. An empty or
 * null list slides it out instead. Tapping the content steps back to the previous sticky, and
 * setSticky jumps to a given one. Both keep the selected bar in indicatorSection in step with the
 * text shown.
 */
package com.solnoria.chatv2.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.Mode
import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.data.model.chatv2.type.ChatType
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isVisible
import solnoria.com.core_app.utils.slideInTop
import solnoria.com.core_app.utils.slideOutTop
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.historychat.base.decoration.SpacingDecoration
import com.solnoria.chatv2.utils.ChatUtils

class ViewStickyMessage : ConstraintLayout {
    /**
     * The list last given to setListSticky. open checks it so the banner is never shown with
     * nothing in it.
     */
    private var mListSticky: List<ChatMessage>? = null
    private var mListener: Listener? = null

    /**
     * Backs the indicator RecyclerView. Its selected item marks which sticky the banner shows, and
     * the content click reads it to find the current position.
     */
    private val indicatorSection = ListSection<ChatMessage>()

    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context!!, attrs, defStyleAttr)

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context!!, attrs, defStyleAttr, defStyleRes)

    init {
        init()
    }

    private fun init() {
        inflate(context, R.layout.view_sticky_message, this)
        setupAdapter()
        findViewById<AppCompatImageView>(R.id.ivViewAllSticky).setOnClickListener {
            mListener?.onViewAllClick()
        }
        findViewById<ConstraintLayout>(R.id.clContent).setOnClickListener {
            val currentItem = indicatorSection.selectedItems.firstOrNull()
            if (currentItem != null) {
                val index = indicatorSection.data.indexOf(currentItem)
                // Show the previous sticky (wrapping around) and report the one that was shown
                var nextPosition = index - 1
                // With three stickies, showing index 0 gives nextPosition -1, which wraps to index
                // 2.
                if (nextPosition < 0) {
                    nextPosition = indicatorSection.data.lastIndex
                }
                // With a single sticky nothing changes on screen, but the listener is still called
                // with that sticky.
                if (indicatorSection.data.size > 1) {
                    indicatorSection.toggleCurrentSelection(nextPosition)
                    findViewById<FontTextView>(R.id.tvText).text =
                        indicatorSection.data[nextPosition].text
                    findViewById<FontTextView>(R.id.tvOwner).text =
                        "Tin nhắn của ${getOwner(indicatorSection.data[nextPosition])}"
                    handleShowMedia(indicatorSection.data[nextPosition])
                }
                mListener?.onContentClick(indicatorSection.data[index])
            }
        }
    }

    private fun getOwner(message: ChatMessage): String {
        // The app's user ID is converted to Long to compare with ownerID. On a match, the string
        // resource common_83 replaces the sender's full name.
        return if (message.ownerID == BaseApplication.getInstance().userID.toLong()) {
            R.string.common_83.getStringFromAPI()
        } else {
            message.fullName.value()
        }
    }

    private fun handleShowMedia (sticky: ChatMessage) {
        val listMediaSticky = ChatUtils.getListMediaSticky(sticky)
        // When there is no media the stack is hidden, so images from the previously shown sticky
        // do not stay on screen.
        if (listMediaSticky.isNotNullAndEmpty()) {
            findViewById<StackImage>(R.id.stackImage).visible()
            // Passes a 35 dp size in pixels, and the flag is true only when typeData equals
            // ChatType.VIDEO's value.
            findViewById<StackImage>(R.id.stackImage).setImage(
                UIUtils.dpToPx(35),
                listMediaSticky,
                sticky.typeData == ChatType.VIDEO.value
            )
        } else {
            findViewById<StackImage>(R.id.stackImage).gone()
        }
    }

    private fun setupAdapter() {
        val adapter = MultiViewAdapter()
        adapter.registerItemBinders(IndicatorBinder())
        adapter.addSection(indicatorSection)
        indicatorSection.setSelectionMode(Mode.SINGLE)
        // Bars are stacked top to bottom with a 4 dp spacing, the same gap generateIndicator
        // subtracts when sizing them.
        findViewById<RecyclerView>(R.id.rvIndicator).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rvIndicator).addItemDecoration(
            SpacingDecoration(
                UIUtils.dpToPx(4),
                RecyclerView.VERTICAL
            )
        )
        findViewById<RecyclerView>(R.id.rvIndicator).adapter = adapter
    }

    fun setListSticky(list: List<ChatMessage>?) {
        mListSticky = list
        // The last sticky is shown first, and generateIndicator selects the last bar, so the text
        // and the highlight match. A null or empty list only closes the banner and leaves the old
        // text in the hidden views.
        if (list.isNotNullAndEmpty()) {
            findViewById<FontTextView>(R.id.tvText).text = list!!.last().text
            findViewById<FontTextView>(R.id.tvOwner).text =
                "Tin nhắn của ${getOwner(list.last())}"
            handleShowMedia(list.last())
            generateIndicator()
            open()
        } else {
            close()
        }
    }

    fun open() {
        // Checking mListSticky keeps open from doing anything before a non-empty list has been
        // set.
        if (!isVisible() && mListSticky.isNotNullAndEmpty()) {
            slideInTop(200)
        }
    }

    fun close() {
        if (isVisible()) {
            slideOutTop(200)
        }
    }

    private fun generateIndicator() {
        val listSticky = mListSticky ?: return
        // The bars share 50 dp minus one 4 dp gap between each pair of neighbours. If dpToPx(50)
        // is 150 and dpToPx(4) is 12, three stickies get (150 - 24) / 3 = 42 px each, and integer
        // division drops any remainder. The only caller passes a non-empty list, so size is never
        // zero here.
        val heightIndicator = UIUtils.dpToPx(50) -
                UIUtils.dpToPx(4) * (listSticky.size - 1)
        val height = heightIndicator / listSticky.size
        listSticky.forEach {
            // The height is stored on each message so IndicatorVh can read it when it binds the
            // bar.
            it.heightSticky = height
        }
        indicatorSection.set(listSticky)
        indicatorSection.toggleCurrentSelection(listSticky.lastIndex)
    }

    fun setListener(listener: Listener) {
        mListener = listener
    }

    fun getListSticky() = mListSticky

    // Shows the given sticky in the banner and selects its bar.
    fun setSticky(sticky: ChatMessage) {
        val position = indicatorSection.data.indexOf(sticky)
        // indexOf matches by equality, so a sticky that is not in the list leaves the banner and
        // the bars unchanged.
        if (position < 0) return
        if (!indicatorSection.selectedItems.contains(sticky)) indicatorSection.toggleCurrentSelection(position)
        findViewById<FontTextView>(R.id.tvText).text = sticky.text
        findViewById<FontTextView>(R.id.tvOwner).text = "Tin nhắn của ${getOwner(sticky)}"
        handleShowMedia(sticky)
    }


    private class IndicatorBinder : ItemBinder<ChatMessage, IndicatorBinder.IndicatorVh>() {
        override fun createViewHolder(parent: ViewGroup): IndicatorVh {
            val view = inflate(parent, R.layout.layout_item_indicator_sticky)
            return IndicatorVh(view)
        }

        override fun canBindData(item: Any?): Boolean {
            return item is ChatMessage
        }

        override fun bindViewHolder(holder: IndicatorVh, item: ChatMessage) {
            holder.bind(item)
        }

        class IndicatorVh(containerView: View) : ItemViewHolder<ChatMessage>(containerView) {
            fun bind(item: ChatMessage) {
                containerView!!.findViewById<View>(R.id.viewIndicator).run {
                    val params = layoutParams
                    params.height = item.heightSticky
                    layoutParams = params
                }
                // Compared with true so that a null value counts as unselected.
                containerView!!.findViewById<View>(R.id.viewIndicator).isSelected =
                    isItemSelected == true
            }
        }
    }

    interface Listener {
        fun onViewAllClick()
        fun onContentClick(nextSticky: ChatMessage)
    }
}
