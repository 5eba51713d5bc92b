package solnoria.com.core_app.api.request

/**
 * A job of the personal page; the repository sends it as user_job[...] form parts. Dates are
 * "yyyy-M-d"; present is 1 while the job goes on.
 */
class SaveJobRequest : BaseRequest() {
    var companyName: String? = null
    var position: String? = null
    var province: Int = 0
    var fromDate: String? = null
    var toDate: String? = null
    var present: Int = 0
}
