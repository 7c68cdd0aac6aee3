/*
 * Two-wheel city and area chooser built from region data. Only the Context-only constructor
 * inflates the layout and fills the wheels; the other constructors leave both pickers null. The
 * city wheel is filled from CityDao.getCity with a fixed id. Choosing a city reloads the area list
 * from that city's children and rebuilds the area wheel. Changes on either wheel report the
 * current city name and area name to the AreaChooseListener.
 */
package com.syritix.studentapp.component.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.syritix.studentapp.R;
import com.syritix.studentapp.db.dao.CityDao;
import com.syritix.studentapp.db.entity.Region;

import java.lang.reflect.Method;
import java.util.List;

public class AddrPicker extends FrameLayout {
	private List<Region> cityList;
	private List<Region> areaList;
	private Context mContext;

	private NumberPicker cityNp;
	private NumberPicker areaNp;


	private AreaChooseListener mAreaChooseListener;

	public void setmAreaChooseListener(AreaChooseListener mAreaChooseListener) {
		this.mAreaChooseListener = mAreaChooseListener;
	}

	public AddrPicker(Context context) {
		super(context);

		mContext = context;
		View view = LayoutInflater.from(mContext).inflate(R.layout.pop_gym_address_choose, null);
		initData(view);
		addView(view);
	}

	/**
	 * Neither this constructor nor the next inflates anything, so initData never runs for them.
	 */
	public AddrPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AddrPicker(Context context, AttributeSet attrs, int defStyle, Context mContext) {
		super(context, attrs, defStyle);
		this.mContext = mContext;
	}


	private void initData(View view) {
		cityNp = (NumberPicker) view.findViewById(R.id.cityNp);
		areaNp = (NumberPicker) view.findViewById(R.id.areaNp);
		cityList = CityDao.getCity("1");
		// The area list must be loaded before initAreaNpData, which sizes the area wheel from
		// areaList.
		areaList = getAreaList(0);

		// Wheel values are indexes into cityList, and the formatter turns each index into its
		// region name.
		cityNp.setMaxValue(cityList.size() - 1);
		cityNp.setMinValue(0);
		cityNp.setFormatter(new NumberPicker.Formatter() {
			@Override
			public String format(int value) {
				return cityList.get(value).getRegionName();
			}
		});
		try {
			// Steps the wheel one item through NumberPicker's non-public changeValueByOne. Any
			// exception, such as the method being absent on a platform version, is swallowed, so
			// the picker still works without this step.
			Method method = cityNp.getClass().getDeclaredMethod("changeValueByOne", boolean.class);
			method.setAccessible(true);
			method.invoke(cityNp, true);
		} catch (Exception e) {
		}
		cityNp.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker numberPicker, int oldNumber, int num) {
				// Rebuilds the area picker for the new city, then reports the city with the area the
				// wheel shows. The listener must be set before the user scrolls, because it is called
				// without a null check.
				areaList = getAreaList(num);
				initAreaNpData(cityList.get(num).getRegionId(), cityList.get(num).getRegionName());
				mAreaChooseListener.areaChoose(cityList.get(num).getRegionName(), areaList.get(areaNp.getValue()).getRegionName());
			}
		});
		// The area wheel starts bound to city 0, which matches the city wheel's starting value.
		initAreaNpData(cityList.get(0).getRegionId(), cityList.get(0).getRegionName());
		try {
			Method method = areaNp.getClass().getDeclaredMethod("changeValueByOne", boolean.class);
			method.setAccessible(true);
			method.invoke(areaNp, true);
		} catch (Exception e) {
		}

	}

	/**
	 * Sizes the area wheel to areaList and re-registers its listener with cityName captured. Area
	 * changes therefore report the city from the most recent rebuild. If the wheel stood at index
	 * 5 and the new list has 3 areas, setMaxValue(2) clamps the value to 2, so later getValue
	 * calls stay inside areaList.
	 */
	private void initAreaNpData(int id, final String cityName) {
		areaNp.setMaxValue(areaList.size() - 1);
		areaNp.setMinValue(0);
		areaNp.setFormatter(new NumberPicker.Formatter() {
			@Override
			public String format(int value) {
				return areaList.get(value).getRegionName();
			}
		});
		areaNp.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker numberPicker, int oldNumber, int num) {
				mAreaChooseListener.areaChoose(cityName, areaList.get(num).getRegionName());
			}
		});
	}

	/**
	 * Also overwrites the areaList field as a side effect. When a city has exactly one child
	 * region, that child's children are returned instead, so a city whose only child is region X
	 * lists X's children.
	 */
	private List<Region> getAreaList(int id) {
		areaList = CityDao.getCity("" + cityList.get(id).getRegionId());
		if (areaList.size() == 1) {
			Region region = areaList.get(0);
			areaList.clear();
			areaList = CityDao.getCity("" + region.getRegionId());
		}
		return areaList;
	}

	/**
	 * Receives the display names of the chosen city and area.
	 */
	public static interface AreaChooseListener {
		void areaChoose(String city, String area);
	}
}
