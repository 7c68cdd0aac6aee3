/*
 * Shows the "more" tab: a header with the stored user's name, signature and avatar above a fixed
 * eight-row settings list, where each row opens a screen or starts an action. The rows are drawn
 * by SettingAdpater, and the click switch in initViews maps the same positions to their actions. A
 * Receiver is registered in onAttach and unregistered in onDetach; on "User.Info.changed" it
 * re-reads the user from UserDao and refreshes the header views found in onCreateView. toMe and
 * the coach row both fall back to CoachNoActivity when Friend.myCoach returns null.
 */
package com.syritix.studentapp.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicFragment;
import com.syritix.studentapp.component.HeadButton;
import com.syritix.studentapp.component.editclass.SelectPartActivity;
import com.syritix.studentapp.db.dao.UserDao;
import com.syritix.studentapp.db.entity.Friend;
import com.syritix.studentapp.db.entity.User;
import com.syritix.studentapp.main.friend.ActivityRequestList;
import com.syritix.studentapp.main.more.ActivityCalendarSync;
import com.syritix.studentapp.main.more.ActivityCoachMain;
import com.syritix.studentapp.main.more.ActivityLogout;
import com.syritix.studentapp.main.more.ActivityProfile;
import com.syritix.studentapp.main.more.photoRecord.ActivityPhotoHistory;
import com.syritix.studentapp.main.stat.MyStatActivity;
import com.syritix.studentapp.manager.UpdateManager;
import com.syritix.studentapp.service.CoachApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FragmentMore extends BasicFragment {
  private final String TAG = "FragmentMore";

  /**
   * Root of the inflated layout; initViews looks the list up inside it, so it must be set before
   * initViews runs.
   */
  private View contentView;
  private ListView settingListView;
  private ImageButton whiteAlert;

  private HeadButton header_image_view;
  private TextView name;
  private TextView signature;

  /**
   * Kept as a field so onDetach can unregister the exact instance registered in onAttach; a
   * different instance would not match the registration.
   */
  Receiver receiver;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView = inflater.inflate(R.layout.fragment_more, container, false);

    header_image_view = (HeadButton) contentView.findViewById(R.id.header_image_view);
    name = (TextView) contentView.findViewById(R.id.name);
    signature = (TextView) contentView.findViewById(R.id.signature);

    // Header is read once here; signature and avatar are only applied when non-null and non-empty,
    // so otherwise the layout's own defaults stay visible.
    User user = UserDao.findUser(getActivity());
    name.setText(user.getUserName());
    if (user.getSignature() != null && !"".equals(user.getSignature())) {
      signature.setText(user.getSignature());
    }

    if (user.getAvatar() != null && !"".equals(user.getAvatar())) {
      ImageLoader.getInstance().displayImage(
              user.getAvatar(), header_image_view,
              CoachApplication.options);
    }

    // Called after contentView is assigned, because initViews finds the list view through it.
    initViews();

    whiteAlert = (ImageButton) contentView.findViewById(R.id.white_alert);
    whiteAlert.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        toRequestList();
      }
    });

    return contentView;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    receiver = new Receiver();
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("User.Info.changed");
    // Registered on the host activity, so the receiver lives from attach to detach, independent of
    // whether the view currently exists.
    getActivity().registerReceiver(receiver, intentFilter);
  }

  @Override
  public void onDetach() {
    super.onDetach();
    getActivity().unregisterReceiver(receiver);
  }

  /**
   * Each call sets the title and, when no coach is found, opens CoachNoActivity again, so a user
   * without a coach sees that screen every time this runs.
   */
  @Override
  public void toMe() {
    super.toMe();
    mainActivity.setTitle("moreTab");

    Friend coach = Friend.myCoach(getActivity());
    if (coach == null) {
      Intent intent = new Intent(getActivity(), CoachNoActivity.class);
      startActivity(intent);
    }
  }

  private void checkUpdate() {
    UpdateManager updateManager = new UpdateManager(getActivity());
    updateManager.checkUpdateInfo(true);
  }

  private void toEditMotion() {
    Intent intent = new Intent(getActivity(), SelectPartActivity.class);
    intent.putExtra("editable", true);
    startActivity(intent);
  }

  private void toRequestList() {
    Intent intent = new Intent(getActivity(), ActivityRequestList.class);
    startActivity(intent);
  }

  /**
   * With a coach, its friend id is passed as the "userId" extra to the coach screen; with none, it
   * opens the same CoachNoActivity screen that toMe uses.
   */
  private void toCoach() {
    Friend coach = Friend.myCoach(getActivity());
    if (coach != null) {
      Intent intent = new Intent(getActivity(), ActivityCoachMain.class);
      intent.putExtra("userId", coach.getFriendId());
      startActivity(intent);
    } else {
      Intent intent = new Intent(getActivity(), CoachNoActivity.class);
      startActivity(intent);
    }
  }

  /**
   * Row count and order are hard-coded: getCount, the position branches in getView and the click
   * switch in initViews must be changed together, or a row shows one label and runs another row's
   * action.
   */
  private class SettingAdpater extends BaseAdapter {

    @Override
    public int getCount() {
      return 8;
    }

    @Override
    public Object getItem(int position) {
      // Rows carry no model; the item is just the boxed position.
      return new Integer(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

     @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // Standard holder pattern: a fresh row is inflated and its child views cached in the tag,
      // and a recycled row reuses the cached views. Every branch below sets all four properties,
      // so a recycled row never keeps the icon, label or visibility of the position it showed
      // before.
      ViewHolder viewHolder = null;
      if (convertView == null) {
        convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_more, null);
        viewHolder = new ViewHolder();
        viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
        viewHolder.name = (TextView) convertView.findViewById(R.id.name);
        viewHolder.codeImg = (ImageView) convertView.findViewById(R.id.codeImg);
        viewHolder.seperateLine = (TextView) convertView.findViewById(R.id.seperate_line);
        convertView.setTag(viewHolder);
      } else {
        viewHolder = (ViewHolder) convertView.getTag();
      }

      // Position 0 sits in its own if, while 1 to 7 form one else-if chain; each position still
      // matches exactly one branch.
      if (position == 0) {
        viewHolder.icon.setImageResource(R.drawable.morecell00);
        viewHolder.name.setText("我的教练");
        viewHolder.codeImg.setVisibility(View.INVISIBLE);
        viewHolder.seperateLine.setVisibility(View.GONE);
      }

      if (position == 1) {
        viewHolder.icon.setImageResource(R.drawable.morecell05);
        viewHolder.name.setText("我的数据");
        viewHolder.codeImg.setVisibility(View.INVISIBLE);
        // Position 1 is the only row that shows the separator line.
        viewHolder.seperateLine.setVisibility(View.VISIBLE);
      }

      else if (position == 2) {
        viewHolder.icon.setImageResource(R.drawable.morecell14);
        viewHolder.name.setText("基本资料");
        // Position 2 is the only row that shows codeImg; every other row keeps it INVISIBLE, so it
        // still takes up space.
        viewHolder.codeImg.setVisibility(View.VISIBLE);
        viewHolder.seperateLine.setVisibility(View.GONE);
      } else if (position == 3) {
        viewHolder.icon.setImageResource(R.drawable.more_photo_icon);
        viewHolder.name.setText("相册记录");
        viewHolder.codeImg.setVisibility(View.INVISIBLE);
        viewHolder.seperateLine.setVisibility(View.GONE);
      } else if (position == 4) {
        viewHolder.icon.setImageResource(R.drawable.morecell10);
        viewHolder.name.setText("编辑动作");
        viewHolder.codeImg.setVisibility(View.INVISIBLE);
        viewHolder.seperateLine.setVisibility(View.GONE);
      } else if (position == 5) {
        viewHolder.icon.setImageResource(R.drawable.morecell11);
        viewHolder.name.setText("检查更新");
        viewHolder.codeImg.setVisibility(View.INVISIBLE);
        viewHolder.seperateLine.setVisibility(View.GONE);
      }
      else if (position == 6) {
        viewHolder.icon.setImageResource(R.drawable.morecell13);
        viewHolder.name.setText("日历同步");
        viewHolder.codeImg.setVisibility(View.INVISIBLE);
        viewHolder.seperateLine.setVisibility(View.GONE);
      } else if (position == 7) {
        viewHolder.icon.setImageResource(R.drawable.count_icon);
        viewHolder.name.setText("账号管理");
        viewHolder.codeImg.setVisibility(View.INVISIBLE);
        viewHolder.seperateLine.setVisibility(View.GONE);
      }

      return convertView;
    }

    private class ViewHolder {
      ImageView icon;
      TextView name;
      ImageView codeImg;
      TextView seperateLine;
    }
  }

  private void initViews() {
    settingListView = (ListView) contentView.findViewById(R.id.setting_list_view);
    settingListView.setAdapter(new SettingAdpater());
    settingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions match the row order in getView: 0 coach, 1 own data, 2 profile, 3 photo
        // history, 4 motion editing, 5 update check, 6 calendar sync, 7 account management
        // (ActivityLogout).
        switch (position) {
          case 0:
            toCoach();
            break;
          case 1: {
            Intent intent = new Intent(getActivity(), MyStatActivity.class);
            startActivity(intent);
          }
          break;
          case 2: {
            Intent intent = new Intent();
            intent.setClass(getActivity(), ActivityProfile.class);
            getActivity().startActivity(intent);
          }
            break;
          case 3: {
            Intent intentPhoto = new Intent(getActivity(), ActivityPhotoHistory.class);
            startActivity(intentPhoto);
          }
            break;
          case 4:
            toEditMotion();
            break;
          case 5: {
            checkUpdate();

          }
            break;
          case 6: {
            Intent intentSync = new Intent(getActivity(), ActivityCalendarSync.class);
            startActivity(intentSync);
          }
            break;
          case 7: {
            Intent intentLogout = new Intent();
            intentLogout.setClass(getActivity(), ActivityLogout.class);
            getActivity().startActivity(intentLogout);
          }
            break;
        }
      }
    });
  }

  /**
   * Unlike onCreateView, the avatar and signature are applied even when null or empty, so a
   * cleared signature is shown as cleared; the name is only replaced when non-empty.
   */
  private void userInfoUpdated() {
    User user = UserDao.findUser(getActivity());
    ImageLoader.getInstance().displayImage(
            user.getAvatar(), header_image_view,
            CoachApplication.options);
    signature.setText(user.getSignature());
    String name = user.getUserName();
    if (name != null && !name.isEmpty()) {
      this.name.setText(name);
    }
  }

  private class Receiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      // The filter already limits delivery to this action; the check keeps the refresh tied to it
      // if more actions are added to the filter.
      if ("User.Info.changed".equals(intent.getAction())) {
        userInfoUpdated();
      }
    }
  }
}
