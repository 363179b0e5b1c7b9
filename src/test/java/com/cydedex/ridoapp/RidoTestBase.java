package com.cydedex.ridoapp;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.cydedex.ridoapp.Activities.SplashActvity;
import com.cydedex.ridoapp.Widgets.CustomProgressbar;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.Customer;
import server.RidoServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Brings the server replacement up once and points the app at it before any app class reads Urls; the helpers the tests share. */
public abstract class RidoTestBase {
    public static final RidoServer SERVER;

    static {
        try {
            SERVER = RidoServer.start(0);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        System.setProperty("rido.server", SERVER.baseUrl());
        System.setProperty("rido.directions", SERVER.baseUrl() + "directions/");
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds: Volley answers arrive there from its own threads. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The screen the activity started last, or null. */
    protected static Intent started(Activity activity) {
        return shadowOf(activity).peekNextStartedActivity();
    }

    /** Opens the screen that the activity started, as the system would. */
    protected static Activity follow(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue("no screen started", next != null);
        return Robolectric.buildActivity(activityClass(next), next).setup().get();
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** The splash screen, then after its 3 s the screen it opens (nothing is opened before). */
    static Activity splashThen() {
        Activity splash = Robolectric.buildActivity(SplashActvity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(started(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return follow(splash);
    }

    /** Waits for the screen the activity starts, takes it and gives its class. */
    static Class<? extends Activity> next(Activity activity) {
        await(() -> started(activity) != null);
        return activityClass(shadowOf(activity).getNextStartedActivity());
    }

    static SharedPreferences prefs() {
        return context().getSharedPreferences("MyRidoPreferrencefiles", Context.MODE_PRIVATE);
    }

    static long seq = System.nanoTime() % 100000000L;

    static String mobile() {
        return String.valueOf(6000000000L + (++seq));
    }

    /** A customer of the server replacement, not yet verified, with a unique mobile number and e-mail. */
    static Customer member(String name) {
        Customer c = new Customer();
        c.id = "s" + SERVER.nextId();
        c.name = name;
        c.mobile = mobile();
        c.email = "member" + c.mobile + "@mail.in";
        c.password = "secret12";
        c.gender = "1";
        c.mode = "1";
        c.photo = "";
        c.otp = "4321";
        c.referralCode = (name.replaceAll("[^A-Za-z]", "") + "RIDO").substring(0, 4).toUpperCase() + c.id;
        synchronized (SERVER) {
            SERVER.customers.put(c.id, c);
        }
        return c;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static void gps(boolean on) {
        LocationManager lm = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    /** GPS on, and a fix at that place. */
    static void fix(double lat, double lng) {
        gps(true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) context().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        idle();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static void click(Fragment f, int id) {
        f.getView().findViewById(id).performClick();
        idle();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void type(Fragment f, int id, String text) {
        ((TextView) f.getView().findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The text of the latest dialog while it shows: a message, a question, a decline or the countdown; else null. */
    static String dialogText() {
        for (int id : new int[]{R.id.Rido_text_dialog, R.id.Rido_text_alert_dialog, R.id.Rido_decline_dialog, R.id.Rido_loading_message}) {
            String text = dialogText(id);
            if (text != null) return text;
        }
        return null;
    }

    static String dialogText(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView t = d == null || !d.isShowing() ? null : d.findViewById(id);
        return t == null ? null : t.getText().toString();
    }

    static void awaitDialog(String text) {
        await(() -> text.equals(dialogText()));
    }

    static void dialogClick(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    static File jpeg(File f) {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return f;
    }

    /** The system's media store as camera and gallery use it: it scans a target-22 app's camera file Uri (keeping the file) and serves a picked picture. */
    public static class Media extends ContentProvider {
        static final Map<Uri, File> FILES = new HashMap<>();

        public boolean onCreate() {
            return true;
        }

        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(columns);
            c.addRow(new Object[]{FILES.get(uri).getPath()});
            return c;
        }

        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(FILES.get(uri), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        public String getType(Uri uri) {
            return "image/jpeg";
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String where, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    static Intent chooser(Activity a, int button, int choice) {
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        click(a, button);
        dialogClick(choice);
        shadowOf(a).getNextStartedActivity();
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    /** Taps the button, then the camera in its dialog, and answers with a photo written where the app asked. */
    static void camera(Activity a, int button) {
        Intent capture = chooser(a, button, R.id.Mobile_reg_dialog_camera_btn);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        jpeg(new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(a).receiveResult(capture, Activity.RESULT_OK, null);
    }

    /** Taps the button, then the gallery in its dialog, and answers with a picture of the media store. */
    static void gallery(Activity a, int button) {
        Intent pick = chooser(a, button, R.id.Mobile_reg_dialog_gallery_btn);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri uri = Uri.parse("content://media/external/images/media/" + (++seq));
        Media.FILES.put(uri, jpeg(new File(context().getFilesDir(), "pic" + seq + ".jpg")));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** A picker app's provider: it serves the picture but, unlike the media store, has no file path column. */
    public static class Picker extends Media {
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            c.addRow(new Object[]{"picked.jpg"});
            return c;
        }
    }

    /** As gallery, but the picture comes from a picker app that gives no file path. */
    static void pickWithoutPath(Activity a, int button) {
        Intent pick = chooser(a, button, R.id.Mobile_reg_dialog_gallery_btn);
        Robolectric.setupContentProvider(Picker.class, "picker");
        Uri uri = Uri.parse("content://picker/" + (++seq));
        Media.FILES.put(uri, jpeg(new File(context().getFilesDir(), "pic" + seq + ".jpg")));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Leaves the app no way to make its picture folder, as when the storage cannot be written. */
    static void noPictureFolder() throws IOException {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File folder = new File(pictures, "Rido Photos");
        for (File f : folder.exists() ? folder.listFiles() : new File[0]) f.delete();
        folder.delete();
        Files.createSymbolicLink(folder.toPath(), new File(pictures, "gone").toPath());
    }

    /** The text of the app's latest toast. */
    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.Custom_toast_text)).getText().toString();
    }

    /** A request as another rider's phone sends it. */
    static JSONObject post(String urlid, String... params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < params.length; i += 2)
            form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        HttpURLConnection http = (HttpURLConnection) new URL(SERVER.baseUrl() + urlid).openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Runs the step while the server answers that request with an error, then gives the request back its handler. */
    @SuppressWarnings("unchecked")
    static void failing(String urlid, Runnable step) {
        RidoServer.Handler real = ((Map<String, RidoServer.Handler>) field(SERVER, "handlers")).get(urlid);
        SERVER.on(urlid, p -> {
            throw new Exception("down");
        });
        try {
            step.run();
        } finally {
            SERVER.on(urlid, real);
        }
    }

    /** Runs the step while the server answers that request with the handler given, then gives the request back its own. */
    @SuppressWarnings("unchecked")
    static void serving(String urlid, RidoServer.Handler h, Runnable step) {
        RidoServer.Handler real = ((Map<String, RidoServer.Handler>) field(SERVER, "handlers")).get(urlid);
        SERVER.on(urlid, h);
        try {
            step.run();
        } finally {
            SERVER.on(urlid, real);
        }
    }

    /** Whether a loader shows on any screen: a progress dialog or the app's progress bar. */
    static boolean loading() {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if ((d instanceof ProgressDialog || d instanceof CustomProgressbar) && d.isShowing()) return true;
        return false;
    }

    /** While the server fails that request the step sends it: its loader closes and the screen says the server is not responding. */
    static void serverFails(String urlid, Runnable step) {
        failing(urlid, () -> {
            step.run();
            awaitDialog("Server not responding. Please try Again later...!");
        });
        assertFalse(loading());
        ShadowDialog.getLatestDialog().dismiss();
    }

    static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
