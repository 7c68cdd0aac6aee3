/*
 * Sends GET, POST, PUT and DELETE requests from an Activity through AsyncHttpClient and routes
 * each reply back to that same Activity. Each call builds a fresh client, adds the stored token
 * header when one exists, can add a JSON content header, and prepares a loading dialog that is
 * shown only when a title is given. Parsed replies reach IActivity.refresh with the caller's task
 * number, whether the body parsed as a JSON object, a JSON array or plain text. A failure with
 * status 400 and a JSON object body goes through doFailure to onServiceError. Most other failures
 * show a generic load-fail toast. The Activity passed in has to implement IActivity, or the cast
 * in each callback throws.
 */
package com.syritix.studentapp.service;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.IActivity;
import com.syritix.studentapp.db.entity.KeyValues;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so each request keeps its client, dialog and handler
 * local to one call and concurrent requests share nothing here.
 */
public class HttpHelper {

    /**
     * This overload passes is_json as 0, so no JSON content header is sent; the other short
     * overloads below do the same for their verbs.
     */
    public static void doGetRequest(final Activity context, String url,
                                    final RequestParams params, final int taskNum, final String title_text) {
        doGetRequest(context, url, params, taskNum, title_text, 0);
    }

    /**
     * taskNum is handed back unchanged to refresh or onServiceError, so one activity can tell
     * several outstanding requests apart; title_text both turns the loading dialog on and supplies
     * its text.
     */
    public static void doGetRequest(final Activity context, String url,
                                    final RequestParams params, final int taskNum, final String title_text,int is_json) {
        Log.i("request url=", url);
        // A new client is created for each call, so the headers added below apply to this request
        // only.
        final AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        // The token is read from KeyValues under the key "token". When it is null, the request
        // goes out without X-Auth-Token. A stored empty string still counts as present and is
        // sent.
        if (KeyValues.stringForKey(context, "token", null)!=null) {
            asyncHttpClient.addHeader("X-Auth-Token",
                    KeyValues.stringForKey(context, "token", null));
        }
        // Only the exact value 1 adds the header; 0 or any other number leaves it out.
        if (is_json==1) {
            asyncHttpClient.addHeader("ContentType",
                    "application/json");
        }

        // The dialog is created here, but its layout is set only in onCreate, which runs on the
        // first show; the text view in R.layout.load receives title_text at that point.
        final Dialog dialog = new Dialog(context, R.style.dialog) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.load);
                TextView title = (TextView) findViewById(R.id.load_tv);
                title.setText(title_text);

            }
        };
        // Touches outside the dialog do not close it, so the loader stays up until onFinish
        // dismisses it.
        dialog.setCanceledOnTouchOutside(false);

        // The handler parses the body and calls the matching overload: JSONObject for an object,
        // JSONArray for an array, and the String form when the body is not JSON.
        asyncHttpClient.get(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                Log.i("网络", "开启http get请求");
                // A null or empty title makes the request silent, with no dialog; onFinish then
                // finds the dialog not showing and skips dismiss.
                if (title_text != null && !"".equals(title_text)) {
                    dialog.show();
                }
            }

            @Override
            public void onFinish() {
                // onFinish runs after both success and failure, so this is the one place where the
                // loader is closed.
                super.onFinish();
                Log.i("网络", "http get 请求结束");

                // Any exception from isShowing or dismiss is caught and dropped so that it cannot
                // escape the callback.
                try {

                    if (dialog != null && dialog.isShowing()) {

                        dialog.dismiss();

                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                Log.i("网络", "1.http get请求失败,错误原因=" + throwable);
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // Only status 400 with an object body is treated as a server error that carries a
                // message. For example, 400 with {"msg":...} goes to doFailure, while 401 or 500
                // with an object body shows only the load_fail toast.
                if (statusCode==400) {
                    doFailure(errorResponse,context,taskNum);
                } else {
                    Toast.makeText(context,
                            context.getString(R.string.load_fail), Toast.LENGTH_SHORT)
                            .show();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONArray errorResponse) {

                // An array body or a non-JSON body never reaches doFailure, even on 400; the user
                // sees only the generic toast.
                Log.i("网络", "2.http get请求失败,错误原因=" + throwable);
                Toast.makeText(context,context.getString(R.string.load_fail), Toast.LENGTH_SHORT).show();
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                Log.i("网络", "3.http get请求失败,错误原因=" + responseString + "---"
                        + statusCode);
                Toast.makeText(context, context.getString(R.string.load_fail), Toast.LENGTH_SHORT)
                        .show();
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {

                Log.i("网络 JSONObject", "网络访问成功");

                // The cast throws ClassCastException if the activity does not implement IActivity;
                // ia is null only when context itself was null.
                IActivity ia = (IActivity) context;
                if (ia != null) {

                    Log.i("测试", "跳转到=" + context);

                    // The parsed object is delivered under the caller's task number, and the
                    // activity decides what to do with it; super.onSuccess is not called in this
                    // overload.
                    ia.refresh(taskNum, response);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                Log.i("网络 String", "网络访问成功");

                Log.i("网络 JSONArray", "网络访问成功");
                IActivity ia = (IActivity) context;
                if (ia != null) {

                    Log.i("测试", "跳转到=" + context);

                    // Plain-text replies arrive as the raw string, so refresh has to accept a
                    // String as well as the two JSON types.
                    ia.refresh(taskNum, responseString);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONArray response) {
                // Here the base handler runs first and the activity is notified after it, the
                // reverse of the POST handlers.
                super.onSuccess(statusCode, headers, response);
                Log.i("网络 JSONArray", "网络访问成功");
                IActivity ia = (IActivity) context;
                if (ia != null) {

                    Log.i("测试", "跳转到=" + context);

                    ia.refresh(taskNum, response);
                }
            }

        });
    }

    public static void doPostRequest(final Activity context, String url,
                                     final RequestParams params, final int taskNum, final String title_text) {
         // Sends is_json as 0, so no JSON content header is added.
         doPostRequest(context, url, params, taskNum, title_text, 0) ;
    }

    /**
     * Same flow as the GET path, except that params are sent as the POST body and the success
     * handlers call super only after refresh.
     */
    public static void doPostRequest(final Activity context, String url,
            final RequestParams params, final int taskNum, final String title_text,int is_json) {
        Log.i("测试", "进入do post" + url);
        final AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        if (KeyValues.stringForKey(context, "token", null)!=null) {
            asyncHttpClient.addHeader("X-Auth-Token",
                    KeyValues.stringForKey(context, "token", null));
        }

        if (is_json==1) {
            asyncHttpClient.addHeader("ContentType",
                    "application/json");
        }
        final Dialog dialog = new Dialog(context, R.style.dialog) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.load);
                TextView title = (TextView) findViewById(R.id.load_tv);
                title.setText(title_text);

            }
        };
        dialog.setCanceledOnTouchOutside(false);

        // Callbacks fire on this handler in the same way as in GET: onStart, then one success or
        // failure overload by body type, then onFinish.
        asyncHttpClient.post(url, params, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                Log.i("网络", "开启http post请求");
                if (title_text != null && !"".equals(title_text)) {
                    dialog.show();
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                Log.i("网络", "http post请求结束");

                try {

                    if (dialog != null && dialog.isShowing()) {

                        dialog.dismiss();

                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                    JSONObject response) {
                Log.i("网络", "网络访问成功");
                IActivity ia = (IActivity) context;
                if (ia != null) {

                    Log.i("测试", "跳转到=" + context);
                    // refresh runs first, so any exception it throws stops the call to
                    // super.onSuccess.
                    ia.refresh(taskNum, response);

                    // super.onSuccess runs only when ia is non-null, after the activity has
                    // already handled the result.
                    super.onSuccess(statusCode, headers, response);

                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                    JSONArray response) {

                Log.i("网络", "网络访问成功");
                IActivity ia = (IActivity) context;
                if (ia != null) {

                    Log.i("测试", "跳转到=" + context);
                    ia.refresh(taskNum, response);

                    super.onSuccess(statusCode, headers, response);

                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                    String responseString) {

                Log.i("网络", "网络访问成功");
                IActivity ia = (IActivity) context;
                if (ia != null) {

                    Log.i("测试", "跳转到=" + context);
                    ia.refresh(taskNum, responseString);

                    super.onSuccess(statusCode, headers, responseString);

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {

                // On POST, a failure with a string or array body always shows the toast, and a 400
                // with such a body gets no server message.
                Toast.makeText(context, context.getString(R.string.load_fail), Toast.LENGTH_SHORT).show();
                Log.i("网络  JSONArray", "http post请求失败,statusCode="+statusCode);
                Log.i("网络  responseString", "http post请求失败,错误原因=" + throwable);
                super.onFailure(statusCode, headers, responseString, throwable);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONArray errorResponse) {

                Log.i("网络  JSONArray", "http post请求失败,statusCode="+statusCode);
                Log.i("网络  JSONArray", "http post请求失败,throwable="+throwable);
                Log.i("网络  JSONArray", "http post请求失败,errorResponse="+errorResponse);
                Toast.makeText(context, context.getString(R.string.load_fail), Toast.LENGTH_SHORT).show();
                super.onFailure(statusCode, headers, throwable, errorResponse);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {

                Log.i("网络  JSONObject", "http post请求失败,statusCode="+statusCode);
                Log.i("网络  JSONObject", "http post请求失败,throwable="+throwable);
                Log.i("网络  JSONObject", "http post请求失败,errorResponse="+errorResponse);
                // The base failure handler runs before the 400 check, so it sees every
                // object-bodied failure, including those passed to doFailure.
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // The same 400 rule as for GET: the server's message and onServiceError only for
                // status 400; any other status gets the generic toast.
                if (statusCode==400) {
                    doFailure(errorResponse,context,taskNum);
                } else {
                    Toast.makeText(context, context.getString(R.string.load_fail), Toast.LENGTH_SHORT)
                            .show();
                }
            }

        });
    }

    public static void doPutRequest(final Activity context, String url,
                                    final RequestParams params, final int taskNum, final String title_text) {
        // Sends is_json as 0, so no JSON content header is added.
        doPutRequest(context, url, params, taskNum, title_text, 0);
    }

    /**
     * Same flow as GET and POST, but this client is a plain local because no inner class reads it,
     * and the dialog's outside-touch setting is applied only inside onStart.
     */
    public static void doPutRequest(final Activity context, String url,
                                    final RequestParams params, final int taskNum, final String title_text,int is_json) {

        Log.i("request url=", url);
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        if (KeyValues.stringForKey(context, "token", null)!=null) {
            asyncHttpClient.addHeader("X-Auth-Token",
                    KeyValues.stringForKey(context, "token", null));
        }
        if (is_json==1) {
            asyncHttpClient.addHeader("ContentType",
                    "application/json");
        }

        final Dialog dialog = new Dialog(context, R.style.dialog) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.load);
                TextView title = (TextView) findViewById(R.id.load_tv);
                title.setText(title_text);

            }
        };

        asyncHttpClient.put(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                Log.i("网络", "开启http put请求");
                if (title_text != null && !"".equals(title_text)) {
                    // Set just before show, because a dialog that is never shown does not need it.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                Log.i("网络", "http put 请求结束");

                try {

                    if (dialog != null && dialog.isShowing()) {

                        dialog.dismiss();

                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                Log.i("网络", "http put请求失败,错误原因=" + throwable);
                super.onFailure(statusCode, headers, throwable, errorResponse);
                if (statusCode==400) {
                    doFailure(errorResponse,context,taskNum);
                } else {
                    Toast.makeText(context, context.getString(R.string.load_fail), Toast.LENGTH_SHORT)
                            .show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONArray errorResponse) {
                // PUT failures with an array body only log and call super; no toast appears and
                // the activity is not told, so the user sees only the loader close.
                Log.i("网络", "http put请求失败,错误原因=" + throwable);
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                Log.i("网络", "http put请求失败,错误原因=" + throwable);
                // The same holds for non-JSON or empty PUT failure bodies: only a log line and the
                // base handler.
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                Log.i("网络JSONArray", "网络访问成功");
                IActivity ia = (IActivity) context;
                if (ia != null) {

                    Log.i("测试", "跳转到=" + context);

                    ia.refresh(taskNum, response);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                Log.i("网络responseString", "网络访问成功");
                IActivity ia = (IActivity) context;
                if (ia != null) {

                    Log.i("测试", "跳转到=" + context);

                    ia.refresh(taskNum, responseString);
                }
            }

            // As in the GET object case, this overload notifies the activity without calling
            // super.onSuccess.
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                Log.i("网络JSONObject", "网络访问成功");
                IActivity ia = (IActivity) context;
                if (ia != null) {

                    Log.i("测试", "跳转到=" + context);

                    ia.refresh(taskNum, response);
                }
            }
        });

    }

    public static void doDeleteRequest(final Activity context, String url,
            final int taskNum,final String title_text) {
        // Sends is_json as 0, so no JSON content header is added.
        doDeleteRequest(context, url, taskNum, title_text, 0);
    }

    /**
     * Takes no RequestParams, so any values the server needs have to be built into url by the
     * caller.
     */
    public static void doDeleteRequest(final Activity context, String url,
        final int taskNum, final String title_text, int is_json) {
        Log.i("request url=", url);
        final AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        if (KeyValues.stringForKey(context, "token", null)!=null) {
            asyncHttpClient.addHeader("X-Auth-Token",
                    KeyValues.stringForKey(context, "token", null));
        }
        if (is_json==1) {
            asyncHttpClient.addHeader("ContentType",
                    "application/json");
        }

        final Dialog dialog = new Dialog(context, R.style.dialog) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.load);
                TextView title = (TextView) findViewById(R.id.load_tv);
                title.setText(title_text);

            }
        };
        dialog.setCanceledOnTouchOutside(false);

        // Uses delete(url, handler) with no parameters; the callback set mirrors PUT apart from
        // the failure toasts.
        asyncHttpClient.delete(url, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                Log.i("网络", "开启http put请求");
                // isEmpty gives the same test as the equals("") checks in the other methods, and
                // the null check before it keeps it from throwing.
                if (title_text != null && !title_text.isEmpty()) {
                    dialog.show();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                Log.i("网络", "http put 请求结束");

                try {

                    if (dialog != null && dialog.isShowing()) {

                        dialog.dismiss();

                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                    Throwable throwable, JSONObject errorResponse) {
                Log.i("网络", "http put请求失败,错误原因=" + throwable);
                super.onFailure(statusCode, headers, throwable, errorResponse);
                if (statusCode==400) {
                    // The same 400 rule as for the other verbs: only this status with an object
                    // body reaches doFailure.
                    doFailure(errorResponse,context,taskNum);
                } else {
                    Toast.makeText(context, context.getString(R.string.load_fail), Toast.LENGTH_SHORT)
                            .show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                    Throwable throwable, JSONArray errorResponse) {
                Log.i("网络", "http put请求失败,错误原因=" + throwable);
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // Unlike PUT, DELETE shows the load_fail toast for array-bodied failures, after
                // the base handler has run.
                Toast.makeText(context, context.getString(R.string.load_fail), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                    String responseString, Throwable throwable) {
                Log.i("网络", "http put请求失败,错误原因=" + throwable);
                super.onFailure(statusCode, headers, responseString, throwable);
                // Non-JSON or empty-bodied DELETE failures also show the toast, so every DELETE
                // failure path gives the user feedback.
                Toast.makeText(context, context.getString(R.string.load_fail), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                    JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                Log.i("网络JSONArray", "网络访问成功");
                IActivity ia = (IActivity) context;
                if (ia != null) {

                    Log.i("测试", "跳转到=" + context);

                    ia.refresh(taskNum, response);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                    String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                Log.i("网络responseString", "网络访问成功");
                IActivity ia = (IActivity) context;
                if (ia != null) {

                    Log.i("测试", "跳转到=" + context);

                    ia.refresh(taskNum, responseString);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                    JSONObject response) {
                Log.i("网络JSONObject", "网络访问成功");
                IActivity ia = (IActivity) context;
                if (ia != null) {

                    Log.i("测试", "跳转到=" + context);

                    ia.refresh(taskNum, response);
                }
            }
        });
    }

    // Shows the server's "msg" and forwards the error body to the calling activity
    private static void doFailure(JSONObject errorResponse,Context context,int taskNum) {
        // getString throws when errorResponse is null or has no "msg" key. The catch then only
        // prints the trace, so neither the toast nor onServiceError happens. For example,
        // {"code":1} with no msg produces no callback at all.
        try {
            Toast.makeText(context, errorResponse.getString("msg"), Toast.LENGTH_SHORT).show();
            // context here is the Activity the request methods received, typed as Context. If it
            // is not an IActivity, the cast fails into the catch after the toast has already been
            // shown.
            IActivity ia = (IActivity) context;
            if (ia != null) {
                // onServiceError receives the whole error object, not just msg, under the same
                // task number that refresh would have used on success.
                ia.onServiceError(taskNum, errorResponse);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
