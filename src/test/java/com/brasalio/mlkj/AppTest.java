/*
 * Tests share three pieces of state: the started activity, the one-slot answer that keepAnswer
 * overwrites, and request, the last screen captured by awaitRequest. A typical test clears
 * answer[0], calls a module with keepAnswer, then either waits with awaitMain or lets answerFrom
 * run the screen the module opened and feed its result back into MainActivity, so the module's
 * result handler fires.
 */
package com.brasalio.mlkj;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.Callback;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app from MainActivity; tests then do JS's part, taking modules by their JS names. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected MainActivity activity;
    /** What the module last handed to JS's callback. */
    protected final String[] answer = new String[1];
    /**
     * Keeps only the first argument, cast to String, so a module answering with another type fails
     * here with ClassCastException.
     */
    protected final Callback keepAnswer = args -> answer[0] = (String) args[0];
    /** The last screen the module started for a result. */
    protected ShadowActivity.IntentForResult request;

    @Before
    public void startApp() throws ReflectiveOperationException {
        // FileProvider keeps each authority's roots for the process; each test has its own storage folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // setup() runs the activity through create, start and resume, so the React host and its
        // modules exist before any test body.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @SuppressWarnings("unchecked")
    protected <T> T module(String jsName) {
        // The cast is unchecked: a wrong type fails only where the caller stores the result.
        return (T) ((ReactApplication) activity.getApplication()).getReactNativeHost().getNativeModule(jsName);
    }

    /** Runs the main looper until work handed to it from another thread is done. */
    protected static void awaitMain(BooleanSupplier done) throws InterruptedException {
        boolean isDone = done.getAsBoolean();
        // At most 500 rounds of 10 ms, about 5 seconds; idling between checks lets callbacks
        // posted to the main thread run.
        for (int i = 0; i < 500 && !isDone; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            isDone = done.getAsBoolean();
        }
        assertTrue(isDone);
    }

    /** Runs the screen that the module started, lets it act, and hands its result back to MainActivity. */
    protected String answerFrom(Class<? extends Activity> screenClass, int requestCode, Consumer<Activity> action)
            throws InterruptedException {
        awaitRequest();
        assertEquals(requestCode, request.requestCode);
        // The screen is built from the intent the module sent, so it sees the module's extras.
        Activity screen = Robolectric.buildActivity(screenClass, request.intent).setup().get();
        action.accept(screen);
        // Matching request.intent routes the result to MainActivity's onActivityResult with the
        // original request code; whatever keepAnswer recorded by then is returned, null if nothing
        // was.
        shadowOf(activity).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return answer[0];
    }

    protected void awaitRequest() throws InterruptedException {
        // Each call takes the next started-for-result intent off the queue, so two module calls
        // need two waits.
        awaitMain(() -> (request = shadowOf(activity).getNextStartedActivityForResult()) != null);
    }

    /** Compares JSON as values; the expected side may use single quotes. */
    protected static void assertJson(String expected, String actual) {
        // JSON object equality ignores member order, so keys may be listed in any order.
        assertEquals(new JsonParser().parse(expected), new JsonParser().parse(actual));
    }

    protected static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
