/*
 * Builds and shows a balloon popup anchored to a chat message view. The popup holds a horizontal
 * row of emoji reactions and a five-column grid of toolbar actions. showToolTip creates the
 * balloon and looks up the two RecyclerViews inside its layout. It then hands the balloon's
 * measured width, the chat item position and the message to both adapters before showing the
 * popup. The adapters pass taps to the shared PopupChatItemListener along with this popup, so the
 * listener can call dismissTooltip.
 */
package com.solnoria.chatv2.ui.popupmessage

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.data.model.chatv2.type.ChatType

import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.popupmessage.adapter.EmojiReactAdapter
import com.solnoria.chatv2.ui.popupmessage.adapter.ToolbarAdapter
import com.solnoria.chatv2.ui.popupmessage.event.PopupChatItemListener
import com.solnoria.chatv2.utils.DataChatFactory
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation

class PopupClickChatItem(
    var context: Context,
    var message: ChatMessage,
    var listener: PopupChatItemListener
) {
    /**
     * A new balloon is built on every showToolTip call, and the property stays uninitialized until
     * the first one.
     */
    lateinit var balloon: Balloon
    private lateinit var inflater: LayoutInflater
    private lateinit var contentView: View
    private lateinit var rvEmoji: RecyclerView
    private lateinit var rvToolbar: RecyclerView

    init {
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    internal fun showToolTip(
        anchor: View, positionChatItem: Int, indextMediaQuote: Int
    ) {
        // Background, arrow and elevation are all switched off, so only the inflated popup_message
        // layout is visible.
        balloon = Balloon.Builder(context)
            .setLayout(R.layout.popup_message)
            .setArrowVisible(false)
            .setWidthRatio(0.96f)
            .setBackgroundDrawable(null)
            .setElevation(0)
            .setBackgroundColor(Color.TRANSPARENT)
            .setBalloonAnimation(BalloonAnimation.CIRCULAR)
            .build()
        contentView = balloon.getContentView()
        rvEmoji = contentView.findViewById<View>(R.id.rvEmoji) as RecyclerView
        rvToolbar = contentView.findViewById<View>(R.id.rvToolbar) as RecyclerView

        // Measured once and passed to both adapters, so emoji cells and toolbar cells size
        // themselves from the same popup width.
        val measureWidth = balloon.getMeasureWidth()
        // These calls must come after the findViewById lookups above, because the setup methods
        // read the lateinit rvEmoji and rvToolbar, which throw if read before assignment.
        setupRecyclerviewEmoji(measureWidth, positionChatItem)
        setupRecyclerviewToolbar(measureWidth, positionChatItem, indextMediaQuote)
        when (message.typeData) {
            ChatType.TEXT.value -> {

            }
            ChatType.IMAGE.value -> {

            }
            else -> {}
        }
        balloon.show(anchor)
    }

    internal fun dismissTooltip() {
        // Does nothing if showToolTip has never run, because reading an uninitialized lateinit
        // would throw.
        if (::balloon.isInitialized) {
            balloon.dismiss()
        }
    }

    fun setupRecyclerviewEmoji(widthTooltip: Int, positionChatItem: Int) {
        val emojiAdapter = EmojiReactAdapter(widthTooltip, positionChatItem, message, this, listener)
        emojiAdapter.setList(DataChatFactory.getListEmoji())
        rvEmoji.layoutManager = LinearLayoutManager(
            rvEmoji.context, LinearLayoutManager.HORIZONTAL, false
        )
        rvEmoji.adapter = emojiAdapter

    }


    fun setupRecyclerviewToolbar(widthTooltip: Int, positionChatItem: Int, indextMediaQuote: Int) {
        val menuToolbarAdapter = ToolbarAdapter(widthTooltip,positionChatItem,indextMediaQuote, message, this,
            listener)
        // The action list is built from the message itself, so different messages can show
        // different toolbar items.
        menuToolbarAdapter.setList(DataChatFactory.getToolbarPopupChatItem(message))
        rvToolbar.layoutManager = GridLayoutManager(rvToolbar.context,5,
            GridLayoutManager.VERTICAL, false)
        rvToolbar.adapter = menuToolbarAdapter
    }


}
