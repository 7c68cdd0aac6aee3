/*
 * Offers the follow-up actions for one friend: ask them to become a student, or remove the
 * relationship. init decides which buttons show from the friend's type, whether the user already
 * has a coach, and the friend's user type. Deleting goes through a confirmation dialog and then a
 * DELETE request whose task code routes the response into refresh. refresh shows a success
 * message, reloads logs and returns to MainActivity.
 */
package com.syritix.studentapp.main.friend;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.db.dao.StudentDao;
import com.syritix.studentapp.db.entity.Friend;
import com.syritix.studentapp.db.entity.Student;
import com.syritix.studentapp.main.MainActivity;
import com.syritix.studentapp.manager.DataManager;
import com.syritix.studentapp.service.HttpHelper;
import com.syritix.studentapp.service.Task;

public class ActivityFriendDetailMore extends BasicActivity {

    /**
     * Comes from the "friend" intent extra and must be set before init, which reads its type.
     */
    private Friend friend;
    private TextView btnAddStudent;
    private TextView btnDeleteFriend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.activity_friend_detail_more);
        setTitle(getString(R.string.title_friend_detail_more));
        Intent intent = getIntent();
        friend = (Friend)intent.getSerializableExtra("friend");
        init();
    }

    @Override
    public void init(){
        super.init();
        btnAddStudent = (TextView)findViewById(R.id.btn_add_student);
        btnDeleteFriend = (TextView)findViewById(R.id.btn_delete_friend);
        // For a Friend, the add-student button shows only when the user has no coach and the
        // friend's user type is 0; the delete button then reads as delete friend.
        if (friend.getFriendType() == Friend.FriendType.Friend){
            if (Friend.hasCoach(this) || friend.getUserType() != 0){
                btnAddStudent.setVisibility(View.GONE);
            } else {
                btnAddStudent.setVisibility(View.VISIBLE);
            }
            btnDeleteFriend.setVisibility(View.VISIBLE);
            btnDeleteFriend.setText(R.string.btn_delete_friend);
        } else {
            // Any other type hides add-student and labels the same button as delete coach.
            btnAddStudent.setVisibility(View.GONE);
            btnDeleteFriend.setVisibility(View.VISIBLE);
            btnDeleteFriend.setText(R.string.btn_delete_coach);
        }
    }

    public void doClick(View view) {
        if (view.getId() == R.id.btn_add_student){
            Intent intent = new Intent(ActivityFriendDetailMore.this, ActivityRequestAddStudent.class);
            // The request page gets the friend's user id under the same extra name that the
            // add-friend page uses.
            intent.putExtra("userId", friend.getFriendId());
            startActivity(intent);
        } else if (view.getId() == R.id.btn_delete_friend){
            // The Student type gets the delete-coach message, matching the label set in init; any
            // type other than Student or Friend shows no dialog.
            if (friend.getFriendType() == Friend.FriendType.Student) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.dialog_tip);
                builder.setMessage(R.string.dialog_message_delete_coach);
                // The confirm label sits on the negative button and starts the delete; the cancel
                // label on the positive button only closes the dialog.
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        doRequestDeleteStudent();
                    }
                });
                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            } else if (friend.getFriendType() == Friend.FriendType.Friend){
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.dialog_tip);
                builder.setMessage(R.string.dialog_message_delete_friend);
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        doRequestDeleteFriend();
                    }
                });
                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
    }

    @Override
    public void refresh(Object... param) {
        super.refresh(param);
        // Coach_Delete is the delete-student response and the else branch is Friend_Delete. Both
        // show the same message, reload logs and return to MainActivity.
        if (Integer.parseInt(param[0].toString()) == Task.Coach_Delete) {
            // Both branches report success; this one builds the toast directly, while the other
            // uses showToast.
            Toast toast = Toast.makeText(this, R.string.delete_ok, Toast.LENGTH_LONG);
            toast.show();
            DataManager.loadLogs(this);
            Intent intent = new Intent(ActivityFriendDetailMore.this, MainActivity.class);
            // CLEAR_TOP finishes the activities above MainActivity when it is already in the task,
            // so the pages opened on top of it leave the back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP );
            startActivity(intent);
        } else {
            showToast(getString(R.string.delete_ok));
            DataManager.loadLogs(this);
            Intent intent = new Intent(ActivityFriendDetailMore.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP );
            startActivity(intent);
        }
    }

    private void doRequestDeleteStudent() {
        // The URL takes the student id, not the user id, so the local student record is first
        // looked up by the friend's user id.
        Student student = StudentDao.findStudentByUserId(this, friend.getFriendId());
        String url = this.getString(R.string.request_url) + "student/" + student.getStudentId();
        HttpHelper.doDeleteRequest(this, url, Task.Coach_Delete, getString(R.string.deleting));
    }

    private void doRequestDeleteFriend(){
        String url = this.getString(R.string.request_url) + "friend/" + friend.getFriendId();
        // Friend_Delete marks the delete-friend response in refresh.
        HttpHelper.doDeleteRequest(this, url, Task.Friend_Delete, getString(R.string.deleting));
    }
}
