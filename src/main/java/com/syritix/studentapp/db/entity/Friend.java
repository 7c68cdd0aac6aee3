/*
 * Stores the user's friends and students in the friend table and keeps it in step with JSON change
 * logs. addFromLogs walks a JSON array and sends each entry to addFriendFromLog or
 * deleteByFriendId according to its operationType. addFriendFromLog reuses the row found by
 * getByFriendId, so addFriend's createOrUpdate rewrites that row instead of adding a second one.
 * The other static helpers query by friendId or friendType, and the avatar and name updates
 * broadcast "friend.changed" only after they write. Exceptions are caught and printed, so a
 * failure appears as false, null, an empty list or no change.
 */
package com.syritix.studentapp.db.entity;

import android.content.Context;
import android.content.Intent;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;
import com.syritix.studentapp.db.DatabaseHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 好友存储实体类
 */
@DatabaseTable(tableName = "friend")
public class Friend implements Serializable {

    /**
     * Generated row key; friendId is the identifier that every lookup uses.
     */
    @DatabaseField(generatedId = true)
    private long id;
    @DatabaseField
    private String avatar;          // 好友头像url
    @DatabaseField
    private long friendId;          // 好友id
    @DatabaseField
    private String friendName;      // 好友名称
    @DatabaseField
    private int friendType;         // 好友类型
    @DatabaseField
    private int userType;           // 用户类型
    @DatabaseField
    private long ownerId;           // 好友主人的id

    private String sortLetters;     // 通讯录的排序字符,非数据库存储

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getFriendId() {
        return friendId;
    }

