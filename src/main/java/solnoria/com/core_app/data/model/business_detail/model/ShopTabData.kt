/*
 * Pairs a tab title with whether that tab is currently checked.
 */
package solnoria.com.core_app.data.model.business_detail.model

class ShopTabData(var title: String, var isChecked: Boolean)
