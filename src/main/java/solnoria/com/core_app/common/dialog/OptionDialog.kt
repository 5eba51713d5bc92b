/*
 * Offers a list of string actions for one Parcelable item in a bottom sheet and reports which one
 * was chosen. newInstance puts the options and the item in the arguments bundle and keeps the
 * callback in a field. init reads both back before setRecyclerView builds a MultiViewAdapter with
 * one ListSection of the options, drawn by DialogMenuItemBinder.
 */
package solnoria.com.core_app.common.dialog

import android.os.Bundle
import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.R
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import kotlinx.android.synthetic.main.dialog_option.*
import java.util.ArrayList

class OptionDialog<T : Parcelable> : BaseBottomDialog() {

    private var options : List<String>? = null
    private var listener : ((T, String) -> Unit)? = null
    private var item : T? = null

    companion object{
        private const val BUNDLE_LIST_OPTIONS = "bundle_list_options"
        private const val BUNDLE_KEY = "bundle_key"
        fun <T : Parcelable> newInstance(item : T, options : ArrayList<String>, callback : ((T, String) -> Unit)?) = OptionDialog<T>().apply {
            val bundle = Bundle()
            bundle.putStringArrayList(BUNDLE_LIST_OPTIONS,options)
            bundle.putParcelable(BUNDLE_KEY, item)
            this.arguments = bundle
            this.listener = callback
        }
    }

    override fun init() {
        options = arguments?.getStringArrayList(BUNDLE_LIST_OPTIONS)
        item = arguments?.getParcelable(BUNDLE_KEY)
        setRecyclerView()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_option
    }

    private fun setRecyclerView(){
        rvOptions.layoutManager = LinearLayoutManager(context)
        val adapter = MultiViewAdapter()
        adapter.registerItemBinders(
            DialogMenuItemBinder(onClick = { value ->
                this.dismiss()
                listener?.invoke(item as T,value)
            }))
        adapter.addSection(ListSection<String>().apply {
            set(options)
        })
        rvOptions.adapter = adapter
    }

}
