/*
 * Hosts a tab-style screen whose first fragment is a market list, and keeps the toolbar's cart
 * badge in step with the cart. init reads the market type, group id and shop user id from the
 * intent, builds a FragmentHelper and shows index 0 of the list from initFragment. If onEvent has
 * stored a sticky BaseFragment by the time initFragment runs, that fragment replaces the default
 * market fragment. The badge count comes from the checkout API for logged-in users or from the
 * local product cart table for guests, and is fetched again on every EditCartEvent. The event bus
 * registration made in onCreate and the Rx subscription are released in onDestroy.
 */
package com.solnoria.android.ui.ecommerce

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager

import solnoria.com.core_app.common.activity.BaseActivityTab
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.fragment.FragmentHelper
import solnoria.com.core_app.event.EditCartEvent
import solnoria.com.core_app.utils.value

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.ecommerce.fragments.GroupMarketFragment
import com.solnoria.android.ui.main.group.products.MarketType

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GroupMarketActivity : BaseActivityTab(), FragmentHelper.FragmentAction {

    override fun getToolbar(): ViewGroup? = findViewById<Toolbar>(R.id.header)
    private val toolbar @JvmName("toolbarValue") get() = getToolbar()

    private var marketType: MarketType = MarketType.GROUP
    private var groupId: Int? = null
    private var shopUserId: Int? = null
    var disposable: Disposable? = null
    private var countCart: Int? = null

    /**
     * The int extra is used as an index into MarketType's enum constants, so an extra of 1 selects
     * the second constant declared.
     */
    override fun init() {
        // Falls back to GROUP when no market type was passed
        marketType = intent.getIntExtra(MarketType::class.qualifiedName, -1)
                .takeIf { it != -1 }
                ?.let { MarketType::class.java.enumConstants?.get(it) } ?: MarketType.GROUP

        // The hasExtra check leaves groupId null when the extra is absent, so the fragment can
        // tell "not given" apart from an id of 0.
        if (intent.hasExtra("group_id")) {
            groupId = intent.getIntExtra("group_id", 0)
        }

        if (intent.hasExtra("user_id")) {
            shopUserId = intent.getIntExtra("user_id", 0)
        }

        // fragmentHelper is lateinit, so it must be assigned here before showFragment,
        // pushFragment or onBackPressed touch it.
        fragmentHelper = FragmentHelper(this, true)

        // show fragment home
        fragmentHelper.showFragment(0)

        setUpToolbar()
    }

    @Suppress("UNUSED")
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(baseFragment: BaseFragment) {
        // Removing the sticky event consumes it, so it is not delivered again to a later
        // registration.
        EventBus.getDefault().removeStickyEvent(baseFragment)
        initialFragment = baseFragment
    }

    private var initialFragment: BaseFragment? = null

    private lateinit var fragmentHelper: FragmentHelper

    fun pushFragment(fragment: BaseFragment) {
        fragmentHelper.pushFragment(fragment)
    }

    override fun onBackPressed() {
        // popFragment returns false when there is nothing left to pop, and only then does the
        // default back handling run.
        if (!fragmentHelper.popFragment()) {
            super.onBackPressed()
        }
    }

    override var containerId: Int = im.ene.toro.R.id.container
    /**
     * Returns a single-entry list, which makes index 0 in init the only fragment it can show.
     */
    override fun initFragment(): ArrayList<BaseFragment> {
        return arrayListOf(
            initialFragment ?: GroupMarketFragment.newInstance(
                marketType,
                groupId,
                shopUserId
            )
        )
    }

    override fun setFragmentManager(): FragmentManager {
        return supportFragmentManager
    }

    fun setUpToolbar() {
        toolbar?.findViewById<ImageView>(solnoria.com.splitapp.ktshanoi.R.id.ivBack)?.setOnClickListener {
            onBackPressed()
        }

        toolbar?.findViewById<RelativeLayout>(solnoria.com.splitapp.ktshanoi.R.id.rlCart)?.setOnClickListener {
            Navigator.openCart(this)
        }
        setCartNumber()
    }

    private fun setCartNumber() {
        // countCart is only cached by the API path, so guests reach the local database query on
        // every call.
        if (countCart != null) {
            toolbar?.findViewById<TextView>(solnoria.com.splitapp.ktshanoi.R.id.tvSumCardHeader)?.text =
                countCart.value().toString()
        } else {
            countCart()
        }
    }

    private fun countCart() {
        if (Solnoria.isLogged()) {
            // The subscription is kept in disposable so that onDestroy can cancel it.
            disposable =
                BaseDependencies.checkoutAPI.countCart(Solnoria.instance.user?.use_id.value())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Caching the server count lets later setCartNumber calls fill the badge
                        // without another request.
                        countCart = it.body()?.data.value()
                        toolbar?.findViewById<TextView>(solnoria.com.splitapp.ktshanoi.R.id.tvSumCardHeader)?.text =
                            countCart.value().toString()
                    }, {
                        // On failure the error is only printed, and the badge keeps whatever text
                        // it had.
                        it.printStackTrace()
                    })
        } else {
            // Guests: count products stored in the local cart
            GlobalScope.launch(Solnoria.instance.appExecutors.BACKGROUND) {
                // The DAO query runs on the background executor, and the result is then posted to
                // Dispatchers.Main because views may only be changed on the UI thread.
                val count = Solnoria.instance.solnoriaDatabase.productCartDao().getCountProducts()
                withContext(Dispatchers.Main) {
                    toolbar?.findViewById<TextView>(solnoria.com.splitapp.ktshanoi.R.id.tvSumCardHeader)?.text =
                        count.toString()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // EventBus throws if the same subscriber registers twice, hence the isRegistered guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Disposing here keeps a late API response from writing into the toolbar of a destroyed
        // activity.
        disposable?.dispose()
    }

    @Suppress("UNUSED")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCartNumberChange(cartNumberChange: EditCartEvent) {
        // This calls countCart directly rather than setCartNumber, so the cached value is skipped
        // and the badge is always fetched again after a cart edit.
        countCart()
    }
    override fun getLayoutId(): Int = R.layout.activity_group_market

}
