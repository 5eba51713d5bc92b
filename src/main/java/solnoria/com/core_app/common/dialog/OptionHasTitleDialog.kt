/*
 * Shows a titled bottom sheet of labelled options, each a pair of an Int value and its text, and
 * reports the value of the tapped row. newInstance sets the title, options and callback straight
 * on fields rather than in arguments, and init binds them to tvTitle and an OptionAdapter. The
 * adapter builds each row in code as a styled FontTextView.
 */
package solnoria.com.core_app.common.dialog

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.R
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.value
import kotlinx.android.synthetic.main.dialog_option_has_title.*

class OptionHasTitleDialog : BaseBottomDialog() {
    companion object {
        fun newInstance(
            title: String,
            options: List<Pair<Int, String>>,
            onSelected: (Int) -> Unit
        ) = OptionHasTitleDialog().also {
            it.title = title
            it.options = options
            it.onSelected = onSelected
        }
    }

    private var options: List<Pair<Int, String>>? = null
    private var title: String? = null
    private var onSelected: ((Int) -> Unit)? = null

    override fun getLayoutId() = R.layout.dialog_option_has_title

    override fun init() {
        tvTitle.text = title.value()
        // A tap passes the pair's Int to onSelected first, then dismisses the sheet.
        rvOptions.adapter = OptionAdapter(options.value()) {
            onSelected?.invoke(it)
            dismiss()
        }
        rvOptions.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
    }

    class OptionAdapter(
        private val data: List<Pair<Int, String>>,
        private val onClick: (value: Int) -> Unit
    ) : RecyclerView.Adapter<OptionAdapter.OptionVH>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionVH {
            // TextView reads textSize 15f in sp, and dpToPx turns the 10 dp top and bottom padding
            // into pixels.
            return OptionVH(FontTextView(parent.context).apply {
                textSize = 15.0f
                setTextColor(getColor(R.color.limed_spruce))
                setFont(R.font.koho_medium)
                setPadding(0, UIUtils.dpToPx(10), 0, UIUtils.dpToPx(10))
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            })
        }

        override fun onBindViewHolder(holder: OptionVH, position: Int) {
            holder.bind(data[position])
        }

        override fun getItemCount() = data.size

        /**
         * The class is inner so the click listener can reach the adapter's onClick. The listener
         * is set once per holder and reads data at click time, so a recycled holder reports the
         * pair it was last bound to.
         */
        inner class OptionVH(view: View) : RecyclerView.ViewHolder(view) {
            private val textView = view as TextView
            private lateinit var data: Pair<Int, String>

            init {
                textView.setOnClickListener { onClick.invoke(data.first) }
            }

            fun bind(item: Pair<Int, String>) {
                this.data = item
                textView.text = item.second
            }
        }
    }
}
