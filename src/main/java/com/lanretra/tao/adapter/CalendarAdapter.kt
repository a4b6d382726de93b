/*
 * Renders calendar month panels through BaseQuickAdapter, which inflates item_calendar_panel and
 * calls convert for each position. convert adds or removes week rows to fit the month's day count,
 * then fills the seven cells of every row from the day list, clearing cells whose entry is null.
 * addWeekView builds the rows from the base adapter's mContext. Each cell stores a DayHolder in
 * its tag, which convert reads back.
 */
package com.lanretra.tao.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanretra.tao.R
import java.util.ArrayList

class CalendarAdapter : BaseQuickAdapter<CalendarAdapter.CalendarMonth, BaseViewHolder>(R.layout.item_calendar_panel) {


	override fun convert(helper: BaseViewHolder?, item: CalendarMonth?) {
		val pannelView = helper!!.convertView as LinearLayout

		val childCount = pannelView.childCount
		// The month is read again through getItem(helper.position) instead of the item parameter;
		// the !! on days throws if that month has no day list.
		val month = getItem(helper.position) as CalendarMonth
		//当前一个月日历占据几周
		var weekCount = month?.days!!.size / 7
		//模块需要的重用
		if (childCount - weekCount <= 0) {
			// n counts up from the row shortfall to zero; e.g. 3 rows present and 5 needed adds
			// two rows, while 6 present and 5 needed removes the first row.
			var n = childCount - weekCount
			while (n++ < 0) {
				addWeekView(pannelView)
			}
		} else {
			//Pannel里现存的模块数量大于需要的数量,根据差额从前面去除模块
			pannelView.removeViews(0, childCount - weekCount)
		}
		//遍历当前一个月日历的每周
		val monthChildCount = pannelView.childCount
		for (w in 0 until monthChildCount) {
			//当前周物理视图
			val weekOfMonthView = pannelView.getChildAt(w) as LinearLayout
			// Row w covers days[7w] to days[7w+6]; since the row count is size / 7 rounded down,
			// these indexes stay inside the list.
			val firstCol = w * 7
			//遍历当月日历每周的每日
			for (d in 0..6) {
				val day = month?.days!![firstCol + d]
				//拿到对应物理View
				val holderDay = weekOfMonthView.getChildAt(d)
				// Works only because every cell is created by addDayView or addRestDayView with a
				// DayHolder tag.
				val dayHolder = holderDay.tag as DayHolder
				// A null entry clears tag, text, click and selected state so the reused cell shows
				// nothing from its earlier binding.
				if (day == null) {
					dayHolder.dayText!!.tag = null
					dayHolder.dayText!!.text = null
					dayHolder.statusText!!.text = null
					dayHolder.dayText!!.isClickable = false
					dayHolder.statusText!!.isClickable = false
					dayHolder.dayText!!.isSelected = false
					dayHolder.statusText!!.isSelected = false
				} else { //day存为Tag,按enabled置灰
					dayHolder.dayText!!.tag = day
					dayHolder.dayText!!.isEnabled = day.enabled
					dayHolder.dayText!!.isClickable = true
					dayHolder.dayText!!.text = day.text
				}
			}
		}
	}

	private val arrayMonth = ArrayList<CalendarMonth>()

	private fun addDayView(group: ViewGroup) {
		val inflater = LayoutInflater.from(mContext)
		val convertView = inflater.inflate(R.layout.item_calendar_cell, group, false)
		val holder = DayHolder().apply {
			dayText = convertView.findViewById(R.id.calendar_day)
			statusText = convertView.findViewById(R.id.calendar_status)
		}
		convertView.tag = holder
		group.addView(convertView)
	}

	private fun addRestDayView(group: ViewGroup) {
		val inflater = LayoutInflater.from(mContext)
		val convertView = inflater.inflate(R.layout.item_calendar_rest_cell, group, false)
		val holder = DayHolder().apply {
			dayText = convertView.findViewById(R.id.calendar_day)
			statusText = convertView.findViewById(R.id.calendar_status)
		}
		convertView.tag = holder
		group.addView(convertView)
	}

	/**
	 * One row holds seven cells, with the rest-cell layout at columns 0 and 6 and ordinary cells
	 * at columns 1 to 5.
	 */
	private fun addWeekView(group: ViewGroup) {
		val inflater = LayoutInflater.from(mContext)
		val convertView = inflater.inflate(R.layout.item_calendar_line, group, false)
		val llWeek = convertView as LinearLayout
		addRestDayView(llWeek)
		for (i in 0..4) {
			addDayView(llWeek)
		}
		addRestDayView(llWeek)
		group.addView(convertView)
	}

	/**
	 * Widened to public so callers outside the adapter can read a month by position.
	 */
	public override fun getItem(position: Int): CalendarMonth?
			= super.getItem(position)

	inner class CalendarMonth {
		var days: List<CalendarDay?>? = null
		var timestamp: Long = 0
	}

	inner class CalendarDay {
		var text: String? = null
		var dateMillis = 0L
		var marker: Int? = null
		var enabled = false
	}

	private inner class DayHolder {
		var dayText: TextView? = null
		var statusText: TextView? = null
	}
}
