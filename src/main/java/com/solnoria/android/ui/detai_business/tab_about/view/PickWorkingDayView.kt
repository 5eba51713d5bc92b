/*
 * A custom layout for editing one working day. It inflates a row with a checkbox, a title, a first
 * shift and an optional second shift. Each time field opens a 24-hour picker and shows the result
 * as zero-padded "HH:mm". The add icon reveals the second shift, and the close icon hides it and
 * clears it. bindData fills the row from a WorkingDate and toWorkingDate reads it back, so both
 * directions go through the same text fields and the same checkbox.
 */
package com.solnoria.android.ui.detai_business.tab_about.view

import android.app.TimePickerDialog
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.TimePicker
import androidx.constraintlayout.widget.ConstraintLayout
import solnoria.com.core_app.data.model.shop.ShiftTime
import solnoria.com.core_app.data.model.shop.WorkingDate
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.invisible
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import java.util.Calendar

class PickWorkingDayView(context: Context, attrs : AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Starts true. collapse() sets it to true when the second-shift rows are hidden, and expanse()
     * sets it to false when they are shown.
     */
    var mIsCollapsing = true

    var mCbIsChoose : CheckBox? = null
    var mTvTitle : TextView? = null
    var mLlFrom1 : LinearLayout? = null
    var mTvFrom1 : TextView? = null
    var mLlTo1 : LinearLayout? = null
    var mTvTo1 : TextView? = null
    var mLlFrom2 : LinearLayout? = null
    var mTvFrom2 : TextView? = null
    var mLlTo2 : LinearLayout? = null
    var mTvTo2 : TextView? = null
    var mIvAdd : ImageView? = null
    var mIvClose : ImageView? = null

    init {
        // The layout must be inflated before the lookups below, because findViewById searches this
        // view's children, and they exist only after inflating.
        View.inflate(context, R.layout.item_about_update_working_day, this)

        mCbIsChoose = findViewById(R.id.cbxWorkingDay)
        mTvTitle = findViewById(R.id.tvTitle)
        mLlFrom1 = findViewById(R.id.llFrom1)
        mTvFrom1 = findViewById(R.id.tvFrom1)
        mLlTo1 = findViewById(R.id.llTo1)
        mTvTo1 = findViewById(R.id.tvTo1)
        mLlFrom2 = findViewById(R.id.llFrom2)
        mTvFrom2 = findViewById(R.id.tvFrom2)
        mLlTo2 = findViewById(R.id.llTo2)
        mTvTo2 = findViewById(R.id.tvTo2)
        mIvAdd = findViewById(R.id.ivAdd)

        // The title comes from attribute index 0, passed through getStringFromAPI. If that returns
        // an empty string, the raw attribute text is used instead.
        attrs?.let {
            val array = context.obtainStyledAttributes(it, R.styleable.PickWorkingDayView, 0 ,0)
            var string = getStringFromAPI(array.getString(0).value())
            if (string.isEmpty()) {
                string = array.getString(0).value()
            }
            mTvTitle?.text = string
            // TypedArray instances are pooled, so the array must be recycled once its values are
            // read.
            array.recycle()
        }

        mIvAdd?.setOnClickListener {
            expanse()
        }

        mIvClose = findViewById(R.id.ivClose)
        mIvClose?.setOnClickListener { collapse() }

        // Tapping the title flips the checkbox, so the label works as part of the check target.
        mTvTitle?.setOnClickListener {
            mCbIsChoose?.let {
                it.isChecked = !it.isChecked.value()
            }
        }

        // All four time fields open the same kind of dialog. It is preset to the current clock
        // time, and the picked value is written back through onTimeSet into the field that was
        // tapped.
        mTvFrom1?.setOnClickListener {
            val mcurrentTime = Calendar.getInstance()
            val hour = mcurrentTime.get(Calendar.HOUR_OF_DAY)
            val minute = mcurrentTime.get(Calendar.MINUTE)
            val timePickerDialog = TimePickerDialog(context, TimePickerDialog.OnTimeSetListener{ _: TimePicker?, hourOfDay: Int, minuteOfDay: Int ->
                onTimeSet(mTvFrom1, hourOfDay, minuteOfDay)
            }, hour, minute, true)//Yes 24 hour time
            timePickerDialog.show()
        }

        mTvFrom2?.setOnClickListener {
            val mcurrentTime = Calendar.getInstance()
            val hour = mcurrentTime.get(Calendar.HOUR_OF_DAY)
            val minute = mcurrentTime.get(Calendar.MINUTE)
            val timePickerDialog = TimePickerDialog(context, TimePickerDialog.OnTimeSetListener{ _: TimePicker?, hourOfDay: Int, minuteOfDay: Int ->
                onTimeSet(mTvFrom2, hourOfDay, minuteOfDay)
            }, hour, minute, true)//Yes 24 hour time
            timePickerDialog.show()
        }

        mTvTo1?.setOnClickListener {
            val mcurrentTime = Calendar.getInstance()
            val hour = mcurrentTime.get(Calendar.HOUR_OF_DAY)
            val minute = mcurrentTime.get(Calendar.MINUTE)
            val timePickerDialog = TimePickerDialog(context, TimePickerDialog.OnTimeSetListener{ _: TimePicker?, hourOfDay: Int, minuteOfDay: Int ->
                onTimeSet(mTvTo1, hourOfDay, minuteOfDay)
            }, hour, minute, true)//Yes 24 hour time
            timePickerDialog.show()
        }

        mTvTo2?.setOnClickListener {
            val mcurrentTime = Calendar.getInstance()
            val hour = mcurrentTime.get(Calendar.HOUR_OF_DAY)
            val minute = mcurrentTime.get(Calendar.MINUTE)
            val timePickerDialog = TimePickerDialog(context, TimePickerDialog.OnTimeSetListener{ _: TimePicker?, hourOfDay: Int, minuteOfDay: Int ->
                onTimeSet(mTvTo2, hourOfDay, minuteOfDay)
            }, hour, minute, true)//Yes 24 hour time
            timePickerDialog.show()
        }

    }

    /**
     * Pads hour and minute to two digits. For example, 7 and 5 become "07:05", 0 and 0 become
     * "00:00", and 13 and 30 stay "13:30".
     */
    internal fun onTimeSet(textView: TextView?, hourOfDay: Int, minuteOfHour : Int) {
        var hour = if (hourOfDay == 0) "00" else hourOfDay.toString()
        if (hour.length == 1)
            hour = "0$hour"

        var minute = if (minuteOfHour == 0) "00" else minuteOfHour.toString()
        if (minute.length == 1)
            minute = "0$minute"

        textView?.text = "$hour:$minute"
    }

    /**
     * Clearing the second-shift texts matters here, because toWorkingDate then finds them blank
     * and returns a null second shift.
     */
    private fun collapse() {
        mLlFrom2?.gone()
        mLlTo2?.gone()
        mIvClose?.gone()
        mIvAdd?.visible()
        mTvFrom2?.text = ""
        mTvTo2?.text = ""
        mIsCollapsing = true
    }

    /**
     * Only changes which controls can be used. Any second-shift times already present are kept.
     */
    private fun expanse() {
        mLlFrom2?.visible()
        mLlTo2?.visible()
        mIvClose?.visible()
        mIvAdd?.invisible()
        mIsCollapsing = false
    }

    private fun changeVisible(shouldEnable: Boolean) {
        mLlFrom1?.isEnabled = shouldEnable
        mTvFrom1?.isEnabled = shouldEnable
        mLlTo1?.isEnabled = shouldEnable
        mTvTo1?.isEnabled = shouldEnable
        mLlFrom2?.isEnabled = shouldEnable
        mTvFrom2?.isEnabled = shouldEnable
        mLlTo2?.isEnabled = shouldEnable
        mTvTo2?.isEnabled = shouldEnable
        mIvAdd?.isEnabled = shouldEnable
        mIvClose?.isEnabled = shouldEnable
    }

    /**
     * A shift is built only when both its start and its end text are non-blank. For example, From1
     * "08:00" with an empty To1 gives a null shiftTime1. The last argument is 1 when the checkbox
     * is checked and 0 otherwise.
     */
    fun toWorkingDate() : WorkingDate {

        var shiftTime1 : ShiftTime? = null
        if (!mTvFrom1?.text.toString().isBlank() && !mTvTo1?.text.toString().isBlank()) {
            shiftTime1 = ShiftTime(endTime = mTvTo1?.text.toString(), startTime = mTvFrom1?.text.toString())
        }

        var shiftTime2 : ShiftTime? = null
        if (!mTvFrom2?.text.toString().isBlank() && !mTvTo2?.text.toString().isBlank()) {
            shiftTime2 = ShiftTime(endTime = mTvTo2?.text.toString(), startTime = mTvFrom2?.text.toString())
        }

        return WorkingDate(shiftTime1, shiftTime2, if (findViewById<CheckBox>(R.id.cbxWorkingDay).isChecked) 1 else 0)

    }

    /**
     * A null workingDate leaves the view unchanged. A null shift leaves its fields holding
     * whatever text they had before.
     */
    fun bindData(workingDate: WorkingDate?) {
        workingDate?.let {
            findViewById<CheckBox>(R.id.cbxWorkingDay).isChecked = it.on == 1
            it.shiftTime1?.apply {
                this@PickWorkingDayView.mTvFrom1?.text = startTime
                this@PickWorkingDayView.mTvTo1?.text = endTime
            }
            it.shiftTime2?.apply {
                this@PickWorkingDayView.mTvFrom2?.text = startTime
                this@PickWorkingDayView.mTvTo2?.text = endTime
            }
            // The row expands only when both shifts exist. Otherwise collapse() runs and clears
            // the second-shift texts just written, so a lone shiftTime2 is not kept.
            if(it.shiftTime1 != null && it.shiftTime2 != null) {
                expanse()
            } else{
                collapse()
            }
        }
    }
}
