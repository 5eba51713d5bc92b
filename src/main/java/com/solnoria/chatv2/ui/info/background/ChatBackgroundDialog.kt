/*
 * Shows a popup grid of chat background thumbnails, anchored to a view, inside a Balloon whose
 * layout holds a four-column list. showToolTip builds the balloon, points the list at the
 * balloon's own content and wires the adapter before showing it, while dismissTooltip closes the
 * popup only if a balloon exists.
 */
package com.solnoria.chatv2.ui.info.background

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.chatv2.ChatMessage
import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.info.background.binder.ChatBackgroundItemBinder
import com.solnoria.chatv2.ui.popupmessage.event.PopupChatItemListener
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import io.reactivex.disposables.CompositeDisposable

@SuppressLint("InflateParams")
class ChatBackgroundDialog(
    var context: Context,
    var message: ChatMessage,
    var listener: PopupChatItemListener
) {

    lateinit var balloon: Balloon
    private var adapter: MultiViewAdapter? = null
    private val dataManager = ListSection<String>()
    private val compositeDisposable = CompositeDisposable()
    private val tipWindow = PopupWindow(context)
    private var inflater: LayoutInflater =
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
    /**
     * This view is inflated at construction so these fields are never unset; showToolTip replaces
     * both it and the list below with the balloon's copies.
     */
    private var contentView: View =inflater.inflate(R.layout.popup_changebackground, null)
    private var rvBackground: RecyclerView = contentView.findViewById(R.id.rvListBackground)

    internal fun showToolTip(anchor: View, positionChatItem: Int, indextMediaQuote: Int) {
        balloon = Balloon.Builder(context)
            .setLayout(R.layout.popup_changebackground)
            .setArrowVisible(false)
            .setWidthRatio(0.96f)
            .setCornerRadius(4f)
            .setBackgroundColor(ContextCompat.getColor(context, R.color.black))
            .setBalloonAnimation(BalloonAnimation.CIRCULAR)
            .build()
        // The balloon inflates its own instance of the layout, so the list must be looked up there
        // again, or the grid would fill a view that is never shown.
        contentView = balloon.getContentView()
        rvBackground = contentView.findViewById(R.id.rvListBackground)
        balloon.getMeasureWidth()
        setupRecyclerview()
        balloon.show(anchor)
    }

    internal fun dismissTooltip() {
        // balloon is only assigned in showToolTip, so this check keeps a dismiss before any show
        // from throwing on the lateinit property.
        if (::balloon.isInitialized) balloon.dismiss();
    }

    fun  setupRecyclerview(){
        val adapter = MultiViewAdapter()

        adapter.registerItemBinders(
            ChatBackgroundItemBinder(
            )
        )
        // The four columns match the column count the item binder uses to size each cell.
        rvBackground.layoutManager = GridLayoutManager(rvBackground.context, 4)
        rvBackground.adapter = adapter

        adapter.addSection(dataManager)
    }
}
