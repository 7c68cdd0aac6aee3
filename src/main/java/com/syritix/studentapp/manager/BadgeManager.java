/*
 * Keeps the badge count in KeyValues under badge (default 0), and broadcasts badge.changed on each
 * set so receivers can update.
 */
package com.syritix.studentapp.manager;

import android.content.Context;
import android.content.Intent;

import com.syritix.studentapp.db.entity.KeyValues;

public class BadgeManager {

    static public int getCount(Context context){
        return KeyValues.intForKey(context,"badge",0);
    }

    static public void setCount(Context context, int count){
        KeyValues.addInt(context, "badge", count);
        Intent intent = new Intent("badge.changed");
        context.sendBroadcast(intent);

    }
}
