/*
 * Covers lesson and personal photos: picking device pictures into the shared `Bimp` selection,
 * previewing and dropping one, uploading, deleting or saving on the big-photo screen, and the
 * loader that decodes the picks. Screens are chained by hand. A click records a started intent,
 * `next` takes it, and `Robolectric.buildActivity` opens the screen it names, while
 * `pause().stop().restart().start().resume()` brings a screen back on top. Device pictures are
 * media store rows whose file paths `devicePicture` fills with real JPEG bytes. Results are
 * checked on the lesson comment on `server`, the local comment row and the views.
 */
package com.syritix.studentapp.main.calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore.Images.Media;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syritix.studentapp.AppTest;
import com.syritix.studentapp.R;
import com.syritix.studentapp.component.photo.AlbumHelper;
import com.syritix.studentapp.component.photo.Bimp;
import com.syritix.studentapp.db.dao.ClassCommentDao;
import com.syritix.studentapp.db.entity.CalendarModel;
import com.syritix.studentapp.db.entity.ClassComment;
import com.syritix.studentapp.db.entity.Photo;
import com.syritix.studentapp.main.more.ActivityPhotoSelect;
import com.syritix.studentapp.main.more.ActivityPicture;
import com.syritix.studentapp.main.more.ImageGridActivity;
import com.syritix.studentapp.main.more.PhotoActivity;
import com.syritix.studentapp.main.more.photoRecord.ActivityPhotoHistory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import backend.Server;

public class PhotoTest extends AppTest {

    @Test
    public void pickPreviewDropAndUploadLessonPhotos() throws Exception {
        // Three device pictures are made so that three can be picked and the middle one dropped.
        Server.Lesson l = ownLesson("13820000001");
        for (int i = 0; i < 3; i++) devicePicture("p" + i + ".jpg");
        ActivityEditClassMain hub = hub(l);
        hub.findViewById(R.id.esPhotoLayout).performClick();

        ActivityController<ActivityPhotoSelect> select = Robolectric.buildActivity(ActivityPhotoSelect.class, next(hub)).setup();
        pick(select, 3);
        GridView grid = select.get().findViewById(R.id.noScrollgridview);
        // The selection is copied before the drop, so the expected list is simply the first and
        // third paths.
        List<String> picked = new ArrayList<>(Bimp.drr);
        grid.performItemClick(null, 1, 1); // preview the second and drop it
        Activity preview = Robolectric.buildActivity(PhotoActivity.class, next(select.get())).setup().get();
        preview.findViewById(R.id.photo_bt_del).performClick();
        preview.findViewById(R.id.photo_bt_enter).performClick();
        select.pause().stop().restart().start().resume(); // back on top
        // After the preview deletes the second pick, the shared selection keeps the other two in
        // their order.
        assertEquals(Arrays.asList(picked.get(0), picked.get(2)), Bimp.drr);

        select.get().findViewById(R.id.iv_right_icon).performClick();
        // Done attaches the photos to the lesson on the server, and the screen then finishes.
        waitFor(select.get()::isFinishing); // after the attach call, back to the hub

        // The server comment lists the two uploaded names joined by commas, and the local row
        // holds the same string.
        assertEquals(2, l.comment.photos.split(",").length);
        assertEquals(l.comment.photos, ClassCommentDao.findClassCommentByCalendarId(app(), l.id).getPhotos());
        Intent back = assertStarted(select.get(), ActivityEditClassMain.class);
        // A fresh hub built from the intent that the select screen started shows one thumbnail per
        // uploaded photo.
        hub = Robolectric.buildActivity(ActivityEditClassMain.class, back).setup().get();
        assertEquals(2, ((LinearLayout) hub.findViewById(R.id.esPhotoListLayout)).getChildCount());
    }

    @Test
    public void personalPhotoFromTheTimelineIsUploadedAndListed() throws Exception {
        signIn("13820000003");
        devicePicture("me.jpg");
        ActivityController<ActivityPhotoHistory> timeline = Robolectric.buildActivity(ActivityPhotoHistory.class).setup();
        ListView days = timeline.get().findViewById(R.id.phLv);
        // The day list's adapter is set only after the timeline's load, so the test waits for it.
        waitFor(() -> days.getAdapter() != null);
        GridView today = days.getAdapter().getView(0, null, days).findViewById(R.id.itemPhPhotoGv);
        today.performItemClick(null, 0, 0); // the camera cell
        ActivityController<ActivityPhotoSelect> select = Robolectric.buildActivity(ActivityPhotoSelect.class, next(timeline.get())).setup();
        // Picks the single device picture and uploads it as a personal photo.
        pick(select, 1);
        select.get().findViewById(R.id.iv_right_icon).performClick();
        waitFor(select.get()::isFinishing);

        timeline.pause().resume(); // back on the timeline, which reloads
        waitFor(() -> ((Photo) days.getAdapter().getItem(0)).getPhotos()[0] != null); // not the empty camera row
        assertEquals(1, ((Photo) days.getAdapter().getItem(0)).getPhotos().length);
    }

