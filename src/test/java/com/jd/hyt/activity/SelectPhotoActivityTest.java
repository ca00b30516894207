/*
 * Drives the photo chooser the way a caller activity would. Each test starts it through one of its
 * static start methods, builds it from the intent the caller recorded, and taps one of its
 * buttons. It then checks the result the chooser sets: a single path, a list of picked images, or
 * nothing. Before each test, camera and storage permissions are granted, external storage is
 * reported mounted and a blank caller is built, so tests needing a denied permission or a camera
 * app change that state themselves. Images are inserted into the media store so the gallery and
 * selector have rows, and their stored paths are read back for comparison.
 */
package com.jd.hyt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jarek.library.bean.ImageFolderBean;
import com.jd.hyt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectPhotoActivityTest {
    /**
     * Blank activity that launches the chooser; its shadow records the started intent that
     * chooser() replays.
     */
    private Activity caller;

    @Before
    public void grant() {
        // Granted for every test; the storage-denial test later revokes READ_EXTERNAL_STORAGE on
        // the same application, which overrides this grant.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The chooser as the caller starts it for its result. */
    private SelectPhotoActivity chooser() {
        // getNextStartedActivity removes the intent from the caller's queue, so this must follow
        // exactly one start call; if nothing was started the chooser is built from a null intent.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(SelectPhotoActivity.class, intent).setup().get();
    }

    /** A camera app that takes ACTION_IMAGE_CAPTURE. */
    private static void installCamera() {
        // The component is registered first and then given the filter, so an ACTION_IMAGE_CAPTURE
        // intent resolves to it; tests that skip this have no camera app at all.
        ComponentName camera = new ComponentName("cam.era", "cam.era.Shot");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        // Implicit intents passed to startActivity only match filters that declare
        // CATEGORY_DEFAULT, so without it the camera would not resolve.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, filter);
    }

    /** An image in the device's media store; its Uri. */
    private static Uri image(String name) {
        // Only the display name and MIME type are given; the returned Uri identifies the new row.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        return RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    private static String pathOf(Uri image) {
        // The cursor is closed by try-with-resources; the moveToFirst result is ignored, so a
        // missing row fails at getString rather than returning null.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(image, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    @Test
    public void photosPickedInTheSelectorGoBackUpToTheCount() throws Exception {
        Uri first = image("a.jpg");
        image("b.jpg");
        // A count of 1 makes the second mark tap below the case where the limit stops a pick.
        SelectPhotoActivity.startWithMaxCount(caller, false, 1, 1);
        SelectPhotoActivity chooser = chooser();
        chooser.findViewById(R.id.choosePhoto).performClick();
        ShadowActivity.IntentForResult selecting = shadowOf(chooser).getNextStartedActivityForResult();
        PhotosSelectorActivity selector = Robolectric.buildActivity(PhotosSelectorActivity.class, selecting.intent).setup().get();
        RecyclerView grid = selector.findViewById(R.id.lv_photo_folder);
        // The selector's grid fills asynchronously, so this polls up to 100 times at 20 ms (about
        // 2 seconds), idling the main looper so posted results land, and stops once both images
        // are listed.
        for (int i = 0; i < 100 && grid.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Button certain = selector.findViewById(R.id.btn_certain);
        // With nothing marked, the confirm button starts out disabled.
        assertFalse(certain.isEnabled());

        // Child 1 of each grid row is treated as its selection mark.
        View firstMark = ((ViewGroup) grid.getChildAt(0)).getChildAt(1);
        View secondMark = ((ViewGroup) grid.getChildAt(1)).getChildAt(1);
        firstMark.performClick();
        secondMark.performClick();
        // After both taps the label still reads 1 of 1, showing the second pick was refused.
        assertEquals(selector.getString(R.string.photo_certain, 1, 1), certain.getText().toString());
        certain.performClick();

        // The selector's result is handed to the chooser as the answer to the request it made,
        // which the chooser then passes on as its own result.
        shadowOf(chooser).receiveResult(selecting.intent, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        List<ImageFolderBean> list = (List<ImageFolderBean>) shadowOf(chooser).getResultIntent().getSerializableExtra("list");
        assertEquals(1, list.size());
        // Only the first image inserted survives, compared by its stored path.
        assertEquals(pathOf(first), list.get(0).getPath());
    }

    @Test
    public void takenPhotoPathGoesBack() {
        installCamera();
        SelectPhotoActivity.start(caller, false, 2);
        SelectPhotoActivity chooser = chooser();
        chooser.findViewById(R.id.takePhoto).performClick();

        // The camera intent carries the output Uri the chooser chose; the result below has no
        // data, so the chooser must rely on that Uri.
        Intent shot = shadowOf(chooser).getNextStartedActivity();
        Uri output = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowOf(chooser).receiveResult(shot, Activity.RESULT_OK, null);

        assertTrue(chooser.isFinishing());
        // Only the file name is compared, as the trailing path segment of the output Uri.
        assertTrue(shadowOf(chooser).getResultIntent().getStringExtra("path").endsWith("/" + output.getLastPathSegment()));
    }

    @Test
    public void takenPhotoPathGoesBackWhenTheScreenWasRebuiltMeanwhile() {
        installCamera();
        SelectPhotoActivity.start(caller, false, 2);
        ActivityController<SelectPhotoActivity> controller =
                Robolectric.buildActivity(SelectPhotoActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        controller.get().findViewById(R.id.takePhoto).performClick();

        Intent shot = shadowOf(controller.get()).getNextStartedActivity();
        Uri output = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // recreate destroys and rebuilds the screen before the camera answers, so the output
        // location must survive on the new instance for the path to come back.
        SelectPhotoActivity chooser = controller.recreate().get();
        shadowOf(chooser).receiveResult(shot, Activity.RESULT_OK, null);

        assertTrue(shadowOf(chooser).getResultIntent().getStringExtra("path").endsWith("/" + output.getLastPathSegment()));
    }

    @Test
    public void galleryPhotoPathGoesBack() {
        Uri picked = image("c.jpg");
        SelectPhotoActivity.start(caller, false, 2);
        SelectPhotoActivity chooser = chooser();
        chooser.findViewById(R.id.choosePhoto).performClick();

        Intent pick = shadowOf(chooser).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The gallery answers with the image's content Uri, which the chooser turns into the
        // stored file path.
        shadowOf(chooser).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        assertEquals(pathOf(picked), shadowOf(chooser).getResultIntent().getStringExtra("path"));
    }

    @Test
    public void cancelGoesBackWithNothing() {
        SelectPhotoActivity.start(caller, false, 2);
        SelectPhotoActivity chooser = chooser();
        chooser.findViewById(R.id.cancel).performClick();

        assertTrue(chooser.isFinishing());
        // Cancelling finishes with RESULT_CANCELED and no result intent at all.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(chooser).getResultCode());
        assertNull(shadowOf(chooser).getResultIntent());
    }

    @Test
    public void withoutACameraAppTheUserIsToldAndNothingStarts() {
        SelectPhotoActivity.start(caller, false, 2);
        SelectPhotoActivity chooser = chooser();
        chooser.findViewById(R.id.takePhoto).performClick();

        assertEquals("请安装相机应用。", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(chooser).getNextStartedActivity());
    }

    @Test
    public void withoutStorageAccessTheGalleryAsksFirst() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        SelectPhotoActivity.start(caller, false, 2);
        SelectPhotoActivity chooser = chooser();
        chooser.findViewById(R.id.choosePhoto).performClick();

        // Drains every intent the chooser started and fails if any of them is the gallery pick.
        for (Intent started; (started = shadowOf(chooser).getNextStartedActivity()) != null; ) {
            assertFalse(Intent.ACTION_PICK.equals(started.getAction()));
        }
        // The request asks for read and then write storage access, in that order.
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(chooser).getLastRequestedPermission().requestedPermissions));
    }
}
