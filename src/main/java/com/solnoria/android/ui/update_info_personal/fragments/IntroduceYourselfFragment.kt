/*
 * Lets the user edit a self description, favourite sayings and a list of skills, each paired with
 * a StateView whose state is sent as that field's permission. onCreate registers an observer on
 * userDetail that fills the form. initEventAndData wires the add-skill and done buttons, then
 * calls getUserDetailMe, whose result reaches that observer. Done reads the views back into one
 * UpdateDetailInfoRequest and hands it to updateDetailInfoMe.
 */
package com.solnoria.android.ui.update_info_personal.fragments

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import solnoria.com.core_app.api.request.UpdateDetailInfoRequest
import solnoria.com.core_app.common.annotations.ShareViewModel
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.update_info_personal.UpdateInfoPersonalViewModel
import com.solnoria.android.ui.update_info_personal.view.ItemSkill
import com.solnoria.android.ui.update_info_personal.view.StateView

@ShareViewModel
class IntroduceYourselfFragment : BaseFragmentViewModel<UpdateInfoPersonalViewModel>() {
    companion object {
        fun newInstance() =
            IntroduceYourselfFragment()
    }

    private val layoutId = R.layout.fragment_introduce_yourself

    override fun getLayoutId() = layoutId
    override fun getClassViewModel() = UpdateInfoPersonalViewModel::class.java

    override fun initEventAndData(view: View) {
        this.view!!.findViewById<FontTextView>(R.id.tvAddSkill).setOnClickListener {
            // The row is inflated with llSkill as parent for its layout params but not attached,
            // so the addView below adds it exactly once.
            val skill = layoutInflater.inflate(R.layout.item_skill_update_info, this.view?.findViewById(R.id.llSkill), false) as ItemSkill
            this.view!!.findViewById<LinearLayout>(R.id.llSkill).addView(skill)
        }

        // Builds a fresh request from the current views. Description and sayings are trimmed, but
        // skill texts are kept as typed.
        this.view!!.findViewById<FontTextView>(R.id.btDone).setOnClickListener {
            val request = UpdateDetailInfoRequest()
            request.descriptionPermission =
                this.view!!.findViewById<StateView>(R.id.stateViewIntro).state
            request.sayingPermission =
                this.view!!.findViewById<StateView>(R.id.stateViewFavoriteSentences).state
            request.skillPermission = this.view!!.findViewById<StateView>(R.id.stateViewSkills).state
            request.description = this.view!!.findViewById<FontEditText>(R.id.txtDescribeYourself).text.toString().trim()
            request.sayings = this.view!!.findViewById<FontEditText>(R.id.txtFavoriteSentences).text.toString().trim()
            // The list is created here as an ArrayList so the casts below can add to it.
            request.skills = arrayListOf()
            val llSkill = this.view!!.findViewById<LinearLayout>(R.id.llSkill)
            // Walks the children of llSkill in view order. An EditText or ItemSkill child with
            // non-empty text adds one skill, and any other child is skipped.
            for (index in 0..llSkill.childCount) {
                val view = llSkill.getChildAt(index)
                if (view is EditText && view.text.isNotEmpty()) {
                    (request.skills as ArrayList<String>).add(view.text.toString())
                } else if (view is ItemSkill) {
                    if (view.text.isNotEmpty()) {
                        (request.skills as ArrayList<String>).add(view.text)
                    }
                }
            }
            // The request carries every field at once, so permissions and empty texts are sent
            // too.
            viewModel.updateDetailInfoMe(request)
        }
        // Asks for the saved details. The observer registered in onCreate fills the form once they
        // arrive.
        viewModel.getUserDetailMe()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each emission rewrites the description, the sayings and their two states from the loaded
        // user detail.
        viewModel.userDetail().observe(this) {
            view!!.findViewById<FontEditText>(R.id.txtDescribeYourself).setText(it?.description.value())
            view!!.findViewById<StateView>(R.id.stateViewIntro).state = it?.descriptionPermission.value(1)
            view!!.findViewById<FontEditText>(R.id.txtFavoriteSentences).setText(it?.sayings.value())
            view!!.findViewById<StateView>(R.id.stateViewFavoriteSentences).state = it?.sayingPermission.value(1)

            // The range starts at 0, so withIndex makes index equal to skill and both name the
            // same position. With no skills, the body never runs.
            for ((index, skill) in 0.until(it?.skills?.size.value()).withIndex()) {
                // For example, three skills put the first into txtSkillFirst and append two
                // ItemSkill rows holding the second and third.
                if (index == 0) {
                    view!!.findViewById<FontEditText>(R.id.txtSkillFirst).setText(it?.skills?.get(skill).value())
                } else {
                    // Same inflate-then-add pattern as the add-skill button, so loaded rows match
                    // rows the user adds.
                    val skill = layoutInflater.inflate(R.layout.item_skill_update_info,
                        view?.findViewById(R.id.llSkill), false) as ItemSkill
                    skill.text = it?.skills?.get(index).value()
                    view!!.findViewById<LinearLayout>(R.id.llSkill).addView(skill)
                }
            }
            view!!.findViewById<StateView>(R.id.stateViewSkills).state = it?.skillPermission.value(1)
        }
    }
}
