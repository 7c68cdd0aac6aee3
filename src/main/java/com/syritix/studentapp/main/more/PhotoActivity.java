/*
 * Pages through the bitmaps picked so far and lets the user delete some before confirming.
 * onCreate copies Bimp.bmp into shown, and the pager draws from shown. Deleting moves a bitmap
 * from shown to removed, and applyDelete later removes each removed bitmap from Bimp.bmp and
 * Bimp.drr. Deleting the last shown photo applies the deletions at once and closes the screen.
 */
package com.syritix.studentapp.main.more;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.component.photo.Bimp;

import java.util.ArrayList;
import java.util.List;

/**
 * Preview of the picked photos (Bimp.bmp), opened at the "ID" extra. Deletions are kept here
 * until "enter" applies them to Bimp; "exit" drops them.
 */
public class PhotoActivity extends BasicActivity {
    private ViewPager pager;
    /**
     * Working copy of Bimp.bmp; removing from it leaves Bimp unchanged until applyDelete.
     */
    private List<Bitmap> shown = new ArrayList<Bitmap>();
    /**
     * Bitmaps deleted on this screen and not yet applied. The list is cleared once they are
     * applied.
     */
    private List<Bitmap> removed = new ArrayList<Bitmap>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        shown.addAll(Bimp.bmp);
        pager = (ViewPager) findViewById(R.id.viewpager);
        pager.setAdapter(new PhotoPagerAdapter());
        // ViewPager clamps an ID past the end to the last page.
        pager.setCurrentItem(getIntent().getIntExtra("ID", 0));

        findViewById(R.id.photo_bt_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.photo_bt_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps remove from being called on an empty list.
                if (shown.isEmpty()) {
                    return;
                }
                int index = pager.getCurrentItem();
                removed.add(shown.remove(index));
                if (shown.isEmpty()) {
                    applyDelete();
                    finish();
                    return;
                }
                // A fresh adapter rebuilds every page from the shortened list. The pager then
                // stays at the same index, or moves to the new last page when the deleted one was
                // last; deleting page 2 of 3 lands on page 1.
                pager.setAdapter(new PhotoPagerAdapter());
                pager.setCurrentItem(Math.min(index, shown.size() - 1));
            }
        });
        findViewById(R.id.photo_bt_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyDelete();
                finish();
            }
        });
    }

    /**
     * bmp and drr are parallel up to Bimp.max, so a photo leaves both at the same index.
     */
    private void applyDelete() {
        for (Bitmap bitmap : removed) {
            // The index is looked up again for each bitmap because earlier removals shift the
            // entries. A bitmap no longer in Bimp.bmp is skipped.
            int index = Bimp.bmp.indexOf(bitmap);
            if (index >= 0) {
                Bimp.bmp.remove(index);
                Bimp.drr.remove(index);
                Bimp.max--;
            }
        }
        removed.clear();
    }

    class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return shown.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(PhotoActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageBitmap(shown.get(position));
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