    public void setFriendId(long friendId) {
        this.friendId = friendId;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public int getFriendType() {
        return friendType;
    }

    public void setFriendType(int friendType) {
        this.friendType = friendType;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    /**
     * Values stored in friendType and read from a log entry's friendType key.
     */
    public interface FriendType {
        int Friend = 0;     // 朋友
        int Student = 1;    // 学生
    }

    /**
     * Values of a log entry's operationType; addFromLogs treats add and modify the same way.
     */
    public interface OperationType {
        int FriendAdd = 0;
        int FriendModify = 1;
        int FriendDelete = 2;
    }

    /**
     * Inserts only friends whose friendId is not already stored and leaves stored rows unchanged.
     * For example, a list with friendIds 3 and 7, where 3 exists, creates one row for 7. A single
     * try wraps the loop, so an exception stops the remaining entries.
     */
    public static void addFriendFromArray(Context context, List<Friend> friends) {
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        try {
            for (Friend friend : friends) {
                Friend localFriend = getByFriendId(context, friend.getFriendId());
                if (localFriend == null) {
                    Dao<Friend, Long> dao = helper.getDao(Friend.class);
                    dao.createOrUpdate(friend);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Falls back to an empty list when the query fails, so callers can iterate without a null
     * check.
     */
    public static List<Friend> allFriends(Context context) {
        List<Friend> friends;
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        try {
            QueryBuilder<Friend, Long> queryBuilder = helper.getDao(Friend.class).queryBuilder();
            friends = queryBuilder.query();
        } catch (Exception e) {
            e.printStackTrace();
            friends = new ArrayList<>();
        }
        return friends;
    }

    // 判断是否为我的学生和朋友
    public static boolean isFriend(Context context, long userId) {
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        try {
            // True when any row has this friendId, whatever its friendType.
            QueryBuilder<Friend, Long> queryBuilder = helper.getDao(Friend.class).queryBuilder();
            queryBuilder.where().eq("friendId", userId);
            return queryBuilder.queryForFirst() != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // 现在是否有私教
    public static boolean hasCoach(Context context) {
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        try {
            // Any row whose friendType equals FriendType.Student makes this true.
            QueryBuilder<Friend, Long> queryBuilder = helper.getDao(Friend.class).queryBuilder();
            queryBuilder.where().eq("friendType", FriendType.Student);
            return queryBuilder.queryForFirst() != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // 获取私教
    public static Friend myCoach(Context context) {
        Friend friend;
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        try {
            // Uses the same filter as hasCoach and returns the first such row, or null.
            QueryBuilder<Friend, Long> queryBuilder = helper.getDao(Friend.class).queryBuilder();
            queryBuilder.where().eq("friendType", FriendType.Student);
            friend = queryBuilder.queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
            friend = null;
        }
        return friend;
    }

    // 更新头像
    public static void updateAvatar(Context context, long friendId, String avatar) {
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        try {
            Friend friend = getByFriendId(context, friendId);
            // A different avatar, including a stored null, triggers the write and the broadcast;
            // an equal one does nothing. If the lookup or the comparison throws, the catch block
            // prints it and nothing is written or sent.
            if (!avatar.equals(friend.getAvatar())) {
                friend.setAvatar(avatar);
                helper.getDao(Friend.class).update(friend);
                // Broadcast only after the update returns; an exception in update skips it.
                Intent intent = new Intent("friend.changed");
                context.sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 更新用户名字
    public static void updateName(Context context, long friendId, String friendName) {
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        try {
            Friend friend = getByFriendId(context, friendId);
            // A stored null name is never replaced here, and an unchanged name causes no write or
            // broadcast.
            if (friend.getFriendName() != null && !friend.getFriendName().equals(friendName)) {
                friend.setFriendName(friendName);
                helper.getDao(Friend.class).update(friend);
                Intent intent = new Intent("friend.changed");
                context.sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isStudent(Context context, long friendId) {
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        try {
            QueryBuilder<Friend, Long> queryBuilder = helper.getDao(Friend.class).queryBuilder();
            // Both conditions must hold: the friendId is stored, and that row's friendType is
            // FriendType.Student.
            queryBuilder.where().eq("friendId", friendId)
                    .and().eq("friendType", FriendType.Student);
            return queryBuilder.queryForFirst() != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void addFriend(Context context, Friend friend) {
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        try {
            Dao<Friend, Long> dao = helper.getDao(Friend.class);
            // Upsert keyed on the generated id: an object loaded from the table updates its row,
            // while a new one inserts another row even when its friendId is already stored.
            dao.createOrUpdate(friend);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 从log里面添加多个朋友
    public static void addFromLogs(Context context, JSONArray friends) {
        // Each entry has its own try, so a malformed entry is printed and skipped while the rest
        // are applied. Unknown operationType values are ignored. Example: an entry with
        // operationType 2 and friendId 9 deletes every row whose friendId is 9.
        for (int i = 0, len = friends.length(); i < len; i++) {
            try {
                JSONObject friendLog = friends.getJSONObject(i);
                int operationType = friendLog.getInt("operationType");          // 消息类型
                if (operationType == OperationType.FriendAdd) {
                    addFriendFromLog(context, friendLog);
                } else if (operationType == OperationType.FriendModify) {
                    addFriendFromLog(context, friendLog);
                } else if (operationType == OperationType.FriendDelete) {
                    long friendId = friendLog.getLong("friendId");
                    deleteByFriendId(context, friendId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private static void addFriendFromLog(Context context, JSONObject friendLog) throws JSONException {
        // 更新本地好友数据库
        long friendId = friendLog.getLong("friendId");
        Friend friend = getByFriendId(context, friendId);// 该好友id是否已添加过(存在数据库)
        // A new Friend with id 0 makes addFriend insert, while a found one keeps its id so its row
        // is updated.
        if (friend == null)
            friend = new Friend();

        // Avatar, name, id and userType come from the nested friend object; friendType and ownerId
        // come from the log entry itself. A missing key throws before addFriend, so nothing is
        // saved for that entry.
        JSONObject userJSON = friendLog.getJSONObject("friend");
        friend.setAvatar(userJSON.getString("avatar"));
        friend.setFriendName(userJSON.getString("userName"));
        friend.setFriendId(userJSON.getLong("id"));
        friend.setFriendType(friendLog.getInt("friendType"));
        friend.setUserType(userJSON.getInt("userType"));
        friend.setOwnerId(friendLog.getLong("userId"));
        Friend.addFriend(context, friend);

    }

    /**
     * Returns the first row with this friendId, or null when none exists or the query fails.
     */
    public static Friend getByFriendId(Context context, long id) {
        Friend friend;
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        try {
            QueryBuilder<Friend, Long> queryBuilder = helper.getDao(Friend.class).queryBuilder();
            queryBuilder.where().eq("friendId", id);
            friend = queryBuilder.queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
            friend = null;
        }

        return friend;
    }

    /**
     * Deletes all rows with this friendId, so duplicates are removed together.
     */
    public static void deleteByFriendId(Context context, long friendId) {
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        try {
            Dao<Friend, Long> dao = helper.getDao(Friend.class);
            DeleteBuilder<Friend, Long> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.where().eq("friendId", friendId);
            deleteBuilder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears every stored friend and student.
     */
    public static void removeAll(Context context) {
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        try {
            Dao<Friend, Long> dao = helper.getDao(Friend.class);
            DeleteBuilder<Friend, Long> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
