/*
 * Shows a bottom sheet of Radio choices with an optional title and lets the user pick one.
 * newInstance puts the title, default item and item list into the arguments bundle and keeps the
 * callback in a field. init reads the bundle back, shows or hides the title, marks the row whose
 * first matches the default item, and hands the list to a ChoiceAdapter. A pick runs the callback
 * and then closes the sheet.
 */
package solnoria.com.core_app.common.dialog

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.R
import solnoria.com.core_app.common.adapter.ChoiceAdapter
import solnoria.com.core_app.ul.DividerItemDecorator
import solnoria.com.core_app.utils.delay
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import kotlinx.android.synthetic.main.dialog_fast_radio.*
import java.io.Serializable

class FastRadioDialog<T> : BaseBottomDialog() {
    private var defaultItem : Radio<T>? = null
    private var title : String? = null
    private var items : List<Radio<T>>? = null
    private var callBack: ((Radio<T>) -> Unit)? = null
    private lateinit var adapter : ChoiceAdapter

    companion object {
        const val BUNDLE_TITLE = "bundle_title"
        const val BUNDLE_RADIO_DIALOG_ITEM = "bundle_radio_dialog_item"
        const val BUNDLE_RADIO_DIALOG_ITEMS = "bundle_radio_dialog_items"

        /**
         * Both item and items are cast to Serializable, so the list passed in must be a
         * Serializable implementation at run time or the cast throws. The callback is kept only in
         * the field, not in the bundle.
         */
        fun <T> newInstance(title : String? = null, item: Radio<T>?, items: List<Radio<T>>, callBack: ((Radio<T>) -> Unit)?): FastRadioDialog<T>{
            val it = FastRadioDialog<T>()
            val args = Bundle()
            it.callBack = callBack
            args.putSerializable(BUNDLE_TITLE, title)
            args.putSerializable(BUNDLE_RADIO_DIALOG_ITEM, item as Serializable?)
            args.putSerializable(BUNDLE_RADIO_DIALOG_ITEMS, items as Serializable?)
            it.arguments = args
            return  it
        }


    }

    override fun init() {
        // Each as? read yields null when the key is missing or holds another type, and a null
        // title hides tvTitle below.
        title = arguments?.getSerializable(BUNDLE_TITLE) as? String
        defaultItem = arguments?.getSerializable(BUNDLE_RADIO_DIALOG_ITEM) as? Radio<T>
        items = arguments?.getSerializable(BUNDLE_RADIO_DIALOG_ITEMS) as? List<Radio<T>>

        if(title != null){
            tvTitle.text = title
            tvTitle.visible()
        }else{
            tvTitle.gone()
        }

        // The callback fires first and the dismiss is scheduled through delay(500), so the caller
        // gets the choice before the sheet closes.
        adapter = ChoiceAdapter(0, onSelected = {
            callBack?.invoke(it as Radio<T>)
            delay(500){dialog?.dismiss()}
        })
        // indexOfFirst returns -1 when nothing matches, and takeIf drops that, so no row is
        // preselected. For example, firsts a, b, c with default b select index 1.
        items?.indexOfFirst {
            it.first == defaultItem?.first
        }?.takeIf { it >= 0 }?.run {
            adapter.setSelectedPos(this)
        }

        rvFastRadio.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@FastRadioDialog.adapter
            val itemDecorator = DividerItemDecorator(ContextCompat.getDrawable(context,R.drawable.divider_recyclerview)!!)
            addItemDecoration(itemDecorator)
        }
        adapter.setData(items.value())
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_fast_radio
    }

}
