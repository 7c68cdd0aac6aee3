/*
 * Lets the user name a new custom part and keeps it both on the server and locally. save() posts
 * the typed name with request code Task.Add_Part. refresh() reads a JSON object from its second
 * argument, stores it as a CustomPart, broadcasts a Part.Changed intent and closes the screen.
 */
package com.syritix.studentapp.main.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.db.entity.CustomPart;
import com.syritix.studentapp.service.HttpHelper;
import com.syritix.studentapp.service.Task;
import com.loopj.android.http.RequestParams;

public class ActivityAddPart extends BasicActivity {
    private final String TAG = "ActivityAddPart";
    private TextView partNameEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.activity_add_part);

        setTitle(getString(R.string.title_add_part));
        showRightButtonWithText(getString(R.string.save));
        partNameEditText = (EditText) findViewById(R.id.part_name);
        // save() is reached only through the title bar's right button.
        mRightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    @Override
    public void refresh(Object ... param) {
        Gson gson = new Gson();
        // param[1] must hold the JSON of the created part; param[0] is not read here.
        String json = param[1].toString();
        Log.i(TAG, json);

        CustomPart customPart = gson.fromJson(json, CustomPart.class);
        // The id from the JSON is copied into partId before the local insert, so the stored row
        // carries it in both fields.
        customPart.setPartId(customPart.getId());
        CustomPart.add(this, customPart);

        Toast toast = Toast.makeText(this, getString(R.string.save_ok), Toast.LENGTH_LONG);
        toast.show();
        // Receivers registered for the Part.Changed action are told of the change before this
        // screen finishes.
        Intent intent = new Intent("Part.Changed");
        sendBroadcast(intent);
        finish();
    }

    private void save() {
        String partName = partNameEditText.getText().toString();
        // An empty name sends no request and shows no message.
        if (partName != null && !partName.equals("")) {
            String url = getString(R.string.request_url) + "motion/part";
            RequestParams requestParams = new RequestParams();
            requestParams.put("name", partName);
            String loading = getString(R.string.calendar_add_setting_loading);
            HttpHelper.doPostRequest(this, url, requestParams, Task.Add_Part, loading);
        }
    }
}
