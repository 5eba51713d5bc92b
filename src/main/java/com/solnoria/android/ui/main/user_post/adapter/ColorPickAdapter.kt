/*
 * Runs a row of colour swatches: position 0 clears the colour, the last position opens a custom
 * colour dialog, and every other swatch is a preset. A preset tap grows that swatch to
 * sizeSelecting, shrinks the previous one to sizeNormal, records it in lastPosition and reports
 * its colour through the Listener. Both the none action and the custom pick end in
 * resetColorWidget, which shrinks the selected swatch and clears lastPosition. Sizes are stored in
 * each ColorWidget, and the holder applies them in bind.
 */
package com.solnoria.android.ui.main.user_post.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.news_post.ColorWidget
import solnoria.com.core_app.utils.getAt
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.getIntDimen
import com.solnoria.android.R
import com.solnoria.android.utils.delay
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener
import com.skydoves.colorpickerview.ColorPickerDialog

class ColorPickAdapter(inflater: LayoutInflater) :
	BaseAdapter<ColorWidget, ColorPickAdapter.ColorVH>(inflater) {
	
	/**
	 * Index of the enlarged preset swatch, or -1 when none is selected.
	 */
	var lastPosition = -1
	private val sizeNormal = getIntDimen(R.dimen._30dp)
	private val sizeSelecting = getIntDimen(R.dimen._48dp)
	
	var isDark = false
	
	private var mListener: Listener? = null
	
	override fun onCreateViewHolder(parent: ViewGroup, position: Int): ColorVH {
		val view = inflater.inflate(R.layout.layout_item_color_picker, parent, false)
		// isDark is read once, when a holder is created, so changing it later affects only holders
		// created afterwards.
		val vh = ColorVH(view,isDark)
		vh.itemView.setOnClickListener {
			// Covers three taps: a tap on the swatch that is already selected, which matches
			// neither inner branch and is ignored; a tap on the last item; and a tap on item 0.
			if (position == lastPosition || position == dataSource.lastIndex || position == 0) {
				if (position == dataSource.lastIndex) {
					// The colour from the dialog is sent as "#" followed by the envelope's hex
					// code. resetColorWidget then runs through delay with 100L, so the earlier
					// preset shrinks back to normal size.
					ColorPickerDialog.Builder(parent.context)
						.setPositiveButton(getStringFromAPI(R.string.video_creator_38, R.string.choose),
							ColorEnvelopeListener { envelope, fromUser ->
								mListener?.onColorPicked("#${envelope.hexCode}")
								delay(100L) {
									resetColorWidget()
								}
							})
						.attachAlphaSlideBar(false)
						.attachBrightnessSlideBar(true)
						.show()
				} else  if (position == 0 ) {
					// Reports that no colour is chosen, then shrinks any enlarged preset and sets
					// lastPosition to -1.
					mListener?.onNoneColor()
					resetColorWidget()
				}
				
			} else {
				
				// Enlarge the selected item
				getItem(position).apply {
					this.width = sizeSelecting
					this.height = sizeSelecting
					updateItem(position, this)
				}
				
				// Restore the normal size of the previously selected item
				if (lastPosition != -1) {
					getItem(lastPosition).apply {
						this.width = sizeNormal
						this.height = sizeNormal
						updateItem(lastPosition, this)
					}
				}
				// lastPosition is updated only after both resizes, so the previous swatch can
				// still be found and shrunk.
				lastPosition = position
				mListener?.onColorPicked(getItem(position).color.value())
			}
		}
		
		return vh
	}
	
	override fun getItemViewType(position: Int): Int {
		return position
	}
	
	/**
	 * Does nothing when lastPosition is -1; otherwise it restores that swatch's normal size and
	 * clears the selection.
	 */
	fun resetColorWidget() {
		if (lastPosition != -1) {
			getItem(lastPosition).apply {
				this.width = sizeNormal
				this.height = sizeNormal
				updateItem(lastPosition, this)
			}
			lastPosition = -1
		}
	}
	
	fun getLastItem(): ColorWidget? {
		return dataSource.getAt(lastPosition)
	}
	
	fun setListener(listener: Listener){
		mListener = listener
	}
	
	
	class ColorVH(itemView: View, private val isDark:Boolean = false) : BaseHolder<ColorWidget>(itemView) {
		val imgColor = itemView.findViewById<ImageView>(R.id.imgColor)
		/**
		 * Width and height are written into the ImageView's existing layout params. Widgets
		 * without a drawable show icon_none at position 0 and icon_more elsewhere, tinted black
		 * when isDark is set.
		 */
		override fun bind(data: ColorWidget, position: Int) {
			imgColor.layoutParams?.apply {
				this.width = data.width.value()
				this.height = data.height.value()
			}
			if (data.drawable != null) {
				imgColor.setImageDrawable(data.drawable)
			} else {
				if(isDark)
					imgColor.setColorFilter(getColor(R.color.black))
				
				imgColor.setImageDrawable(ContextCompat.getDrawable(itemView.context,
					if (position == 0) R.drawable.icon_none else R.drawable.icon_more))
			}
		}
	}
	
	interface Listener {
		fun onNoneColor()
		fun onColorPicked(color: String)
	}
	
	
}
