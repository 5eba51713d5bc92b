/*
 * Shows a list of share targets whose icon comes from the icons array by row position and whose
 * label is the String bound to the row. setShareLink should be called before any tap, because each
 * tap reads link at that moment. A tap is dispatched by adapter position: rows 0 to 3 go to the
 * OnClickItem callbacks, row 4 opens an SMS composer, row 5 copies the link and shows a toast, and
 * row 6 starts a plain-text ACTION_SEND. onClickItem() then runs after every tap.
 */
package com.solnoria.android.ui.share

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value

import com.solnoria.android.R

import kotlinx.android.synthetic.main.item_share_app.*

class ShareAppAdapter(inflater: LayoutInflater, onClickItem: OnClickItem) : BaseAdapter<String, BaseHolder<String>>(inflater) {

    // The order here must match the positions in the click handler's when: index 0 is the Facebook
    // callback and index 6 is the ACTION_SEND intent, so reordering icons without reordering the
    // branches sends taps to the wrong target.
    var icons: IntArray? = intArrayOf(
        R.drawable.ico_share_fb,
        R.drawable.ico_share_messenger,
        R.drawable.ico_share_zalo,
        R.drawable.ico_share_twitter,
        R.drawable.ico_share_sms,
        R.drawable.ico_share_copy_link,
        R.drawable.ico_share_more_app
    )
    // Stays null until setShareLink is called.
    var link: String? = null
    var onClickItem: OnClickItem? = onClickItem

    fun setShareLink(link: String) {
        this.link = link
    }

    // The row count follows the icons array, not the bound data, so there are seven rows however
    // many labels exist.
    override fun getItemCount(): Int {
        return icons?.size.value()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<String> {
        return AppVH(inflater.inflate(R.layout.item_share_app, parent, false))
    }

    inner class AppVH(view: View) : BaseHolder<String>(view) {

        /**
         * The link and share intent are built on each tap, from the link set last.
         */
        init {
            itemView.setOnClickListener {
                val linkToShare: String = link.value()
                val shareIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, linkToShare)
                }
                // A position outside 0..6, including RecyclerView.NO_POSITION (-1) during a layout
                // change, matches no branch, but the onClickItem() call below still runs.
                when (adapterPosition) {
                    0 -> onClickItem?.onClickShareFacebook()
                    1 -> onClickItem?.onClickShareMessenger()
                    2 -> onClickItem?.onClickShareZalo()
                    3 -> onClickItem?.onClickShareTwitter()
                    4 -> {
                        // The "sms:" URI carries no number, so the user picks the recipient, and
                        // the link goes in as the message body through the "sms_body" extra.
                        Intent(Intent.ACTION_VIEW, Uri.parse("sms:")).apply {
                            putExtra("sms_body", linkToShare)
                        }.also {
                            itemView.context.startActivity(it)
                        }
                    }
                    5 -> {
                        (itemView.context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                            .apply {
                                setPrimaryClip(ClipData.newPlainText("label", linkToShare))
                            }
                        // The toast_copy string is used as a format pattern, with the shared link
                        // as its only argument.
                        toast(
                            String.format(
                                getString(R.string.toast_copy),
                                linkToShare
                            )
                        )
                    }
                    // shareIntent is built on every tap but is used only by this branch.
                    6 -> itemView.context.startActivity(shareIntent)
                }
                // Runs after every branch, including the callback branches, so the host is told
                // about each tap.
                onClickItem?.onClickItem()
            }
        }

        override fun bind(data: String, position: Int) {
            ImageUtils.loadImage(
                itemView.context,
                icons?.get(adapterPosition)!!,
                ivLogo
            )
            tvAppName.asyncText(data.value())
        }
    }

    interface OnClickItem {
        fun onClickShareFacebook()
        fun onClickShareMessenger()
        fun onClickShareZalo()
        fun onClickShareTwitter()
        fun onClickItem()
    }
}
