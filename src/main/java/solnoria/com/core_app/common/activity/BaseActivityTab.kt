package solnoria.com.core_app.common.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import com.google.android.material.tabs.TabLayout

abstract class BaseActivityTab : BaseActivity() {

    abstract override fun getToolbar(): ViewGroup?

    open fun getNavigationBottom(): TabLayout? = null

    open fun getViewBottomNavigation(): View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs after the base setup; an async layout isn't set yet, so its toolbar keeps no tag.
        // A null toolbar is skipped.
        if (!isUseAsyncUI() || getLayoutId() == 0) getToolbar()?.tag = 0
    }
}
