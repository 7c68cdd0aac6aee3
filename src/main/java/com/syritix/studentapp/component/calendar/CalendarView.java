/*
 * Draws a fixed-height month calendar and turns taps into month changes or day selections. The
 * constructor selects today and builds the grid. computeShowDates recomputes showFirstDate and
 * showLastDate whenever month moves. onDraw and onTouchEvent both walk the same 42 cells from
 * showFirstDate, so their layout math must stay in step. selectDay and changeMonth report through
 * the one OnItemClickListener, and setCountList supplies the entries whose begin days get a dot.
 */
package com.syritix.studentapp.component.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syritix.studentapp.db.entity.CalendarModel;
import com.syritix.studentapp.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Month grid: a title row with the month and arrows to the previous and next month, a weekday
 * row, and six weeks from the Sunday on or before the 1st. Days with a class get a dot.
 * showFirstDate and showLastDate are the first and last day of the grid (at 00:00).
 */
public class CalendarView extends View {

	/**
	 * OnItemClick gets the selected start and end, which are equal for a single day, plus the day
	 * just tapped. OnMonthChangeListener gets the new grid bounds so the caller can load entries
	 * for them.
	 */
	public interface OnItemClickListener {
		void OnItemClick(Date selectedStartDate, Date selectedEndDate, Date downDate);

		void OnMonthChangeListener(Date startDate, Date endDate);
	}

	private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
	private static final int COLOR_TEXT = Color.parseColor("#333333");
	private static final int COLOR_OTHER_MONTH = Color.parseColor("#bbbbbb");
	private static final int COLOR_ACCENT = Color.parseColor("#2a9df4");
	private static final int COLOR_MARK = Color.parseColor("#ff7a3d");

