/*
 * Subclasses InfiniteEmpty without adding or overriding anything, giving this screen its own type.
 */
package com.solnoria.android.ui.detail_collection

import solnoria.com.core_app.common.multiviewadapter.util.InfiniteEmpty

class DetailCollectionInfiniteEmpty : InfiniteEmpty() {
}
