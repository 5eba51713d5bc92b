/*
 * Sets gaps between photo cells, with rules chosen by the adapter's total item count. With 3
 * items, item 0 gets a right gap, item 1 gets left and bottom gaps, and item 2 gets top and left
 * gaps. With 2 items, the two cells are split by a gap on either side. Any other count uses
 * column-based rules.
 */
package com.solnoria.android.common.ul

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.utils.value

class  ItemDecorationPhotoComment(gridSpacingPx : Int, gridSize:Int) : RecyclerView.ItemDecoration(){
    private var mSizeGridSpacingPx : Int = gridSpacingPx
    private var mGridSize : Int = gridSize

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemPosition = parent.getChildAdapterPosition(view)
        // gridSize must be nonzero or this throws. A position of -1 gives a negative column, which
        // falls to the else branch.
        val column = itemPosition % mGridSize



        // Positions beyond 2 get no offsets set here.
        if (parent.adapter?.itemCount.value()==3){
            if(itemPosition==0){
                outRect.top = 0
                outRect.left = 0
                outRect.right = mSizeGridSpacingPx
                outRect.bottom = 0
            }else if(itemPosition==1){
                outRect.top = 0
                outRect.left = mSizeGridSpacingPx
                outRect.right = 0
                outRect.bottom = mSizeGridSpacingPx
            } else if(itemPosition==2){
                outRect.top = mSizeGridSpacingPx
                outRect.left = mSizeGridSpacingPx
                outRect.right = 0
                outRect.bottom = 0
            }


        }else if(parent.adapter?.itemCount.value()==2){
            if(itemPosition==0){
                outRect.top = 0
                outRect.left = 0
                outRect.right = mSizeGridSpacingPx
                outRect.bottom = 0
            } else if(itemPosition==1){
                outRect.top = 0
                outRect.left = mSizeGridSpacingPx
                outRect.right = 0
                outRect.bottom = 0
            }
        }
        else{
            // Column 1 gets a top gap. Item 1 gets a right gap, and every later item in this
            // column gets a left gap. For example, with gridSize 2, position 3 gets left and top
            // gaps.
            if (column == 1) {
                if(itemPosition == 1){
                    outRect.right =  mSizeGridSpacingPx
                }else{
                    outRect.left = mSizeGridSpacingPx
                }

                outRect.top = mSizeGridSpacingPx
            } else {

                // Every column other than 1 gets a bottom gap. Position 0 gets a right gap, and
                // later items get a left gap. For example, with gridSize 2, position 2 gets left
                // and bottom gaps.
                if(itemPosition == 0){
                    outRect.right =  mSizeGridSpacingPx
                }else{
                    outRect.left = mSizeGridSpacingPx
                }
                outRect.bottom = mSizeGridSpacingPx
            }
        }

    }

}
