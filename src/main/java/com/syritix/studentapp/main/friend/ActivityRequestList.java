/*
 * Shows the current user's friend requests in a list and lets the user open one or clear them all.
 * onCreate wires the views, asks the server for the requests and registers a receiver for a
 * "request.changed" broadcast, which asks again. Both the load and the clear answer through
 * refresh, which tells them apart by request code. A load rebuilds the adapter from the parsed
 * JSON and zeroes the badge count; a clear empties the list and shows a toast. Both branches share
 * the requests field, so the clear branch works on whatever the last load produced.
 */
package com.syritix.studentapp.main.friend;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.main.friend.adapter.RequestListAdapter;
import com.syritix.studentapp.manager.BadgeManager;
import com.syritix.studentapp.service.HttpHelper;
import com.syritix.studentapp.service.Task;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

public class ActivityRequestList extends BasicActivity {
    RequestListAdapter requestListAdapter;
    ListView requestListView;
    List<RequestModel> requests;
    Receiver receiver;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setChildContentView(R.layout.activity_request_list);

        // init must run before the load, because refresh writes into requestListView, which init
        // looks up.
        this.init();

        doRequestLoadRequest();

        // The receiver is registered here and unregistered in onDestroy. Any broadcast with this
        // action reloads the whole list from the server.
        IntentFilter filter = new IntentFilter();
        filter.addAction("request.changed");
        receiver = new Receiver();
        this.registerReceiver(receiver,filter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate, so the receiver lives exactly as long as the
        // activity.
        this.unregisterReceiver(receiver);
    }

    @Override
    public void init() {
        super.init();
        // The right-hand header button carries the clear text, and a click on it opens the
        // confirmation dialog rather than clearing at once.
        this.showRightButtonWithText(this.getString(R.string.clear));
        this.setTitle(this.getString(R.string.title_request_list));
        this.mRightIcon.setClickable(true);
        this.mRightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doClearBtnClick();
            }
        });
        requestListView = (ListView)findViewById(R.id.request_list);
        requestListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The item is the RequestModel the adapter holds at this position. It goes to the
                // detail screen as a Serializable extra, which RequestModel allows by implementing
                // Serializable.
                RequestModel request = (RequestModel)adapterView.getItemAtPosition(position);
                if(request != null)
                {
                    try{
                        Intent intent = new Intent(ActivityRequestList.this,ActivityRequestDetail.class);
                        intent.putExtra("request",request);
                        ActivityRequestList.this.startActivity(intent);
                    }catch (Exception e) {
                       e.printStackTrace();
                    }
                }
            }
        });
    }

    private void doClearBtnClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(this.getString(R.string.dialog_tip));
        builder.setMessage(this.getString(R.string.dialog_message_clear_request));
        // The commit label sits on the negative button, and only this button sends the clear
        // request. The cancel button, set as the positive one, just closes the dialog.
        builder.setNegativeButton(this.getString(R.string.commit),new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                doRequestClearRequest();
            }
        });
        builder.setPositiveButton(this.getString(R.string.cancel),new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    @Override
    public void refresh(Object... param) {
        super.refresh(param);
        // The request code in param[0] picks the branch. Load_Request is the list load; every other
        // code is taken as the clear response (Clear_Request). Without an earlier load the list is
        // empty already.
        if(Integer.parseInt(param[0].toString()) == Task.Load_Request) {
            JSONArray json = (JSONArray)param[1];

            Log.i("refresh",json.toString());
            // The date pattern has to match the server's sendTime text, or Gson throws while
            // parsing the list.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            requests = gson.fromJson(json.toString(), new TypeToken<List<RequestModel>>() {
            }.getType());

            // Every load builds a fresh adapter on the newly parsed list rather than updating the
            // old one.
            requestListAdapter = new RequestListAdapter(this,requests);
            requestListView.setAdapter(requestListAdapter);
            // Loading the list resets the request badge count to zero.
            BadgeManager.setCount(this, 0);
        }
        else {
            if (requests != null) {
                // Empties the list in place and has the adapter redraw, so no second server call
                // is needed to show the cleared state.
                requests.clear();
                requestListAdapter.notifyDataSetChanged();
            }
            showToast(this.getString(R.string.delete_ok));
        }
    }

    private void doRequestLoadRequest() {
        // The request code must match the check in refresh.
        String url = this.getString(R.string.request_url) + "friend/requests/read//0/1000";
        HttpHelper.doGetRequest(this,url,null,Task.Load_Request,this.getString(R.string.reading));
    }

    private void doRequestClearRequest() {
        String url = this.getString(R.string.request_url) + "friend/request/clean";
        // Clear_Request falls into the clear branch of refresh.
        HttpHelper.doDeleteRequest(this,url,Task.Clear_Request,this.getString(R.string.deleting));
    }

    private class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent is not read; the action filter alone decides that a reload is due.
            refreshRequestList();
        }
    }

    private void refreshRequestList () {
        // Goes through the same load call as onCreate, so the reply is handled by the load branch
        // of refresh.
        doRequestLoadRequest();
    }



    /**
     * Data for one request, filled by Gson from the JSON field names. It is Serializable so it can
     * be put into an Intent, and sendTime depends on the date pattern set in refresh.
     */
    public static class RequestModel implements Serializable {
        private long id;

        public int getReadStatus() {
            return readStatus;
        }

        public void setReadStatus(int readStatus) {
            this.readStatus = readStatus;
        }

        private int readStatus;
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        private int status;
        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        private String title;
        private long srcMsgId;
        private Date sendTime;
        private long senderId;
        private long receiverId;
        private int msgType;

        public long getSrcMsgId() {
            return srcMsgId;
        }

        public void setSrcMsgId(long srcMsgId) {
            this.srcMsgId = srcMsgId;
        }

        public long getReceiverId() {
            return receiverId;
        }

        public void setReceiverId(long receiverId) {
            this.receiverId = receiverId;
        }

        public Date getSendTime() {
            return sendTime;
        }

        public void setSendTime(Date sendTime) {
            this.sendTime = sendTime;
        }

        public long getSenderId() {
            return senderId;
        }

        public void setSenderId(long senderId) {
            this.senderId = senderId;
        }

        public int getMsgType() {
            return msgType;
        }

        public void setMsgType(int msgType) {
            this.msgType = msgType;
        }

        /**
         * Named int values grouped by kind; nothing in this file compares msgType or status with
         * them.
         */
        public static interface MsgType {
            int Friend = 0;
            int Student = 1;
            int FamousStudent = 2;
            int Coach = 3;
        }

        public static interface Status {
            int NO = 0;
            int Accept = 1;
            int Reject = 2;
        }
    }
}
