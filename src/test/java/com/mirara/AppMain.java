package com.mirara;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.ContactsContract;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import app.integrity.IntegrityTaskListener;
import backend.BackendServer;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.integrity.IntegrityTokenResponse;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.mirara.models.repository.ContactsSyncTest;
import com.mirara.ui.activities.signup.SignUpActivity;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app under Robolectric as Android's launcher does (the stand-in backend first, then
 * the activity whose intent filter is MAIN/LAUNCHER) and lets a person drive it. Commands come from
 * the program arguments (separated by ';') or, without any, from stdin; they act on the activity on
 * top, which follows the activities the app starts and finishes:
 *   tree | type <id> <text> | click <id> [n] | tap <text> | scroll <id> <dy> | integrity [token] | allow | deny
 *   | push <title> <text> | back | wait [ms] | shot <file.png> | quit
 * Not run by surefire (its name doesn't end in Test).
 */
@RunWith(RobolectricTestRunner.class)
public class AppMain {
  /** The app's activities, the top one last. */
  static final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
  /** Those started for a result, which goes back to the one below when they finish. */
  static final List<Activity> forResult = new ArrayList<>();

  public static void main(String[] args) {
    // the sandbox loads its own copy of this class: hand the commands over as a property
    System.setProperty("app.commands", String.join(" ", args));
    // real drawing (for "shot") needs Robolectric's native runtime; nativeruntime-dist-compat
    // 1.0.19 ships it for Linux x86_64 (and macOS, Windows) but not for Linux on Arm
    boolean nativeGfx = !(System.getProperty("os.name").startsWith("Linux")
        && System.getProperty("os.arch").matches("aarch64|arm64"));
    if (nativeGfx) System.setProperty("robolectric.graphicsMode", "NATIVE");
    Result result = new JUnitCore().run(Request.method(AppMain.class, "run"));
    for (Failure f : result.getFailures()) System.out.println(f.getTrace());
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  @Test
  public void run() throws Exception {
    BackendServer.start(0);
    // as Android starts the manifest's content providers with the app's process (Robolectric doesn't):
    // androidx.startup's provider starts WorkManager. Once, as a process does: tests that call launch()
    // run in one JVM and set WorkManager up themselves.
    Application app = RuntimeEnvironment.getApplication();
    for (ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
      Robolectric.setupContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class), p.authority);
    }
    // a device's contacts (Robolectric has none): Anna with two numbers (one a valid mobile), Bob with one
    Robolectric.setupContentProvider(ContactsSyncTest.DeviceContacts.class, ContactsContract.AUTHORITY);
    launch();
    System.out.println("started " + top().getClass().getName()
        + "; commands: tree | type <id> <text> | click <id> [n] | tap <text> | scroll <id> <dy> | integrity [token] | allow | deny | push <title> <text> | back | wait [ms] | shot <file.png> | quit");

    String commands = System.getProperty("app.commands", "").trim();
    Deque<String> script = new ArrayDeque<>(commands.isEmpty() ? Arrays.<String>asList() : Arrays.asList(commands.split(";")));
    BlockingQueue<String> typed = script.isEmpty() ? read(System.in) : null;
    while (!stack.isEmpty()) {
      String line = typed != null ? next(typed) : script.poll();
      if (line == null || line.trim().equals("quit")) break;
      String[] w = line.trim().split("\\s+", 3);
      try {
        switch (w[0]) {
          case "tree": tree(); break;
          case "type": field(find(w[1], 0)).setText(w.length > 2 ? w[2] : ""); break;
          case "click": System.out.println("click -> " + click(find(w[1], w.length > 2 ? Integer.parseInt(w[2]) : 0))); break;
          case "integrity": integrity(w.length > 1 ? w[1] : "token"); break;
          case "allow": case "deny": answerPermissions(w[0].equals("allow")); break;
          case "tap": tap(line.trim().substring(3).trim()); break;
          case "scroll": find(w[1], 0).scrollBy(0, Integer.parseInt(w[2])); break;
          case "push": push(w.length > 1 ? w[1] : "", w.length > 2 ? w[2] : ""); break;
          case "back": top().onBackPressed(); break;
          case "wait": idle(w.length > 1 ? Long.parseLong(w[1]) : 500); break;
          case "shot": shot(top().getWindow().getDecorView(), w[1]); break;
          case "": break;
          default: System.out.println("unknown command: " + w[0]);
        }
        idle(50);
      } catch (Exception e) {
        System.out.println(w[0] + ": the app failed:");
        e.printStackTrace(System.out);
      }
    }
    while (!stack.isEmpty()) stack.remove(stack.size() - 1).pause().stop().destroy();
  }

  /** The lines typed on the input, "quit" at its end, as they come. */
  static BlockingQueue<String> read(InputStream input) {
    BlockingQueue<String> typed = new LinkedBlockingQueue<>();
    Thread reader = new Thread(() -> {
      try (BufferedReader in = new BufferedReader(new InputStreamReader(input))) {
        for (String line; (line = in.readLine()) != null; ) typed.add(line);
      } catch (Exception e) {
        e.printStackTrace();
      }
      typed.add("quit");
    });
    reader.setDaemon(true);
    reader.start();
    return typed;
  }

  /** The next typed line; the app runs on while the person types, as on a device. */
  static String next(BlockingQueue<String> typed) throws Exception {
    String line;
    while ((line = typed.poll()) == null) idle(50);
    return line;
  }

  /** Opens the launcher activity with the intent the launcher sends. */
  public static Activity launch() throws Exception {
    stack.clear();
    Application app = RuntimeEnvironment.getApplication();
    Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
    ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
    intent.setClassName(info.activityInfo.packageName, info.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    open(intent);
    follow();
    return top();
  }

  public static Activity top() {
    return stack.get(stack.size() - 1).get();
  }

  @SuppressWarnings("unchecked")
  static void open(Intent intent) throws ClassNotFoundException {
    Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
      while (!stack.isEmpty()) stack.remove(stack.size() - 1).pause().stop().destroy();
    } else if (!stack.isEmpty()) {
      stack.get(stack.size() - 1).pause().stop();
    }
    stack.add(Robolectric.buildActivity(type, intent).setup());
    System.out.println("-> " + type.getSimpleName());
  }

  /** Opens what the app started and drops what it finished, until the top stays. */
  static void follow() throws ClassNotFoundException {
    Application app = RuntimeEnvironment.getApplication();
    while (true) {
      Intent next = shadowOf(app).getNextStartedActivity();
      ShadowActivity.IntentForResult request = next == null || stack.isEmpty() ? null : shadowOf(top()).peekNextStartedActivityForResult();
      boolean forResultStart = request != null && request.intent.filterEquals(next);
      if (forResultStart) shadowOf(top()).getNextStartedActivityForResult();
      if (next != null && next.getComponent() != null) {
        open(next);
        if (forResultStart) forResult.add(top());
      } else if (next != null) {
        Intent target = next.getParcelableExtra(Intent.EXTRA_INTENT);
        System.out.println("-> outside the app: " + (target != null ? target : next));
      } else if (!stack.isEmpty() && top().isFinishing()) {
        Activity done = stack.remove(stack.size() - 1).pause().stop().destroy().get();
        System.out.println("<- " + (stack.isEmpty() ? "(no activity left)" : top().getClass().getSimpleName()));
        if (!stack.isEmpty()) stack.get(stack.size() - 1).restart();
        // as Android hands the result back before the caller resumes
        if (!stack.isEmpty() && forResult.remove(done)) shadowOf(top()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        if (!stack.isEmpty()) stack.get(stack.size() - 1).resume();
      } else {
        return;
      }
    }
  }

  /** The n-th (from 0) shown view with that id ("name", or "android:name" for the platform's), in a showing dialog first. */
  static View find(String idName, int n) {
    Activity a = top();
    int id = a.getResources().getIdentifier(idName.replace("android:", ""), "id", idName.startsWith("android:") ? "android" : a.getPackageName());
    List<View> found = search((root, views) -> collect(root, id, views));
    if (id == 0 || found.size() <= n) throw new IllegalArgumentException("no view with id " + idName + (n > 0 ? " #" + n : ""));
    return found.get(n);
  }

  /** The field a tap on the view types into: the view itself, or the first field inside it (as OtpTextView's). */
  static TextView field(View v) {
    if (!(v instanceof ViewGroup)) return (TextView) v;
    for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
      View c = ((ViewGroup) v).getChildAt(i);
      TextView f = c instanceof EditText ? (EditText) c : c instanceof ViewGroup ? field(c) : null;
      if (f != null) return f;
    }
    return null;
  }

  /**
   * A tap: none on a disabled view; on a text with a link and no listener of its own, on the (first)
   * link, as LinkMovementMethod does.
   */
  static boolean click(View v) {
    if (!v.isEnabled()) return false;
    ClickableSpan[] links = v instanceof TextView && !v.hasOnClickListeners() && ((TextView) v).getText() instanceof Spanned
        ? ((Spanned) ((TextView) v).getText()).getSpans(0, ((TextView) v).length(), ClickableSpan.class) : new ClickableSpan[0];
    if (links.length > 0) {
      links[0].onClick(v);
      return true;
    }
    // a tap that the view doesn't take goes to the nearest parent that does, as touches do
    while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
    return v.performClick();
  }

  /** The views that [match] finds in the latest showing dialog that has any, else in the top activity. */
  static List<View> search(BiConsumer<View, ArrayList<View>> match) {
    ArrayList<View> found = new ArrayList<>();
    for (Dialog dialog : dialogs()) if (found.isEmpty()) match.accept(dialog.getWindow().getDecorView(), found);
    if (found.isEmpty()) match.accept(top().getWindow().getDecorView(), found);
    return found;
  }

  /** The dialogs showing over the top activity, the latest first. */
  static List<Dialog> dialogs() {
    List<Dialog> showing = new ArrayList<>();
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      Context c = d.getContext();
      while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
      if (d.isShowing() && (!(c instanceof Activity) || c == top())) showing.add(0, d);
    }
    return showing;
  }

  static void collect(View v, int id, ArrayList<View> found) {
    if (v.getVisibility() != View.VISIBLE) return;
    if (v.getId() == id) found.add(v);
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, found);
    }
  }

  /**
   * Runs the main looper for about ms milliseconds (the app's background work runs meanwhile), its
   * clock moving with the real one, so that delayed messages (timers, countdowns) come due.
   */
  public static void idle(long ms) throws Exception {
    long last = System.currentTimeMillis(), end = last + ms;
    do {
      long now = System.currentTimeMillis();
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
      last = now;
      follow();
      Thread.sleep(10);
    } while (last < end);
  }

  /**
   * Play Integrity needs Google Play, which this host lacks, so the sign-up screen's check refuses:
   * tries go on behind it, handing the screen's listener a token as Play would.
   */
  static void integrity(String token) {
    new IntegrityTaskListener(1, (SignUpActivity) top()).onComplete(Tasks.forResult(new IntegrityTokenResponse() {
      @Override public String token() { return token; }
      @Override public Task<Integer> showDialog(Activity activity, int requestCode) { return Tasks.forResult(0); }
    }));
  }

  /** Answers the top activity's last permission request as a person does on the system's dialog. */
  static void answerPermissions(boolean allow) {
    ShadowActivity.PermissionsRequest asked = shadowOf(top()).getLastRequestedPermission();
    if (asked == null) throw new IllegalStateException("no permission was asked for");
    if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
    int[] results = new int[asked.requestedPermissions.length];
    Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
    System.out.println((allow ? "allowed " : "denied ") + Arrays.toString(asked.requestedPermissions));
    // the dialog's answer comes back as an activity result, which also ends the pending request
    Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
    shadowOf(top()).internalCallDispatchActivityResult("@android:requestPermissions:", asked.requestCode, Activity.RESULT_OK, answer);
  }

  /** Clicks what shows that text (a tab, a row), that is its nearest clickable view, in a showing dialog first. */
  static void tap(String text) {
    List<View> found = search((root, views) -> root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT));
    View v = found.stream().filter(f -> f.isShown() && text.equals(((TextView) f).getText().toString())).findFirst().orElseThrow(() -> new IllegalArgumentException("nothing shows \"" + text + "\""));
    while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
    AdapterView<?> list = v.getParent() instanceof AdapterView ? (AdapterView<?>) v.getParent() : null; // a row of a list (a dialog's items)
    System.out.println("tap -> " + (list != null ? list.performItemClick(v, list.getPositionForView(v), 0) : click(v)));
  }

  /**
   * A push message as FCM hands it on (no FCM here): the service that the manifest registers for
   * MESSAGING_EVENT is created and gets a RemoteMessage with the data keys key1 (title) and key2 (text).
   */
  static void push(String title, String text) throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    ResolveInfo info = app.getPackageManager().resolveService(new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
    Class<? extends FirebaseMessagingService> type = Class.forName(info.serviceInfo.name).asSubclass(FirebaseMessagingService.class);
    Robolectric.buildService(type).create().get().onMessageReceived(new RemoteMessage.Builder(app.getPackageName() + "@fcm.googleapis.com").addData("key1", title).addData("key2", text).build());
  }

  static void tree() {
    System.out.println("activity " + top().getClass().getSimpleName());
    if (ShadowToast.getLatestToast() != null) System.out.println("last toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
    dump(top().getWindow().getDecorView(), "  ");
    for (Dialog dialog : dialogs()) {
      System.out.println("dialog");
      dump(dialog.getWindow().getDecorView(), "  ");
    }
  }

  static void dump(View v, String indent) {
    if (v.getVisibility() != View.VISIBLE) return;
    String id = v.getId() > 0xffffff ? "#" + v.getResources().getResourceEntryName(v.getId()) : ""; // not a generated id
    String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
    if (v instanceof CompoundButton) text += ((CompoundButton) v).isChecked() ? " (on)" : " (off)";
    System.out.println(indent + v.getClass().getSimpleName() + id + text + (v.isEnabled() ? "" : " (disabled)")
        + " [" + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + "]");
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
    }
  }

  static void shot(View root, String file) throws Exception {
    if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
      System.out.println("shot: no native graphics on this machine (Linux on Arm): the picture would be blank");
      return;
    }
    Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new android.graphics.Canvas(bmp));
    try (OutputStream out = new FileOutputStream(file)) {
      bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("wrote " + file + " (" + bmp.getWidth() + "x" + bmp.getHeight() + ")");
  }
}
