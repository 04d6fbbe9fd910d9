package com.mirara;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import backend.BackendServer;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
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
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app under Robolectric as Android's launcher does (the stand-in backend first, then
 * the activity whose intent filter is MAIN/LAUNCHER) and lets a person drive it. Commands come from
 * the program arguments (separated by ';') or, without any, from stdin; they act on the activity on
 * top, which follows the activities the app starts and finishes:
 *   tree | type <id> <text> | click <id> | back | wait [ms] | shot <file.png> | quit
 * Not run by surefire (its name doesn't end in Test).
 */
@RunWith(RobolectricTestRunner.class)
public class AppMain {
  /** The app's activities, the top one last. */
  static final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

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
    launch();
    System.out.println("started " + top().getClass().getName()
        + "; commands: tree | type <id> <text> | click <id> | back | wait [ms] | shot <file.png> | quit");

    String commands = System.getProperty("app.commands", "").trim();
    Deque<String> script = new ArrayDeque<>(commands.isEmpty() ? Arrays.<String>asList() : Arrays.asList(commands.split(";")));
    BufferedReader in = script.isEmpty() ? new BufferedReader(new InputStreamReader(System.in)) : null;
    while (!stack.isEmpty()) {
      String line = in != null ? in.readLine() : script.poll();
      if (line == null || line.trim().equals("quit")) break;
      String[] w = line.trim().split("\\s+", 3);
      try {
        switch (w[0]) {
          case "tree": tree(); break;
          case "type": ((TextView) find(w[1])).setText(w.length > 2 ? w[2] : ""); break;
          case "click": System.out.println("click -> " + find(w[1]).performClick()); break;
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
      if (next != null && next.getComponent() != null) {
        open(next);
      } else if (!stack.isEmpty() && top().isFinishing()) {
        stack.remove(stack.size() - 1).pause().stop().destroy();
        System.out.println("<- " + (stack.isEmpty() ? "(no activity left)" : top().getClass().getSimpleName()));
        if (!stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
      } else {
        return;
      }
    }
  }

  static View find(String idName) {
    Activity a = top();
    int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
    Dialog dialog = ShadowDialog.getLatestDialog();
    View v = id == 0 ? null : dialog != null && dialog.isShowing() && dialog.findViewById(id) != null
        ? dialog.findViewById(id) : a.findViewById(id);
    if (v == null) throw new IllegalArgumentException("no view with id " + idName);
    return v;
  }

  /** Runs the main looper for about ms milliseconds (the app's background work runs meanwhile). */
  public static void idle(long ms) throws Exception {
    long end = System.currentTimeMillis() + ms;
    do {
      shadowOf(Looper.getMainLooper()).idle();
      follow();
      Thread.sleep(10);
    } while (System.currentTimeMillis() < end);
  }

  static void tree() {
    System.out.println("activity " + top().getClass().getSimpleName());
    dump(top().getWindow().getDecorView(), "  ");
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (dialog != null && dialog.isShowing()) {
      System.out.println("dialog");
      dump(dialog.getWindow().getDecorView(), "  ");
    }
  }

  static void dump(View v, String indent) {
    if (v.getVisibility() != View.VISIBLE) return;
    String id = v.getId() > 0 ? "#" + v.getResources().getResourceEntryName(v.getId()) : "";
    String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
    System.out.println(indent + v.getClass().getSimpleName() + id + text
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
