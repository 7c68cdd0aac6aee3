/*
 * Lets the user gather photos in a grid and upload them, either as personal photos or as photos of
 * a calendar comment. The photo state lives in static fields of Bimp that ActivityPicture and
 * PhotoActivity also use: drr holds file paths, bmp holds decoded bitmaps, and max counts how many
 * paths have been decoded. GridAdapter.loading decodes new paths on a worker thread and hands each
 * bitmap to the UI thread, and the grid shows one cell per bitmap plus a trailing add cell.
 * savePhotos posts one request per path and counts them in postPhotos; refresh counts the replies
 * down and, at zero, either finishes or, for a comment, sends one request carrying all returned
 * paths.
 */
package com.syritix.studentapp.main.more;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.basic.IActivity;
import com.syritix.studentapp.component.dialog.BottomDialog;
import com.syritix.studentapp.component.photo.Bimp;
import com.syritix.studentapp.component.photo.FileUtils;
import com.syritix.studentapp.db.dao.ClassCommentDao;
import com.syritix.studentapp.db.dao.UserDao;
import com.syritix.studentapp.db.entity.CalendarModel;
import com.syritix.studentapp.db.entity.ClassComment;
import com.syritix.studentapp.db.entity.User;
import com.syritix.studentapp.main.calendar.ActivityEditClassMain;
import com.syritix.studentapp.service.HttpHelper;
import com.syritix.studentapp.service.Task;
import com.syritix.studentapp.service.TaskPath;
import com.syritix.studentapp.utils.ContentSize;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class ActivityPhotoSelect extends BasicActivity implements IActivity {
    /**
     * Request code for the camera intent in photo, matched again in onActivityResult.
     */
    private static final int TAKE_PICTURE = 0;
    private GridView noScrollgridview;
    private GridAdapter adapter;

    private EditText as_title;
    private EditText as_content;

    private BottomDialog dialog;
    private User user;

    private long calendarId;

    private ClassComment classComment;

    private TextView activity_selectimg_send;
    /**
     * Paths from POST_PERSONAL_PHOTO replies, copied to Bimp.addPhotoPathList once the last reply
     * arrives.
     */
    private ArrayList<String> successLoadPhotoPath = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.activity_selectimg);

        setTitle(getString(R.string.imagePhotoAdd));
        showRightButtonWithText(getString(R.string.save));
        setRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePhotos();
            }
        });
        init();
    }

    @Override
    public void init() {
        // Cleared so that paths from an earlier run of init do not mix into the next personal
        // upload.
        successLoadPhotoPath.clear();
        user = UserDao.findUser(this);

        // Unless the screen was started with type "camera", Bimp.max goes back to 0, so the loader
        // started below decodes every path in Bimp.drr from the first one.
        if (null == getIntent().getStringExtra("type") || !("camera").equals(getIntent().getStringExtra("type"))) {
            Bimp.max = 0;
        }
        Log.i("selectBimp size=", Bimp.drr.size() + "");
        Log.i("selectBimp.bmp.size()=", Bimp.bmp.size() + "");

        noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new GridAdapter(this);
        // Starts the background loader; the grid fills in as its messages arrive.
        adapter.update();
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getCount is bmp.size() + 1, so this position is the trailing add cell: with 2
                // photos, cells 0 and 1 are photos and cell 2 adds more.
                if (position == Bimp.bmp.size()) {
                    // Picking more is allowed only while drr holds fewer paths than limitSize:
                    // with limitSize 9 and 9 paths, the toast shows instead.
                    if (Bimp.limitSize - Bimp.drr.size() > 0) {
                        Intent intent = new Intent(ActivityPhotoSelect.this, ActivityPicture.class);
                        startActivity(intent);
                    } else {
                        showToast("形象照最多只能上传" + Bimp.photo_max + "张");
                    }
                    if (null != dialog) {
                        dialog.dismiss();
                    }
                } else {
                    Intent intent = new Intent(ActivityPhotoSelect.this, PhotoActivity.class);
                    // The tapped index goes to PhotoActivity as "ID".
                    intent.putExtra("ID", position);
                    startActivity(intent);
                }
            }
        });

        Log.i("photo calendarId", "" + getIntent().getLongExtra("calendarId", 0));
        // A nonzero calendarId switches savePhotos to comment uploads and loads the local comment
        // that refresh appends photo paths to; with 0, Bimp.calendarId keeps its earlier value.
        if (0 != getIntent().getLongExtra("calendarId", 0)) {
            Bimp.calendarId = getIntent().getLongExtra("calendarId", 0);
            Log.i("初始化classComment", "");
            Bimp.classComment = ClassCommentDao.findClassCommentByCalendarId(this, getIntent().getLongExtra("calendarId", 0));
        }
    }

    @Override
    public void refresh(Object... param) {
        super.refresh(param);
        try {
            Log.i("ActivityPhotoSelect", param[1] + "");
            JSONObject jsonObject;
            // param[0] is the Task code given to HttpHelper, and param[1] is the reply body.
            int resultCode = Integer.parseInt(param[0].toString());

            switch (resultCode) {
                case Task.POST_PERSONAL_PHOTO:
                    jsonObject = new JSONObject(param[1] + "");
                    // A reply without "path" makes getString throw, the catch below logs it, and
                    // postPhotos keeps its count, so the screen stays open.
                    if (jsonObject.getString("path") != null) {
                        successLoadPhotoPath.add(jsonObject.getString("path"));
                        Log.i("successLoadPhotoPath=", jsonObject.getString("path"));
                        Log.i("Bimp.limitSize=", "" + Bimp.limitSize);
                        // Counts down the requests sent by savePhotos; the last reply publishes
                        // the collected paths and closes the screen.
                        postPhotos--;
                        if (postPhotos == 0) {
                            Bimp.addPhotoPathList.clear();
                            Bimp.addPhotoPathList.addAll(successLoadPhotoPath);
                            finish();
                        }
                    }
                    break;
                case Task.NEW_PHOTO_POST:
                    postPhotos--;
                    Log.i("add photo refresh", param[1] + "");
                    jsonObject = new JSONObject(param[1] + "");
                    jsonObject.getString("imagePath");
                    // Photos are kept as one comma-separated string: "" becomes "a.jpg", and then
                    // "a.jpg,b.jpg" after the next reply.
                    if ("".equals(Bimp.classComment.getPhotos())) {
                        Bimp.classComment.setPhotos(jsonObject.getJSONArray("imagePath").get(0) + "");
                    } else {
                        Bimp.classComment.setPhotos(Bimp.classComment.getPhotos() + ","
                                + jsonObject.getJSONArray("imagePath").get(0));
                    }

                    ClassCommentDao.updateClassComment(this, Bimp.classComment);
                    if (postPhotos == 0) {
                        Bimp.addPhotoPathList.clear();
                        finish();
                    }
                    break;
                case Task.PHOTO_UPLOAD:
                    postPhotos--;
                    Log.i("Photo param=", param[1].toString());
                    jsonObject = new JSONObject(param[1] + "");
                    String shortPath = jsonObject.getJSONArray("imagePath").get(0) + "";
                    // Keeps the part from the last "upload" onward, so "/files/upload/x.jpg" gives
                    // "upload/x.jpg"; without "upload", substring gets -1 and throws into the
                    // catch.
                    shortPath = shortPath.substring(shortPath.lastIndexOf("upload"), shortPath.length());

                    if ("".equals(Bimp.classComment.getPhotos())) {
                        Bimp.classComment.setPhotos(jsonObject.getJSONArray("imagePath").get(0) + "");
                    } else {
                        Bimp.classComment.setPhotos(Bimp.classComment.getPhotos() + "," +
                                jsonObject.getJSONArray("imagePath").get(0));
                    }

                    // The local comment keeps the full paths, while receivePhotoPath collects the
                    // short ones for the server.
                    ClassCommentDao.updateClassComment(this, Bimp.classComment);

                    if ("".equals(receivePhotoPath)) {
                        receivePhotoPath += shortPath;
                    } else {
                        receivePhotoPath += "," + shortPath;
                    }

                    // Once every PHOTO_UPLOAD has answered, one NEW_V2_PHOTO_POST request attaches all
                    // collected paths to the calendar comment.
                    if (postPhotos == 0) {
                        doUpdateCommentPathRequest();
                    }

                    Log.i("receivePhotoPath", receivePhotoPath);
                    break;
                case Task.NEW_V2_PHOTO_POST:
                    Log.i("NEW_V2_PHOTO_POST", param[1].toString());
                    jsonObject = new JSONObject(param[1].toString());
                    if (null != jsonObject && jsonObject.getBoolean("success")) {
                        Bimp.addPhotoPathList.clear();

                        Intent intent = new Intent(this, ActivityEditClassMain.class);
                        Bundle bundle = new Bundle();
                        CalendarModel calendarModel = CalendarModel.getCalendarModel(this, Bimp.calendarId);
                        bundle.putSerializable("calendarModel", calendarModel);
                        intent.putExtras(bundle);
                        // CLEAR_TOP reuses an ActivityEditClassMain already in the stack and
                        // closes the screens above it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        this.finish();
                    } else {
                        showToast("图片上传失败，请检查您的网络");
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getString(String s) {
        String path = null;
        if (s == null) {
            path = "";
        } else {
            for (int i = s.length() - 1; i > 0; i--) {
                s.charAt(i);
            }
        }
        return path;
    }

    @Override
    protected void onRestart() {
        // Decodes any paths added to Bimp.drr while this screen was hidden, before it shows again.
        adapter.update();
        super.onRestart();
    }

    public void photo() {
        // The camera's reply comes back to onActivityResult under TAKE_PICTURE.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, TAKE_PICTURE);
    }

    @SuppressWarnings("unused")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("requestCode==" + requestCode);
        switch (requestCode) {
            case TAKE_PICTURE:

                // At most 9 paths are kept. The "data" extra holds only the small bitmap the
                // camera returns.
                if (Bimp.drr.size() < 9 && resultCode == RESULT_OK) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    try {
                        // The file is named from the user id and the time, so user 42 gives
                        // "42_<yyyyMMddHHmmss>.jpg" under DCIM/Camera.
                        String imagePath = Environment.getExternalStorageDirectory() + "/DCIM/Camera/" +
                                user.getUserId() + "_" + sdf.format(new Date()) + ".jpg";
                        ActivityPicture.saveImage(bitmap, imagePath);

                        // Only the path joins drr here; its bitmap enters bmp when the loader next
                        // reaches it.
                        Bimp.drr.add(imagePath);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * 请求上传发布的课程点评照片
     */
    public void savePhotos() {
        Log.i("savePhotosCalendarId", "--" + getIntent().getLongExtra("calendarId", 0));
        RequestParams params = new RequestParams();
        // With no paths, only a toast appears and nothing is sent.
        if (Bimp.drr.size() <= 0) {
            Toast.makeText(this, getString(R.string.postPhotoErr), Toast.LENGTH_SHORT).show();
        } else {
            try {
                for (int i = 0; i < Bimp.drr.size(); i++) {
                    Log.i("查看传递的图片数量=", i + "");
                    // Each upload uses up one unit of Bimp.limitSize; once it reaches 0, each
                    // remaining path only shows the limit toast.
                    if (Bimp.limitSize > 0) {
                        Bimp.limitSize--;
                        postPhotos++;
                        // The base name is taken between the last "/" and the last ".", the same
                        // name the loader passes to FileUtils.saveBitmap, so the file sent is that
                        // saved copy: "/a/42_x.jpg" sends SDPATH + "42_x.JPEG".
                        String fileName = Bimp.drr.get(i).substring(
                                Bimp.drr.get(i).lastIndexOf("/") + 1,
                                Bimp.drr.get(i).lastIndexOf("."));
                        Log.i("图片路径===", FileUtils.SDPATH + fileName + ".JPEG");
                        // The same params object is reused, so "file" is replaced on each pass; a
                        // missing file throws FileNotFoundException, which stops the loop while
                        // the requests already sent stay counted.
                        params.put("file", new File(FileUtils.SDPATH + fileName + ".JPEG"));

                        // PHOTO_UPLOAD marks a calendar comment upload, and its replies are collected
                        // in refresh. POST_PERSONAL_PHOTO is used when no calendarId is set.
                        if (0 != Bimp.calendarId) {
                            Log.i("编辑课程相册", "");
                            params.put("imgType", "comment");
                            HttpHelper.doPostRequest(this, getString(R.string.request_url)
                                    + "photo/upload", params, Task.PHOTO_UPLOAD, getString(R.string.photoLoad));
                        }else {
                            Log.i("个人形象照", "");
                            params.put("imgType", "comment");
                            HttpHelper.doPostRequest(this, getString(R.string.request_url) + TaskPath.POST_PERSONAL_PHOTO_PATH, params, Task.POST_PERSONAL_PHOTO,
                                    getString(R.string.photoLoad));
                        }
                    } else {
                        Toast.makeText(this, getString(R.string.imagePhotolimit), Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the comma-joined short paths and the calendar id in one post; the reply comes back to
     * refresh as NEW_V2_PHOTO_POST.
     */
    private void doUpdateCommentPathRequest() {
        RequestParams params = new RequestParams();
        params.put("paths", receivePhotoPath);
        params.put("calendarId", Bimp.calendarId);

        HttpHelper.doPostRequest(this, this.getString(R.string.request_url)
                + "calendarV2/comment/photos",
                params, Task.NEW_V2_PHOTO_POST, getString(R.string.headPhotoLoad));
    }

    /**
     * Number of uploads still awaiting a reply: raised in savePhotos and lowered in refresh.
     */
    private int postPhotos = 0;
    /**
     * Comma-joined short paths from PHOTO_UPLOAD replies, for example "upload/a.jpg,upload/b.jpg".
     */
    private String receivePhotoPath = "";
    private String path = "";


    @SuppressLint("HandlerLeak")
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater; // 视图容器
        private int selectedPosition = -1;// 选中的位置
        private boolean shape;

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void update() {
            loading();
        }

        public int getCount() {
            Log.i("图片数量===", "" + Bimp.bmp.size());
            // The extra cell is the add button.
            return (Bimp.bmp.size() + 1);
        }

        public Object getItem(int position) {

            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        /**
         * GridView Item设置
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // New cells are inflated once and then reused through the ViewHolder tag.
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.item_published_grida,
                        parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
                holder.item_grida_layout = (LinearLayout) convertView.findViewById(R.id.item_grida_layout);

                // Cells are square at three tenths of the content width: a width of 1080 pixels
                // gives 324 by 324.
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                        ContentSize.getContentSizeWidth(ActivityPhotoSelect.this) * 3 / 10,
                        ContentSize.getContentSizeWidth(ActivityPhotoSelect.this) * 3 / 10
                );
                holder.item_grida_layout.setLayoutParams(params);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (position == Bimp.bmp.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), R.drawable.add_person_img));
                // With 9 photos the add cell sits at position 9, and its image is hidden.
                if (position == 9) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                holder.image.setImageBitmap(Bimp.bmp.get(position));
            }
            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
            public LinearLayout item_grida_layout;
        }

        /**
         * Created with the adapter on the UI thread, so notifyDataSetChanged runs there. The
         * loader thread only sends messages; a decoded photo comes as the message's obj and joins
         * Bimp.bmp here, so the grid's list changes only on the UI thread.
         */
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // Runs once per loader message, so each decoded photo triggers its own
                        // grid refresh.
                        if (msg.obj != null) Bimp.bmp.add((Bitmap) msg.obj);
                        adapter.notifyDataSetChanged();
                        break;
                }
                super.handleMessage(msg);
            }
        };

        public void loading() {
            new Thread(new Runnable() {
                public void run() {
                    // One loader at a time: one started by onRestart waits for a running one, then
                    // finds nothing left to decode.
                    synchronized (Bimp.class) {
                        // Decodes paths from index Bimp.max up to drr.size(), posting each photo to the
                        // UI thread; a path that cannot be read is dropped from drr. The loop ends only
                        // once Bimp.max equals drr.size().
                        while (true) {
                            Log.i("Bimp.max=", Bimp.max + "-------Bimp.drr.size()" + Bimp.drr.size());
                            // The final message carries no bitmap, so the grid refreshes even when
                            // nothing new was decoded.
                            if (Bimp.max == Bimp.drr.size()) {
                                Message message = new Message();
                                message.what = 1;
                                handler.sendMessage(message);
                                break;
                            } else {
                                try {
                                    String path = Bimp.drr.get(Bimp.max);
                                    System.out.println(path);
                                    Bitmap bm = Bimp.revitionImageSize(path);
                                    String fileName = path.substring(
                                            path.lastIndexOf("/") + 1,
                                            path.lastIndexOf("."));
                                    FileUtils.saveBitmap(bm, fileName);
                                    // max advances only after the decode and the save succeed, so
                                    // it always names the next path to read.
                                    Bimp.max += 1;
                                    Message message = new Message();
                                    message.what = 1;
                                    message.obj = bm;
                                    handler.sendMessage(message);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Bimp.drr.remove(Bimp.max); // unreadable: dropped, so the loop moves on
                                }
                            }
                        }
                    }
                }
            }).start();
        }
    }

}
