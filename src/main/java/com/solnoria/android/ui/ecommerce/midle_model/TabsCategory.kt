/*
 * Pairs a required category list with the selected index, which defaults to the first.
 */
package com.solnoria.android.ui.ecommerce.midle_model

import solnoria.com.core_app.data.model.Topic

class TabsCategory(
        var listCategories: List<Topic>,
        var selectedPos: Int = 0)
