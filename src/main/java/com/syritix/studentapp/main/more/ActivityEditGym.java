/*
 * Lets the user pick a gym from a server keyword search around the device's position and hands the
 * choice back to the calling activity. init reads the last known fix and starts location updates,
 * fills the search box from the "gym_name" extra and runs a first search; the search icon repeats
 * it with whatever text is current. getGymList posts the query, coordinates and paging, and the
 * reply arrives in refresh, which rebuilds gymList and installs a new GymAdapter. Tapping a row
 * returns that gym's name and id with RESULT_OK and closes the screen.
 */
package com.syritix.studentapp.main.more;

import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.basic.IActivity;
import com.syritix.studentapp.component.dialog.BottomDialog;
import com.syritix.studentapp.entry.GymAdapter;
import com.syritix.studentapp.entry.ImproveGymInfoActivity;
import com.syritix.studentapp.service.HttpHelper;
import com.syritix.studentapp.service.Task;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 修改健身房
 */
public class ActivityEditGym extends BasicActivity implements IActivity {

    private EditText gym_list_et;
    private ImageView gym_list_search_iv;
    private ListView gym_list_lv;

    /**
     * One map per gym with "name" and "id" keys; row clicks index into it by list position, so it
     * must match what the adapter shows.
     */
    private List<Map<String, String>> gymList = new ArrayList<>();
    private GymAdapter gymAdapter;
    private String gym_name;

    // location
    private LocationManager locationManager;
    private String provider;
    private Location location;
    /**
     * Written by getLocationInfo and by the listener, read by getGymList each time a request is
     * built, so a search always uses the newest fix seen so far.
     */
    double longitude, latitude;

    /**
     * Kept as a field because the dialog's own button handlers dismiss it through this reference
     * after it has been shown.
     */
    private BottomDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();

