/*
 * Shows suggested shops to follow as list cells. Each cell's real layout is inflated
 * asynchronously into a placeholder FrameLayout. createViewHolder starts that inflation, and when
 * it finishes, addView marks the placeholder's flParent tag, looks up the views, wires the clicks
 * and binds the data. Until then, bindData returns early, so binding through bindViewHolder is
 * safe to call at any time. Follow changes go through server calls whose success restyles the
 * button and writes the new status back into the item. unbind cancels image loads and HTML
 * parsing, and the binder's two Glide request builders are shared by every holder.
 */
package com.solnoria.android.ui.main.home.binders

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.api.HandelError
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.suggestions.DataMapSuggestions
import solnoria.com.core_app.data.model.suggestions.SuggestFollow
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncHtml
import solnoria.com.core_app.utils.asyncLayoutInflater
import solnoria.com.core_app.utils.bindView
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.value

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.ui.common.PageActivity
import com.solnoria.android.ui.detail_personal.menu.MainFollowMenuFragment
import com.solnoria.android.ui.detail_personal.menu.OnListenerMainFollow
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.card.MaterialCardView

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import kotlinx.android.synthetic.main.async_holder_item.view.*
import kotlinx.coroutines.Job

import retrofit2.Response

/**
 * isHome switches the cell sizing, the colors and whether dark mode can apply at all. resLayout is
 * the inner layout inflated asynchronously into the placeholder, and itemClickListener is used
 * only by the remove button.
 */