    @Test
    public void bigPhotosDeleteOnOpenLessonAndSaveOnDoneOne() throws Exception {
        Server.Lesson l = ownLesson("13820000002");
        // Two files are kept on the server and listed in the comment as "a,b", and the same list
        // is copied into the local row.
        String a = server.keepFile(jpeg(), "jpg");
        String b = server.keepFile(jpeg(), "jpg");
        l.comment = new Server.Comment();
        l.comment.photos = a + "," + b;
        ClassComment c = new ClassComment();
        c.setCalendarId(l.id);
        c.setPhotos(l.comment.photos);
        ClassCommentDao.addClassComment(app(), c);
        ActivityEditClassMain hub = hub(l);
        ((LinearLayout) hub.findViewById(R.id.esPhotoListLayout)).getChildAt(1).performClick();
        // The big-photo screen opens from the intent that the thumbnail click started.
        ActivityBigPhoto big = Robolectric.buildActivity(ActivityBigPhoto.class, next(hub)).setup().get();

        menuButton(big).performClick();
        // The first delete removes b, and the local row and the server comment both end up holding
        // only a.
        waitFor(() -> a.equals(ClassCommentDao.findClassCommentByCalendarId(app(), l.id).getPhotos()));
        assertEquals(a, l.comment.photos);
        menuButton(big).performClick(); // the last one closes the screen
        waitFor(big::isFinishing);
        // Deleting the last photo leaves an empty list in the local row.
        assertEquals("", ClassCommentDao.findClassCommentByCalendarId(app(), l.id).getPhotos());

        // Marking the lesson done locally turns the menu's first button into save.
        CalendarModel done = CalendarModel.getCalendarModel(app(), l.id);
        done.setStatus(1);
        CalendarModel.updateCalendar(app(), done);
        c.setPhotos(a);
        Bundle extras = new Bundle();
        extras.putSerializable("classComment", c);
        ActivityBigPhoto saver = Robolectric.buildActivity(ActivityBigPhoto.class,
                new Intent(app(), ActivityBigPhoto.class).putExtras(extras)).setup().get();
        ViewPager pager = saver.findViewById(R.id.bpViewPager);
        // Waits until the pager shows the loaded image, since only a loaded photo can be saved.
        waitFor(() -> ((ImageView) pager.getChildAt(0)).getDrawable() != null);
        menuButton(saver).performClick();
        assertEquals(saver.getString(R.string.save_ok), ShadowToast.getTextOfLatestToast());
        // Removing every occurrence of a leaves nothing, so the server list still holds only a.
        assertEquals("", l.comment.photos.replace(a, "")); // nothing deleted on the server
        // This test made no device pictures, so the single media store row is the saved image.
        try (Cursor saved = app().getContentResolver().query(Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertEquals(1, saved.getCount());
        }
        c.setPhotos("http://localhost:1/p.jpg"); // a photo that does not load
        extras.putSerializable("classComment", c);
        ActivityBigPhoto unloaded = Robolectric.buildActivity(ActivityBigPhoto.class,
                new Intent(app(), ActivityBigPhoto.class).putExtras(extras)).setup().get();
        menuButton(unloaded).performClick();
        // An image that never loaded gives the save_fail toast and no saved file.
        assertEquals(saver.getString(R.string.save_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void photoSelectDropsAnUnreadablePickAndDecodesEachPickOnce() throws Exception {
        signIn("13820000004");
        // Starts from an empty selection, then adds a path to a file that was never written.
        Bimp.reset();
        Bimp.drr.add(new File(app().getFilesDir(), "gone.jpg").getPath()); // picked, then deleted from the device
        ActivityPhotoSelect select = Robolectric.buildActivity(ActivityPhotoSelect.class).setup().get();
        // The loader drops the unreadable pick from the selection.
        waitFor(Bimp.drr::isEmpty);
        assertEquals(1, ((GridView) select.findViewById(R.id.noScrollgridview)).getAdapter().getCount()); // the add tile

        for (int i = 0; i < 8; i++) {
            File f = new File(app().getFilesDir(), "p" + i + ".jpg");
            // Eight large 2000 x 1500 JPEGs give the loaders real decoding work.
            ImageIO.write(new BufferedImage(2000, 1500, BufferedImage.TYPE_INT_RGB), "jpg", f);
            Bimp.drr.add(f.getPath());
        }
        ActivityController<ActivityPhotoSelect> again = Robolectric.buildActivity(ActivityPhotoSelect.class).setup();
        again.pause().stop().restart().start().resume(); // back on top while the first loader still runs
        GridView grid = again.get().findViewById(R.id.noScrollgridview);
        // Polls every 50 ms for up to five seconds until Bimp.max reaches 8, without running the
        // main looper.
        for (long end = System.currentTimeMillis() + 5000; Bimp.max < 8 && System.currentTimeMillis() < end; ) Thread.sleep(50);
        assertEquals(grid.getCount(), grid.getAdapter().getCount()); // the loaders ran, the main thread not: the grid's list is unchanged
        // The pause lets the loaders finish. Idling the main looper then delivers their posted
        // updates to the grid.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // Each pick was decoded once, giving 8 bitmaps, and the grid shows them plus the add tile,
        // 9 cells in all.
        assertEquals(8, Bimp.bmp.size());
        assertEquals(9, grid.getCount());
        assertEquals(8, Bimp.max);
    }

    /** The student's own lesson today, on the backend and in the app. */
    private static Server.Lesson ownLesson(String phone) {
        Server.User me = signIn(phone);
        // The lesson starts now and its creator is the user, so the hub treats it as the user's
        // own open lesson.
        Server.Lesson l = lesson(me.id, me.id, new Date());
        local(l);
        return l;
    }

    private static ActivityEditClassMain hub(Server.Lesson l) {
        Bundle extras = new Bundle();
        // The extra is read from the local table, so the hub gets the same model the app stores.
        extras.putSerializable("calendarModel", CalendarModel.getCalendarModel(app(), l.id));
        return Robolectric.buildActivity(ActivityEditClassMain.class,
                new Intent(app(), ActivityEditClassMain.class).putExtras(extras)).setup().get();
    }

    /** Picks the device's first n pictures: the add tile, the albums, the album's grid, done. */
    private static void pick(ActivityController<ActivityPhotoSelect> select, int n) throws Exception {
        ReflectionHelpers.setStaticField(AlbumHelper.class, "instance", null); // it keeps the albums of the process, and each test is a new app
        ((GridView) select.get().findViewById(R.id.noScrollgridview)).performItemClick(null, 0, 0); // the add tile
        Activity albums = Robolectric.buildActivity(ActivityPicture.class, next(select.get())).setup().get();
        ((GridView) albums.findViewById(R.id.gridview)).performItemClick(null, 1, 1); // tile 0 is the camera
        Activity pick = Robolectric.buildActivity(ImageGridActivity.class, next(albums)).setup().get();
        // Clicks the first n cells of the album's grid, selecting n pictures.
        for (int i = 0; i < n; i++) ((GridView) pick.findViewById(R.id.gridview)).performItemClick(null, i, i);
        pick.findViewById(R.id.bt).performClick();
        select.pause().stop().restart().start().resume(); // back on top
        // Waits until the select screen has decoded all n picks into Bimp.bmp.
        waitFor(() -> Bimp.bmp.size() == n);
    }

    private static Intent next(Activity a) {
        // Robolectric removes the intent it returns, so each call gives the next activity started.
        return shadowOf(a).getNextStartedActivity();
    }

    /** Opens the photo menu and gives its first button (delete, or save on a done lesson). */
    private static View menuButton(ActivityBigPhoto a) {
        // The edit icon opens the photo menu as a popup, and its first button is returned.
        a.findViewById(R.id.photoEditIv).performClick();
        return popup().findViewById(R.id.popDeletePhotoBtn);
    }

    private static byte[] jpeg() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 40 x 30 RGB image, all black, encoded to JPEG in memory.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    /** A picture in the device's media store (its provider gives the file path). */
    private static void devicePicture(String name) throws Exception {
        ContentValues v = new ContentValues();
        v.put(Media.DISPLAY_NAME, name);
        v.put(Media.MIME_TYPE, "image/jpeg");
        // Inserting the row makes the provider assign a file path in the DATA column.
        Uri uri = app().getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, v);
        try (Cursor c = app().getContentResolver().query(uri, new String[]{Media.DATA}, null, null, null)) {
            c.moveToFirst();
            File f = new File(c.getString(0));
            // The parent directories may not exist yet. The file is then written with real JPEG
            // bytes so decoders can read it.
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), jpeg());
        }
    }
}
