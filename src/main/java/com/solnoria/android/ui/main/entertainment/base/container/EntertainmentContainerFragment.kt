/*
 * Hosts a scrollable video list and its link actions for entertainment pages, leaving the list,
 * category ids and result handling to subclasses. initEventAndData caches the subclass's
 * Container, ties the host activity's scroll-to-top button to scroll direction, then hands off to
 * initView. Link actions start in openBottomSheet, which stores the chosen item in bottomSheetData
 * for the view-model observers set up in onCreate. EventBus messages keyed by strings bring add,
 * update and plus-button events, filtered by parent category. Page visibility replays or releases
 * the container's players, with a delayed second release.
 */
package com.solnoria.android.ui.main.entertainment.base.container

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.entertainment.Data
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.setOpacityClick
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.isVisible
import solnoria.com.core_app.utils.replay
import solnoria.com.core_app.utils.release
import solnoria.com.core_app.utils.toast
import com.solnoria.android.R
import com.solnoria.android.ui.links_relationship.popup_links.CreateLinksDialog
import com.solnoria.android.ui.main.MainActivity
import com.solnoria.android.ui.main.entertainment.for_you.ForYouFragment
import com.solnoria.android.ui.main.entertainment.screen.post_ads.add_link_ads.AddLinkAdsActivity
import com.solnoria.android.ui.main.entertainment.screen.post_ads.preview.ShopAdsDetailPreviewActivity
import com.solnoria.android.utils.OnUpDownScrollListener
import com.solnoria.android.utils.copyText
import com.google.android.material.bottomsheet.BottomSheetDialog
import im.ene.toro.PlayerSelector
import im.ene.toro.widget.Container
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class EntertainmentContainerFragment<T : EntertainmentContainerViewModel> :
    BaseFragmentViewModel<T>() {
    /**
     * The returned container is cached once in initEventAndData; if it is null, no scroll-to-top
     * wiring happens and visibility changes do nothing.
     */
    abstract fun getTotoListVideo(): Container?
    abstract fun onEditResult(result: Data)
    abstract fun onAddResult(result: Data)
    /**
     * Compared with an event item's parent category id to decide whether add and update events
     * concern this page.
     */
    abstract fun getIdCate(): Int?

    abstract fun getParentIdCate(): Int?
    private var firstTimeEnterAnimation = true
    /**
     * Stays null until initEventAndData runs, so visibility changes before then are ignored.
     */
    private var mContainer: Container? = null
    /**
     * Read by the save and bookmark observers after the sheet closes; it is cleared only after the
     * save dialog opens.
     */
    protected var bottomSheetData: Data? = null
    /**
     * Replaced on each hide and cancelled on show and on destroy, so at most one delayed release
     * is pending.
     */
    private var handler: Handler? = null
    open fun setCateId(idCate: Int) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        setupViewModel()
    }

    override fun initEventAndData(view: View) {
        mContainer = getTotoListVideo()
        val buttonToTop = buttonToTop
        // The tag records whether the button counts as shown; it starts true while gone, so show()
        // does nothing until a hide() has set it false, and the button first appears after the
        // user scrolls one way and then back.
        buttonToTop?.tag = true
        buttonToTop?.gone()
        if (buttonToTop != null && mContainer != null) {
            mContainer?.addOnScrollListener(object : OnUpDownScrollListener() {
                override fun show() {
                    if (!(buttonToTop.tag as Boolean)) {
                        if (!buttonToTop.isVisible()) buttonToTop.visible()
                        buttonToTop.tag = true
                        // Showing lifts the button 5dp, while hiding moves it down by its height
                        // plus 10dp so it clears the screen edge.
                        buttonToTop.animate().translationY(-UIUtils.dpToPx(5).toFloat())
                            .setInterpolator(DecelerateInterpolator(2f)).start()
                    }
                }

                override fun hide() {
                    if (buttonToTop.tag as Boolean) {
                        buttonToTop.tag = false
                        buttonToTop.animate()
                            .translationY((buttonToTop.height + UIUtils.dpToPx(10)).toFloat())
                            .setInterpolator(AccelerateInterpolator(2f)).start()
                    }
                }
            })
        }
        // Runs after the container is cached and the listener is attached.
        initView(view)
    }

    fun scrollToTop() {
        mContainer?.scrollToPosition(0)
    }

    abstract fun initView(view: View)

    private val buttonToTop: Button?
        get() {
            val activityMe = activityMe
            // Only a MainActivity host supplies the button; any other host yields null and the
            // scroll listener is skipped.
            return (if (activityMe is MainActivity) activityMe else null)?.buttonToTop
        }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        val anim = super.onCreateAnimation(transit, enter, nextAnim)
        // The flag makes firstTimeEndEnterCalled run once per instance: at the end of the first
        // enter animation, or at once when there is none.
        if (firstTimeEnterAnimation && enter) {
            firstTimeEnterAnimation = false
            if (anim != null) {
                anim.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {
                        firstTimeEndEnterCalled()
                    }

                    override fun onAnimationRepeat(animation: Animation) {}
                })
            } else {
                firstTimeEndEnterCalled()
            }
        }
        return anim
    }

    abstract fun firstTimeEndEnterCalled()

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending delayed release so it cannot run after destroy; unregistering pairs
        // with the register in onCreate.
        handler?.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
    }

    private var inputLink: String? = null

    private fun setupViewModel() {
        // Last step of the save path: tvSave calls getInfoLink, and the response is shown in a
        // dialog with the link copied from the stored item; the fragmentManager!! call throws if
        // the fragment is detached.
        viewModel.linkInfoSave().observe(this, Observer { dataResponse: CustomLink ->
            dataResponse.link = bottomSheetData?.link
            CreateLinksDialog.newInstance(
                itemLink = dataResponse
            ).showDialog(fragmentManager!!)
            // Clearing it lets updateLinkSuccess store the next updated item, since that method
            // only sets it when null.
            bottomSheetData = null
        })
        viewModel.revertLinkResponse().observe(this, Observer {
            onEditResult(it)
        })
        viewModel.bookmarkLinkResponse().observe(this, Observer {
            // Updates the stored item in place so a later action on it sees the new pin state.
            bottomSheetData?.isBookmarked = it.isBookmarked
            toast(getString(if (it.isBookmarked.value()) R.string.pin_link_successfully else R.string.remove_pin_link_successfully))
        })
    }

    override fun showLoading() {
        showLoadingCancelableTouch(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun pressPlus(key: String) {
        // Every registered fragment gets this event, so only the one visible to the user opens the
        // add screen, with an empty bundle of extras.
        if (key == "event_entertainment_plus") {
            if (userVisibleHint) {
                context?.apply {
                    startActivity(Intent(this, AddLinkAdsActivity::class.java).apply {
                        val bundle = Bundle()
                        putExtras(bundle)
                    })
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun addLinkSuccess(pair: Pair<String, Data>) {
        val parentId = pair.second.category?.parentId
        // Adds need a non-null parent id that matches this page; a ForYouFragment takes any add
        // that has a parent id.
        if (pair.first == "event_shop_ads_add_success" && parentId != null
            && (parentId == getParentIdCate() || this is ForYouFragment)
        ) {
            onAddResult(pair.second)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateLinkSuccess(pair: Pair<String, Data>) {
        // Unlike adds, a null parent id is not rejected here: it matches when getParentIdCate also
        // returns null, and a ForYouFragment takes every update.
        if (pair.first == "event_shop_ads_update_success" && (this is ForYouFragment || getParentIdCate() == pair.second.category?.parentId)) {
            if (bottomSheetData == null) {
                bottomSheetData = pair.second
            }
            onEditResult(pair.second)
        }
    }

    /**
     * For example, parentId 0 with categoryId 7 gives 7, and parentId 3 gives 3.
     */
    fun getParentIdFromData(data: Data): Int {
        val parentId = data.category?.parentId
        // A parent id of 0 means the category itself is top-level
        return (if (parentId == 0) data.categoryId else parentId).value()
    }


    fun openBottomSheet(data: Data) {
        // Kept so the save and bookmark observers know which item the sheet acted on.
        bottomSheetData = data
        val dialog = BottomSheetDialog(context!!, R.style.AppBottomSheetDialogTheme)
        dialog.setContentView(R.layout.bottom_sheet_link_options)
        dialog.findViewById<TextView>(R.id.tvOpenLink)!!.setOpacityClick {
            EventBus.getDefault().post(Pair("event_entertainment_open_link", data))
            dialog.dismiss()
        }
        // Edit appears only for items with a detail ad and opens the preview screen with the item
        // under "update_link".
        if (data.hasDetailAd()) {
            dialog.findViewById<TextView>(R.id.tvEdit)!!.setOpacityClick {
                startActivity(Intent(dialog.context, ShopAdsDetailPreviewActivity::class.java).apply {
                    putExtra("update_link", data as Parcelable)
                })
                dialog.dismiss()
            }
        } else {
            dialog.findViewById<TextView>(R.id.tvEdit)!!.gone()
        }

        // Delete is shown for items whose typeUser is anything other than "admin"; it sends the
        // item id as a Long.
        if (data.typeUser != "admin") {
            dialog.findViewById<TextView>(R.id.tvDelete)!!.visible()
            dialog.findViewById<TextView>(R.id.tvDelete)!!.setOpacityClick {
                viewModel.deleteEntertainmentLink(data.id.value().toLong())
                dialog.dismiss()
            }
        }
        dialog.findViewById<TextView>(R.id.tvCopy)!!.setOpacityClick {
            dialog.context.copyText(data.link.value())
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(R.id.tvSave)!!.setOpacityClick {
            viewModel.getInfoLink(data.link.value(), true)
            dialog.dismiss()
        }
        dialog.show()
    }

    protected open fun getPlayerSelectorWhenVisible(): PlayerSelector {
        return PlayerSelector.DEFAULT
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (mContainer == null) return
        // Cancelling first keeps a delayed release from a recent hide from stopping players that
        // are replaying now.
        handler?.removeCallbacksAndMessages(null)
        if (isVisibleToUser) {
            mContainer?.replay()
        } else {
            mContainer?.apply {
                release()
            }
            handler = Handler()
            // Release again later in case players are still managed once the page is hidden
            handler!!.postDelayed({
                // After 1500 ms the container is released again, but only if it still manages
                // players and the page is still hidden.
                if (mContainer?.filterBy(Container.Filter.MANAGING).isNotNullAndEmpty() && !userVisibleHint) {
                    mContainer?.release()
                }
            }, 1500)
        }
    }
}
