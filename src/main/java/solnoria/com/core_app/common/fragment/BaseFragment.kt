/*
 * A base for screens. onCreateView inflates getLayoutId, and onViewCreated starts a hand-driven
 * view lifecycle owner, registers an activity-result launcher, applies texts and then calls
 * initEventAndData. One loading dialog per fragment is created lazily and reused by every show
 * call. Enter and exit use slide animations picked from isInLeft and isOutLeft unless
 * isNoAnimation is set. onDestroyView tears down the per-view state (scheduler, owner, launcher,
 * callback), and subclasses hook in through hide, remove and endFirstEnterAnimation.
 */
package solnoria.com.core_app.common.fragment

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import solnoria.com.core_app.R
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.dialog.BaseDialogFactory
import solnoria.com.core_app.utils.ViewHolderJobScheduler
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.setTextForViews

abstract class BaseFragment : Fragment() {
    /**
     * Holds the callback from the latest startActivityForResult call. Each call replaces it, so
     * only the most recent caller receives a result.
     */
    private var callback: ((ActivityResult) -> Unit)? = null
    private var registerForActivityResult: ActivityResultLauncher<Intent>? = null
    var isNoAnimation = true
    var isCurrentScreen = false
    /**
     * Set true in onActivityCreated and again in onDestroyView, and cleared in onStart. True means
     * the current view has not reached onStart yet.
     */
    protected var isFrist = true
    @JvmName("isFristValue") protected fun isFrist(): Boolean = isFrist
    @JvmName("isCurrentScreenValue") fun isCurrentScreen(): Boolean = isCurrentScreen
    /**
     * Never reset, so only the first entering animation of this instance triggers
     * endFirstEnterAnimation.
     */
    private var firstTimeEnterAnimation = true

    /**
     * When entering, isInLeft picks slide_in_left over slide_in_right. When leaving, isOutLeft
     * picks slide_out_left over slide_out_right.
     */
    var isInLeft = false
    var isOutLeft = false
    var isLoaded = false
    var isDead = false
    val activityMe: BaseActivity? get() = activity as? BaseActivity

    // The host screen's toolbar (its getToolbar()), in the property form fragments read it in.
    val BaseActivity.toolbar: ViewGroup? get() = getToolbar()
    private var loadingDialog: Dialog? = null
    private val contract by lazy { ActivityResultContracts.StartActivityForResult() }
    private var uiJobScheduler: ViewHolderJobScheduler? = null
    /**
     * Shadows the framework's view lifecycle owner. It exists only from onViewCreated to
     * onDestroyView.
     */
    private var viewLifecycleOwner: ViewLifecycleOwner? = null

    /**
     * Returns the current scheduler, or creates one if none exists, for example after
     * onDestroyView has cleared it. onCreateView always installs a fresh one, replacing any
     * created earlier.
     */
    fun getUIJobScheduler(): ViewHolderJobScheduler =
        uiJobScheduler?.let { it -> it } ?: kotlin.run {
            uiJobScheduler = ViewHolderJobScheduler()
            uiJobScheduler!!
        }

