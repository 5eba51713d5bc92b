package solnoria.com.core_app.common.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import solnoria.com.core_app.utils.setTextForViews

/**
 * A sheet that slides up from the bottom, with the layout of getLayoutId. init runs once its views
 * exist; setWindow on every start, when the dialog window exists.
 */
abstract class BaseBottomDialog : BottomSheetDialogFragment() {

    abstract fun getLayoutId(): Int

    abstract fun init()

    open fun setWindow() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view as? ViewGroup)?.setTextForViews()
        init()
    }

    override fun onStart() {
        super.onStart()
        setWindow()
    }

    /**
     * Shows the sheet unless it is already added; an earlier sheet of the same class is replaced.
     */
    fun showDialog(fragmentManager: FragmentManager?) {
        if (isAdded || fragmentManager == null) return
        val dialogTag = this.javaClass.simpleName
        fragmentManager.findFragmentByTag(dialogTag)?.let {
            fragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
        show(fragmentManager, dialogTag)
    }
}