        title_tv.setText(getString(R.string.improve_personal_info_title));
    }

    @Override
    public void init() {
        // The content must be set before getLocationInfo, whose settings dialog anchors on
        // home_layout, and before the findViewById calls below.
        setChildContentView(R.layout.gym_list);

        // check GPS
        getLocationInfo();

        gym_list_lv = (ListView) findViewById(R.id.gym_list_lv);
        gym_list_search_iv = (ImageView) findViewById(R.id.gym_list_search_iv);
        gym_list_et = (EditText) findViewById(R.id.gym_list_et);

        gym_name = getIntent().getStringExtra("gym_name");
        gym_list_et.setText(gym_name);

        // Listener callbacks run only after init returns, so this first search sends the last
        // known location (0.0, 0.0 when there is none).
        getGymList();

        gym_list_search_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getGymList();
            }
        });

        gym_list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Returns the chosen gym under the "name" and "id" keys; position indexes gymList
                // directly, so the row tapped and the entry read are the same only while list and
                // adapter agree.
                Intent intent = new Intent(ActivityEditGym.this, ImproveGymInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("name", gymList.get(position).get("name"));
                bundle.putString("id", gymList.get(position).get("id"));
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void refresh(Object... param) {
        // param[0] is the request code and param[1] the response body. Any exception, such as a
        // missing key or a body that is not a JSON array, is only printed and no new adapter is
        // installed.
        try {
            // Task.SEARCH_GYM is the request code passed by getGymList. Any other code is ignored.
            switch (Integer.parseInt(param[0].toString())) {
                case Task.SEARCH_GYM:
                    // Clearing and notifying the old adapter first empties the visible list at
                    // once, so a reply that fails to parse leaves no stale results on screen.
                    gymList.clear();
                    if (gymAdapter != null) {
                        gymAdapter.notifyDataSetChanged();
                    }

                    Log.i("gym list=", param[1].toString());
                    // Expects an array of objects with "name" and "id"; for example
                    // [{"name":"A","id":"7"}] gives one row showing A that returns id 7.
                    JSONArray json = new JSONArray(param[1].toString());
                    for (int i = 0; i < json.length(); i++) {
                        JSONObject jsonObject = (JSONObject) json.get(i);
                        Map<String, String> temp_map = new HashMap<String, String>();
                        temp_map.put("name", jsonObject.get("name").toString());
                        temp_map.put("id", jsonObject.get("id").toString());
                        gymList.add(temp_map);
                    }
                    // A new adapter is built for every reply instead of refilling the previous
                    // one.
                    gymAdapter = new GymAdapter(this, gymList);
                    gym_list_lv.setAdapter(gymAdapter);
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getGymList() {
        RequestParams params = new RequestParams();
        // The query text and both coordinates are read at call time, so a later tap picks up a
        // newer location fix.
        params.put("name", gym_list_et.getText().toString());
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        // Asks for the first 100 results from offset 0 within a radius of 1000.0.
        params.put("radius", 1000.0F);
        params.put("start", 0);
        params.put("limit", 100);
        // Task.SEARCH_GYM routes the response to its case in refresh.
        HttpHelper.doPostRequest(this, getString(R.string.request_url) + "gym/" + "keyword", params, Task.SEARCH_GYM, getString(R.string.gym_search_load), 0);
    }

    /**
     * Get location information
     */
    public void getLocationInfo() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        getProvider();
        // Without an enabled GPS or network provider no fix is read and no listener is registered;
        // the user only gets the settings dialog.
        if (openGPS()) {
            location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
            // Android delivers updates here no more often than every 2000 ms or 10 m of movement,
            // but the listener removes itself after its first fix.
            locationManager.requestLocationUpdates(provider, 2000, 10, locationListener);
        } else {
            showGoToGps();
        }
    }

    /**
     * getProvider
     */
    private void getProvider() {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);//Fine location precision
        criteria.setAltitudeRequired(false);// Not need altitude info
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);//Allowed to bring expenses
        criteria.setPowerRequirement(Criteria.POWER_LOW);//Low power consumption
        // With enabledOnly set to true this returns an enabled provider matching fine accuracy and
        // low power where one exists, else the closest enabled one.
        provider = locationManager.getBestProvider(criteria, true);
    }

    /**
     * GPS whether turn on?
     */
    private boolean openGPS() {
        // Uses a local LocationManager and checks only the GPS and network providers, independent
        // of which provider getProvider chose.
        LocationManager locationManager = (LocationManager)
                getSystemService(Context.LOCATION_SERVICE);
        if (locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * locationListener - Location changing and request
     */
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {//location info changing
            Log.i("onStatusChanged", "");

            // Only the first fix is applied; every later search keeps using these coordinates.
            if (locationManager != null) {
                // 移除监听器
                locationManager.removeUpdates(locationListener);
            }
            latitude = location.getLatitude(); //get latitude
            longitude = location.getLongitude(); //get longtitude
            Log.i("latitude=", String.valueOf(latitude));
            Log.i("longitude=", String.valueOf(longitude));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {//status changing
            Log.i("onStatusChanged", provider);
        }

        @Override
        public void onProviderEnabled(String provider) {//after open GPS
            Log.i("onProviderEnabled", provider);
        }

        @Override
        public void onProviderDisabled(String provider) {//after close GPS
            Log.i("onProviderDisabled", provider);
        }
    };

    /**
     * Dialog
     */
    private void showGoToGps() {
        // Bottom sheet with two buttons: one opens the system location settings, the other just
        // closes it.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_gps_set, null);
        Button popGpsBtn = (Button) view.findViewById(R.id.popGpsBtn);
        Button popCancelBtn = (Button) view.findViewById(R.id.popCancelBtn);
        popGpsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 0);
                dialog.dismiss();
            }
        });
        popCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog = new BottomDialog(view, this);
        dialog.setTitle(getString(R.string.birthdayTitle));
        dialog.setTitleGone();
        // The sheet is anchored on the home_layout view of the content set in init.
        dialog.show(findViewById(R.id.home_layout));
    }
}