	public Date showFirstDate;
	public Date showLastDate;
	private Date selectedStartDate;
	private Date selectedEndDate;
	private Date downDate;
	private boolean selectMore = false;
	/**
	 * The day stays at 1, so adding months never spills into the next month.
	 */
	private Calendar month; // the 1st of the shown month
	private List<CalendarModel> countList = new ArrayList<CalendarModel>();
	private OnItemClickListener onItemClickListener;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float density;

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		// Today at 00:00 is the initial single-day selection.
		downDate = DateUtils.dayStart(new Date());
		selectedStartDate = downDate;
		selectedEndDate = downDate;
		month = Calendar.getInstance();
		month.setTime(downDate);
		month.set(Calendar.DAY_OF_MONTH, 1);
		computeShowDates();
	}

	public void setSelectMore(boolean selectMore) {
		this.selectMore = selectMore;
	}

	public void setCountList(List<CalendarModel> countList) {
		// A null list becomes empty, so hasClass can always iterate.
		this.countList = countList == null ? new ArrayList<CalendarModel>() : countList;
		invalidate();
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	private void computeShowDates() {
		Calendar c = (Calendar) month.clone();
		// This steps back to the Sunday of the 1st's week. If the 1st is a Wednesday (DAY_OF_WEEK
		// 4), it goes back 3 days.
		c.add(Calendar.DAY_OF_YEAR, -(c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
		showFirstDate = DateUtils.dayStart(c.getTime());
		// The first cell plus 41 days is the 42nd cell, six full weeks.
		c.add(Calendar.DAY_OF_YEAR, 41);
		showLastDate = DateUtils.dayStart(c.getTime());
	}

	private float titleHeight() {
		return 44 * density;
	}

	private float weekHeight() {
		return 28 * density;
	}

	private float cellHeight() {
		return 44 * density;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// The height is always title plus weekday row plus six rows, whatever the parent offers.
		// Only the width follows the spec.
		int height = (int) (titleHeight() + weekHeight() + 6 * cellHeight());
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float width = getWidth();
		float cellWidth = width / 7;
		paint.setTextAlign(Paint.Align.CENTER);

		// title: < yyyy年MM月 >
		paint.setColor(COLOR_TEXT);
		paint.setTextSize(17 * density);
		// Subtracting half of ascent plus descent centres the text's glyph box vertically on the
		// row middle.
		float titleY = titleHeight() / 2 - (paint.ascent() + paint.descent()) / 2;
		canvas.drawText(new SimpleDateFormat("yyyy年MM月").format(month.getTime()), width / 2, titleY, paint);
		paint.setColor(COLOR_ACCENT);
		canvas.drawText("<", cellWidth / 2, titleY, paint);
		canvas.drawText(">", width - cellWidth / 2, titleY, paint);

		// weekday row
		paint.setTextSize(13 * density);
		float weekY = titleHeight() + weekHeight() / 2 - (paint.ascent() + paint.descent()) / 2;
		for (int i = 0; i < 7; i++) {
			paint.setColor(i == 0 || i == 6 ? COLOR_ACCENT : COLOR_TEXT);
			canvas.drawText(WEEK[i], cellWidth * i + cellWidth / 2, weekY, paint);
		}

		// days
		Calendar c = Calendar.getInstance();
		c.setTime(showFirstDate);
		Date today = new Date();
		paint.setTextSize(15 * density);
		float top = titleHeight() + weekHeight();
		// The radius is half the shorter cell side minus a 3dp gap, so neighbouring circles never
		// touch.
		float radius = Math.min(cellWidth, cellHeight()) / 2 - 3 * density;
		// Cell i sits in column i % 7 and row i / 7. Cell 9 is column 2 of the second row.
		for (int i = 0; i < 42; i++) {
			Date day = c.getTime();
			float cx = cellWidth * (i % 7) + cellWidth / 2;
			float cy = top + cellHeight() * (i / 7) + cellHeight() / 2;
			boolean selected = isSelected(day);
			if (selected) {
				paint.setColor(COLOR_ACCENT);
				paint.setStyle(Paint.Style.FILL);
				canvas.drawCircle(cx, cy, radius, paint);
			} else if (DateUtils.isSameDay(day, today)) {
				paint.setColor(COLOR_ACCENT);
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(density);
				canvas.drawCircle(cx, cy, radius, paint);
			}
			paint.setStyle(Paint.Style.FILL);
			if (selected) {
				paint.setColor(Color.WHITE);
			} else if (c.get(Calendar.MONTH) != month.get(Calendar.MONTH)) {
				paint.setColor(COLOR_OTHER_MONTH);
			} else {
				paint.setColor(COLOR_TEXT);
			}
			canvas.drawText(String.valueOf(c.get(Calendar.DAY_OF_MONTH)), cx,
					cy - (paint.ascent() + paint.descent()) / 2, paint);
			// The dot sits 5dp above the circle's bottom and turns white on a filled selection so
			// it stays visible.
			if (hasClass(day)) {
				paint.setColor(selected ? Color.WHITE : COLOR_MARK);
				canvas.drawCircle(cx, cy + radius - 5 * density, 2.5f * density, paint);
			}
			c.add(Calendar.DAY_OF_YEAR, 1);
		}
	}

	/**
	 * A null start or end means nothing is selected.
	 */
	private boolean isSelected(Date day) {
		if (selectedStartDate == null || selectedEndDate == null) {
			return false;
		}
		long t = day.getTime();
		// Both bounds are compared at day start and inclusively, so a selection from the 5th to
		// the 9th fills five cells.
		return t >= DateUtils.dayStart(selectedStartDate).getTime() && t <= DateUtils.dayStart(selectedEndDate).getTime();
	}

	/**
	 * This is a linear scan of countList for each of the 42 cells. Entries without a beginTime are
	 * skipped.
	 */
	private boolean hasClass(Date day) {
		for (CalendarModel model : countList) {
			if (model.getBeginTime() != null && DateUtils.isSameDay(model.getBeginTime(), day)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consuming DOWN is what makes the following UP arrive here.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			return true;
		}
		if (event.getAction() != MotionEvent.ACTION_UP) {
			return super.onTouchEvent(event);
		}
		float x = event.getX();
		float y = event.getY();
		float cellWidth = getWidth() / 7f;
		// In the title row, the two leftmost column widths go back a month and the two rightmost
		// go forward. Taps in the middle do nothing.
		if (y < titleHeight()) {
			if (x < cellWidth * 2) {
				changeMonth(-1);
			} else if (x > getWidth() - cellWidth * 2) {
				changeMonth(1);
			}
		} else if (y > titleHeight() + weekHeight()) {
			int row = (int) ((y - titleHeight() - weekHeight()) / cellHeight());
			// A tap at exactly the right edge would give column 7, so it is clamped to 6.
			int col = Math.min(6, (int) (x / cellWidth));
			if (row < 6) {
				Calendar c = Calendar.getInstance();
				c.setTime(showFirstDate);
				// Row 2, column 3 is 17 days after showFirstDate. A grey day from a neighbouring
				// month is selected without changing the shown month.
				c.add(Calendar.DAY_OF_YEAR, row * 7 + col);
				selectDay(c.getTime());
			}
		}
		return true;
	}

	/**
	 * With selectMore a first tap starts a range and a second tap ends it; otherwise each tap
	 * selects one day.
	 */
	private void selectDay(Date day) {
		downDate = day;
		// A range starts only when the current selection is a single day and a different day is
		// tapped. After the 5th, tapping the 9th gives 5 to 9. Tapping the 2nd instead gives 2 to
		// 5. Any further tap resets to a single day.
		if (selectMore && selectedStartDate != null && DateUtils.isSameDay(selectedStartDate, selectedEndDate)
				&& !DateUtils.isSameDay(selectedStartDate, day)) {
			if (day.before(selectedStartDate)) {
				selectedEndDate = selectedStartDate;
				selectedStartDate = day;
			} else {
				selectedEndDate = day;
			}
		} else {
			selectedStartDate = day;
			selectedEndDate = day;
		}
		invalidate();
		if (onItemClickListener != null) {
			onItemClickListener.OnItemClick(selectedStartDate, selectedEndDate, downDate);
		}
	}

	/**
	 * Calendar.add rolls the year, so December plus one becomes January of the next year.
	 */
	private void changeMonth(int delta) {
		month.add(Calendar.MONTH, delta);
		computeShowDates();
		invalidate();
		if (onItemClickListener != null) {
			onItemClickListener.OnMonthChangeListener(showFirstDate, showLastDate);
		}
	}
}
