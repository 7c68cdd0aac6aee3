/*
 * Shows one past training session from a CalendarCommentForm: its time range, a total per body
 * part, and a block per motion listing that motion's sets. The constructor only inflates the
 * layout and finds the views. Nothing is filled until setForm stores the form and runs initData,
 * which needs the form to be set. Sets are matched to parts by part id and to motions by motion
 * id, so a single set can count toward both a part total and a motion block.
 */
package com.syritix.studentapp.component.history;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syritix.studentapp.R;
import com.syritix.studentapp.db.entity.CalendarCommentForm;
import com.syritix.studentapp.db.entity.CalendarModel;
import com.syritix.studentapp.db.entity.ClassSettingMotion;
import com.syritix.studentapp.db.entity.ClassSettingPart;
import com.syritix.studentapp.db.entity.ClassSettingSet;
import com.syritix.studentapp.main.calendar.adapter.LookClassPartAdapter;
import com.syritix.studentapp.main.calendar.adapter.LookClassSetAdapter;
import com.syritix.studentapp.utils.DateUtils;
import com.syritix.studentapp.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassHistory extends LinearLayout {
	Context context;
	AttributeSet attributeSet;

	TextView timeTextView;		//时间

	ListView partListView;
	
	/**
	 * Receives one inflated row per motion. initData only adds views and never removes them, so
	 * each setForm call appends its motion rows after any rows already present.
	 */
	LinearLayout lcMotionLayout;
	
	ListView motionListView;
	
	CalendarCommentForm form;

	public ClassHistory(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.attributeSet = attrs;

		LayoutInflater.from(context).inflate(R.layout.activity_look_class, this);//填充布局文件
		
		init();
	}
	
	private void init(){
		timeTextView = (TextView) findViewById(R.id.lcTimeTv);
		partListView = (ListView) findViewById(R.id.lcPartLv);
		lcMotionLayout = (LinearLayout) findViewById(R.id.lcMotionLayout);
	}
	
	private void initData(){
		CalendarModel calendar = form.getCalendar();
		
		// Only the begin time carries the date. The end time is shown as hours and minutes after a
		// " - " separator.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd   HH:mm");
		SimpleDateFormat sdfEnd = new SimpleDateFormat("HH:mm");
		String beginTime = "";
		String endTime = "";
		beginTime = sdf.format(calendar.getBeginTime());
		endTime = sdfEnd.format(calendar.getEndTime());
		timeTextView.setText(beginTime + " - " + endTime);

		List<ClassSettingPart> partList = form.getParts();
		List<ClassSettingMotion> motionList = form.getMotions();
		List<ClassSettingSet> setList = form.getSets();
		
		List<Map<String, String>> partListData = new ArrayList<Map<String,String>>();
		for (ClassSettingPart part : partList) {
			Map<String, String> mapTemp = new HashMap<String, String>();
			// Sums the weight of every set whose part id equals this part's id. Each weight is
			// cast to long before it is added, and a part with no matching sets totals 0.
			Long sumWeight = 0L;
			
			for(ClassSettingSet classSet : setList){
				if (part.getPartId() == classSet.getPartId()) {
					sumWeight += (long) classSet.getWeight();
				}
			}
			
			mapTemp.put("name", part.getName());
			// Part id 9 is shown as a duration through DateUtils.timeLong. Every other part shows
			// kilograms, so sets of 20, 30 and 10 on such a part display as "60 kg".
			if (part.getPartId() == 9) {
				mapTemp.put("weight",DateUtils.timeLong(sumWeight));
			} else {
				mapTemp.put("weight",  sumWeight + " kg");
			}
			partListData.add(mapTemp);
		}
		
		partListView.setAdapter(new LookClassPartAdapter(context, partListData));
		
		// 数据
		List<Map> listMaps = new ArrayList<Map>();
		for (ClassSettingMotion classSettingMotion : motionList) {
			// Raw map holding the label, the motion and its matching sets. A motion with 3
			// matching sets is labelled with its name followed by " (3组)".
			Map mapTemp = new HashMap();
			
			List<ClassSettingSet> setForMotions = setsByMotion(setList, classSettingMotion);
			mapTemp.put("name", classSettingMotion.getName() + " (" + setForMotions.size() + "组)");
			mapTemp.put("motion", classSettingMotion);
			mapTemp.put("sets", setForMotions);
			
			listMaps.add(mapTemp);
		}
		
		// The motion container is made visible only when at least one motion exists. Otherwise its
		// visibility is left unchanged.
		if (listMaps.size() > 0) {
			lcMotionLayout.setVisibility(View.VISIBLE);
			//加载数据
			for (Map map : listMaps) {
				View view = LayoutInflater.from(context).inflate(R.layout.item_look_class_motion, null);
				TextView motionNameTv = (TextView) view.findViewById(R.id.motionNameTv);
				GridView setGridView = (GridView) view.findViewById(R.id.setGridView);
				
				motionNameTv.setText(map.get("name").toString());
				
				List<ClassSettingSet> motionSets = (List<ClassSettingSet>) map.get("sets");
				Log.i("setList size===", "" + motionSets.size());
				
				setGridView.setAdapter(new LookClassSetAdapter(context, motionSets));
				
				lcMotionLayout.addView(view);
				
			}
		}
		// Called last, after the part adapter has been set, so the height is computed from the
		// rows that adapter produces.
		Utils.setListViewHeightBasedOnChildren(partListView);
		
	}
	
	public CalendarCommentForm getForm() {
		return form;
	}

	public void setForm(CalendarCommentForm form) {
		this.form = form;
		initData();
	}



	/**
	 * Returns the sets whose motion id equals the motion's id, in their original order. The result
	 * is an empty list when none match.
	 */
	private List<ClassSettingSet> setsByMotion(List<ClassSettingSet> classSettingSets, ClassSettingMotion classSettingMotion){
		List<ClassSettingSet> setForMotions = new ArrayList<ClassSettingSet>();
		for (ClassSettingSet classSettingSet : classSettingSets) {
			if (classSettingSet.getMotionId() == classSettingMotion.getMotionId()) {
				setForMotions.add(classSettingSet);
			}
		}
		return setForMotions;
	}
}
