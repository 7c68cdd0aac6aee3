/*
 * Lets the user tick images from one album bucket in a grid and hands the ticked paths to the
 * shared Bimp picking state. The bucket arrives as a serialized list of ImageItem under
 * ActivityPicture.EXTRA_IMAGE_LIST. Each tap updates the item's isSelected flag and the local
 * chosen list together, then redraws the grid. Nothing reaches Bimp.drr until the done button is
 * pressed; cancel finishes without touching it.
 */
package com.syritix.studentapp.main.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.component.photo.Bimp;
import com.syritix.studentapp.component.photo.ImageItem;
import com.syritix.studentapp.service.CoachApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The images of one album bucket ("imagelist"). Ticked paths are appended to Bimp.drr, up to
 * what Bimp.limitSize leaves, and the ActivityPhotoSelect below takes them up in onRestart.
 */
public class ImageGridActivity extends BasicActivity {
    private List<ImageItem> dataList;
    /**
     * Paths ticked on this screen only, in tap order. Its size is the count the done button shows.
     */
    private List<String> chosen = new ArrayList<String>();
    private GridAdapter adapter;
    private Button bt;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.activity_image_grid);
        setTitle(getString(R.string.album));
        showRightButtonWithText(getString(R.string.cancel));
        setRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter reads this list directly, so the extra must be present.
        dataList = (List<ImageItem>) getIntent().getSerializableExtra(ActivityPicture.EXTRA_IMAGE_LIST);

        GridView gridView = (GridView) findViewById(R.id.gridview);
        adapter = new GridAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageItem item = dataList.get(position);
                // Room is computed again on each tap as Bimp.limitSize minus the paths already in
                // Bimp.drr. With a limit of 9 and 6 already picked, three more can be ticked here
                // and a fourth tap shows the toast.
                int free = Bimp.limitSize - Bimp.drr.size();
                // Unticking is always allowed, even when no room is left.
                if (item.isSelected) {
                    item.isSelected = false;
                    chosen.remove(item.imagePath);
                } else if (chosen.size() < free) {
                    item.isSelected = true;
                    chosen.add(item.imagePath);
                } else {
                    // free is negative when drr already holds more than the limit, so the toast
                    // clamps the count at 0.
                    showToast("最多还能选择" + Math.max(free, 0) + "张");
                }
                adapter.notifyDataSetChanged();
                // The done label is refreshed even when a tap was refused, so it always matches
                // chosen.size().
                bt.setText("完成(" + chosen.size() + ")");
            }
        });

        bt = (Button) findViewById(R.id.bt);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appended, not replaced, so paths picked on earlier visits stay in drr ahead of
                // these.
                Bimp.drr.addAll(chosen);
                // Back to the existing ActivityPhotoSelect (not a new one), closing the album
                // screens above it.
                Intent intent = new Intent(ImageGridActivity.this, ActivityPhotoSelect.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ImageGridActivity.this).inflate(R.layout.item_image_grid, parent, false);
            }
            ImageView image = (ImageView) convertView.findViewById(R.id.image);
            ImageView isselected = (ImageView) convertView.findViewById(R.id.isselected);
            ImageItem item = dataList.get(position);
            ImageLoader.getInstance().displayImage("file://" + item.imagePath, image, CoachApplication.options);
            // Driven by the item's isSelected flag, so a recycled cell shows the tick state of the
            // item now bound to it.
            isselected.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
