package com.google.android.apps.pixelmigrate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.os.Environment;
import android.provider.Settings;
import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import standin.NearbyDiscovery;
import standin.OldAndroidPhone;

/**
 * Does the host's part of starting the app under Robolectric, for the README's start command:
 * {@code mvn -q test -Dtest=Launch -Dlaunch.component=... [-Dlaunch.action=...] [-Dlaunch.extras=k=v;flag:bool=true;n:int=3]
 * [-Dlaunch.usbDevice=NAME] [-Dlaunch.uri=content://...] [-Dlaunch.apps=pkg,pkg] [-Dlaunch.buildType=userdebug]
 * [-Dlaunch.steps=click:Text;type:Hint=text;back;recreate;broadcast:ACTION,k:int=3;wait:ms]}.
 * It starts the named activity, service or receiver with the intent, then runs the steps, printing after
 * each what the screen shows and what the app started or sent; a provider's file at launch.uri is read
 * and printed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {UsbCable.Connection.class, Euicc.Manager.class})
public class Launch {
  private Application app;
  private Activity activity;
  private ActivityController<? extends Activity> controller;
  // Index into the shadow's list of sent broadcasts, so that each is printed once.
  private int seenBroadcasts;
  private Intent lastStarted;
  /** The stand-in iPhone of launch.iphone or launch.iphoneWifi. */
  private IphoneHost iphone;
  /** The stand-in old phone of launch.oldPhone. */
  private OldAndroidPhone oldPhone;

  @Test
  public void launch() throws Exception {
    app = RuntimeEnvironment.getApplication();
    Host.runServices();
    // The host's build type (Robolectric's is none of user, userdebug or eng).
    if (System.getProperty("launch.buildType") != null) ShadowBuild.setType(System.getProperty("launch.buildType"));
    // The stand-in iPhone of this name: launch.iphone plugs it in (or with launch.iphonePort has it listen
    // at that port on this machine), launch.iphoneWifi keeps it off the cable.
    String iphoneName = System.getProperty("launch.iphone", System.getProperty("launch.iphoneWifi"));
    // launch.iphone wins when both it and launch.iphoneWifi are set.
    if (iphoneName != null) {
      iphone = new IphoneHost(app, iphoneName);
      if (Integer.getInteger("launch.iphonePort") != null) iphone.phone.listen(Integer.getInteger("launch.iphonePort"));
      else if (System.getProperty("launch.iphone") != null) iphone.step("attach");
    }
    // After the iPhone exists, since its layout is written into the phone's folder.
    iphoneApps();
    System.out.println("application: " + app.getClass().getName());
    for (String pkg : list(System.getProperty("launch.apps", ""), ",")) {
      installApp(pkg);
    }
    serveBackups(System.getProperty("launch.backups"));
    startOldPhone();
    String component = System.getProperty("launch.component");
    Class<?> cls = Class.forName(component);
    Intent intent = new Intent(System.getProperty("launch.action"));
    intent.setComponent(new ComponentName(app, cls));
    putExtras(intent, list(System.getProperty("launch.extras", ""), ";"));
    String usbDevice = System.getProperty("launch.usbDevice");
    if (usbDevice != null) {
      // Only the name is set; the device's other fields keep their defaults.
      UsbDevice device = Shadow.newInstanceOf(UsbDevice.class);
      ReflectionHelpers.setField(device, "mName", usbDevice);
      intent.putExtra(UsbManager.EXTRA_DEVICE, device);
    }
    System.out.println("start " + cls.getSimpleName() + " with " + intent.toUri(0));
    // A class that is none of these four kinds is only printed.
    if (Activity.class.isAssignableFrom(cls)) {
      controller =
          Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup();
      activity = controller.get();
    } else if (Service.class.isAssignableFrom(cls)) {
      app.startService(intent);
      app.bindService(intent, new ServiceConnection() {
        @Override public void onServiceConnected(ComponentName name, IBinder binder) {
          System.out.println("bound: " + binder);
        }
        @Override public void onServiceDisconnected(ComponentName name) {}
      }, Context.BIND_AUTO_CREATE);
    } else if (BroadcastReceiver.class.isAssignableFrom(cls)) {
      app.sendBroadcast(intent);
    } else if (ContentProvider.class.isAssignableFrom(cls)) {
      System.out.println("provider: " + Robolectric.setupContentProvider(cls.asSubclass(ContentProvider.class)));
      String uri = System.getProperty("launch.uri");
      if (uri != null) {
        try (java.io.InputStream in = app.getContentResolver().openInputStream(android.net.Uri.parse(uri))) {
          System.out.println("read " + uri + ":\n" + new String(in.readAllBytes(), "UTF-8"));
        } catch (Exception e) {
          System.out.println("read " + uri + " failed: " + e);
        }
      }
    }
    idle();
    report("started");
    // After each step: idle, report, then let any finished activity that was followed hand back
    // its result.
    for (String step : list(System.getProperty("launch.steps", ""), ";")) {
      step(step);
      idle();
      report(step);
      returnToCaller();
    }
    // Each item is looked for at the same path under this phone's external storage.
    for (String item : oldPhoneItems) {
      File copy = new File(Environment.getExternalStorageDirectory(), item);
      System.out.println("old phone's " + item + " here: " + (copy.exists() ? copy.length() + " bytes" : "not there"));
    }
    if (contacts != null) System.out.println("contacts here: " + IphoneHost.names(contacts));
    if (oldPhone != null) {
      standin.PlayServices.restoredData().forEach((pkg, data) ->
          System.out.println("backup manager got " + pkg + ": " + data.length + " bytes"));
    }
    for (String pkg : standin.PlayServices.droppedData()) System.out.println("restore helper dropped " + pkg + " (failed)");
    if (oldPhone != null) {
      System.out.println("block store told of restored apps: " + ReflectionHelpers.<java.util.Map<String, Object>>getStaticField(
          unnamed.BlockstoreClient.class, "STORE").get("restored_packages"));
    }
  }

  private List<String> oldPhoneItems = new ArrayList<>();
  /** The activities below the one on top, each with the request of the one above it. */
  private final java.util.ArrayDeque<Object[]> callers = new java.util.ArrayDeque<>();

  /**
   * The step follow: the activity that the app started last comes on top, as Android starts it;
   * the one below waits for its result.
   */
  private void follow() throws ClassNotFoundException {
    // Needs an activity started since launch. An implicit intent goes to the first activity that
    // matches it, and fails if none does.
    Intent next = new Intent(lastStarted);
    if (next.getComponent() == null) {
      android.content.pm.ActivityInfo info =
          app.getPackageManager().queryIntentActivities(next, 0).get(0).activityInfo;
      next.setClassName(info.packageName, info.name);
    }
    // Who waits for the result, and under which request code, as the start recorded them: a later start
    // of the same activity (a new intent for it) takes the intent's place in that record.
    callers.push(new Object[] {controller, ReflectionHelpers.callInstanceMethod(
        Shadow.extract(ShadowInstrumentation.getInstrumentation()), "getTargetAndRequestCodeForIntent",
        ReflectionHelpers.ClassParameter.from(Intent.class, lastStarted))});
    controller = Robolectric.buildActivity(
        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
    activity = controller.get();
    System.out.println("on top: " + activity.getClass().getSimpleName() + " " + describe(next));
  }

  /** A followed activity that has finished hands its result to the one below, as on a device. */
  private void returnToCaller() throws InterruptedException {
    // Loops, so a chain of finished activities passes each result down in turn.
    while (activity.isFinishing() && !callers.isEmpty()) {
      Object[] caller = callers.pop();
      // Read before the switch, because activity then refers to the caller.
      int code = shadowOf(activity).getResultCode();
      Intent data = shadowOf(activity).getResultIntent();
      controller = (ActivityController<? extends Activity>) caller[0];
      activity = controller.get();
      shadowOf(activity).internalCallDispatchActivityResult(ReflectionHelpers.getField(caller[1], "target"),
          ReflectionHelpers.<Integer>getField(caller[1], "requestCode"), code, data);
      idle();
      report("result " + code + " to " + activity.getClass().getSimpleName());
    }
  }

  /**
   * launch.oldPhone=FILE,FILE starts the stand-in old phone (stubs/standin) with these files, attaches
   * it on the cable and lets discovery find it on this machine; launch.oldPhoneVersion gives the
   * protocol version it answers with (1), launch.oldPhoneAccount the account it authorizes with;
   * with launch.oldPhonePort=N it listens at that port and is not put on the cable.
   */
  private void startOldPhone() throws java.io.IOException {
    String items = System.getProperty("launch.oldPhone");
    if (items == null) return;
    List<File> files = new ArrayList<>();
    for (String item : list(items, ",")) files.add(new File(item));
    oldPhone = new OldAndroidPhone(files, "Android phone",
        System.getProperty("launch.oldPhoneAccount", ""), Integer.getInteger("launch.oldPhoneVersion", 1), 240000000);
    Integer port = Integer.getInteger("launch.oldPhonePort");
    // Port 0 takes any free port; the actual address is what discovery is told.
    InetSocketAddress address = oldPhone.listen(port == null ? 0 : port);
    Settings.Global.putString(app.getContentResolver(), NearbyDiscovery.SETTING,
        address.getHostString() + ":" + address.getPort());
    // On the cable only when no fixed port was given.
    if (port == null) UsbCable.attach(app, address, "/dev/bus/usb/001/002");
    offerEsim(oldPhone);
    offerData(oldPhone);
    oldPhoneApps(oldPhone);
    // This phone's storage: 16 GB free in 4 KB blocks (Robolectric's own has none).
    ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 23, 1 << 22, 1 << 22);
    Host.setUpOnWifi(app);
    oldPhoneItems = oldPhone.paths();
    System.out.println("old phone at " + address + " with " + oldPhoneItems);
  }

  /**
   * launch.oldPhoneEsim=CARRIER:CODE,... has the old phone offer these eSIM profiles, which Play services'
   * Smart Setup reports; this phone then has Play services and an eUICC, whose carrier knows the codes of
   * launch.carrierCodes=CODE,... (by default the offered ones).
   */
  private void offerEsim(OldAndroidPhone phone) {
    List<String> offered = new ArrayList<>();
    for (String profile : list(System.getProperty("launch.oldPhoneEsim", ""), ",")) {
      // Each profile needs a colon. The carrier is what comes before the first one, so a code may
      // hold further colons.
      int colon = profile.indexOf(':');
      phone.offerEsim(profile.substring(0, colon), profile.substring(colon + 1));
      offered.add(profile.substring(colon + 1));
    }
    // Without offered profiles there is no Play services and no eUICC.
    if (offered.isEmpty()) return;
    Host.installPlayServices(app);
    Euicc.insert(app, list(System.getProperty("launch.carrierCodes", String.join(",", offered)), ","));
  }

  /**
   * launch.iphoneApps=DOCK|PAGE lays out the stand-in iPhone's home screen (IconState.plist in its
   * backup; ids separated by commas, a folder as Name:id+id), launch.appMatches=BUNDLE=PACKAGE:Title,...
   * has the app matching stand-in answer from that table (empty by default), and launch.account=NAME signs
   * that Google account in on this phone.
   */
  private void iphoneApps() throws Exception {
    String apps = System.getProperty("launch.iphoneApps");
    // Ignored without an iPhone.
    if (apps != null && iphone != null) IphoneFiles.writeIconState(iphone.phone.root, apps);
    String matches = System.getProperty("launch.appMatches");
    String account = System.getProperty("launch.account");
    // With an account the app asks the matching service, which is then always the stand-in on this machine.
    if (matches != null || account != null) standin.AppMatching.INSTANCE.serve(app, matches == null ? "" : matches);
    if (account != null) {
      shadowOf(android.accounts.AccountManager.get(app)).addAccount(new android.accounts.Account(account, "com.google"));
      System.out.println("signed in: " + account);
    }
  }

  /** This phone's contacts, when the old phone offers some. */
  private List<android.content.ContentValues> contacts;

  /**
   * launch.oldPhoneContacts=NAME,... has the old phone offer these contacts, launch.oldPhoneData=PKG=FILE,...
   * each package's backup data, launch.oldPhoneBreaks=PKG,... break these off halfway; the copy may write
   * contacts into this phone's contacts provider, and the screen is tall enough to show the whole choice list.
   */
  private void offerData(OldAndroidPhone phone) throws java.io.IOException {
    // Either property makes the screen tall.
    if (System.getProperty("launch.oldPhoneContacts", System.getProperty("launch.oldPhoneData")) != null) {
      RuntimeEnvironment.setQualifiers("+h1200dp");
    }
    List<String> names = list(System.getProperty("launch.oldPhoneContacts", ""), ",");
    if (!names.isEmpty()) {
      phone.offerContacts(names);
      contacts = IphoneHost.Rows.at(android.provider.ContactsContract.AUTHORITY);
      shadowOf(app).grantPermissions("android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS");
    }
    for (String pkg : list(System.getProperty("launch.oldPhoneData", ""), ",")) {
      // Each entry must be PKG=FILE; one without '=' fails.
      phone.offerPackageData(pkg.substring(0, pkg.indexOf('=')), new File(pkg.substring(pkg.indexOf('=') + 1)));
    }
    for (String pkg : list(System.getProperty("launch.oldPhoneBreaks", ""), ",")) phone.breakOffMidItem(pkg);
  }

  /**
   * launch.oldPhoneAccount is signed in on this phone too, which then has Play services; the old phone has
   * the apps of launch.oldPhoneApps=PACKAGE:Title,... (in the app store's backup of its device id, for its
   * account) and, with launch.oldPhoneWorkProfile=true, a work profile.
   */
  private void oldPhoneApps(OldAndroidPhone phone) {
    String account = System.getProperty("launch.oldPhoneAccount", "");
    if (!account.isEmpty()) {
      shadowOf(android.accounts.AccountManager.get(app)).addAccount(new android.accounts.Account(account, "com.google"));
      Host.installPlayServices(app);
    }
    java.util.Map<String, String> apps = new java.util.LinkedHashMap<>();
    for (String item : list(System.getProperty("launch.oldPhoneApps", ""), ",")) {
      // Split at the first colon, so a title may contain colons.
      apps.put(item.substring(0, item.indexOf(':')), item.substring(item.indexOf(':') + 1));
    }
    phone.installApps(apps);
    phone.setWorkProfile(Boolean.getBoolean("launch.oldPhoneWorkProfile"));
  }

  private void step(String step) throws Exception {
    // The argument is everything after the first colon, or "" for steps without one.
    String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
    if (step.startsWith("click:")) {
      View view = find(root(), arg);
      if (view == null) throw new AssertionError("no view shows " + arg);
      // A touch on a text lands on its nearest clickable container, as on a device; on a list's
      // row it is the list's item click.
      while (!view.isClickable() && view.getParent() instanceof View
          && !(view.getParent() instanceof android.widget.AdapterView)) view = (View) view.getParent();
      // A text inside a list row with nothing clickable above it becomes the list's item click.
      if (!view.isClickable() && view.getParent() instanceof android.widget.AdapterView) {
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
        int position = list.getPositionForView(view);
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
      } else {
        view.performClick();
      }
    } else if (step.startsWith("type:")) {
      // Split at the first '=', so the searched text can hold no '='. The view found must be an
      // EditText.
      int eq = arg.indexOf('=');
      View view = find(root(), arg.substring(0, eq));
      ((EditText) view).setText(arg.substring(eq + 1));
    } else if (step.startsWith("result:")) {
      // The last activity that the app started answers, as a finished child does.
      List<String> codeAndExtras = list(arg, ",");
      Intent data = new Intent();
      putExtras(data, codeAndExtras.subList(1, codeAndExtras.size()));
      // The first value is the result code; the rest are extras.
      shadowOf(activity).receiveResult(lastStarted, Integer.parseInt(codeAndExtras.get(0)), data);
    } else if (step.startsWith("broadcast:")) {
      // A broadcast as a host's shell sends it: the action, then extras.
      List<String> actionAndExtras = list(arg, ",");
      Intent broadcast = new Intent(actionAndExtras.get(0));
      putExtras(broadcast, actionAndExtras.subList(1, actionAndExtras.size()));
      app.sendBroadcast(broadcast);
    } else if (step.startsWith("start:")) {
      // The component again with these extras, as the setup wizard starts a flow's next phase.
      Intent next = new Intent(activity.getIntent().getAction()).setComponent(activity.getComponentName());
      putExtras(next, list(arg, ","));
      controller = Robolectric.buildActivity(activity.getClass(), next).setup();
      activity = controller.get();
    } else if (step.equals("follow")) {
      follow();
    } else if (step.startsWith("iphone:")) {
      iphone.step(arg);
    } else if (step.equals("recreate")) {
      controller.recreate();
      activity = controller.get();
    } else if (step.equals("back")) {
      activity.onBackPressed();
    } else if (step.startsWith("wait:")) {
      // Advances the main looper's clock by this many milliseconds. Steps matching none of the
      // above do nothing.
      ShadowLooper.idleMainLooper(Long.parseLong(arg), java.util.concurrent.TimeUnit.MILLISECONDS);
    }
  }

  /** Lets the main looper and the app's background threads run for a while. */
  private void idle() throws InterruptedException {
    // Ten rounds of 100 ms looper time plus 20 ms real sleep, so the app's threads get time to
    // post back.
    for (int i = 0; i < 10; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(20);
    }
    if (iphone != null) {
      iphone.settle();
      // Runs what the iPhone's exchange posted to the main thread.
      shadowOf(Looper.getMainLooper()).idle();
    }
    // While the old phone talks, the app goes on with what it answers.
    for (int i = 0; i < 600 && oldPhone != null && oldPhone.talkedWithin(1000); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(100);
    }
  }

  private View root() {
    // A showing dialog covers the activity. With no activity (a service, receiver or provider
    // launch), this gives null and nothing is found.
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
    return activity == null ? null : activity.getWindow().getDecorView();
  }

  private static View find(View view, String text) {
    // A hidden view hides its whole subtree, as on screen.
    if (view == null || view.getVisibility() != View.VISIBLE) return null;
    if (view instanceof TextView) {
      TextView tv = (TextView) view;
      // The whole text or the hint must match, not a part of it. Search is depth-first and the
      // first match wins.
      if (text.contentEquals(tv.getText()) || (tv.getHint() != null && text.contentEquals(tv.getHint()))) {
        return view;
      }
    }
    if (text.equals(view.getContentDescription())) return view;
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        View found = find(group.getChildAt(i), text);
        if (found != null) return found;
      }
    }
    return null;
  }

  private void report(String after) {
    System.out.println("== after " + after);
    ShadowApplication shadowApp = shadowOf(app);
    if (activity != null) {
      System.out.println("activity " + activity.getClass().getSimpleName()
          + (activity.isFinishing() ? " finished, result " + shadowOf(activity).getResultCode()
              + " " + describe(shadowOf(activity).getResultIntent()) : ""));
      List<String> lines = new ArrayList<>();
      screen(root(), lines);
      for (String line : lines) System.out.println("  " + line);
    }
    CharSequence toast = ShadowToast.getTextOfLatestToast();
    if (toast != null) System.out.println("toast: " + toast);
    List<Intent> broadcasts = shadowApp.getBroadcastIntents();
    // Only broadcasts sent since the last report are printed.
    for (; seenBroadcasts < broadcasts.size(); seenBroadcasts++) {
      System.out.println("broadcast: " + describe(broadcasts.get(seenBroadcasts)));
    }
    // Drains every start; lastStarted ends as the latest of them.
    for (Intent i; (i = shadowApp.getNextStartedActivity()) != null; ) {
      System.out.println("started activity: " + describe(i));
      lastStarted = i;
      // Only an intent for the class on top, and one that would not stack a new instance.
      if (activity != null && i.getComponent() != null
          && i.getComponent().getClassName().equals(activity.getClass().getName()) && onTop(i)) {
        // As Android does for an activity already on top: the intent reaches its onNewIntent.
        controller.newIntent(i);
        System.out.println("new intent to " + activity.getClass().getSimpleName());
      }
    }
    for (Intent i; (i = shadowApp.getNextStartedService()) != null; ) {
      System.out.println("started service: " + describe(i));
    }
    reportBackups();
    if (iphone != null) {
      for (String line : iphone.restored()) System.out.println(line);
    }
  }

  private boolean onTop(Intent intent) {
    // Read through reflection from the activity's own field. Standard mode reuses the top only
    // with SINGLE_TOP or CLEAR_TOP.
    int launchMode = ((android.content.pm.ActivityInfo) ReflectionHelpers.getField(activity, "mActivityInfo")).launchMode;
    return launchMode != android.content.pm.ActivityInfo.LAUNCH_MULTIPLE
        || (intent.getFlags() & (Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)) != 0;
  }

  private static void screen(View view, List<String> lines) {
    if (view == null || view.getVisibility() != View.VISIBLE) return;
    if (view instanceof TextView) {
      TextView tv = (TextView) view;
      String text = tv.getText().toString();
      // Order matters: CompoundButton is a Button, and both are TextViews.
      if (view instanceof EditText) {
        lines.add("field [" + tv.getHint() + "]: " + text);
      } else if (view instanceof CompoundButton) {
        lines.add((((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") + text);
      } else if (view instanceof Button) {
        lines.add("button: " + text);
      } else if (!text.isEmpty()) {
        lines.add(text);
      }
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) screen(group.getChildAt(i), lines);
    }
  }

  private static String describe(Intent intent) {
    if (intent == null) return "none";
    StringBuilder s = new StringBuilder(intent.toUri(0));
    Bundle extras = intent.getExtras();
    if (extras != null) {
      for (String key : extras.keySet()) {
        Object value = extras.get(key);
        s.append(" ").append(key).append("=")
            .append(value instanceof UsbDevice ? "UsbDevice " + ((UsbDevice) value).getDeviceName()
                : value instanceof Parcelable ? value.getClass().getSimpleName() : value);
      }
    }
    return s.toString();
  }

  /** Installs a package whose one activity is its launcher entry and opens https links for it. */
  private void installApp(String pkg) {
    PackageInfo info = new PackageInfo();
    info.packageName = pkg;
    shadowOf(app.getPackageManager()).installPackage(info);
    ComponentName main = new ComponentName(pkg, pkg + ".Main");
    shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
    IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
    launcher.addCategory(Intent.CATEGORY_LAUNCHER);
    shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
    IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
    view.addCategory(Intent.CATEGORY_DEFAULT);
    view.addDataScheme("https");
    shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, view);
  }

  /** Adds extras written as {@code key=value} (a string) or {@code key:type=value}. */
  private static void putExtras(Intent intent, List<String> pairs) {
    for (String pair : pairs) {
      // Every pair needs an '='.
      int eq = pair.indexOf('=');
      String[] keyAndType = pair.substring(0, eq).split(":", 2);
      String key = keyAndType[0];
      String value = pair.substring(eq + 1);
      // A type outside this list keeps the whole "key:type" as the key, with a string value.
      switch (keyAndType.length == 2 ? keyAndType[1] : "") {
        case "bool" -> intent.putExtra(key, Boolean.parseBoolean(value));
        case "int" -> intent.putExtra(key, Integer.parseInt(value));
        case "long" -> intent.putExtra(key, Long.parseLong(value));
        case "account" -> intent.putExtra(key, new android.accounts.Account(value, "com.google"));
        default -> intent.putExtra(pair.substring(0, eq), value);
      }
    }
  }

  // The cloud backup (launch.backups=FILE): the backup server stand-in serves the file's backups,
  // the file's account is signed in on the device, the app may use the backup manager, which may
  // restore each device's packages (apps and data) under its restore token, and the device is a
  // phone with room for a restore (tall enough to show the whole choice list, 32 GiB free).
  private int seenInstalls;
  private final java.util.Set<String> seenRestores = new java.util.HashSet<>();

  private void serveBackups(String file) throws java.io.IOException {
    if (file == null) return;
    standin.BackupServer.INSTANCE.load(new java.io.File(file));
    RuntimeEnvironment.setQualifiers("+h1200dp");
    // 1 << 24 = 16777216 blocks of 4 KiB is 64 GiB, of which 1 << 23 is the 32 GiB free.
    org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getDataDirectory(), 1 << 24, 1 << 23, 1 << 23);
    shadowOf(app).grantPermissions("android.permission.BACKUP");
    // Play services (its contacts backup) is on the phone, its contacts provider takes restored
    // contacts, and the user lets the restore write contacts.
    Host.installPlayServices(app);
    shadowOf(app).grantPermissions("android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS");
    // Restored contacts land here and are printed by reportBackups.
    backupContacts = IphoneHost.Rows.at(android.provider.ContactsContract.AUTHORITY);
    android.app.backup.BackupManager backupManager = new android.app.backup.BackupManager(app);
    for (standin.BackupServer.Backup backup : standin.BackupServer.INSTANCE.backups()) {
      shadowOf(android.accounts.AccountManager.get(app)).addAccount(backup.account);
      List<String> packages = packagesOf(backup);
      org.robolectric.shadow.api.Shadow.<org.robolectric.shadows.ShadowBackupManager>extract(backupManager)
          .addAvailableRestoreSets(backup.restoreToken, packages);
      System.out.println("backup: " + backup.name + " (" + backup.restoreToken + ", " + backup.lock + ") of "
          + backup.account.name + ": " + packages);
    }
  }

  private List<android.content.ContentValues> backupContacts = List.of();
  private int seenContacts;
  private String seenKeyVersion;

  private void reportBackups() {
    String keyVersion = standin.PlayServices.ancestralKeyVersion();
    // Printed only when the version changes.
    if (keyVersion != null && !keyVersion.equals(seenKeyVersion)) {
      System.out.println("restore helper: ancestral key version " + (seenKeyVersion = keyVersion));
    }
    for (; seenContacts < backupContacts.size(); seenContacts++) {
      String name = backupContacts.get(seenContacts).getAsString("data1");
      // Rows without data1 are skipped.
      if (name != null) System.out.println("contacts provider: " + name);
    }
    List<String> installs = standin.AppStore.INSTANCE.installs();
    for (; seenInstalls < installs.size(); seenInstalls++) {
      System.out.println("app store install: " + installs.get(seenInstalls));
    }
    android.app.backup.BackupManager backupManager = new android.app.backup.BackupManager(app);
    for (standin.BackupServer.Backup backup : standin.BackupServer.INSTANCE.backups()) {
      for (String pkg : packagesOf(backup)) {
        long token = org.robolectric.shadow.api.Shadow.<org.robolectric.shadows.ShadowBackupManager>extract(
            backupManager).getPackageRestoreToken(pkg);
        // A token of 0 means the package has not been restored. The set prints each package once.
        if (token != 0 && seenRestores.add(pkg)) {
          System.out.println("backup manager restored: " + pkg + " from " + token);
        }
      }
    }
  }

  private static List<String> packagesOf(standin.BackupServer.Backup backup) {
    // App packages, then data packages; a package in both is listed twice.
    List<String> packages = new ArrayList<>(backup.apps.keySet());
    packages.addAll(backup.data.keySet());
    return packages;
  }

  private static List<String> list(String value, String separator) {
    List<String> out = new ArrayList<>();
    // The separator is a regular expression; "," and ";" stand for themselves. Parts are trimmed
    // and blank ones dropped, so "" gives an empty list.
    for (String part : value.split(separator)) {
      if (!part.trim().isEmpty()) out.add(part.trim());
    }
    return out;
  }
}