class ItemSuggestFollowBinder(
    mContext: Context,
    var resLayout: Int = R.layout.layout_item_suggest_follow_news,
    val isHome: Boolean,
    var itemClickListener: ItemViewHolder.OnItemClickListener<DataMapSuggestions>? = null
) : ItemBinder<SuggestFollow, ItemSuggestFollowBinder.SuggestFollowHolder>() {

    /**
     * All view fields stay null until addView runs initViews, so every access to them is
     * null-safe. The holder reads and writes item.statusFollow, which makes the item the holder of
     * the current follow state.
     */
    class SuggestFollowHolder(
        itemView: View,
        val glideRequest: GlideRequests? = null,
        val roundedGlideRequest: RequestBuilder<Drawable>?,
        val isHome: Boolean,
        @get:JvmName("getHolderClickListener") val itemClickListener: ItemViewHolder.OnItemClickListener<DataMapSuggestions>? = null
    ) : ItemViewHolder<SuggestFollow>(itemView) {
        private var btAddFollow: MaterialCardView? = null
        private var btRemove: View? = null
        private var cvRoot: MaterialCardView? = null
        private var ivAvatar: ImageView? = null
        private var ivBanner: ImageView? = null
        /**
         * Kept so cancelBackgroundThread can stop a pending HTML conversion that would otherwise
         * set text on a recycled cell.
         */
        var jobHtml: Job? = null
        private var tvAddFollow: FontTextView? = null
        private var tvIntro: TextView? = null
        private var tvName: TextView? = null

        // Views are looked up only after the async layout has been added
        private fun initViews() {
            ivAvatar = itemView.bindView<ImageView>(R.id.ivAvatar).value
            ivBanner = itemView.bindView<ImageView>(R.id.ivBanner).value
            tvName = itemView.bindView<TextView>(R.id.tvName).value
            tvIntro = itemView.bindView<TextView>(R.id.tvIntro).value
            tvAddFollow = itemView.bindView<FontTextView>(R.id.tvAddFollow).value
            btAddFollow = itemView.bindView<MaterialCardView>(R.id.btAddFollow).value
            btRemove = itemView.bindView<View>(R.id.btRemove).value
            cvRoot = itemView.bindView<MaterialCardView>(R.id.cvRoot).value
            // Runs after every lookup because it colors tvName, tvIntro and cvRoot, which would
            // still be null before.
            changeToDarkMode()
        }

        private fun changeToDarkMode() {
            if (isDarkMode) {
                tvName?.setTextColor(Color.WHITE)
                tvIntro?.setTextColor(Color.WHITE)
                cvRoot?.setCardBackgroundColor(Color.TRANSPARENT)
                if (isHome) {
                    cvRoot?.setStrokeColor(ContextCompat.getColor(itemView.context, R.color.gray_19))
                } else {
                    cvRoot?.setStrokeColor(ContextCompat.getColor(itemView.context, R.color.color_border_dark_home))
                }
            }
        }

        /**
         * Dark mode needs both the home variant and the app-wide setting, so cells that are not on
         * home always keep their light colors here.
         */
        private val isDarkMode get() = isHome && Solnoria.instance.selectedDarkMode

        private fun setUpEvent() {
            // A null tag means addView has not run yet, so there are no views to size or wire.
            if (containerView?.flParent!!.tag == null) return
            if (isHome) {
                // The width is one third of the screen less 10dp. For example, a 1080px-wide
                // screen at 3x density gives 360 - 30 = 330px, used for both the cell width and
                // the avatar height.
                val height = (UIUtils.getScreenWidth(itemView.context) / 3) - UIUtils.dpToPx(10)
                itemView.layoutParams?.width = height
                ivAvatar?.layoutParams?.height = height
            }


            // The avatar, banner and name all open the same page screen.
            ivAvatar?.setOnClickListener {
                openPage()
            }
            ivBanner?.setOnClickListener {
                openPage()
            }
            tvName?.setOnClickListener {
                openPage()
            }
            btAddFollow?.setOnClickListener {
                changeStatusFollow()
            }
            btRemove?.setOnClickListener {
                // Removing the suggestion is left to the listener, which gets the clicked view and
                // the item.
                itemClickListener?.onItemClick(it, item)
            }
        }

        private fun openPage() {
            // post-type is 2 when shopId is 0 and 1 otherwise, and the id extra is the shop user,
            // not the shop id.
            itemView.context.startActivity(Intent(itemView.context, PageActivity::class.java)
                .putExtra("post-type",
                    if (item.shopId == 0) 2 else 1).putExtra(
                    "id",
                    item.shopUser.value()))
        }

        fun addView(view: View) {
            // The tag is set before initViews and bindData because both setUpEvent and bindData
            // treat a null tag as not yet inflated.
            containerView?.flParent!!.addView(view)
            containerView?.flParent!!.tag = ""
            initViews()
            setUpEvent()
            // Covers the case where bindViewHolder ran before the inflation finished and bindData
            // returned early.
            bindData()
        }

        fun bindData() {
            if (containerView?.flParent!!.tag == null) return
            if (item == null) return
            tvName?.text = item.shopName.value()
            // asyncHtml converts the introduction off the UI path and returns a Job, and the
            // callback sets the intro text when the conversion is done.
            jobHtml = item.shopIntroduction.value().asyncHtml {
                tvIntro?.text = it
            }

            ivAvatar?.let {
                glideRequest?.load(item.shopLogoFull.value())?.into(it)
            }

            ivBanner?.let {
                roundedGlideRequest?.load(item.shopBannerFull.value())?.into(it)
            }


            // The button style follows the stored status, and the call also writes that same
            // status back.
            configStatusAddedFollow(item.statusFollow)
        }

        /**
         * Called from the binder's unbind so a recycled holder gets no late image or intro text.
         */
        fun cancelBackgroundThread() {
            ivAvatar?.apply {
                glideRequest?.clear(this)
            }
            jobHtml?.cancel()
        }

        private fun changeStatusFollow() {
            // Status 0 follows at once with target 1. Any other status opens a menu whose choices
            // target 1 (normal), 2 (priority) or 0 (unfollow, through followShop).
            if (item.statusFollow == 0) {
                callApiChangeStatusFollow(BaseDependencies.serverAPI.followShop(item.shopId.value()), 1)
            } else {
                val fragmentFollow =
                    MainFollowMenuFragment.newInstance(item.statusFollow, object :
                        OnListenerMainFollow {
                        override fun onDefaultFollow() {
                            callApiChangeStatusFollow(
                                BaseDependencies.serverAPI.priorityFollowShop(item.shopId.value()), 1
                            )
                        }

                        override fun onHighPriorityFollow() {
                            callApiChangeStatusFollow(
                                BaseDependencies.serverAPI.priorityFollowShop(item.shopId.value()), 2
                            )
                        }

                        override fun onDeleteFollow() {
                            callApiChangeStatusFollow(
                                BaseDependencies.serverAPI.followShop(item.shopId.value()), 0
                            )
                        }
                    })
                // The cast throws if the item view's context is not a BaseActivity, and the same
                // holds in callApiChangeStatusFollow.
                fragmentFollow.show((itemView.context as BaseActivity).supportFragmentManager,
                    null)
            }
        }

        /**
         * Status 0 shows the home_56 text. Status 1 shows home_55 and status 2 shows
         * shop_page_general_72, sharing one style. Any other value is stored but changes no view.
         */
        fun configStatusAddedFollow(status: Int) {
            item.statusFollow = status
            when (item.statusFollow) {
                0 -> {
                    tvAddFollow?.text =
                        LanguageAppManager.instance.getTextWithKey(R.string.home_56.getString())
                    if (isHome) {
                        tvAddFollow?.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                        // Removing the stroke leaves a filled accent button on home for the
                        // not-followed state.
                        btAddFollow?.strokeWidth = UIUtils.dpToPx(0)
                        btAddFollow?.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.accent))
                    } else {
                        if (isDarkMode) {
                            tvAddFollow?.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                            tvAddFollow?.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(
                                itemView.context,
                                R.drawable.icon_suggest_follow_news),
                                null,
                                null,
                                null)
                            btAddFollow?.setCardBackgroundColor(Color.TRANSPARENT)
                            btAddFollow?.strokeWidth = 1
                            btAddFollow?.setStrokeColor(ContextCompat.getColor(itemView.context, R.color.color_border_dark_home))
                        } else {
                            tvAddFollow?.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                            tvAddFollow?.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(
                                itemView.context,
                                R.drawable.icon_suggest_follow_news),
                                null,
                                null,
                                null)
                            btAddFollow?.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.pink))
                        }
                    }
                }
                // Followed states use an outlined or transparent button instead of the filled one
                // used for status 0.
                1, 2 -> {
                    tvAddFollow?.text = LanguageAppManager.instance.getTextWithKey(
                        (if (item.statusFollow == 1) R.string.home_55 else R.string.shop_page_general_72).getString())
                    if (isHome) {
                        tvAddFollow?.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                        if (isDarkMode) {
                            tvAddFollow?.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                        } else {
                            tvAddFollow?.setTextColor(ContextCompat.getColor(itemView.context, R.color.gray_21))
                        }
                        // On home, status 1 or 2 gets a 1dp accent outline over a transparent
                        // card.
                        btAddFollow?.strokeWidth = UIUtils.dpToPx(1)
                        btAddFollow?.setStrokeColor(ContextCompat.getColor(itemView.context, R.color.accent))
                        btAddFollow?.setCardBackgroundColor(Color.TRANSPARENT)
                    } else {
                        if (isDarkMode) {
                            tvAddFollow?.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                            tvAddFollow?.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                                null,
                                null,
                                null)
                            btAddFollow?.strokeWidth = 0
                            btAddFollow?.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.transparent))
                        } else {
                            tvAddFollow?.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_color_default))
                            tvAddFollow?.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                                null,
                                null,
                                null)
                        }
                    }
                }
            }
        }

        /**
         * A non-cancelable loading dialog is shown, the request runs on the IO scheduler and the
         * result is handled on the main thread. Loading is hidden on both success and error. The
         * UI changes only when the body's status is 1. A null body or any other status shows the
         * server message in a dialog, and a stream error shows the text from HandelError.
         */
        fun callApiChangeStatusFollow(
            response: Flowable<Response<BaseResponse<Any>>>,
            statusYouWant: Int,
        ) {
            (itemView.context as BaseActivity).showLoadingNotCancel()
            response.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ res ->
                    val data = res.body()

                    (itemView.context as BaseActivity).hideLoadingNotCancel()
                    if (data?.status == 1) {
                        // Restyling happens only after the server accepts, so a failed call leaves
                        // the button and the stored status unchanged.
                        configStatusAddedFollow(statusYouWant)
                    } else {
                        DialogFactory.showSimpleDialog(itemView.context, data?.msg.value())
                    }
                }, { error ->
                    (itemView.context as BaseActivity).hideLoadingNotCancel()
                    val handelError = HandelError()
                    DialogFactory.showSimpleDialog(itemView.context, handelError.getError(error))
                })
        }
    }

    override fun bindViewHolder(holder: SuggestFollowHolder?, item: SuggestFollow?) {
        // Null holders or items are ignored rather than passed to the base class.
        if (holder == null || item == null) return
        super.bindViewHolder(holder, item)
        // If the async layout is not in place yet, bindData returns and addView binds later.
        holder.bindData()
    }

    override fun canBindData(item: Any?): Boolean {
        return item is SuggestFollow
    }

    var roundedGlideRequest: RequestBuilder<Drawable>? = null

    /**
     * The banner request center-crops first and then rounds only the right-hand corners with a
     * 10dp radius and no margin.
     */
    init {
        val radius = UIUtils.dpToPx(10)
        val multi = MultiTransformation<Bitmap>(
            CenterCrop(), RoundedCornersTransformation(
                radius, 0, RoundedCornersTransformation.CornerType.RIGHT
            )
        )
        roundedGlideRequest = ImageUtils.glideRequestBuilder(mContext)?.asDrawable()
            ?.apply(RequestOptions.bitmapTransform(multi))
    }

    /**
     * One request builder for avatars is built per binder and handed to every holder.
     */
    val glideRequest = ImageUtils.glideRequestBuilder(mContext)

    override fun unbind(holder: SuggestFollowHolder?) {
        super.unbind(holder)
        // Stops the holder's avatar load and HTML job after the base unbind.
        holder?.cancelBackgroundThread()
    }

    override fun createViewHolder(parent: ViewGroup): SuggestFollowHolder {
        // Only the light placeholder is inflated in sync, so the holder can be returned at once.
        val view = inflate(parent, R.layout.async_holder_item) as FrameLayout
        val holder = SuggestFollowHolder(
            view,
            glideRequest,
            roundedGlideRequest,
            isHome,
            itemClickListener
        )
        // When inflation completes, addView inserts the real layout and binds whatever item the
        // holder holds at that moment.
        view.context.asyncLayoutInflater(resLayout, view) {
            holder.addView(it)
        }
        return holder
    }
}
