/*
 * Groups an optional category list with an optional margin value for one section.
 */
package com.solnoria.android.ui.ecommerce.midle_model

import solnoria.com.core_app.data.model.Topic

class SectionCategory(
        var listCategory: List<Topic>? = null,
        var marginInDp: Int? = null)
