/*
 * Keeps a single User row locally. createUser inserts when the table is empty; otherwise it
 * overwrites the first stored row by giving the new user that row's id. updateUser saves changes
 * and announces them with a broadcast.
 */
package com.syritix.studentapp.db.dao;

import android.content.Context;
import android.content.Intent;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.syritix.studentapp.db.DatabaseHelper;
import com.syritix.studentapp.db.entity.User;

import java.util.List;

public class UserDao {

	public static void createUser(User user, Context context) {
		DatabaseHelper helper = DatabaseHelper.getHelper(context);

		try {
			User stored = findUser(context);
			if (stored == null) {
				Dao<User, Long> userDao = helper.getDao(User.class);
				userDao.create(user);
			} else {
				// Reusing the stored id makes update hit the existing row instead of adding a
				// second one.
				user.setId(stored.getId());
				Dao<User, Long> userDao = helper.getDao(User.class);
				userDao.update(user);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static User findUser(Context context) {
		DatabaseHelper helper = DatabaseHelper.getHelper(context);
		User user = null;
		List<User> tempList;

		try {
			Dao<User, Long> userDao = helper.getDao(User.class);
			tempList = userDao.queryForAll();
			if (tempList.size() > 0) {
				// Only the first row is used; the result is null when the table is empty.
				user = tempList.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return user;
	}

	public static void updateUser(User user, Context context) {
		DatabaseHelper helper = DatabaseHelper.getHelper(context);

		try {
			Dao<User, Long> userDao = helper.getDao(User.class);
			userDao.update(user);

			// The broadcast is sent only if update did not throw, and receivers registered for
			// this action can refresh the user details.
			Intent intent = new Intent("User.Info.changed");
			context.sendBroadcast(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void removeAll(Context context) {
		DatabaseHelper helper = DatabaseHelper.getHelper(context);
		try {
			Dao<User, Long> userDao = helper.getDao(User.class);
			DeleteBuilder<User, Long> deleteBuilder = userDao.deleteBuilder();
			// With no where clause, all user rows are deleted.
			deleteBuilder.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
