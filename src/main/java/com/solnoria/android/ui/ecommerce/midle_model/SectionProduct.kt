/*
 * Groups an optional product list with an optional margin value for one section.
 */
package com.solnoria.android.ui.ecommerce.midle_model

import solnoria.com.core_app.data.model.Community

class SectionProduct(
        var listProducts: List<Community>? = null,
        var marginInDp: Int? = null)
