/*
 * Reads the phone's contacts, asks the server which of their numbers belong to registered users,
 * and shows the contacts split into three lists. loadContacts fills mContactsList and posts its
 * numbers. refresh parses the reply, and initListTitle sorts each contact into friends, registered
 * non-friends or unregistered contacts before a new adapter shows them. Tapping a row that the
 * click handler counts as a registered non-friend opens the add-friend screen for that user's id.
 */
package com.syritix.studentapp.main.friend;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.basic.IActivity;
import com.syritix.studentapp.main.friend.adapter.AddressListAdapter;
import com.syritix.studentapp.service.HttpHelper;
import com.syritix.studentapp.service.Task;
import com.syritix.studentapp.utils.AddressListUtils;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class AddressListAddActivity extends BasicActivity implements IActivity {

    private ListView addressListView;

    private List<Map<String,String>> mContactsList = new ArrayList<Map<String, String>>();

    private List<Map<String,String>> contactsListApp=new ArrayList<Map<String, String>>();

    private List<Map<String,String>> contactsListNoapp=new ArrayList<Map<String, String>>();

    private List<Map<String,String>> mContactsListFriend=new ArrayList<Map<String, String>>();

    private AddressListAdapter adapter;

    private List<ContactCheckResult> contactCheckResults;

    TextView btnReload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       init();

        // init must run first, since loadContacts uses btnReload.
        loadContacts();
    }

    private void loadContacts() {
        ArrayList<Map<String,String>> contacts = AddressListUtils.getContact(this);
        // An empty read is taken as missing contacts permission. The reload button stays visible
        // so the user can try again, for example after granting it.
        if(contacts.size() <= 0) {
            btnReload.setVisibility(View.VISIBLE);
            showToast(this.getString(R.string.contact_no_permission));
        }
        else {
            btnReload.setVisibility(View.GONE);
            // The reload button is visible only after an empty read, so a successful read adds its
            // contacts to an empty list once.
            mContactsList.addAll(contacts);
            doRequestCheckContacts();
        }

    }

    @Override
    public void init() {
        this.setChildContentView(R.layout.address_list_add);

        btnReload = (TextView)findViewById(R.id.reload);
        btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadContacts();
            }
        });

        // The lists are created again here, replacing the ones set up at the field declarations.
        contactsListApp=new ArrayList<Map<String, String>>();
        mContactsList = new ArrayList<Map<String, String>>();
        contactsListNoapp = new ArrayList<Map<String, String>>();
        mContactsListFriend = new ArrayList<Map<String, String>>();
        // title_tv is not looked up in this class.
        title_tv.setText(getString(R.string.address_list));
        addressListView= (ListView) findViewById(R.id.address_list);
        addressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only positions below the size of contactsListApp react, so the handler relies on
                // the adapter placing those contacts first; every other row does nothing.
                if(contactsListApp.size()>0&&i<contactsListApp.size()){
                    Log.i("OnItemClick", "ToAddFriend");
                    Map<String, String> obj = (Map<String, String>) adapterView.getItemAtPosition(i);
                   // The row's number is matched back to the server results to get the user id;
                   // with no match nothing opens.
                   ContactCheckResult contactCheckResult = contactCheckResultByPhone(obj.get("contact_number"));
                    if(contactCheckResult != null) {
                        Intent intent = new Intent();
                        intent.putExtra("userId",contactCheckResult.getUserId());
                        intent.setClass(AddressListAddActivity.this, ActivityAddFriend.class);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * No request code is checked; the only response expected is the contacts check
     * (Check_Contact).
     */
    @Override
    public void refresh(Object... param) {
        JSONArray jsonArrays= (JSONArray) param[1];
        Gson gson = new Gson();
        Type listType = new TypeToken<ArrayList<ContactCheckResult>>(){}.getType();
        // The reply is a JSON array whose entries map onto ContactCheckResult by field name.
        contactCheckResults = gson.fromJson(jsonArrays.toString(),listType);
        initListTitle();
        adapter = new AddressListAdapter(this,contactsListApp, contactsListNoapp,mContactsListFriend);
        addressListView.setAdapter(adapter);
    }

    private void initListTitle() {
        // Every contact starts as unregistered and is removed from that list once a result with
        // its number is found. Example: contacts A, B and C, with results saying A is a friend and
        // B is not, give friends [A], registered [B] and unregistered [C].
        contactsListNoapp.addAll(mContactsList);
        for(Map<String,String> contact : mContactsList) {
            for(ContactCheckResult contactCheckResult : contactCheckResults) {
                if(contactCheckResult.getPhone().equals(contact.get("contact_number"))) {
                    if(contactCheckResult.isFriend()) {
                        mContactsListFriend.add(contact);
                    }
                    else {
                        contactsListApp.add(contact);
                    }
                    // The three lists are only appended to here, never cleared, and a number
                    // matched by two results adds its contact to a list twice.
                    contactsListNoapp.remove(contact);
                }
            }
        }
    }

    /**
     * One entry of the server reply: a phone number, the user id it belongs to and whether that
     * user is already a friend.
     */
    private class ContactCheckResult {
        private String phone;
        private long userId;
        private boolean friend;

        public boolean isFriend() {
            return friend;
        }

        public void setFriend(boolean friend) {
            this.friend = friend;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }
    }

    private void doRequestCheckContacts() {
        String url = this.getString(R.string.request_url) + "friend/contacts/check/json";
        Gson gson = new Gson();
        // The numbers are sent as a single JSON array string in the "phones" form field.
        String phoneJson = gson.toJson(this.phones());
        RequestParams params = new RequestParams();
        params.put("phones",phoneJson);
        HttpHelper.doPostRequest(this,url,params,Task.Check_Contact,"读取中...");
    }

    private List<String> phones() {
        // Numbers keep the order of mContactsList, one entry per contact.
        List<String> phones = new ArrayList<String>();
        for(Map<String,String> contact : mContactsList) {
            phones.add(contact.get("contact_number"));
        }
        return phones;
    }

    private ContactCheckResult contactCheckResultByPhone(String phone) {
        // Returns the first result whose phone equals the given number, or null when none does.
        for(ContactCheckResult contactCheckResult : contactCheckResults) {
            if(contactCheckResult.getPhone().equals(phone)) {
                return contactCheckResult;
            }
        }
        return null;
    }

}
