/*
 * Shows a class's training plan as a two-level expandable list: each group row is a motion with
 * its sets as child rows, and every motion's children end in an add-set row. The parts given to
 * the constructor are flattened into one group list, where each part's motions are followed by a
 * null entry that renders as that part's footer row. A row swiped left shows its delete button and
 * a row swiped right hides it again. Two position-based mark lists record which rows show the
 * button, so recycled views redraw correctly, and deletions shift these marks. Deletions edit the
 * parts and the flat list in place, then report to the listener.
 */
package com.syritix.studentapp.component.editclass.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syritix.studentapp.R;
import com.syritix.studentapp.db.entity.ClassSettingMotion;
import com.syritix.studentapp.db.entity.ClassSettingPart;
import com.syritix.studentapp.db.entity.ClassSettingSet;
import com.syritix.studentapp.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class MotionAdapter extends BaseExpandableListAdapter {

    /**
     * Used to expand and collapse groups from the row touch handlers, because the rows consume
     * their own touches.
     */
    private ExpandableListView listView;
    /**
     * Flat group list built by computeMotions: the motions of part 0, null, the motions of part 1,
     * null, and so on; each null entry is a part footer row.
     */
    private List<MotionPair> motions;
    /**
     * The caller's list itself; removeMotionAtIndex removes motions and emptied parts from it
     * directly.
     */
    private List<PartPair> parts;
    /**
     * Horizontal distance in pixels between down and up that makes a touch a swipe rather than a
     * tap.
     */
    private final float deleteX = 20;
    private float deleteBeginX;
    /**
     * Set rows showing their delete button, each encoded as motionIndex * 100 + setIndex, e.g. set
     * 5 of group 3 is 305; decoding with / 100 and % 100 holds only while set indexes stay below
     * 100.
     */
    private List<Integer> setDeleteMarks = new ArrayList<>();
    /**
     * Flat group positions of motion rows showing their delete button; markMotionDelete keeps the
     * entries unique.
     */
    private List<Integer> motionDeleteMarks = new ArrayList<>();

    private MotionAdapterListener listener;

    public static class MotionPair {

        /**
         * Starts false; PartListAdapter reads it when it sizes a part's row.
         */
        public boolean expanded;

        public MotionPair(ClassSettingMotion motion, List<ClassSettingSet> sets) {
            this.motion = motion;
            this.sets = sets;
            expanded = false;
        }

        public ClassSettingMotion motion;
        public List<ClassSettingSet> sets;
    }

    public static class PartPair {
        public ClassSettingPart part;
        public List<MotionPair> motions;

        public PartPair(ClassSettingPart part, List<MotionPair> motions) {
            this.part = part;
            this.motions = motions;
        }
    }

    /**
     * Group view types; the values stay within 0 to getGroupTypeCount() - 1, as the list's view
     * recycling requires.
     */
    private interface GroupItemType {
        int Motion = 0;
        int Footer = 1;
    }

    /**
     * Child view types: a set row, or the trailing add-set row at index sets.size().
     */
    private interface SetItemType {
        int Set = 0;
        int Footer = 1;
    }


    public MotionAdapter(List<PartPair> parts, ExpandableListView listView) {
        this.listView = listView;
        this.parts = parts;
        computeMotions();
    }

    public List<MotionPair> getMotions() {
        return motions;
    }

    /**
     * Rebuilds the flat list from parts with one null footer after each part's motions, e.g. parts
     * with 2 and 1 motions give [m, m, null, m, null], five groups; motions is not updated by
     * itself when parts changes elsewhere.
     */
    public void computeMotions() {
        motions = new ArrayList<>();
        for (PartPair part : parts) {
            motions.addAll(part.motions);
            motions.add(null);
        }
    }

    /**
     * Returns the flat group position of a part's first motion by adding each earlier part's
     * motion count plus its footer, e.g. earlier parts with 2 and 3 motions give 2 + 1 + 3 + 1 =
     * 7; partIndex equal to parts.size() gives the group count.
     */
    public int beginMotionIndexAtPart(int partIndex) {
        int idx = 0;
        for (int i = 0; i < partIndex; i++) {
            PartPair part = parts.get(i);
            idx = idx + part.motions.size() + 1;
        }
        return idx;
    }

    public void setListener(MotionAdapterListener listener) {
        this.listener = listener;
    }


    @Override
    public int getGroupCount() {
        return motions.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int ret = 0;
        MotionPair motionPair = motions.get(groupPosition);
        if (motionPair != null) {
            List<ClassSettingSet> sets = motionPair.sets;
            if (sets != null) {
                ret = sets.size() + 1;
            }
        }
        return ret;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return motions.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null for the add-set row at childPosition == sets.size().
        MotionPair motionPair = motions.get(groupPosition);
        List<ClassSettingSet> sets = motionPair.sets;
        if (sets != null && childPosition != sets.size()) {
            return sets.get(childPosition);
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions and change when rows above are removed, which matches hasStableIds
        // returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getGroupType(int groupPosition) {
        MotionPair groupItem = motions.get(groupPosition);
        return groupItem != null ? GroupItemType.Motion : GroupItemType.Footer;
    }

    @Override
    public int getGroupTypeCount() {
        return 2;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Motion and footer views are recycled only within their own type, so a given convertView
        // already has the matching layout and, for motions, its holder.
        int groupType = getGroupType(groupPosition);
        if (groupType == GroupItemType.Motion) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_edit_motion, null);
                GroupViewHolder holder = new GroupViewHolder();
                holder.title = (TextView) convertView.findViewById(R.id.motion_name);
                holder.expandaleImageView = (ImageView) convertView.findViewById(R.id.expandable_image);
                holder.deleteButton = (Button) convertView.findViewById(R.id.button_delete);
                convertView.setTag(holder);
            }
            GroupViewHolder holder = (GroupViewHolder) convertView.getTag();

            MotionPair motionPair = motions.get(groupPosition);
            ClassSettingMotion motion = motionPair.motion;
            holder.title.setText(motion.getName());
            if (isExpanded) {
                holder.expandaleImageView.setImageResource(R.drawable.expandable_image2);
            } else {
                holder.expandaleImageView.setImageResource(R.drawable.expandable_image);
            }
            // A recycled view keeps the button state of its last row, so the state is reset from
            // the marks on every bind.
            if (isMotionMarkDelete(groupPosition)) {
                holder.deleteButton.setVisibility(View.VISIBLE);
            } else {
                holder.deleteButton.setVisibility(View.GONE);
            }
            addMotionDelete(groupPosition, convertView, holder);
        } else {
            if (convertView == null) {
                // The footer has no bound data, so a recycled one is returned as it is.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_class_motion_footer, null);
            }
        }
        return (convertView);
    }

    /**
     * The listener is set again on every bind because views are recycled, so motionIndex is the
     * position at bind time; the delete button's tag keeps it too, for a click after rows above were
     * deleted. deleteBeginX is one field shared by every group and set row, so only the latest
     * ACTION_DOWN counts.
     */
    private void addMotionDelete(final int motionIndex, View convertView, final GroupViewHolder holder) {
        holder.deleteButton.setTag(motionIndex);
        convertView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("MotionAdapter", "Motion.onTouch:" + event.getAction());
                boolean consume = false;
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // Movement of more than deleteX (20 px from getX) counts as a swipe. Left
                    // shows delete, right hides it, and a shorter touch that ends in UP (not in
                    // the list's CANCEL when it takes over a scroll) toggles expansion.
                    if (Math.abs(deleteBeginX - event.getX()) > deleteX) {
                        consume = true;
                        if ((deleteBeginX - event.getX()) > 0) {
                            holder.deleteButton.setVisibility(View.VISIBLE);
                            // The mark lets the button show again when this position is rebound.
                            markMotionDelete(motionIndex);
                            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int motionIndex = (Integer) v.getTag(); // the row's position at its last bind
                                    // Collapses the group while the position still refers to this
                                    // motion.
                                    listView.collapseGroup(motionIndex);
                                    unmarkMotionDelete(motionIndex);
                                    // Read before removal so the listener receives the deleted
                                    // pair.
                                    MotionPair motionPair = motions.get(motionIndex);

                                    // Removes the motion from its part and from the flat list,
                                    // also removes its part if that part is left empty, and shifts
                                    // the marks.
                                    removeMotionAtIndex(motionIndex);
                                    // The redraw rebinds each row, resetting its tags and touch
                                    // handlers to the new positions.
                                    notifyDataSetChanged();
                                    if (listener != null) {
                                        // Runs after any afterPartDelete call made inside
                                        // removeMotionAtIndex.
                                        listener.afterMotionDelete(motionPair);
                                    }
                                }
                            });
                        } else {
                            holder.deleteButton.setVisibility(View.GONE);
                            unmarkMotionDelete(motionIndex);
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // The row consumes ACTION_DOWN, so a tap is turned into expand or collapse
                        // here.
                        boolean expanned = listView.isGroupExpanded(motionIndex);
                        if (expanned) {
                            listView.collapseGroup(motionIndex);
                        } else {
                            listView.expandGroup(motionIndex);
                        }
                    }
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Returning true for DOWN is what lets the later UP or CANCEL reach this
                    // listener.
                    deleteBeginX = event.getX();
                    consume = true;
                }
                return consume;
            }
        });
    }

    @Override
    public int getChildTypeCount() {
        return 2;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Same rule as getChild: index sets.size() is the add-set row.
        MotionPair motionPair = motions.get(groupPosition);
        List<ClassSettingSet> sets = motionPair.sets;
        if (sets != null && childPosition != sets.size()) {
            return SetItemType.Set;
        }
        return SetItemType.Footer;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        int type = getChildType(groupPosition, childPosition);
        if (type == SetItemType.Footer) {
            // The add-set row is inflated anew on every bind and convertView is not reused.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_edit_set_add, null);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Reports the group's flat position and its pair so the caller can add a
                        // set.
                        listener.onSetAdd(groupPosition, motions.get(groupPosition));
                    }
                }
            });
            return convertView;
        }
        MotionPair motionPair = motions.get(groupPosition);
        List<ClassSettingSet> sets = motionPair.sets;
        ClassSettingMotion motion = motionPair.motion;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_edit_set, null);
            ChildViewHolder holder = new ChildViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.set_name);
            holder.deleteButton = (Button) convertView.findViewById(R.id.button_delete);
            convertView.setTag(holder);
        }
        ChildViewHolder holder = (ChildViewHolder) convertView.getTag();
        // childPosition is below sets.size() here, because the add-set row has already returned.
        ClassSettingSet set = sets.get(childPosition);
        if (set != null) {
            // Value type 0 shows weight and reps, e.g. 40KG*12; any other type shows both fields
            // as durations formatted by DateUtils.timeLong.
            if (motion.getValueType() == 0) {
                holder.title.setText(set.getWeight() + "KG*" + set.getReps());
            } else {
                holder.title.setText("训练:" + DateUtils.timeLong(set.getWeight()) + ",休息:" + DateUtils.timeLong(set.getReps()));
            }
        }

        if (isSetMarkDelete(groupPosition, childPosition)) {
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            holder.deleteButton.setVisibility(View.GONE);
        }
        addSetDelete(groupPosition, childPosition, convertView, holder);
        return (convertView);
    }

    /**
     * Removes the motion at a flat position from parts and from motions, then updates both mark
     * lists; the part search matches motions by id.
     */
    private void removeMotionAtIndex(int motionIndex) {
        MotionPair motionPair = motions.get(motionIndex);
        ClassSettingMotion m = motionPair.motion;
        boolean needDeletePart = false;
        for (PartPair partPair : parts) {
            List<MotionPair> motions = partPair.motions;
            for (MotionPair motion : motions) {
                if (motion.motion.getMotionId() == m.getMotionId()) {
                    // The break right after remove keeps the for-each iterator from being used on
                    // the changed list.
                    partPair.motions.remove(motion);
                    break;
                }
            }
            // A part left with no motions is removed and reported through afterPartDelete, and the
            // loop stops.
            if (partPair.motions.size() == 0) {
                //当部分没有动作了，那么删除部分
                parts.remove(partPair);
                needDeletePart = true;
                if (listener != null) {
                    listener.afterPartDelete(partPair.part);
                }
                break;
            }
        }
        // Removes the motion row, e.g. [a1, null, b1, b2, null] with a1 deleted from a one-motion
        // part gives [null, b1, b2, null].
        motions.remove(motionIndex);

        if (needDeletePart) {
            // The same index now holds the emptied part's footer, which followed its only motion;
            // removing it gives [b1, b2, null].
            motions.remove(motionIndex);
        }
        // Marks follow list positions, so the marks of later rows move up with them and the removed
        // motion's set marks go.
        int removed = needDeletePart ? 2 : 1;
        // Example: removed 2 and motionIndex 0 turn motion mark 3 into 1 and set mark 305 into
        // 105.
        for (int i = 0; i < motionDeleteMarks.size(); i++) {
            if (motionDeleteMarks.get(i) > motionIndex) {
                motionDeleteMarks.set(i, motionDeleteMarks.get(i) - removed);
            }
        }
        // Walks backward so that removing an entry does not skip the next one.
        for (int i = setDeleteMarks.size() - 1; i >= 0; i--) {
            if (setDeleteMarks.get(i) / 100 == motionIndex) {
                setDeleteMarks.remove(i);
            } else if (setDeleteMarks.get(i) / 100 > motionIndex) {
                setDeleteMarks.set(i, setDeleteMarks.get(i) - removed * 100);
            }
        }
    }

    /**
     * Same swipe and tap handling as addMotionDelete, for a set row; the tag packs both positions
     * as motionIndex * 100 + setIndex.
     */
    private void addSetDelete(final int motionIndex, final int setIndex, View convertView, final ChildViewHolder holder) {
        holder.deleteButton.setTag(motionIndex * 100 + setIndex);
        convertView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean consume = false;
                Log.i("MotionAdapter", "Motion.onTouch:" + event.getAction());
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (Math.abs(deleteBeginX - event.getX()) > deleteX) {
                        consume = true;
                        if ((deleteBeginX - event.getX()) > 0) {
                            holder.deleteButton.setVisibility(View.VISIBLE);
                            markSetDelete(motionIndex, setIndex);
                            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // the row's positions at its last bind, as in the set marks
                                    int motionIndex = (Integer) v.getTag() / 100, setIndex = (Integer) v.getTag() % 100;
                                    MotionPair motionPair = motions.get(motionIndex);
                                    List<ClassSettingSet> sets = motionPair.sets;
                                    // Kept so the listener receives the removed set.
                                    ClassSettingSet set = sets.get(setIndex);

                                    sets.remove(setIndex);
                                    unMarkSetDelete(motionIndex, setIndex);
                                    // the later sets' marks move up with their rows
                                    for (int i = 0; i < setDeleteMarks.size(); i++) {
                                        // Example: marks 203 and 205, with set 3 of motion 2
                                        // deleted: 203 was unmarked above and 205 becomes 204.
                                        if (setDeleteMarks.get(i) / 100 == motionIndex && setDeleteMarks.get(i) % 100 > setIndex) {
                                            setDeleteMarks.set(i, setDeleteMarks.get(i) - 1);
                                        }
                                    }

                                    notifyDataSetChanged();

                                    if (listener != null) {
                                        listener.afterSetDelete(set);
                                    }
                                }
                            });
                        } else {
                            holder.deleteButton.setVisibility(View.GONE);
                            unMarkSetDelete(motionIndex, setIndex);
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (listener != null) {
                            // A short touch ending in UP counts as a tap and reports the positions
                            // from bind time.
                            listener.onChildItemClick(motionIndex, motions.get(motionIndex), setIndex);
                        }
                    }
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    deleteBeginX = event.getX();
                    consume = true;
                }
                return consume;
            }
        });
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child taps are handled by the touch listener in addSetDelete.
        return false;
    }

    public class GroupViewHolder {
        public TextView title;
        public Button deleteButton;
        public ImageView expandaleImageView;
        public View footer;
    }

    public class ChildViewHolder {
        public TextView title;
        public Button deleteButton;
    }

    /**
     * When a delete empties a part, afterPartDelete comes before afterMotionDelete; both run after
     * the lists have been edited.
     */
    public interface MotionAdapterListener {
        public void onSetAdd(int motionIndex, MotionPair motionPair);

        public void afterMotionDelete(MotionPair motionPair);

        public void afterSetDelete(ClassSettingSet set);

        public void afterPartDelete(ClassSettingPart part);

        public void onChildItemClick(int motionIndex, MotionPair motionPair, int setIndex);
    }

    private void markMotionDelete(int motionIndex) {
        // Checked first so each position is held at most once, which unmarkMotionDelete relies on
        // when it removes a single entry.
        if (!isMotionMarkDelete(motionIndex)) {
            motionDeleteMarks.add(motionIndex);
        }
    }

    private void unmarkMotionDelete(int motionIndex) {
        int i = 0;
        for (Integer idx : motionDeleteMarks) {
            // Comparing an Integer with an int unboxes it, so values are compared, not references.
            if (idx == motionIndex) {
                // The break right after remove keeps the for-each iterator from being used on the
                // changed list.
                motionDeleteMarks.remove(i);
                break;
            }
            i++;
        }
    }

    private boolean isMotionMarkDelete(int motionIndex) {
        for (Integer idx : motionDeleteMarks) {
            if (idx == motionIndex) {
                return true;
            }
        }
        return false;
    }


    private void markSetDelete(int motionIndex, int setIndex) {
        if (!isSetMarkDelete(motionIndex, setIndex)) {
            // Same encoding as setDeleteMarks, e.g. group 3, set 5 is 305.
            setDeleteMarks.add(motionIndex * 100 + setIndex);
        }
    }

    private void unMarkSetDelete(int motionIndex, int setIndex) {
        int i = 0;
        for (Integer idx : setDeleteMarks) {
            if (idx == motionIndex * 100 + setIndex) {
                setDeleteMarks.remove(i);
                break;
            }
            i++;
        }
    }

    private boolean isSetMarkDelete(int motionIndex, int setIndex) {
        for (Integer idx : setDeleteMarks) {
            if (idx == motionIndex * 100 + setIndex) {
                return true;
            }
        }
        return false;
    }
}
