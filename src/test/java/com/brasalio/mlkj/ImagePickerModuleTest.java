/*
 * Runs the image picker module against the gallery screen, the ID-card camera screen and the
 * system camera, answering as JS through keepAnswer. Test images are sparse files of exact sizes
 * on external storage, and a gallery row is found as the CheckBox whose text is the file path.
 * Answers are JSON: a type with a path or paths, or a cancel or error key.
 */
package com.brasalio.mlkj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.brasalio.mlkj.modle.ImageFilter;
import com.brasalio.mlkj.module.ImagePickerModule;
import com.facebook.react.ReactApplication;
import com.zhihu.matisse.MatisseActivity;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.Item;
import com.wildma.idcardcamera.camera.CameraActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class ImagePickerModuleTest extends AppTest {
    @Before
    public void grantPermissions() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private ImagePickerModule picker() {
        return module("ImagePickerModule");
    }

    private static File image(String folder, String name, long size) throws IOException {
        File file = new File(Environment.getExternalStoragePublicDirectory(folder), name);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // setLength gives the exact size without writing data, which is all the size checks
            // read.
            out.setLength(size);
        }
        return file;
    }

    private static CheckBox item(Activity picker, File file) {
        // The rows sit two levels under content: its first child, then that child's first child.
        ViewGroup list = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        list = (ViewGroup) list.getChildAt(0);
        // Index 0 is not a row; the library test clicks it after choosing, to finish the
        // selection.
        for (int i = 1; i < list.getChildCount(); i++) {
            CheckBox box = (CheckBox) list.getChildAt(i);
            if (box.getText().toString().equals(file.getPath())) {
                return box;
            }
        }
        throw new AssertionError("not listed: " + file);
    }

    @Test
    public void libraryReturnsTheChosenImages() throws IOException, InterruptedException {
        File photo = image(Environment.DIRECTORY_DCIM, "Camera/a.jpg", 1000);
        File screenshot = image(Environment.DIRECTORY_PICTURES, "b.png", 2000);
        // 8 MB is over the 7 MB limit, so choosing it shows a toast and leaves its box unchecked.
        File big = image(Environment.DIRECTORY_PICTURES, "big.jpg", 8 * 1024 * 1024);
        picker().launchImageLibrary(2, keepAnswer);
        String json = answerFrom(MatisseActivity.class, ImagePickerModule.REQUEST_LAUNCH_IMAGE_LIBRARY, screen -> {
            item(screen, big).performClick();
            assertEquals("图片大小不得超过7M", ShadowToast.getTextOfLatestToast());
            assertFalse(item(screen, big).isChecked());
            item(screen, photo).performClick();
            item(screen, screenshot).performClick();
            ((ViewGroup) item(screen, photo).getParent()).getChildAt(0).performClick();
        });
        // Only the two accepted files come back, in the order they were chosen.
        assertJson("{'type':'LIBRARY','paths':['" + photo + "','" + screenshot + "']}", json);

        // The used callback is not called again when another screen comes back without a result.
        answer[0] = null;
        Intent other = new Intent(Intent.ACTION_VIEW);
        // Request code 5 is started by the test itself, not by the module.
        activity.startActivityForResult(other, 5);
        shadowOf(activity).receiveResult(other, Activity.RESULT_CANCELED, null);
        assertNull(answer[0]);
    }

    @Test
    public void libraryCancelAndNoActivity() throws InterruptedException {
        picker().launchImageLibrary(2, keepAnswer);
        // Going back from the gallery answers cancel rather than an empty list.
        assertJson("{'cancel':true}", answerFrom(MatisseActivity.class,
                ImagePickerModule.REQUEST_LAUNCH_IMAGE_LIBRARY, Activity::onBackPressed));

        ((ReactApplication) activity.getApplication()).getReactNativeHost().getReactApplicationContext()
                .setCurrentActivity(null);
        // Without a current activity the module answers at once with an error and starts no
        // screen, so answer[0] is read directly.
        picker().launchImageLibrary(2, keepAnswer);
        assertJson("{'error':\"can't find current Activity\"}", answer[0]);
    }

    @Test
    public void imageFilterAllowsUpToSevenMegabytes() throws IOException {
        ImageFilter filter = new ImageFilter();
        // The limit is inclusive: 7 × 1024 × 1024 = 7340032 bytes passes with a null result, one
        // byte more is refused, and a missing file gets its own message.
        File limit = image(Environment.DIRECTORY_PICTURES, "limit.jpg", 7 * 1024 * 1024);
        assertNull(filter.filter(activity, new Item(limit, MimeType.JPEG)));
        File over = image(Environment.DIRECTORY_PICTURES, "over.jpg", 7 * 1024 * 1024 + 1);
        assertEquals("图片大小不得超过7M", filter.filter(activity, new Item(over, MimeType.JPEG)).message);
        assertEquals("图片不存在或已删除", filter.filter(activity, new Item(new File(over + ".gone"), MimeType.JPEG)).message);
    }

    @Test
    public void idCardCameraReturnsThePhotoItWrote() throws InterruptedException {
        picker().launchCamera(1, keepAnswer);
        // 17 is the request code the module starts the ID-card camera with; clicking the screen's
        // first view ends it with a result.
        String json = answerFrom(CameraActivity.class, 17,
                screen -> ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0).performClick());
        // The module picks the output path and passes it as image_path; the answer must name that
        // same path, and the screen must have written to it.
        String path = request.intent.getStringExtra("image_path");
        assertJson("{'type':'CAMERA','path':'" + path + "'}", json);
        assertTrue(new File(path).length() > 0);
    }

    @Test
    public void systemCameraWritesToAFileProviderUri() throws InterruptedException {
        picker().launchCamera(0, keepAnswer);
        awaitRequest();
        assertEquals(ImagePickerModule.REQUEST_LAUNCH_IMAGE_CAPTURE, request.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera gets a content URI under the app's FileProvider authority, not a file path.
        assertTrue(output.toString().startsWith("content://com.brasalio.mlkj.FileProvider/"));
        String name = output.getLastPathSegment();
        assertTrue(name, name.matches("\\d+\\.jpg"));
        // No data intent comes back, so the answer is built from the file the module named, in the
        // temp folder of external storage.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertJson("{'type':'CAMERA','path':'" + new File(Environment.getExternalStorageDirectory(), "temp/" + name)
                + "'}", answer[0]);
    }
}
