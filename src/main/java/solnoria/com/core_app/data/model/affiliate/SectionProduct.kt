/*
 * Groups a list of brief products into one section object.
 */
package solnoria.com.core_app.data.model.affiliate

import solnoria.com.core_app.data.model.business_detail.model.BriefProduct

class SectionProduct(
    var products: List<BriefProduct>
)
