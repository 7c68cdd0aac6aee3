/*
 * Pulls server data into local storage and tells the rest of the app through broadcast intents.
 * Each request uses a new AsyncHttpClient and adds the stored token as X-Auth-Token when one
 * exists. loadLogs updates the badge count, students and roster. loadChangeCalendar replays lesson
 * operations one by one through syncOneOperation. syncCalendar downloads the lessons in a date
 * window with their comment, parts, motions and sets while a loading dialog is shown, then
 * notifies an optional DataManagerListener. Errors are caught per request, so anything stored
 * before an error stays and the remaining items are skipped.
 */
package com.syritix.studentapp.manager;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.syritix.studentapp.R;
import com.syritix.studentapp.db.dao.ClassCommentDao;
import com.syritix.studentapp.db.dao.StudentDao;
import com.syritix.studentapp.db.entity.CalendarModel;
import com.syritix.studentapp.db.entity.ClassComment;
import com.syritix.studentapp.db.entity.ClassPart;
import com.syritix.studentapp.db.entity.ClassSettingMotion;
import com.syritix.studentapp.db.entity.ClassSettingPart;
import com.syritix.studentapp.db.entity.ClassSettingSet;
import com.syritix.studentapp.db.entity.CustomPart;
import com.syritix.studentapp.db.entity.Friend;
import com.syritix.studentapp.db.entity.KeyValues;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataManager {

    public static void loadLogs(final Context context){
        AsyncHttpClient client =  new AsyncHttpClient();
        // Without a token the header is left off, but the request is still sent.
        if(KeyValues.stringForKey(context, "token", null) != null) {
            client.addHeader("X-Auth-Token", KeyValues.stringForKey(context, "token",null));
        }

        String url = context.getString(R.string.request_url) + "log";

        client.get(url, null, new JsonHttpResponseHandler(){
            @Override

            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.i("onSuccess",response.toString());

                try{
                    int msgCount = response.getInt("msgCount");

                    // A count of zero leaves the stored badge as it was, so this call never clears
                    // it.
                    if(msgCount>0){
                        BadgeManager.setCount(context, msgCount);
                    }
                    // All three fields share one try, so a missing msgCount also skips the student
                    // and roster updates.
                    JSONArray studentLogs = response.getJSONArray("studentLogs");
                    if(studentLogs.length()>0){
                        StudentDao.updateStudentFromLogs(context, studentLogs);

                        // Sent only when logs arrived, and after the store is updated, so
                        // receivers read the new data.
                        Intent intent = new Intent("student.changed");
                        context.sendBroadcast(intent);
                    }

                    JSONArray friendLogs = response.getJSONArray("rosterLogs");

                    if(friendLogs.length()>0){
                        Friend.addFromLogs(context, friendLogs);
                        Intent intent = new Intent("friend.changed");
                        context.sendBroadcast(intent);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            @Override

            public void onFailure(int statusCode, Header[] headers,String responseString,  Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.i("","onFailure");
            }

        });
    }


    /**
     * 获取变课记录 （）
     * @param context
     */
    public static void loadChangeCalendar(final Context context){
        Log.i("loadChangeCalendar","");
        AsyncHttpClient client =  new AsyncHttpClient();
        if(KeyValues.stringForKey(context, "token", null) != null) {
            client.addHeader("X-Auth-Token", KeyValues.stringForKey(context, "token",null));
        }

        String url = context.getString(R.string.request_url) + "calendar/s/operation";

        client.get(url, null, new JsonHttpResponseHandler(){
            @Override

            public void onSuccess(int statusCode, Header[] headers,JSONArray response) {
                Log.i("onSuccess",response.toString());

                try{
                    Log.i("DataManager response=",""+response);
                    // A single broadcast follows the whole batch; an exception in any operation
                    // stops the loop and suppresses it, while earlier operations stay applied.
                    if(response.length() > 0){
                        for(int i = 0; i < response.length(); i ++){
                            JSONObject jsonObject = response.getJSONObject(i);
                            syncOneOperation(jsonObject,context);
                        }
                        Intent intent = new Intent("calendar.view.change");
                        context.sendBroadcast(intent);
                    }

                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            @Override

            public void onFailure(int statusCode, Header[] headers,String responseString,  Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.i("","onFailure");
            }

        });
    }

    /**
     * 做同步
     * @param jsonObject
     * @param context
     * @throws JSONException
     */
    static private void syncOneOperation(final JSONObject jsonObject,final Context context)throws JSONException{

        // The top-level calendarId finds the local lesson, and the nested calendar object supplies
        // the new field values.
        long calendarId = jsonObject.getLong("calendarId");
        Long studentId = jsonObject.getLong("studentId");
        int operationType = jsonObject.getInt("operationType");

        CalendarModel calendarModel;
        // The nested calendar is parsed for every operation type, so a malformed one throws even
        // for a delete.
        Type objectType = new TypeToken<CalendarModel>() {}.getType();
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        calendarModel = gson.fromJson(jsonObject.getJSONObject("calendar").toString(), objectType);
        // The nested object's id is copied into calendarId, as syncCalendar also does with the
        // parsed id.
        calendarModel.setCalendarId(jsonObject.getJSONObject("calendar").getLong("id"));

        // Any operationType other than 0 to 3 is ignored once parsing has succeeded.
        switch (operationType) {
            case 0://删除课程
                CalendarModel tempCalendar = CalendarModel.getCalendarModel(context,calendarId);
                //如果不能取到，就忽略
                if(tempCalendar != null){
                    CalendarModel.remove(context,tempCalendar);
                }
                break;
            case 1://新增课程
                tempCalendar = CalendarModel.getCalendarModel(context,calendarId);
                //如果本地存在这一节课，则为修改
                if(tempCalendar != null){
                    Log.i("update","");
                    // Carrying over the local row id makes updateCalendar target the existing row.
                    calendarModel.setId(tempCalendar.getId());
                    CalendarModel.updateCalendar(context,calendarModel);
                }else{//新增一节课
                     Log.i("add","");
                    CalendarModel.addCalendar(context,calendarModel);
                }
                break;
            case 2://直接改课
                tempCalendar = CalendarModel.getCalendarModel(context,calendarId);
                // A stored lesson's local id is carried over so the update targets that row; a
                // lesson not stored locally is ignored, as updateCalendar writes nothing for it.
                if(tempCalendar != null) calendarModel.setId(tempCalendar.getId());
                CalendarModel.updateCalendar(context,calendarModel);
                break;
            case 3://补课
                tempCalendar = CalendarModel.getCalendarModel(context,calendarId);
                // Handled the same way as type 2.
                if(tempCalendar != null) calendarModel.setId(tempCalendar.getId());
                CalendarModel.updateCalendar(context,calendarModel);
                break;
        };

    }





    /**
     * Passing null dates selects the default window in the four-argument version.
     */
    public  static  void syncCalendar(final Context context,DataManagerListener listener){
          syncCalendar(context,null,null,listener);
    }
    /**
     * Part ids below this value are system parts resolved through ClassPart; ids at or above it
     * are custom parts looked up in local storage. The field is not final, so changing it moves
     * that split for every later sync.
     */
    static int PartBeginId = 10000;
    public static void syncCalendar(final Context context,
                                    Date beginDate,
                                    Date endDate,
                                    final DataManagerListener listener){
        AsyncHttpClient client =  new AsyncHttpClient();
        if(KeyValues.stringForKey(context, "token", null) != null) {
            client.addHeader("X-Auth-Token", KeyValues.stringForKey(context, "token",null));
        }
        Calendar calendar = Calendar.getInstance();
        // The default window is anchored on this week's Monday, with the week start as the locale
        // defines it.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);

        // If either date is null, both are replaced. With this week's Monday as M, the window runs
        // from M minus 14 days to M plus 21 days: first minus 14, then plus 35 from there.
        if(beginDate == null || endDate==null){
            calendar.add(Calendar.DAY_OF_YEAR, -14);
            beginDate = calendar.getTime();
            calendar.add(Calendar.DAY_OF_YEAR, 35);
            endDate = calendar.getTime();
        }

        // Only the date goes into the URL, so the time of day left on the calendar has no effect.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String url = context.getString(R.string.request_url) + "calendar/between/" + dateFormat.format(beginDate) + "/" + dateFormat.format(endDate);
        Log.i("URL", url);

        final Dialog loadingView = new Dialog(context, R.style.dialog) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.load);
                TextView tipTV = (TextView) findViewById(R.id.load_tv);
                tipTV.setText("同步日历中...");
            }
        };

        // Outside touches do not close the dialog; the handlers below dismiss it when the request
        // ends.
        loadingView.setCanceledOnTouchOutside(false);

        loadingView.show();

        client.get(url, null, new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers,JSONArray calendars) {
                Log.i("","onSuccess");
                try {
                    Log.i("Calendar","calendars:"+ calendars.toString());

                    // Each lesson and its children are written as they are read, so lessons stored
                    // before an exception remain after the failure toast.
                    for (int i = 0; i < calendars.length(); i++) {
                        JSONObject obj = (JSONObject)calendars.get(i);
                        Log.i("obj======",obj.toString());

                        String jsonCalendar = obj.getString("calendar");
                        Log.i("OnCalendar",jsonCalendar);
                        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                        CalendarModel calendarModel = gson.fromJson(jsonCalendar,CalendarModel.class);
                        // The server id parsed into id is copied to calendarId, the value the
                        // parts below are tied to.
                        calendarModel.setCalendarId(calendarModel.getId());
                        CalendarModel.addCalendarForSync(context,calendarModel);

                        String jsonComment = obj.getString("comment");
                        // Gson returns null when the comment text is the JSON literal null, and
                        // the check below skips that case.
                        ClassComment comment = gson.fromJson(jsonComment,ClassComment.class);
                        if(comment != null){//该课有评语
                            ClassCommentDao.addClassComment(context,comment);
                        }

                        JSONArray parts = obj.getJSONArray("parts");
                        for(int j = 0; j < parts.length(); j ++){
                            JSONObject temObj = parts.getJSONObject(j);
                            int partId = temObj.getInt("partId");
                            String partName ;
                            if(partId < PartBeginId){//系统
                                ClassPart part = ClassPart.classPartByPartId(partId);
                                partName = part.getName();
                            }else{
                                //自定义
                                CustomPart part = CustomPart.getByPartId(context,partId);
                                partName = part.getName();
                            }
                            // Each part is stored under the lesson's calendarId, with its name
                            // copied in at sync time.
                            ClassSettingPart classSettingPart = new ClassSettingPart();
                            classSettingPart.setPartId(partId);
                            classSettingPart.setName(partName);
                            classSettingPart.setCalendarId(calendarModel.getCalendarId());
                            ClassSettingPart.addPart(context,classSettingPart);
                        }

                        JSONArray motions = obj.getJSONArray("motions");
                        for(int k = 0; k < motions.length(); k ++){
                            JSONObject temObj = motions.getJSONObject(k);
                            // Motions and sets are stored exactly as Gson builds them from the
                            // server objects.
                            ClassSettingMotion motion = gson.fromJson(temObj.toString(),ClassSettingMotion.class);
                            ClassSettingMotion.addMotion(context,motion);
                        }
                        JSONArray sets = obj.getJSONArray("sets");
                        for(int m = 0; m < sets.length(); m ++){
                            JSONObject temObj = sets.getJSONObject(m);
                            ClassSettingSet set = gson.fromJson(temObj.toString(),ClassSettingSet.class);
                            ClassSettingSet.addSet(context,set);
                        }
                    }
                    // Broadcast after all lessons are stored; an empty array still broadcasts and
                    // counts as success.
                    Intent intent = new Intent("Calendar.Add");
                    context.sendBroadcast(intent);

                    // The listener runs before the dialog is dismissed, so an exception it throws
                    // is caught below and reported as a failed sync.
                    if(listener!=null){
                        listener.syncCalendarFinished();
                    }
                    loadingView.dismiss();
                    Toast.makeText(context,"同步成功", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Routing to onFailure dismisses the dialog and shows the failure toast;
                    // without it the dialog would stay up after a parse error.
                    onFailure(statusCode, headers, e.toString(), e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.i("","onFailure");
                loadingView.dismiss();
                Toast.makeText(context,"同步失败,请检查网络", Toast.LENGTH_LONG).show();
            }

            // No body (network error) or a JSON error body arrives here, not in the String overload.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Forwarding gives both failure paths the same dismiss and toast; a null error
                // body is passed on as the text null.
                onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
            }
        });
    }

    /**
     * Called only from the success handler, never after a failure.
     */
    public interface DataManagerListener{
         void syncCalendarFinished();
    }

}
