/*
 * Comparator that puts friends whose sort letter is "@" before all others and "#" after all
 * others, and compares the rest as plain strings.
 */
package com.syritix.studentapp.main.friend;

import com.syritix.studentapp.db.entity.Friend;

import java.util.Comparator;

/**
 * Orders friends by their sort letter: "@" first, then A to Z, then "#" last.
 */
public class PinyinComparatorFriend implements Comparator<Friend> {

    @Override
    public int compare(Friend o1, Friend o2) {
        String a = o1.getSortLetters();
        String b = o2.getSortLetters();
        if (a.equals(b)) {
            return 0;
        }
        // Checked before the "#" case, so "@" against "#" gives -1 and the reverse gives 1.
        if (a.equals("@") || b.equals("#")) {
            return -1;
        }
        if (a.equals("#") || b.equals("@")) {
            return 1;
        }
        return a.compareTo(b);
    }
}
