/*
 * Shows product rows with a square image, a name and prices, plus a corner icon whose role depends
 * on the type argument. With type 1 the icon toggles the product's isCheck flag, capped by
 * maxProduct against listProductSelected, and the change is reported through Listener. With any
 * other type the icon removes the row. Full binds set size, image, name and prices, while payload
 * binds only redraw the check icon. Every method reads and writes listData.
 */
package com.solnoria.android.ui.main.user_post.adapter

import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.product_detail.Product
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.Solnoria
import com.solnoria.android.R

class ProductTagAdapter(type: Int, inflater: LayoutInflater, private val maxProduct: Int? = null, private val listProductSelected: List<Product>? = null) : BaseAdapter<Product, ProductTagAdapter.ProductVH>(inflater) {
    // actionType: 1 - pick, other - remove
    private val actionType = type
    /**
     * The property's default getter would have the same JVM name as the explicit getListData()
     * below, so it is renamed to keep both.
     */
    @get:JvmName("getListDataValue")
    var listData: MutableList<Product> = mutableListOf()
    private var mListener: Listener? = null

    /**
     * Half the screen width, and used as the height too, so images are square; for example, a 1080
     * px wide screen gives 540 x 540.
     */
    private var width = UIUtils.getScreenWidth(Solnoria.getInstance()) / 2
    private var height = width

    private val drawableUnCheck: GradientDrawable
    private val drawableChecked: GradientDrawable

    /**
     * Both drawables are ovals with the same gray stroke and differ only in fill, white for
     * unchecked and red for checked. They are built once and shared by all rows.
     */
    init {
        val edge = Solnoria.getInstance().resources.getDimension(R.dimen._1dp).toInt()
        drawableUnCheck = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setStroke(edge, getColor(R.color.gray1))
            setColor(getColor(R.color.white))
        }

        drawableChecked = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setStroke(edge, getColor(R.color.gray1))
            setColor(getColor(R.color.color_red))
        }
    }

    fun getListData() = listData

    interface Listener {
        fun onPicked(product: Product)
    }

    /**
     * Row count comes from listData, the list that setData, addData and removeItem change.
     */
    override fun getItemCount(): Int = listData.size

    override fun onBindViewHolder(vh: ProductVH, position: Int) {
        val product = listData[position]
        val p = vh.image.layoutParams
        p?.let {
            it.width = width
            it.height = height
        }

        ImageUtils.loadImage(vh.itemView.context, product.getImagePath(), vh.image)
        vh.tvProductName.text = product.name

        // This view always draws struck-through text, since it holds the original cost whenever a
        // sale price is shown.
        vh.tvSaleCost.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
        if (actionType == 1) vh.imgChecked.setImageDrawable(
            (if (listData[position].isCheck) drawableChecked else drawableUnCheck) as Drawable
        )
        else vh.imgChecked.setImageDrawable(
            ContextCompat.getDrawable(vh.itemView.context, R.drawable.icon_close_bg_black)
        )
        // A sale counts only when saleCost is set and differs from cost; then tvCost shows the
        // sale price and tvSaleCost the struck-out cost. A saleCost equal to cost falls to the
        // else branch, which shows the cost alone.
        if (product.saleCost != null && product.saleCost != product.cost) {
            asyncText(vh.tvCost, product.getSalePrice(true).value())
            asyncText(vh.tvSaleCost, product.getPriceCost(true).value())
            visible(vh.tvSaleCost)
            visible(vh.tvCost)
        } else {
            asyncText(vh.tvCost, product.getPriceCost(true).value())
            gone(vh.tvSaleCost)
            visible(vh.tvCost)
        }
    }

    fun setListener(listener: Listener) {
        this.mListener = listener
    }

    override fun getItemViewType(position: Int): Int = position

    /**
     * Ids come from the product's hashCode, so products that compare equal get the same id.
     */
    override fun getItemId(position: Int): Long = listData[position].hashCode().toLong()

    /**
     * Any non-empty payload, such as "pay-load" from the click handler, only swaps the check
     * drawable and skips the image and price work.
     */
    override fun onBindViewHolder(holder: ProductVH, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) holder.imgChecked.setImageDrawable(
            (if (listData[position].isCheck) drawableChecked else drawableUnCheck) as Drawable
        )
        else onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductVH {
        val context = parent.context
        val v = LayoutInflater.from(context).inflate(R.layout.layout_item_product_tag, parent, false)
        val vh = ProductVH(v)
        // the view type equals the item position
        vh.imgChecked.setOnClickListener {
            if (actionType == 1) {
                val index = viewType
                val product = listData[index]
                // Only checking is capped; unchecking always goes through. Example: with
                // maxProduct 5 and five entries in listProductSelected, tapping an unchecked
                // product shows the limit toast and changes nothing. listProductSelected is only
                // read here, so the count must be kept current by its owner.
                if (!product.isCheck
                    && isNotNullAndZero(maxProduct) && listProductSelected != null
                    && listProductSelected.size >= maxProduct!!
                ) {
                    val msgThrottle = context.getString(R.string.ms_limit_product,
                        maxProduct
                    )
                    toast(msgThrottle)
                    return@setOnClickListener
                } else product.isCheck = !product.isCheck
                notifyItemChanged(index, "pay-load")
                mListener?.onPicked(product)
            } else {
                // In remove mode the row at this holder's position is deleted from listData.
                removeItem(viewType)
            }
        }
        return vh
    }

    fun setData(list: List<Product>) {
        this.listData = list.toMutableList()
        notifyDataSetChanged()
    }

    /**
     * Appends after the current end and notifies just that range; for example, 4 items plus 3 new
     * ones inserts at index 4 with a count of 3. An empty list is skipped.
     */
    fun addData(list: List<Product>) {
        if (list.isNotEmpty()) {
            val lastIndex = listData.size
            listData.addAll(list)
            notifyItemRangeInserted(lastIndex, list.size)
        }
    }

    fun addData(product: Product) {
        listData.add(product)
        notifyItemInserted(listData.size - 1)
    }

    fun removeItem(pos: Int) {
        listData.removeAt(pos)
        notifyItemRemoved(pos)
    }

    inner class ProductVH(itemView: View) : BaseHolder<Product>(itemView) {
        /**
         * Left empty because this adapter fills rows in its own onBindViewHolder overrides.
         */
        override fun bind(data: Product, position: Int) {

        }

        val imgChecked: ImageView = itemView.findViewById(R.id.imgCheck)
        val image: ImageView = itemView.findViewById(R.id.image)
        val tvCost: FontTextView = itemView.findViewById(R.id.tvCost)
        val tvSaleCost: FontTextView = itemView.findViewById(R.id.tvSaleCost)
        val tvProductName: FontTextView = itemView.findViewById(R.id.tvProductName)
    }
}
