/*
 * Serves as a base for layout-driven dialog fragments: subclasses supply a layout id, init logic
 * and optional window setup. Text is applied to the inflated views before init runs, and setWindow
 * runs in onStart.
 */
package solnoria.com.core_app.common.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import solnoria.com.core_app.utils.setTextForViews

abstract class BaseDialog : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    abstract fun init()

    open fun setWindow() {}

    /**
     * Does nothing if the dialog is already added or no manager is given. The tag is the
     * subclass's simple name, so an older dialog of the same class is removed in the same
     * transaction. The dialog then goes on the back stack, and show commits the transaction.
     */
    fun showDialog(fragmentManager: FragmentManager?) {
        if (!isAdded && fragmentManager != null) {
            val dialogTag = this.javaClass.simpleName
            fragmentManager.beginTransaction().apply {
                val prev = fragmentManager.findFragmentByTag(dialogTag)
                if (prev != null) {
                    remove(prev)
                }
                addToBackStack(null)
                show(this, dialogTag)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view as? ViewGroup)?.setTextForViews()
        init()
    }

    abstract fun getLayoutId(): Int

    /**
     * setWindow runs here rather than in onCreateView, since by onStart the dialog's window has
     * been created and can take size or style changes.
     */
    override fun onStart() {
        super.onStart()
        setWindow()
    }
}
