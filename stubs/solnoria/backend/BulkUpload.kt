/*
 * Part of the stand-in for the app's own servers (see BackendStandIn); it is no defect. The bulk
 * upload of products: a seller sends a spreadsheet as a file (CSV text here: a header row, then one
 * product a row with the columns name, price and stock); each row with a name and a price becomes a
 * product of the seller's shop, the others are counted as failed with the reason. The uploads are
 * listed (newest first) and can be deleted. A sheet given by a link would have to be fetched from
 * its host, which can't be had: the link is refused.
 */
package solnoria.backend

import okhttp3.mockwebserver.MockResponse

internal class BulkUpload(private val accounts: Accounts, private val products: Products) {
    private val files = ArrayList<MutableMap<String, Any?>>()

    fun answer(call: Call, route: String): MockResponse? {
        if (!route.startsWith("upload-multiple-product/")) return null
        val account = accounts.signedIn(call) ?: return unauthorized()
        val path = route.removePrefix("upload-multiple-product/")
        return when {
            path == "upload/by-file" -> upload(call["file_upload"] ?: return fail("No file was sent"), account)
            path == "upload/by-url" -> fail("The sheet at this link can't be read")
            path == "get-list" -> {
                val page = (call.int("page") ?: 1).coerceAtLeast(1)
                val mine = files.filter { it["user_id"] == account.id }.reversed()
                ok(mapOf("data" to mine.drop((page - 1) * 10).take(10), "total" to mine.size,
                    "last_page" to (mine.size + 9) / 10, "next_page_url" to if (mine.size > page * 10) "page=${page + 1}" else null))
            }
            path.startsWith("delete-uploaded-file/") -> {
                val id = path.substringAfterLast('/').toIntOrNull()
                if (files.removeIf { it["id"] == id && it["user_id"] == account.id }) ok(null) else fail("No such file")
            }
            else -> null
        }
    }

    private fun upload(text: String, account: Account): MockResponse {
        val rows = text.lines().map { it.trim() }.filter { it.isNotEmpty() }.drop(1)
        if (rows.isEmpty()) return fail("The sheet has no products")
        val shop = products.ownShop(account)["sho_id"] as Int
        val errors = ArrayList<String>()
        var added = 0
        rows.forEachIndexed { i, row ->
            val cells = row.split(',').map { it.trim() }
            val name = cells.getOrNull(0).orEmpty()
            val price = cells.getOrNull(1)?.toLongOrNull()
            when {
                name.isEmpty() -> errors.add("Row ${i + 2}: the product has no name")
                price == null || price <= 0 -> errors.add("Row ${i + 2}: the price is missing")
                else -> {
                    products.product(shop, mapOf("pro_name" to name, "pro_cost" to price,
                        "pro_instock" to (cells.getOrNull(2)?.toIntOrNull() ?: 0), "pro_type" to 0))
                    added++
                }
            }
        }
        val id = files.size + 1
        files.add(mutableMapOf("id" to id, "name" to "sheet-$id.csv", "user_id" to account.id, "total_product" to rows.size,
            "failed_product" to errors.size, "status" to 1, "is_uploading" to 0,
            "created_at" to java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ')))
        return ok(mapOf("total" to rows.size, "success" to added, "failed" to errors.size, "message" to errors))
    }
}
