/*
 * Edits the workout stored for one calendar entry as a three-level tree of parts, their motions
 * and each motion's sets, held in the shared list datas. PartListAdapter shows the parts plus a
 * trailing add row, and MotionAdapter shows every motion as an expandable group whose children are
 * its sets; both read the same datas list. setCalendarId loads the tree from the database, and new
 * parts, motions and sets are stamped with the current calendarId, which stays 0 until it is
 * called. Each edit is written to the database at once, then dataChanged rebuilds the motion
 * adapter's flat list, refreshes both lists and resizes them.
 */
package com.syritix.studentapp.component.editclass;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syritix.studentapp.R;
import com.syritix.studentapp.component.editclass.adapter.MotionAdapter;
import com.syritix.studentapp.component.editclass.adapter.PartListAdapter;
import com.syritix.studentapp.db.entity.CalendarModel;
import com.syritix.studentapp.db.entity.ClassPart;
import com.syritix.studentapp.db.entity.ClassSettingMotion;
import com.syritix.studentapp.db.entity.ClassSettingPart;
import com.syritix.studentapp.db.entity.ClassSettingSet;
import com.syritix.studentapp.db.entity.CustomPart;
import com.syritix.studentapp.db.entity.IMotion;
import com.syritix.studentapp.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class EditClass extends RelativeLayout {

    private static String TAG = "EditClass";

    private ListView partListView;
    private ExpandableListView motionListView;


    private PartListAdapter partAdapter;
    private MotionAdapter motionAdapter;

    private CalendarModel calendarModel;

    /**
     * Stamped on every part, motion and set this view creates; 0 until setCalendarId runs.
     */
    private long calendarId;

    /**
     * The single in-memory model. Both adapters are given this same list object, so it must be
     * mutated in place, never reassigned, and every change followed by dataChanged.
     */
    private List<MotionAdapter.PartPair> datas = new ArrayList<MotionAdapter.PartPair>();



    private EditClassListener editClassListener;



    public EditClass(Context context, AttributeSet attrs){
        super(context,attrs);

        LayoutInflater.from(context).inflate(R.layout.component_edit_class,this);

        partListView = (ListView)findViewById(R.id.part_list);
        partAdapter = new PartListAdapter(datas);
        partListView.setAdapter(partAdapter);

        partListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i(TAG, "onItemClick");
                // The part list has one extra row after the parts: with three parts, positions 0
                // to 2 are parts and position 3 is the add row, which only forwards to the
                // listener.
                if (position == EditClass.this.datas.size()) {
                    if (editClassListener != null) {
                        editClassListener.doAddPartClick();
                    }
                } else {
                    MotionAdapter.PartPair pair = datas.get(position);
                    // Toggle rule: if any motion of the part is expanded the click collapses all
                    // of them; only when none is expanded does it expand them all.
                    boolean isExpand = !containExpandedMotion(pair);
                    List<MotionAdapter.MotionPair> motions = pair.motions;

                    // The loop treats the part's motions as consecutive group positions starting
                    // at the index returned here, stepping once per motion; if it returns 2 for a
                    // part with 3 motions, groups 2, 3 and 4 change.
                    int beginMotionIndex = motionAdapter.beginMotionIndexAtPart(position);

                    for (MotionAdapter.MotionPair p : motions) {
                        p.expanded = isExpand;
                        if(isExpand) {
                            motionListView.expandGroup(beginMotionIndex);
                        }else{
                            motionListView.collapseGroup(beginMotionIndex);
                        }
                        beginMotionIndex++;
                    }

                    dataChanged();

            }
            }
        });


        motionListView = (ExpandableListView)findViewById(R.id.motion_list);
        motionAdapter = new MotionAdapter(this.datas,motionListView);
        motionAdapter.setListener(new MotionAdapter.MotionAdapterListener() {
            @Override
            public void afterSetDelete(ClassSettingSet set) {
                // Removes only the database row; the refresh here redraws the part list but does
                // not call dataChanged, so list heights are not recomputed.
                ClassSettingSet.deleteSet(getContext(), set);
                partAdapter.notifyDataSetChanged();

                Log.i(TAG, "afterSetDelete");
            }

            @Override
            public void afterPartDelete(ClassSettingPart part) {
                // Database delete only, with no list refresh in this callback.
                ClassSettingPart.deletePart(getContext(), part);
            }

            @Override
            public void afterMotionDelete(MotionAdapter.MotionPair motion) {

                ClassSettingMotion settingMotion = motion.motion;
                // The motion row is deleted first, then every set row the pair holds.
                ClassSettingMotion.deleteMotion(getContext(), settingMotion);
                ClassSettingSet.deleteSets(getContext(),motion.sets);
                partAdapter.notifyDataSetChanged();

                Log.i(TAG,"afterMotionDelete");
            }

            @Override
            public void onChildItemClick(int motionIndex,final MotionAdapter.MotionPair pair, final int index) {

                Log.i(TAG, "onChildItemClick");

                ClassSettingMotion motion = pair.motion;

                IPicker picker = null;

                // value type 0: weight and repetitions, otherwise time
                if(motion.getValueType() == 0) {
                     picker = new SetPicker(getContext(),motion);
                }else{
                    picker = new TimePicker(getContext(),motion);
                }
                // index is the child position within this motion's sets; the picker opens preset
                // to that set's current weight and reps.
                final ClassSettingSet set = pair.sets.get(index);
                picker.setWeight(set.getWeight());
                picker.setRep(set.getReps());

                picker.setListener(new IPicker.PickerListener() {
                    @Override
                    public void onDataChanged(IPicker picker, int weight, int rep) {

                        Log.i(TAG, "weight:" + weight + ",reps:" + rep);

                        // The same set object is edited in place and saved, so the tree and the
                        // database hold the same values without a reload.
                        set.setWeight(weight);
                        set.setReps(rep);
                        ClassSettingSet.updateSet(getContext(),set);
                        pair.sets.set(index, set);

                        dataChanged();
                    }
                });
                picker.show(EditClass.this);
            }

            @Override
            public void onSetAdd(int motionIndex,final MotionAdapter.MotionPair pair) {

                Log.i(TAG, "onSetAdd");

                final ClassSettingMotion m = pair.motion;

                IPicker picker = null;

                if(m.getValueType() == 0) {
                    picker = new SetPicker(getContext(),m);
                }else{
                    picker = new TimePicker(getContext(),m);
                }


                // The new set exists only once this callback runs; the picker gets no preset
                // values here, unlike a tap on an existing set.
                picker.setListener(new IPicker.PickerListener() {
                    @Override
                    public void onDataChanged(IPicker picker, int weight, int rep) {

                        Log.i(TAG, "weight:" + weight + ",reps:" + rep);

                        ClassSettingSet set = new ClassSettingSet();
                        set.setWeight(weight);

                        // Motion and part ids come from the motion and the calendar id from this
                        // view, so the set belongs to the same motion, part and calendar as its
                        // siblings.
                        set.setMotionId(m.getMotionId());
                        set.setCalendarId(calendarId);
                        set.setPartId(m.getPartId());
                        set.setReps(rep);

                        ClassSettingSet.addSet(getContext(),set);

                        List<ClassSettingSet> sets = pair.sets;
                        // Appended last, so it appears as the motion's final child after
                        // dataChanged.
                        sets.add(set);

                        dataChanged();
                    }
                });

                picker.show(EditClass.this);

            }
        });

        motionListView.setAdapter(this.motionAdapter);

        // Keeps each MotionPair's expanded flag in step when the user expands a group directly;
        // the part list is then redrawn and both lists resized.
        motionListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                Log.i(TAG, "onGroupExpand" + groupPosition);

                List<MotionAdapter.MotionPair> mps = motionAdapter.getMotions();
                MotionAdapter.MotionPair p = mps.get(groupPosition);
                if (p != null) {
                    p.expanded = true;
                }
                partAdapter.notifyDataSetChanged();
                changeListHeight();
            }
        });


        motionListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                Log.i(TAG, "onCollapse:" + groupPosition);

                List<MotionAdapter.MotionPair> mps = motionAdapter.getMotions();
                // mps.get throws for a position outside the flat list; the null check only covers
                // null entries. Unlike expand, collapse does not resize the lists.
                MotionAdapter.MotionPair p = mps.get(groupPosition);
                if (p != null) {
                    p.expanded = false;
                }
                partAdapter.notifyDataSetChanged();

            }
        });
        // Initial sizing while datas is still empty.
        changeListHeight();

    }

    /**
     * Builds a signature of the whole tree in order: "p" and part id, then per motion "m" and
     * motion id, then per set "s", weight, ".", reps. Part 3 holding motion 12 with sets 20x10 and
     * 25x8 gives p3m12s20.10s25.8; an empty tree gives an empty string. Equal trees in the same
     * order give equal strings.
     */
    public String genUUID(){

        String uuid = "";
        for(MotionAdapter.PartPair pair : datas){

            uuid +="p" + pair.part.getPartId();

            List<MotionAdapter.MotionPair> mps = pair.motions;
            for(MotionAdapter.MotionPair mp:mps){
                uuid += "m" + mp.motion.getMotionId();
                List<ClassSettingSet> sets = mp.sets;
                for(ClassSettingSet s:sets){
                    uuid += "s" + s.getWeight() + "." + s.getReps();
                }
            }

        }

        return uuid;
    }

    /**
     * Flattens the tree in display order into three separate lists of the same entity objects held
     * in datas; links between levels survive only through the ids stored in each entity.
     */
    public FlatData genFlatData(){

        FlatData result = new FlatData();

        List<ClassSettingPart> parts = new ArrayList<ClassSettingPart>();
        List<ClassSettingMotion> motions = new ArrayList<ClassSettingMotion>();
        List<ClassSettingSet> sets = new ArrayList<ClassSettingSet>();
        for(MotionAdapter.PartPair pair : datas){

            parts.add(pair.part);

            List<MotionAdapter.MotionPair> mps = pair.motions;
            for(MotionAdapter.MotionPair mp:mps){
                    motions.add(mp.motion);
                sets.addAll(mp.sets);
            }

        }


        result.setParts(parts);
        result.setMotions(motions);
        result.setSets(sets);


        return result;
    }


    public boolean dataIsEmpty(){
        return (datas == null || datas.size() == 0);
    }

    /**
     * For each motion: find or create its part, save a new motion record, seed its sets, and
     * append it to the end of that part. An empty list changes nothing and skips the refresh.
     * There is no duplicate check, so a motion already in the part is added again as a separate
     * entry.
     */
    public void addMotions(List<IMotion> motions){

        if(motions.size() > 0){
            for (IMotion m : motions) {
                long partId = m.getPartId();
                MotionAdapter.PartPair partPair = classPartByPartId(partId);
                if (partPair == null) {
                    // A part missing from the catalogue is one of the user's custom parts.
                    ClassPart part= ClassPart.classPartByPartId(partId);
                    ClassSettingPart settingPart = new ClassSettingPart();
                    settingPart.setPartId(partId);
                    settingPart.setName(part != null ? part.getName() : CustomPart.getByPartId(getContext(), partId).getName());
                    settingPart.setCalendarId(calendarId);
                    ClassSettingPart.addPart(getContext(),settingPart);

                    List<MotionAdapter.MotionPair> mps = new ArrayList<MotionAdapter.MotionPair>();
                    partPair = new MotionAdapter.PartPair(settingPart, mps);
                    // New parts go to the end of datas, so parts appear in the order their first
                    // motion was added.
                    datas.add(partPair);
                }

                ClassSettingMotion settingMotion = new ClassSettingMotion();
                settingMotion.setCalendarId(calendarId);
                settingMotion.setMotionId(m.getMotionId());
                settingMotion.setPartId(partId);
                settingMotion.setValueType(m.getValueType());
                settingMotion.setName(m.getName());
                ClassSettingMotion.addMotion(getContext(),settingMotion);

                List<ClassSettingSet> sets = new ArrayList<ClassSettingSet>();

                // value type 0: four default sets, value type 1: one default set
                if (m.getValueType() == 0) {

                    // Earlier sets for this motion take priority: their weight and reps are copied
                    // into new records stamped with this calendar, leaving the earlier records
                    // unchanged, and defaults are used only when none exist. A value type other
                    // than 0 or 1 leaves the motion with no sets.
                    List<ClassSettingSet> ss = ClassSettingSet.recentSetsForMotion(getContext(), settingMotion, calendarId);

                    if (ss == null || ss.size() == 0) {
                        for (int i = 0; i < 4; i++) {
                            ClassSettingSet set = new ClassSettingSet();
                            set.setMotionId(m.getMotionId());
                            set.setCalendarId(calendarId);
                            set.setReps(m.getDefaultTimes());
                            set.setPartId(partId);
                            set.setWeight(m.getDefaultValue());
                            ClassSettingSet.addSet(getContext(),set);
                            sets.add(set);
                        }
                    }else{
                        for(ClassSettingSet classSettingSet : ss){
                            ClassSettingSet set = new ClassSettingSet();
                            set.setMotionId(m.getMotionId());
                            set.setCalendarId(calendarId);
                            set.setReps(classSettingSet.getReps());
                            set.setPartId(partId);
                            set.setWeight(classSettingSet.getWeight());
                            ClassSettingSet.addSet(getContext(),set);
                            sets.add(set);
                        }
                    }
                }else  if (m.getValueType() == 1) {
                    List<ClassSettingSet> ss = ClassSettingSet.recentSetsForMotion(getContext(), settingMotion, calendarId);

                    if (ss == null || ss.size() == 0) {
                        for (int i = 0; i < 1; i++) {
                            ClassSettingSet set = new ClassSettingSet();
                            set.setMotionId(m.getMotionId());
                            set.setCalendarId(calendarId);
                            set.setReps(m.getDefaultTimes());
                            set.setPartId(partId);
                            set.setWeight(m.getDefaultValue());
                            ClassSettingSet.addSet(getContext(),set);
                            sets.add(set);
                        }
                    }else{
                        for(ClassSettingSet classSettingSet : ss){
                            ClassSettingSet set = new ClassSettingSet();
                            set.setMotionId(m.getMotionId());
                            set.setCalendarId(calendarId);
                            set.setReps(classSettingSet.getReps());
                            set.setPartId(partId);
                            set.setWeight(classSettingSet.getWeight());
                            ClassSettingSet.addSet(getContext(),set);
                            sets.add(set);
                        }
                    }
                }

                MotionAdapter.MotionPair pair = new MotionAdapter.MotionPair(settingMotion, sets);
                partPair.motions.add(pair);

            }
            // One refresh after the whole batch rather than one per motion.
            dataChanged();

        }
    }

    public void deleteSet(ClassSettingSet set){

    }

    public void deleteMotion(ClassSettingMotion settingMotion){

    }

    public void modifySet(ClassSettingSet set){

    }

    /**
     * Linear search returning the first part with this id, or null if none matches.
     */
    private MotionAdapter.PartPair classPartByPartId(long partId){

        MotionAdapter.PartPair result = null;

        for (MotionAdapter.PartPair pair : datas) {
            if (pair.part.getPartId() == partId) {
                result = pair;
                break;
            }
        }

        return result;
    }

    /**
     * Both lists get the same height, the dp total from computeTotalHeight converted to pixels, so
     * each is sized to hold that whole total.
     */
    private void changeListHeight(){

        {
            ViewGroup.LayoutParams lp = motionListView.getLayoutParams();
            lp.height = DensityUtil.dip2px(getContext(), partAdapter.computeTotalHeight());
            motionListView.setLayoutParams(lp);
        }

        {
            ViewGroup.LayoutParams lp = partListView.getLayoutParams();
            lp.height = DensityUtil.dip2px(getContext(), partAdapter.computeTotalHeight());
            partListView.setLayoutParams(lp);
        }
    }

    /**
     * A part with no motions returns false, so clicking it asks for expansion but the loop has
     * nothing to change.
     */
    private boolean containExpandedMotion(MotionAdapter.PartPair pair){
        List<MotionAdapter.MotionPair> motions = pair.motions;
        boolean result = false;

        for(MotionAdapter.MotionPair m:motions){
            if (m.expanded) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Order matters: computeMotions first rebuilds the motion adapter's flat list from datas, so
     * the notifications that follow draw current rows before the heights are recomputed.
     */
    private void dataChanged(){

        motionAdapter.computeMotions();
        motionAdapter.notifyDataSetChanged();
        partAdapter.notifyDataSetChanged();
        changeListHeight();
    }

    /**
     * Plain holder for the three flat lists built by genFlatData.
     */
    public static class FlatData{

        List<ClassSettingPart> parts;
        List<ClassSettingMotion> motions;
        List<ClassSettingSet> sets;

        public List<ClassSettingPart> getParts() {
            return parts;
        }

        public void setParts(List<ClassSettingPart> parts) {
            this.parts = parts;
        }

        public List<ClassSettingMotion> getMotions() {
            return motions;
        }

        public void setMotions(List<ClassSettingMotion> motions) {
            this.motions = motions;
        }

        public List<ClassSettingSet> getSets() {
            return sets;
        }

        public void setSets(List<ClassSettingSet> sets) {
            this.sets = sets;
        }
    }

    /**
     * Motion ids in display order; a motion added twice yields its id twice.
     */
    public List<Long> genMotionIds(){

        List<Long> result = new ArrayList<Long>();

        for(MotionAdapter.PartPair partPair : datas){

            List<MotionAdapter.MotionPair> pairs = partPair.motions;
            for(MotionAdapter.MotionPair pair:pairs){

                Long motionId = pair.motion.getMotionId();

                result.add(motionId);
            }

        }

        return  result;
    }

    public long getCalendarId() {
        return calendarId;
    }

    /**
     * Loads parts, their motions and each motion's sets for this calendar, appending them to datas
     * without clearing it first, then refreshes once.
     */
    public void setCalendarId(long calendarId) {
        this.calendarId = calendarId;
        this.calendarModel = CalendarModel.getCalendarModel(getContext(),calendarId);

        List<MotionAdapter.PartPair> pairs = new ArrayList<MotionAdapter.PartPair>();
        List<ClassSettingPart> parts = ClassSettingPart.partsByCalendarId(getContext(),calendarId);
        for(ClassSettingPart p:parts){
            List<MotionAdapter.MotionPair> mps = new ArrayList<MotionAdapter.MotionPair>();
            List<ClassSettingMotion> motions = ClassSettingMotion.motionsByPart(getContext(),p);
            for(ClassSettingMotion m:motions){
                List<ClassSettingSet> sets = ClassSettingSet.setsByMotion(getContext(),m);
                MotionAdapter.MotionPair mp = new MotionAdapter.MotionPair(m,sets);
                mps.add(mp);
            }
            MotionAdapter.PartPair pp = new MotionAdapter.PartPair(p,mps);
            pairs.add(pp);
        }

        if(pairs != null){
            datas.addAll(pairs);
        }
        dataChanged();
    }


    /**
     * Receives the add-row tap; with no listener set, that tap does nothing.
     */
    public void setEditClassListener(EditClassListener editClassListener) {
        this.editClassListener = editClassListener;
    }

    public interface EditClassListener{
        public void doAddPartClick();
    }

}
