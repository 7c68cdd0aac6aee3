/*
 * Shows the user's calendar orders for status segment 0 in a RecyclerView, ten per page, fetched
 * page by page from the server. Unlike the event-triggered tabs, it requests the first page itself
 * in onCreateView when no orders are held. Later pages are requested when scrolling stops on the
 * last row. Requests are tagged with Task.GET_ORDER_HISTORY_RUNNING, and onEventMainThread hands
 * matching ObjectEvents to refresh, which parses the JSON, copies each order's id into its order
 * id and appends the page. The fragment also registers itself as the adapter's item click listener
 * through refreshList, each time the list is redrawn.
 */
package com.syritix.studentapp.main.calendar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.syritix.studentapp.R;
import com.syritix.studentapp.db.dao.UserDao;
import com.syritix.studentapp.db.entity.CalendarOrder;
import com.syritix.studentapp.db.entity.Friend;
import com.syritix.studentapp.db.entity.User;
import com.syritix.studentapp.main.calendar.adapter.AdapterBookingHistory;
import com.syritix.studentapp.service.HttpHelper;
import com.syritix.studentapp.service.ObjectEvent;
import com.syritix.studentapp.service.Task;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FragmentBookingHistoryRunning extends Fragment implements
        AdapterBookingHistory.OnBookingItemClickListener {
    private final String TAG = "HistoryRunning";

    private Friend myCoach;

    /**
     * Null until the first reply is parsed. Null means no adapter exists yet, and event id 3
     * resets it to start over.
     */
    private List<CalendarOrder> calendarOrderList = null;
    private AdapterBookingHistory adapterBookingHistory;
    /**
     * Zero-based page index. The offset sent is start * limit, so page 1 with limit 10 asks from
     * offset 10.
     */
    private int start;
    private int limit;
    /**
     * Cleared by a reply shorter than limit, which stops the scroll listener from asking for more;
     * event id 3 sets it true again.
     */
    private boolean canRefresh = true;
    private User user;
    private RecyclerView recyclerView;

    /**
     * Non-null while a next-page request is pending. The scroll listener requires null, so
     * scrolling never starts two page requests at once.
     */
    private View loadView;
    private RelativeLayout mainLayout;
    private CalendarOrder mCalendarOrder;

    String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_booking_history, container, false);

        myCoach = Friend.myCoach(getActivity());

        init(view);
        // When the view is rebuilt with orders still held, no request is made; init has already
        // rebound them.
        if (calendarOrderList == null) {
            doGetOrderHistoryRequest(start, limit);
        }

        Log.i("RUNNING", "11111111");
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration lasts from onCreate to onDestroy, so replies are received even between view
        // rebuilds.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    private void init(View view) {
        limit = 10;
        user = UserDao.findUser(getActivity());
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mainLayout = (RelativeLayout) view.findViewById(R.id.mainLayout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        if (calendarOrderList != null) {
            adapterBookingHistory = new AdapterBookingHistory(calendarOrderList);
            recyclerView.setAdapter(adapterBookingHistory);
            // The new adapter needs the click listener again, which refreshList sets along with a
            // redraw.
            refreshList();
        }

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                                .getLayoutManager();
                        int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                        // load the next page once the last item is visible; there is no adapter
                        // until the first page has come
                        if (adapterBookingHistory != null
                                && lastVisibleItem == adapterBookingHistory.getItemCount() - 1
                                && canRefresh && loadView == null) {
                            // Raised before the request so the offset targets the next page; after
                            // page 0 with limit 10, it asks from offset 10.
                            start++;
                            showLoadView();
                            doGetOrderHistoryRequest(start, limit);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void refresh(Object... obj) {
        try {
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

            // obj[0] is the task id and obj[1] the JSON array. Only GET_ORDER_HISTORY_RUNNING is
            // handled. Any exception, including malformed JSON, is only printed, and the loading
            // view then stays.
            switch (Integer.parseInt(obj[0].toString())) {
                case Task.GET_ORDER_HISTORY_RUNNING:
                    Log.i(TAG, obj[1].toString());
                    if (calendarOrderList == null) {
                        calendarOrderList = new ArrayList<>();
                        adapterBookingHistory = new AdapterBookingHistory(calendarOrderList);
                        recyclerView.setAdapter(adapterBookingHistory);
                    }

                    Type typeCalendarOrder = new TypeToken<List<CalendarOrder>>() {
                    }.getType();
                    List<CalendarOrder> tempCalendarOrderList = gson.fromJson(obj[1].toString(),
                            typeCalendarOrder);

                    if (tempCalendarOrderList != null && tempCalendarOrderList.size() > 0) {
                        // Each parsed order gets its id copied into its order id before it is
                        // added to the shown list.
                        for (int i = 0; i < tempCalendarOrderList.size(); i++) {
                            tempCalendarOrderList.get(i).setOrderId(
                                    tempCalendarOrderList.get(i).getId());
                        }
                        calendarOrderList.addAll(tempCalendarOrderList);

                        refreshList();
                    }

                    // With limit 10, a page of 6 ends paging, while a full page of 10 allows one
                    // more request, which may return 0.
                    if (tempCalendarOrderList == null || tempCalendarOrderList.size() == 0
                            || tempCalendarOrderList.size() < limit) {
                        canRefresh = false;
                    }

                    removeLoadView();
                    break;

                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener is set again on every redraw because refresh and init may have replaced the
     * adapter since the last call.
     */
    private void refreshList() {
        adapterBookingHistory.notifyDataSetChanged();
        adapterBookingHistory.setmOnBookingItemClickListener(this);
    }

    private void showLoadView() {
        // Inflating with a null parent drops the layout root's parameters, so explicit full-width,
        // bottom-aligned params are given below.
        loadView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_bottom_load, null);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        mainLayout.addView(loadView, params);
    }

    private void removeLoadView() {
        if (loadView != null) {
            mainLayout.removeView(loadView);
            loadView = null;
        }
    }

    /**
     * refreshList registers this method with the adapter, but its body is empty, so a tapped row
     * has no effect.
     */
    @Override
    public void onBookingItemClick(View view, int position) {
    }

    private void doGetOrderHistoryRequest(int start, int limit) {
        RequestParams requestParams = new RequestParams();

        // Path segments are user id, status 0, offset start * limit and limit, after the base URL
        // from R.string.request_url.
        String url = String.format("calendar/order/user/%d/status/%d/%d/%d", user.getUserId(), 0,
                start * limit, limit);
        // GET_ORDER_HISTORY_RUNNING lets onEventMainThread and refresh pick out this response.
        HttpHelper.doGetRequest(getActivity(), getString(R.string.request_url) + url,
                requestParams, Task.GET_ORDER_HISTORY_RUNNING, "");
    }

    public void onEventMainThread(Object obj) {
        // The task id is checked first. Event id 3 loads the list again from its first page.
        if (obj instanceof ObjectEvent
                && Integer.parseInt(((ObjectEvent) obj).getTaskId().toString()) == Task.GET_ORDER_HISTORY_RUNNING) {
            ObjectEvent objectEvent = (ObjectEvent) obj;
            refresh(objectEvent.getTaskId(), objectEvent.getObj());
        } else if (obj instanceof ObjectEvent && ((ObjectEvent) obj).getEventId() == 3) {
            // Reloads from the first page. refresh makes a new list for it, so the orders already
            // shown are not added a second time.
            calendarOrderList = null;
            start = 0;
            canRefresh = true;
            doGetOrderHistoryRequest(start, limit);
        }

    }
}
