/*
 * Mutable affiliate user counts: an overall total, three per-level totals, new users and buyers.
 */
package solnoria.com.core_app.data.model.affiliate

data class StatisticUser(var iTotal: Int,
                         var iTotalLv1: Int,
                         var iTotalLv2: Int,
                         var iTotalLv3: Int,
                         var iUserNew: Int,
                         var iUserBuy: Int)
