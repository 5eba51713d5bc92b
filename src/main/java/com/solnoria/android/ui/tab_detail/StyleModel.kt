/*
 * Holds one flag, isGrid, as the item for the style-switch row.
 */
package com.solnoria.android.ui.tab_detail

class StyleModel(
    var isGrid: Boolean) {

}
