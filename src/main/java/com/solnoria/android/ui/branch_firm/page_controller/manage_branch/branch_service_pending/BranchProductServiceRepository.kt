/*
 * Declares an empty class with no members, state or behavior.
 */
package com.solnoria.android.ui.branch_firm.page_controller.manage_branch.branch_service_pending

class BranchProductServiceRepository
