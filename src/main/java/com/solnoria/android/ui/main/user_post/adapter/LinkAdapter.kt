/*
 * Shows a list of link preview cards built from CustomLink items, each a fixed-height card whose
 * width depends on how many links there are. A link added through hasUrl holds only its URL. Its
 * null image makes bind ask the server for a preview: a successful reply replaces the item in
 * place, and a failed or rejected reply removes the row. Removal through the close icon and edit
 * taps go to the Listener. isShowEdit must be set before view holders are created, because only
 * onCreateViewHolder reads it.
 */
package com.solnoria.android.ui.main.user_post.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.bumptech.glide.Glide
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class LinkAdapter(inflater: LayoutInflater) :
    BaseAdapter<CustomLink, LinkAdapter.LinkVH>(inflater) {

    /**
     * While no listener is set, edit and remove taps still change the list, but nobody is told.
     */
    private var mListener: Listener? = null
    /**
     * Only holders created after a change see the new value; existing holders keep the edit button
     * state they were built with.
     */
    var isShowEdit: Boolean = false
    /**
     * Set from the tapped holder just before onEdit is called, so the listener can read which row
     * is being edited.
     */
    var lastPosition =0

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): LinkVH {
        val vh = LinkVH(inflater.inflate(R.layout.layout_item_link, parent, false))
        vh.itemView.layoutParams?.height = getDimen(R.dimen._250dp).toInt()

        if (isShowEdit){
            vh.tvEdit.visible()
            vh.tvEdit.setOnClickListener{
                lastPosition = vh.adapterPosition
                mListener?.onEdit(dataSource[lastPosition])
            }
        }

        vh.iconClose.setOnClickListener {
            // position here is the view type, which getItemViewType makes equal to the item's
            // position when the holder was created. The item is read before removal so the
            // listener gets it.
            val removeLink = dataSource[position]

            // At three items or fewer the remaining rows change width (one or two items get wider
            // cards), so every row is rebound; with more items only the removed row changes.
            if (dataSource.size>3) removeAtPosition(position)
            else{
                dataSource.removeAt(position)
                notifyDataSetChanged()
            }
            mListener?.onRemoved(removeLink)

            // Disposes the holder's pending preview request so its callback cannot update or
            // remove items after the row is closed.
            vh.clearApi()
        }
        return vh
    }

    /**
     * The new item has no image, so the bind call that follows starts a preview request for it.
     */
    fun hasUrl(url: String) {
        val link = CustomLink()
        link.link = url
        appendItem(link)
        updateLayout()
    }

    /**
     * Below four items all widths depend on the count, so every row is rebound. For example,
     * growing from two items to three shrinks the first two cards from half width to 40%. From
     * four items on, only the item at size - 2 is refreshed.
     */
    private fun updateLayout() {
        if (dataSource.size < 4) {
            notifyItemRangeChanged(0, dataSource.size)
        } else {
            notifyItemChanged(dataSource.size - 2)
        }
    }

    fun addMultiItem(list: List<CustomLink>) {
        dataSource.addAll(list)
        notifyDataSetChanged()
    }


    fun setListener(listener: Listener) {
        mListener = listener
    }

    // Every position gets its own view type, so the view type passed to onCreateViewHolder is the position
    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class LinkVH(itemView: View) :
        BaseHolder<CustomLink>(itemView) {

        internal val iconClose: ImageView = itemView.findViewById(R.id.iconClose)
        internal val image: ImageView = itemView.findViewById(R.id.image)
        internal val tvDes: FontTextView = itemView.findViewById(R.id.tvDescription)
        internal val tvUrl: FontTextView = itemView.findViewById(R.id.tvUrl)
        internal val loading: ProgressBar = itemView.findViewById(R.id.loading)
        internal val tvEdit: FontTextView = itemView.findViewById(R.id.tvEdit)

        /**
         * Holds this holder's preview requests; clearApi is the only place it is cleared.
         */
        private val compositeDisposable = CompositeDisposable()
        override fun bind(data: CustomLink, position: Int) {

            // A null image marks a link whose preview has not been fetched, so every bind of such
            // an item starts a request.
            if (data.image == null) {

                loading()
                compositeDisposable.add(
                    BaseDependencies.serverAPI.getCustomLink(data.link.value())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            hideLoading()

                            // Success needs both a non-null data payload and status 1; anything
                            // else drops the link.
                            if (it.body()?.data != null && it.body()!!.status == 1) {
                                val _data = it.body()!!.data!!
                                // The server's object replaces the item, so the URL the user
                                // entered is carried over onto it.
                                _data.link = data.link
                                // Searches by identity rather than adapterPosition because rows
                                // may have moved while the request ran. If the item is already
                                // gone, index is -1 and nothing is updated.
                                val index = dataSource.indexOfFirst { item -> item === data }
                                if (index >= 0) updateItem(index, _data)
                            } else {
                                removeAtPosition(adapterPosition)
                                updateLayout()
                            }

                        }, {
                            hideLoading()

                            removeAtPosition(adapterPosition)
                            updateLayout()

                        })
                )
            }

            // Widths: one item takes screen width minus _10dp, two items take half the screen
            // minus _10dp each, three or more take 40% each (on a 1080 px screen, 432 px).
            if (position == 0) {
                itemView.layoutParams.width = when (dataSource.size) {
                    1 -> (UIUtils.getScreenWidth(itemView.context) - getDimen(R.dimen._10dp).toInt()
                            )
                    2 -> ((UIUtils.getScreenWidth(itemView.context) * 0.5).toInt() - getDimen(R.dimen._10dp).toInt(

                    ))
                    else -> (UIUtils.getScreenWidth(itemView.context) * 0.4).toInt()
                }

            } else {
                if (position == 1 && dataSource.size == 2)
                    itemView.layoutParams.width =
                        ((UIUtils.getScreenWidth(itemView.context) * 0.5).toInt() - getDimen(R.dimen._10dp).toInt()
                                )
                else
                    itemView.layoutParams.width =
                        (UIUtils.getScreenWidth(itemView.context) * 0.4).toInt()
            }


            // A local file takes priority over any remote image; its video badge shows only when
            // mediaType is "video".
            if (data.localPath != null) {
                if (data.mediaType=="video") containerView?.findViewById<View>(R.id.iconVideo)!!.visible()
                else containerView?.findViewById<View>(R.id.iconVideo)!!.gone()

                Glide.with(itemView.context).load(data.localPath).centerCrop().into(image)
            } else {
                containerView?.findViewById<View>(R.id.iconVideo)!!.gone()
                // Remote fallback order: full image path, then image, then the no_image
                // placeholder.
                if (data.imageFullPath.isNotNullAndEmpty())
                    ImageUtils.loadImage(itemView.context, data.imageFullPath!!, image)
                else if (data.image != null) ImageUtils.loadImage(itemView.context, data.image!!, image)
                else ImageUtils.loadImage(itemView.context, R.drawable.no_image, image)
            }

            // A null description leaves the text view's current content as it is.
            if (data.description != null) tvDes.setText(data.description)
            tvUrl.setText(data.host)


        }

        private fun loading() {
            loading.visible()
        }

        private fun hideLoading() {
            loading.gone()
        }


        internal fun clearApi(){
            compositeDisposable.clear()
        }

    }

    /**
     * Callbacks for the edit button and the close icon; onRemoved receives the removed item.
     */
    interface Listener {
        fun onEdit(data:CustomLink)
        fun onRemoved(data:CustomLink)
    }

}
