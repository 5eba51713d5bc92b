/*
 * Wraps a product list that Gson serializes under the "settings" key.
 */
package solnoria.com.core_app.data.model.point_reward

import com.google.gson.annotations.SerializedName

class BodySetPRProduct(@field:SerializedName("settings") var listProducts: List<PointRewardProduct>)
