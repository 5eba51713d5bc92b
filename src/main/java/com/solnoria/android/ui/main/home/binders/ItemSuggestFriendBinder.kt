/*
 * Shows friend suggestions in a multi-view list adapter, one card per suggestion, with its avatar,
 * name, mutual friend count and an add or cancel request button. createViewHolder returns a
 * placeholder frame at once and inflates the real item layout asynchronously. When that layout
 * arrives, addView marks the flParent frame with a tag and then sets up the views, click events
 * and data. setUpEvent and bindData return early while that tag is null, so a bind that comes
 * before the layout is finished is done again by addView. The button flips the item's
 * isAddedFriend flag before the server call and flips it back when the call fails.
 */
package com.solnoria.android.ui.main.home.binders

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.content.ContextCompat

import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.api.HandelError
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.suggestions.DataMapSuggestions
import solnoria.com.core_app.data.model.suggestions.SuggestFriend
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.ul.RenderTextLayoutView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncLayoutInflater
import solnoria.com.core_app.utils.bindView
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.value

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.ui.common.PageActivity
import com.google.android.material.card.MaterialCardView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * resLayout is the layout inflated into each placeholder. isHome picks the home styling and
 * sizing. itemClickListener is handed to every holder, and only the remove button fires it.
 */
class ItemSuggestFriendBinder(
    mContext: Context,
    var resLayout: Int = R.layout.layout_item_suggest_friend_news,
    val isHome: Boolean,
    var itemClickListener: ItemViewHolder.OnItemClickListener<DataMapSuggestions>? = null
) : ItemBinder<SuggestFriend, ItemSuggestFriendBinder.SuggestFriendHolder>() {

    /**
     * Built once per binder and shared by all its holders, which load and clear avatars through
     * it. The !! throws at construction if the builder returns null.
     */
    val glideRequest: GlideRequests = ImageUtils.glideRequestBuilder(mContext)!!

    override fun createViewHolder(parent: ViewGroup): SuggestFriendHolder {
        val view = inflate(
            parent,
            R.layout.async_holder_item
        )
        // The holder is created before the real layout exists, so all of its view fields stay null
        // until addView runs.
        return SuggestFriendHolder(
            view as FrameLayout,
            glideRequest,
            isHome,
            itemClickListener
        ).apply {
            // the real item layout is inflated asynchronously into the placeholder frame
            asyncLayoutInflater(view.context, resLayout, view) {
                // Runs once inflation completes, which may be after the adapter has already bound
                // an item to this holder.
                addView(this)
            }
        }
    }

    /**
     * A null holder or a null item is ignored. The base binding runs before bindData, and bindData
     * does nothing until the async layout is in place.
     */
    override fun bindViewHolder(holder: SuggestFriendHolder?, item: SuggestFriend?) {
        if (holder != null && item != null) {
            super.bindViewHolder(holder, item)
            return holder.bindData()
        }
    }

    /**
     * Lets the adapter send only SuggestFriend items to this binder.
     */
    override fun canBindData(item: Any?): Boolean {
        return item is SuggestFriend
    }

    /**
     * Clears any pending avatar load, so a recycled view does not receive an image meant for its
     * earlier item.
     */
    override fun unbind(holder: SuggestFriendHolder?) {
        super.unbind(holder)
        holder?.cancelRequestLoadPhoto()
    }

    /**
     * The getter of itemClickListener gets the JVM name getHolderClickListener. The view fields
     * stay null until initViews runs from addView.
     */
    class SuggestFriendHolder(
        itemView: View,
        val glideRequest: GlideRequests? = null,
        val isHome: Boolean,
        @get:JvmName("getHolderClickListener") val itemClickListener: ItemViewHolder.OnItemClickListener<DataMapSuggestions>? = null
    ) :
        ItemViewHolder<SuggestFriend>(itemView) {

        private var ivAvatar: ImageView? = null
        private var tvName: RenderTextLayoutView? = null
        private var tvCountFriend: RenderTextLayoutView? = null
        private var tvAddFriend: FontTextView? = null
        private var btAddFriend: MaterialCardView? = null
        private var cvRoot: MaterialCardView? = null
        private var btRemove: View? = null

        /**
         * The tag has to be set before setUpEvent and bindData, because both return early while it
         * is null. The !! throws if the placeholder has no flParent frame.
         */
        fun addView(view: View) {
            containerView?.findViewById<FrameLayout>(R.id.flParent)!!.addView(view)
            // a non-null tag marks the async layout as inflated
            containerView?.findViewById<FrameLayout>(R.id.flParent)!!.tag = ""
            initViews()
            setUpEvent()
            bindData()
        }

        /**
         * The view ids come from the R classes of several modules. cvRoot is looked up only on
         * home, so elsewhere it stays null and the cvRoot calls do nothing.
         */
        private fun initViews() {
            ivAvatar = itemView.bindView<ImageView>(com.solnoria.findaround.R.id.ivAvatar).value
            tvName = itemView.bindView<RenderTextLayoutView>(solnoria.com.splitapp.ktshanoi.R.id.tvName).value
            tvCountFriend =
                itemView.bindView<RenderTextLayoutView>(solnoria.com.splitapp.ktshanoi.R.id.tvCountFriend).value
            tvAddFriend = itemView.bindView<FontTextView>(R.id.tvAddFriend).value
            btAddFriend = itemView.bindView<MaterialCardView>(R.id.btAddFriend).value
            btRemove = itemView.bindView<View>(R.id.btRemove).value
            // setTextForViews is applied only when the remove button is a ViewGroup.
            btRemove?.apply {
                if (this is ViewGroup) {
                    setTextForViews(this)
                }
            }
            if (isHome) {
                cvRoot = itemView.bindView<MaterialCardView>(solnoria.com.splitapp.ktshanoi.R.id.cvRoot).value
                // This accent background does not last, because configStatusAddedFriend, run soon
                // after from bindData, sets the button background in each of its branches.
                btAddFriend?.setCardBackgroundColor(getColor(R.color.accent))
            }

            changeToDarkMode()
        }

        /**
         * Runs once per holder, from initViews, so changing dark mode later does not restyle
         * holders that already exist.
         */
        private fun changeToDarkMode() {
            if (isDarkMode()) {
                tvName?.setTextColor(Color.WHITE)
                cvRoot?.setCardBackgroundColor(Color.TRANSPARENT)
                if (isHome) {
                    cvRoot?.strokeColor = ContextCompat.getColor(
                        itemView.context,
                        R.color.gray_19
                    )
                    tvCountFriend?.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.gray_20
                        )
                    )
                } else {
                    cvRoot?.strokeColor = ContextCompat.getColor(
                        itemView.context,
                        R.color.color_border_dark_home
                    )
                    btAddFriend?.setCardBackgroundColor(Color.TRANSPARENT)
                    btAddFriend?.strokeColor = ContextCompat.getColor(
                        itemView.context,
                        R.color.color_border_dark_home
                    )
                    btAddFriend?.strokeWidth = 1
                }
            }
        }

        private fun isDarkMode(): Boolean {
            // Dark styling only ever applies on home, because isHome must be true as well as the
            // app-wide dark mode flag.
            return isHome && Solnoria.getInstance().selectedDarkMode
        }

        private fun setUpEvent() {
            containerView?.findViewById<FrameLayout>(R.id.flParent)!!.tag ?: return
            if (isHome) {
                // Fits three cards across the screen, less 10dp each. For example, a 1080px-wide
                // screen at a density of 3 gives 1080/3 - 30 = 330px. The avatar height is set to
                // the same value, making it square.
                val width = UIUtils.getScreenWidth(itemView.context) / 3 - UIUtils.dpToPx(10)
                itemView.layoutParams?.width = width
                ivAvatar?.layoutParams?.height = width
            }
            ivAvatar?.setOnClickListener { openPage() }
            tvName?.setOnClickListener { openPage() }
            btAddFriend?.setOnClickListener { addOrCancelRequestFriend() }
            // Passes the holder's current item, so the listener sees whichever suggestion is bound
            // at the time of the tap.
            btRemove?.setOnClickListener { itemClickListener?.onItemClick(it, item) }

        }

        fun bindData() {
            containerView?.findViewById<FrameLayout>(R.id.flParent)!!.tag ?: return
            // value() supplies a default when the name or the avatar is null, and value(0) shows 0
            // mutual friends for a null count. The count label is the translated home_52 text,
            // lowercased.
            tvName?.setText(item.useFullName.value())
            tvCountFriend?.setText(
                "${item.mutualFriends.value(0)} ${LanguageAppManager.getInstance()
                    .getTextWithKey(getString(R.string.home_52))?.toLowerCase()}")
            ivAvatar?.apply {
                glideRequest?.load(item.avatar.value())?.into(this)
            }
            // The button style is recomputed on every bind, so a recycled holder does not keep the
            // previous item's added state.
            configStatusAddedFriend()
        }

        private fun openPage() {
            // Opens the person's page with post-type 2 and their id. A null id is sent as 0.
            itemView.context.startActivity(
                Intent(
                    itemView.context,
                    PageActivity::class.java
                ).putExtra("post-type", 2)
                    .putExtra("id", item.useId.value(0))
            )
        }

        fun cancelRequestLoadPhoto() {
            ivAvatar?.let { glideRequest?.clear(it) }
        }

        /**
         * The flag is flipped first. True afterwards means the user has just asked to add this
         * person, so addFriend is sent. False means an existing request is withdrawn through
         * deleteMyRequest. The context must be a BaseActivity, or the cast throws. The
         * non-cancelable loading dialog is hidden in both the success and the error callback.
         */
        fun addOrCancelRequestFriend() {
            changeStatusAddFriend()
            val request =
                if (item.isAddedFriend) BaseDependencies.getServerAPI()
                    .addFriend(item.useId.value(0))
                else BaseDependencies.getServerAPI().deleteMyRequest(item.useId.value(0))
            (itemView.context as BaseActivity).showLoadingNotCancel()
            request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    (itemView.context as BaseActivity).hideLoadingNotCancel()
                    val res = response.body()
                    // Only status 1 counts as success. A null body also fails, which rolls the
                    // flag back and shows the message text, or its value() default.
                    val isSuccess = res?.status == 1
                    if (!isSuccess) {
                        changeStatusAddFriend()
                        DialogFactory.showSimpleDialog(
                            itemView.context,
                            res?.msg.value()
                        )
                    }
                }, { e ->
                    (itemView.context as BaseActivity).hideLoadingNotCancel()
                    // A network or parsing error rolls the flag back as well, and shows the text
                    // that HandelError produces.
                    changeStatusAddFriend()
                    DialogFactory.showSimpleDialog(
                        itemView.context,
                        HandelError().getError(e)
                    )
                    e.printStackTrace()
                })
        }

        private fun changeStatusAddFriend() {
            // Mutates the shared item itself, so the new state survives rebinding. A second call
            // restores both the flag and the look.
            item.isAddedFriend = !item.isAddedFriend
            configStatusAddedFriend()
        }

        private fun configStatusAddedFriend() {
            // Added state gets a bordered button with the cancel text. On home this is the home_73
            // text, with a transparent background and a theme_primary border.
            if (item.isAddedFriend) {
                if (isHome) {
                    // Only on home: white text in dark mode, gray_21 otherwise.
                    if (isDarkMode()) {
                        tvAddFriend?.setTextColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.white
                            )
                        )
                    } else {
                        tvAddFriend?.setTextColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.gray_21
                            )
                        )
                    }
                    tvAddFriend?.text =
                        LanguageAppManager.getInstance().getTextWithKey(getString(R.string.home_73))
                    btAddFriend?.strokeWidth = UIUtils.dpToPx(1)
                    btAddFriend?.strokeColor = ContextCompat.getColor(
                        itemView.context,
                        R.color.theme_primary
                    )
                    btAddFriend?.setCardBackgroundColor(Color.TRANSPARENT)
                } else {
                    // Off home, isDarkMode is always false, so this branch never takes effect
                    // there.
                    if (isDarkMode()) {
                        tvAddFriend?.text =
                            LanguageAppManager.getInstance().getTextWithKey(getString(R.string.home_74))
                        tvAddFriend?.setTextColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.white
                            )
                        )
                        btAddFriend?.strokeWidth = UIUtils.dpToPx(1)
                        btAddFriend?.strokeColor = ContextCompat.getColor(
                            itemView.context,
                            R.color.color_border_dark_home
                        )
                        btAddFriend?.setCardBackgroundColor(Color.TRANSPARENT)
                    } else {
                        tvAddFriend?.text =
                            LanguageAppManager.getInstance().getTextWithKey(getString(R.string.home_74))
                        tvAddFriend?.setTextColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.text_color_default
                            )
                        )
                        btAddFriend?.strokeWidth = UIUtils.dpToPx(1)
                        btAddFriend?.strokeColor = ContextCompat.getColor(
                            itemView.context,
                            R.color.color_divider
                        )
                        // Outside home, the added state has a white card with a divider-colored
                        // border and the home_74 text.
                        btAddFriend?.setCardBackgroundColor(Color.WHITE)
                    }

                }

            } else {
                // Not-added state is a filled theme_primary button with white text. The label is
                // home_53 on home and personal_news_1 elsewhere.
                if (isHome) {
                    tvAddFriend?.text =
                        LanguageAppManager.getInstance().getTextWithKey(getString(R.string.home_53))
                } else {
                    tvAddFriend?.text =
                        LanguageAppManager.getInstance().getTextWithKey(getString(R.string.personal_news_1))
                }
                tvAddFriend?.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                // A zero stroke removes any border left over from the added state, for example
                // after a rollback or on a recycled holder.
                btAddFriend?.strokeWidth = UIUtils.dpToPx(0)
                btAddFriend?.setCardBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.theme_primary
                    )
                )
            }
        }
    }

}