    private val leftInAnimId: Int
        get() = R.anim.slide_in_left
    private val rightInAnimId: Int
        get() = R.anim.slide_in_right
    private val leftOutAnimId: Int
        get() = R.anim.slide_out_left
    private val rightOutAnimId: Int
        get() = R.anim.slide_out_right

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // isNoAnimation is true by default, so the transaction's own animation is used unless a
        // subclass turns it off.
        if (isNoAnimation) {
            return super.onCreateAnimation(transit, enter, nextAnim)
        } else {
            val animation: Animation?
            if (enter) {
                animation =
                    AnimationUtils.loadAnimation(context, if (isInLeft) leftInAnimId else rightInAnimId)
            } else {
                animation = AnimationUtils.loadAnimation(
                    context, if (isOutLeft) leftOutAnimId else rightOutAnimId
                )
            }
            // If no animation comes back, the hook runs at once so subclasses still receive it.
            if (firstTimeEnterAnimation && enter) {
                firstTimeEnterAnimation = false
                if (animation != null) {
                    animation.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation) {}
                        override fun onAnimationEnd(animation: Animation) {
                            endFirstEnterAnimation()
                        }

                        override fun onAnimationRepeat(animation: Animation) {}
                    })
                } else {
                    endFirstEnterAnimation()
                }
            }
            return animation
        }
    }

    protected open fun endFirstEnterAnimation() {}
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        uiJobScheduler = ViewHolderJobScheduler()

        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The owner moves to CREATED here and then follows start, resume, pause and stop, so
        // anything bound to it only sees events while this view exists.
        viewLifecycleOwner = ViewLifecycleOwner().also {
            it.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        }

        // Registered on every view creation and unregistered in onDestroyView. Results are routed
        // through whichever callback is stored at that moment.
        registerForActivityResult = this.registerForActivityResult(getContract()) {
            callback?.invoke(it)
        }

        // Texts are applied before initEventAndData, so subclass setup runs on views whose texts
        // are already set.
        this.setTextViews()

        initEventAndData(view)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        isFrist = true
    }

    override fun onStart() {
        super.onStart()
        viewLifecycleOwner?.lifecycle?.handleLifecycleEvent(Lifecycle.Event.ON_START)
        isFrist = false
    }

    override fun onResume() {
        super.onResume()
        viewLifecycleOwner?.lifecycle?.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onPause() {
        // Pause and stop reach the view owner before the superclass call, mirroring start and
        // resume, which follow it.
        viewLifecycleOwner?.lifecycle?.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        super.onPause()
    }

    override fun onStop() {
        viewLifecycleOwner?.lifecycle?.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isFrist = true
        // The scheduler gets setDestroyJob(true) before the reference is dropped, and
        // getUIJobScheduler builds a new one if called afterwards.
        uiJobScheduler?.setDestroyJob(true)
        uiJobScheduler = null
        viewLifecycleOwner?.lifecycle?.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        viewLifecycleOwner = null
        // After this, startActivityForResult still stores its callback but launches nothing,
        // because the launcher is null.
        registerForActivityResult?.unregister()
        registerForActivityResult = null
        callback = null

        // hideLoading only dismisses the dialog, so a later show call reuses the same dialog.
        this.hideLoading()
        hide()
    }

    override fun onDestroy() {
        super.onDestroy()
        remove()
    }

    protected abstract fun getLayoutId(): Int
    abstract fun initEventAndData(view: View)

    // Lifecycle owner for the fragment's view, driven by the fragment's own callbacks
    class ViewLifecycleOwner : LifecycleOwner {
        private val lifecycleRegistry = LifecycleRegistry(this)
        override fun getLifecycle(): LifecycleRegistry = lifecycleRegistry
    }
    /**
     * Callers must stay between onViewCreated and onDestroyView, because outside that window the
     * owner is null and the assertion throws.
     */
    override fun getViewLifecycleOwner(): LifecycleOwner = viewLifecycleOwner!!

    protected open fun hide() {

    }

    protected open fun remove() {

    }

    open fun reloadPage() {
    }

    open fun enableSwipeRefreshLayout(enable: Boolean) {

    }

    open fun showLoading() {
        // The dialog is built only on the first show call of this fragment, and every later show
        // call reuses it.
        if (this.loadingDialog == null) {
            this.loadingDialog = BaseDialogFactory.simpleLoadingDialog(
                requireContext(),
                getStringFromAPI(R.string.common_59, R.string.loading)
            )
        }
        if (!this.loadingDialog!!.isShowing) {
            this.loadingDialog!!.show()
        }
    }

    /**
     * An existing dialog is not rebuilt. Only its outside-touch cancel flag is updated to
     * cancelableTouch.
     */
    open fun showLoadingCancelableTouch(cancelableTouch: Boolean) {
        if (this.loadingDialog == null) {
            this.loadingDialog = BaseDialogFactory.simpleLoadingDialog(
                requireContext(),
                getStringFromAPI(R.string.common_59, R.string.loading),
                cancelableTouch
            )
        }
        this.loadingDialog?.setCanceledOnTouchOutside(cancelableTouch)
        if (!this.loadingDialog!!.isShowing) {
            this.loadingDialog!!.show()
        }
    }

    /**
     * Same steps as showLoading, but this one cannot be overridden.
     */
    fun showLoadingNotDismiss() {
        if (this.loadingDialog == null) {
            this.loadingDialog =
                BaseDialogFactory.simpleLoadingDialog(
                    requireContext(),
                    getStringFromAPI(R.string.common_59, R.string.loading)
                )
        }
        if (!this.loadingDialog!!.isShowing) {
            this.loadingDialog!!.show()
        }
    }

    open fun hideLoading() {
        // Does nothing until some show call has created the dialog.
        if (this.loadingDialog == null) return
        this.loadingDialog?.dismiss()
    }

    @JvmName("contractOf") private fun getContract() = contract

    /**
     * Launches only between onViewCreated and onDestroyView. A second call before the first result
     * arrives redirects that result to the new callback.
     */
    fun startActivityForResult(intent: Intent, callback: (ActivityResult) -> Unit) {
        this.callback = callback
        registerForActivityResult?.launch(intent)
    }

    open fun setTextViews() {
        (view?.parent as? ViewGroup)?.let {
            setTextForViews(it)
        }
    }
}
