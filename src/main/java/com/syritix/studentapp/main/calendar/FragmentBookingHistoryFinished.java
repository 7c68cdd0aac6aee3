/*
 * Shows the user's calendar orders for status segment 1 in a RecyclerView, ten per page, fetched
 * page by page from the server. The first page is requested when an ObjectEvent with event id 1
 * arrives and nothing is loaded yet. Later pages are requested when scrolling stops with the last
 * row visible. Requests are tagged with Task.GET_ORDER_HISTORY_FINISHED, and onEventMainThread
 * hands an ObjectEvent with that task id to refresh, which parses the JSON and appends it. start,
 * canRefresh, loadView and calendarOrderList hold the paging state that the scroll listener,
 * refresh and the reload on event id 3 share.
 */
package com.syritix.studentapp.main.calendar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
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

public class FragmentBookingHistoryFinished extends Fragment {
    private final String TAG = "HistoryFinished";
    /**
     * Makes the event-id-1 trigger fire a request at most once for this fragment instance, even if
     * that event is posted again.
     */
    private boolean isFirst = true;

    private Friend myCoach;

    /**
     * Null until the first reply is parsed. init and refresh read null as "no adapter yet", and
     * event id 3 resets it to null to start over.
     */
    private List<CalendarOrder> calendarOrderList = null;
    private AdapterBookingHistory adapterBookingHistory;
    /**
     * Zero-based page number. The server offset is start * limit, so page 3 with limit 10 asks
     * from offset 30.
     */
    private int start;
    private int limit;
    /**
     * Turned false by a reply shorter than limit, which ends next-page requests from scrolling
     * until event id 3 restores it.
     */
    private boolean canRefresh = true;
    private User user;
    private RecyclerView recyclerView;

    /**
     * Set while a next-page request is pending. The scroll listener requires it to be null, so
     * only one page request runs at a time from scrolling.
     */
    private View loadView;
    private RelativeLayout mainLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_booking_history, container, false);

        myCoach = Friend.myCoach(getActivity());

        init(view);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The subscription spans onCreate to onDestroy, so events still arrive while the view is
        // torn down and rebuilt.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * If orders survive a view rebuild, a fresh adapter over the same list shows them again with
     * no new request.
     */
    private void init(View view) {
        limit = 10;
        user = UserDao.findUser(getActivity());
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mainLayout = (RelativeLayout) view.findViewById(R.id.mainLayout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        if (calendarOrderList != null) {
            adapterBookingHistory = new AdapterBookingHistory(calendarOrderList);
            recyclerView.setAdapter(adapterBookingHistory);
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
                            // Incremented first so the offset targets the next page; after page 1
                            // with limit 10, the request asks from offset 20.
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

    /**
     * obj[1] carries the reply as JSON array text; obj[0] is ignored here. Any exception is only
     * printed, and the loading view then stays.
     */
    private void refresh(Object... obj) {
        try {
            Log.i(TAG, obj[1].toString());
            if (calendarOrderList == null) {
                calendarOrderList = new ArrayList<>();
                adapterBookingHistory = new AdapterBookingHistory(calendarOrderList);
                recyclerView.setAdapter(adapterBookingHistory);
            }

            Type typeCalendarOrder = new TypeToken<List<CalendarOrder>>() {
            }.getType();
            // CalendarOrder dates are parsed with the pattern yyyy-MM-dd HH:mm:ss; other formats
            // throw and end up in the catch.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            List<CalendarOrder> tempCalendarOrderList = gson.fromJson(obj[1].toString(),
                    typeCalendarOrder);

            if (tempCalendarOrderList != null && tempCalendarOrderList.size() > 0) {
                calendarOrderList.addAll(tempCalendarOrderList);

                adapterBookingHistory.notifyDataSetChanged();
            }

            // The end of the list is a page shorter than limit. With limit 10, 4 orders stop
            // paging, while 10 allow one more request, which may return 0.
            if (tempCalendarOrderList == null || tempCalendarOrderList.size() == 0
                    || tempCalendarOrderList.size() < limit) {
                canRefresh = false;
            }

            // Once loadView is null again, the scroll listener may send the next request.
            removeLoadView();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLoadView() {
        // With a null parent the layout root's parameters are lost, so the footer gets full width
        // and bottom alignment from the params below.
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


    private void doGetOrderHistoryRequest(int start, int limit) {
        RequestParams requestParams = new RequestParams();

        // Path segments are user id, status 1, offset start * limit and limit, after the base URL
        // from R.string.request_url.
        String url = String.format("calendar/order/user/%d/status/%d/%d/%d", user.getUserId(),
                1, start * limit, limit);
        // GET_ORDER_HISTORY_FINISHED routes this request's response back to this fragment's refresh.
        HttpHelper.doGetRequest(getActivity(), getString(R.string.request_url) + url,
                requestParams, Task.GET_ORDER_HISTORY_FINISHED, "");
    }

    /**
     * EventBus calls this on the main thread for each posted event, so views can be changed here.
     * The task id must print as an integer, or parseInt throws.
     */
    public void onEventMainThread(Object obj) {
        if (obj instanceof ObjectEvent
                && Integer.parseInt(((ObjectEvent) obj).getTaskId().toString()) == Task.GET_ORDER_HISTORY_FINISHED) {
            ObjectEvent objectEvent = (ObjectEvent) obj;
            refresh(objectEvent.getTaskId(), objectEvent.getObj());
        } else if (obj instanceof ObjectEvent && ((ObjectEvent) obj).getEventId() == 1) {
            // Nothing is requested in onCreateView; this tab loads its first page only on event id
            // 1, and only when no list is held yet.
            if (calendarOrderList == null && isFirst) {
                isFirst = false;
                doGetOrderHistoryRequest(start, limit);
            }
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
