/*
 * Lists the user's friends from the local database, sorted by the first pinyin letter of each
 * name, with a letter side bar that jumps to the first friend under that letter.
 * filledDataForFriend stamps each Friend with its sort letter; PinyinComparatorFriend then orders
 * the list, and a FriendAdapter is built over it. A friend.changed broadcast rebuilds the list and
 * the adapter from the database; the receiver lives from onCreateView to onDestroyView. Tapping a
 * friend opens a detail screen or a coach screen, depending on the user type.
 */
package com.syritix.studentapp.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicFragment;
import com.syritix.studentapp.component.sortlistview.CharacterParser;
import com.syritix.studentapp.component.sortlistview.SideBar;
import com.syritix.studentapp.db.entity.Friend;
import com.syritix.studentapp.main.friend.ActivityFriendDetail;
import com.syritix.studentapp.main.friend.ActivityRequestList;
import com.syritix.studentapp.main.friend.PinyinComparatorFriend;
import com.syritix.studentapp.main.friend.StudentAddSearchActivity;
import com.syritix.studentapp.main.friend.adapter.FriendAdapter;
import com.syritix.studentapp.main.more.ActivityCoachMain;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FragmentFriend extends BasicFragment {
	private CharacterParser characterParser;
	private ListView friendListView;
	SideBar friendSiderbar;
	TextView friendDialog;
	FriendAdapter friendAdapter;

	private List<Friend> friendList;
	/**
	 * Created once with the fragment, registered against each new view and unregistered when that
	 * view is destroyed.
	 */
	private Receiver receiver = new Receiver();

	@Override
	public void toMe() {
		super.toMe();

		// The host title bar gets this tab's title and an add button that opens the friend search
		// screen.
		mainActivity.setTitle(getString(R.string.navigation_title_friend));
		mainActivity.showRightButtonWithImage(R.drawable.add);
		mainActivity.setRightButtonClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goAdd();
			}
		});
	}


	private void goAdd() {

		Intent intent = new Intent(getActivity(), StudentAddSearchActivity.class);
		getActivity().startActivity(intent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_friend, container, false);
		initFriendView(view);
		getActivity().registerReceiver(receiver, new IntentFilter("friend.changed"));
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		getActivity().unregisterReceiver(receiver);
	}

	/**
	 * Only the notice layout reacts, opening the pending request list; clicks on other views do
	 * nothing.
	 */
	public void doClick(View view) {
		if (view.getId() == R.id.notice_layout) {
			Intent intent = new Intent(getActivity(), ActivityRequestList.class);
			getActivity().startActivity(intent);
		}
	}

	private void initFriendView(View view) {
		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();

		PinyinComparatorFriend pinyinComparator = new PinyinComparatorFriend();

		friendSiderbar = (SideBar) view.findViewById(R.id.friend_sidrbar);
		friendDialog = (TextView) view.findViewById(R.id.friend_dialog);
		// The side bar shows the touched letter in this dialog text view.
		friendSiderbar.setTextView(friendDialog);

		// 设置右侧触摸监听
		friendSiderbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = friendAdapter.getPositionForSection(s.charAt(0));
				// A result of -1 means no friend is filed under that letter, so the list keeps its
				// scroll position.
				if (position != -1) {
					friendListView.setSelection(position);
				}

			}
		});

		friendListView = (ListView) view.findViewById(R.id.friend_lv);
		friendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 获取当前position所对应的好友
				Friend friend = (Friend) parent.getItemAtPosition(position);
				// User type 1 opens the friend detail with the whole Friend as an extra; any other
				// type opens the coach screen with the friend's id and source 1.
				if (friend.getUserType() == 1) {
					Intent intent = new Intent(getActivity(), ActivityFriendDetail.class);
					intent.putExtra("friend", friend);
					startActivity(intent);
				} else {
					Intent intent = new Intent(getActivity(), ActivityCoachMain.class);
					intent.putExtra("userId", friend.getFriendId());
					intent.putExtra("source", 1);
					startActivity(intent);
				}
			}
		});

		// The side bar listener reads friendAdapter, so the adapter is built here, while the view
		// is being set up.
		buildAdapterFriend(pinyinComparator);

		friendListView.setAdapter(friendAdapter);
	}

	private void buildAdapterFriend(PinyinComparatorFriend pinyinComparator) {

		List<Friend> friendFromDB = Friend.allFriends(getActivity());

		// 根据a-z进行排序源数据
		friendList = filledDataForFriend(friendFromDB);
		Collections.sort(friendList, pinyinComparator);
		friendAdapter = new FriendAdapter(getActivity(), friendList);

	}

	/**
	 * Returns a new list holding the same Friend objects, each with its sort letter set in place.
	 */
	private List<Friend> filledDataForFriend(List<Friend> date) {
		List<Friend> mSortList = new ArrayList<>();

		for (int i = 0; i < date.size(); i++) {
			Friend sortModel = date.get(i);
			// 汉字转换成拼音
			String sortString = "";
			String name = date.get(i).getFriendName();
			// A null or empty name keeps the empty sort string, which fails the letter check and
			// lands in the # group; so does a name whose pinyin starts with a digit or symbol.
			if (name != null && !name.isEmpty()) {
				sortString = characterParser.getSelling(name).substring(0, 1).toUpperCase();
			}
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				// Example: a name whose pinyin begins with w is filed under W.
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}

			mSortList.add(sortModel);
		}
		return mSortList;

	}

	private void notifyFriendChanged() {
		PinyinComparatorFriend pinyinComparator = new PinyinComparatorFriend();
		// Rebuilds from the database and sets a new adapter instead of updating the old one, so
		// friendList and friendAdapter are both replaced.
		buildAdapterFriend(pinyinComparator);
		friendListView.setAdapter(friendAdapter);
	}

	/**
	 * 广播接收器
	 */
	private class Receiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			// Only friend.changed is in the registered filter, so this branch handles every
			// delivered broadcast.
			if (intent.getAction().equals("friend.changed")) {
				notifyFriendChanged();
			} else if (action.equals("badge.changed")) {
			}
		}

	}

}
