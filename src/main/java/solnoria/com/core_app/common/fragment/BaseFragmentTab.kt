/*
 * Base for tab fragments that supply a header view to the host activity's toolbar. The header
 * layout id comes from a subclass or from the LayoutHeaderID annotation, and initToolBar inflates
 * it during onCreateView. Setting userVisibleHint right after that makes setUpToolbar swap the
 * header into the toolbar. Whenever the tab becomes visible, it also applies its dark setting to
 * the main bottom navigation.
 */
package solnoria.com.core_app.common.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.common.activity.BaseActivityTab
import solnoria.com.core_app.common.annotations.LayoutHeaderID
import solnoria.com.core_app.utils.ClassUtils
import solnoria.com.core_app.utils.setDarkMainBottomNavigation

abstract class BaseFragmentTab : BaseFragment() {
    /**
     * Passed to setDarkMainBottomNavigation each time this tab becomes visible inside the main
     * activity.
     */
    var darkBottomNavigation = false
    /**
     * Header layout resource id, where 0 means none; leaving it at 0 lets initToolBar fall back to
     * the annotation.
     */
    protected var toolBarLayout: Int = 0
    var toolBarView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The header must be inflated before the next line, because marking the fragment visible
        // calls setUpToolbar, which attaches toolBarView.
        initToolBar()
        userVisibleHint = true

        return view
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            setUpToolbar()
            val activityClass: String? = activity?.javaClass?.name
            // Applies only in the main activity, and only when this fragment sits directly in the
            // activity's fragment manager, so nested child fragments leave the bottom navigation
            // alone.
            if (activityClass == BaseApplication.getInstance().mainActivityName && parentFragmentManager == activity?.supportFragmentManager) {
                setDarkMainBottomNavigation(darkBottomNavigation)
            }
        }
    }

    fun getActivityMe(): BaseActivityTab? {
        return activity as? BaseActivityTab
    }

    open fun setUpToolbar() {
        if (getActivityMe() != null) {
            // The swap happens only when the tag differs: if two tabs share one header id, the
            // view already attached stays and the second tab's own toolBarView is not shown.
            if (toolBarView != null && getActivityMe()?.getToolbar() != null) {
                // the toolbar tag holds the header layout currently attached
                if ((activity as BaseActivityTab).getToolbar()?.tag != toolBarLayout) {
                    (activity as BaseActivityTab).getToolbar()?.removeAllViews()
                    (activity as BaseActivityTab).getToolbar()?.addView(toolBarView)
                    (activity as BaseActivityTab).getToolbar()?.tag = toolBarLayout
                }
            }
        }
    }

    open fun initToolBar() {
        if (toolBarLayout == 0) {
            var annotation: LayoutHeaderID? = ClassUtils.getAnnotation(this, LayoutHeaderID::class.java)
            if (annotation != null) {
                toolBarLayout = annotation.layoutId
            }
        }
        if (toolBarLayout != 0) {
            if (getActivityMe() != null) {
                val inflater = LayoutInflater.from(context)
                // Inflated against the toolbar to get its layout params but not attached (false);
                // setUpToolbar does the attaching.
                toolBarView = inflater.inflate(toolBarLayout, getActivityMe()?.getToolbar(), false)
            }
        }
    }
}
