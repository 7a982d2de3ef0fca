// The device stand-in (stubs/): a plain stand-in for a phone, running the app on Robolectric.
package com.flygame.standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device stand-in (stubs/): a plain stand-in for a phone, running the app on Robolectric. It
 * starts the platform stand-in and launches the launcher, then plays a user's actions (tap, type,
 * row, js, broadcast, back, wait, show) and answers for the system: it starts, resumes and ends the
 * activities and services the app asks for, hands a closing screen's result to the screen that
 * started it for one, lets a second pass between actions, keeps the running task list the app reads,
 * and reports what the screen shows. Used by stubs/start and the tests.
 */
public class Device {
	private static final String LAUNCHER = "com.jaldetix.dzz.dzzActivity";
	private final Platform platform;
	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowApplication system = shadowOf(app);
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
	private final List<String> events = new ArrayList<>();
	private final List<View> screens = new ArrayList<>();
	/** The request code of each open screen that was started for a result. */
	private final Map<Activity, Integer> requests = new HashMap<>();
	private ShadowActivity starts;
	private int startId, shots;
	private Object toast;
	private Dialog dialog;

	private Device(Platform platform) {
		this.platform = platform;
	}

	/** Starts the platform stand-in and the launcher activity. */
	public static Device start() throws Exception {
		Device d = new Device(Platform.start());
		// Drawing over other apps is allowed from the start here, where Android needs the user to
		// grant it in system settings.
		ShadowSettings.setCanDrawOverlays(true);
		d.launch(new Intent(Intent.ACTION_MAIN).setClassName(d.app, LAUNCHER), -1);
		d.starts = shadowOf((Activity) d.top());
		d.pass(Duration.ofSeconds(1));
		return d;
	}

	public Platform platform() {
		return platform;
	}

	public void stop() {
		for (ServiceController<? extends Service> s : services.values()) {
			s.destroy();
		}
		services.clear();
		platform.stop();
	}

	/** Plays one action line and returns what it changed. */
	public String act(String line) throws Exception {
		String[] a = line.trim().split("\\s+", 3);
		String what = a[0];
		events.clear();
		switch (what) {
			case "tap": tap(a[1]); break;
			case "type": type(a[1], a.length > 2 ? a[2] : ""); break;
			case "row": row(a[1], Integer.parseInt(a[2])); break;
			case "js": js(a[1], a.length > 2 ? a[2] : null); break;
			case "broadcast": broadcast(line.trim().split("\\s+")); break;
			case "back": back(); break;
			case "wait": waitReplies(); break;
			case "show": return show();
			default: throw new IllegalArgumentException("unknown action: " + what);
		}
		if (!what.equals("wait")) {
			pass(Duration.ofSeconds(1));
		}
		return String.join("\n", events);
	}

	public void tap(String id) {
		View v = view(id);
		if (!v.isShown() || !v.isEnabled() || !v.isClickable()) {
			throw new IllegalStateException(id + " is not tappable now");
		}
		v.performClick();
		settle();
	}

	/** Types into the view, or into the first text field inside it (a dialog's custom view). */
	public void type(String id, String text) {
		View v = view(id);
		EditText e = v instanceof EditText ? (EditText) v : firstEditText(v);
		if (e == null || !e.isShown() || !e.isEnabled()) {
			throw new IllegalStateException(id + " takes no typing now");
		}
		e.requestFocus();
		e.setText(text);
		settle();
	}

	public void row(String id, int n) {
		ListView l = (ListView) view(id);
		l.performItemClick(l.getAdapter().getView(n, null, l), n, l.getAdapter().getItemId(n));
		settle();
	}

	/** Calls what the page in the screen's WebView calls through its "android" interface. */
	public void js(String method, String arg) throws Exception {
		for (View root : windows()) {
			for (View v : all(root)) {
				boolean script = v instanceof WebView && ((WebView) v).getSettings().getJavaScriptEnabled();
				Object bridge = script ? shadowOf((WebView) v).getJavascriptInterface("android") : null;
				if (bridge == null) {
					continue;
				}
				for (Method m : bridge.getClass().getMethods()) {
					if (m.getName().equals(method)) {
						if (m.getParameterCount() == 0) {
							m.invoke(bridge);
						} else {
							m.invoke(bridge, arg);
						}
						settle();
						return;
					}
				}
			}
		}
		throw new IllegalStateException("no page on the screen calls " + method);
	}

	/** broadcast ACTION key=value...; a whole-number value goes in as an int extra. */
	public void broadcast(String[] words) {
		Intent i = new Intent(words[1]);
		for (String kv : Arrays.copyOfRange(words, 2, words.length)) {
			String k = kv.substring(0, kv.indexOf('=')), value = kv.substring(kv.indexOf('=') + 1);
			if (value.matches("-?\\d{1,9}")) {
				i.putExtra(k, Integer.parseInt(value));
			} else {
				i.putExtra(k, value);
			}
		}
		app.sendBroadcast(i);
		settle();
	}

	/** The back key goes to the top window that takes keys: a dialog, a popup or the screen. */
	public void back() {
		View target = null;
		for (View root : windows()) {
			ViewGroup.LayoutParams p = root.getLayoutParams();
			if (!(p instanceof WindowManager.LayoutParams)
					|| (((WindowManager.LayoutParams) p).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
				target = root;
			}
		}
		target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		settle();
	}

	/** Waits until every request sent to the platform has had its reply handled. */
	public void waitReplies() throws InterruptedException {
		long end = System.nanoTime() + 20_000_000_000L;
		do {
			settle();
			Thread.sleep(20);
		} while ((Net.pending.get() > 0 || !shadowOf(Looper.getMainLooper()).isIdle()) && System.nanoTime() < end);
		settle();
	}

	/** Lets time pass on the device. */
	public void pass(Duration d) {
		shadowOf(Looper.getMainLooper()).idleFor(d);
		settle();
	}

	/** The top screen's visible texts, the last toast and dialog, notifications and the game's code. */
	public String show() throws Exception {
		StringBuilder out = new StringBuilder("screen " + (top() == null ? "(none: the app is not in front)" : top().getClass().getSimpleName()) + "\n");
		for (View root : windows()) {
			for (View v : all(root)) {
				String line = describe(v);
				if (line != null) {
					out.append("  ").append(line).append('\n');
				}
			}
		}
		out.append("toast ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		Dialog dl = ShadowDialog.getLatestDialog();
		if (dl != null && dl.isShowing()) {
			out.append("dialog").append(texts(dl.getWindow().getDecorView())).append('\n');
		}
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (StatusBarNotification posted : nm.getActiveNotifications()) {
			Notification n = posted.getNotification();
			out.append("notification ").append(posted.getId()).append(n.contentView == null ? " " + n.extras.get(Notification.EXTRA_TITLE)
					: texts(n.contentView.apply(app, new FrameLayout(app)))).append('\n');
		}
		out.append("game callback ").append(callback()).append('\n');
		if (top() != null && ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE) {
			View root = top().getWindow().getDecorView();
			Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(b));
			File f = new File("target/screens/screen-" + (++shots) + ".png");
			f.getParentFile().mkdirs();
			try (FileOutputStream o = new FileOutputStream(f)) {
				b.compress(Bitmap.CompressFormat.PNG, 100, o);
			}
			out.append("screenshot ").append(f.getPath()).append('\n');
		}
		return out.toString();
	}

	/** The view with that resource-id name on the top screen, its popups, dialogs or the ball. */
	public View view(String idName) {
		List<View> roots = windows();
		for (String pkg : new String[] {app.getPackageName(), "android"}) {
			int id = app.getResources().getIdentifier(idName, "id", pkg);
			for (int i = roots.size() - 1; i >= 0 && id != 0; i--) {
				View v = roots.get(i).findViewById(id);
				if (v != null) {
					return v;
				}
			}
		}
		throw new IllegalStateException("no view " + idName + " on the screen");
	}

	public String text(String idName) {
		return ((TextView) view(idName)).getText().toString();
	}

	@SuppressWarnings("unchecked")
	public <T extends Activity> T top() {
		return stack.isEmpty() ? null : (T) stack.get(stack.size() - 1).get();
	}

	public String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The last callback code the game's launcher shows. */
	public String callback() {
		for (ActivityController<? extends Activity> c : stack) {
			if (c.get().getClass().getName().equals(LAUNCHER)) {
				return ((TextView) c.get().findViewById(app.getResources().getIdentifier("dzz_code", "id", app.getPackageName()))).getText().toString();
			}
		}
		return "";
	}

	@SuppressWarnings("unchecked")
	public <T extends Service> T service(Class<T> c) {
		ServiceController<? extends Service> s = services.get(c.getName());
		return s == null ? null : (T) s.get();
	}

	/** Runs what is due on the main thread and answers the app's requests to the system. */
	public void settle() {
		for (boolean changed = true; changed; ) {
			shadowOf(Looper.getMainLooper()).idle();
			changed = false;
			Intent i;
			while ((i = system.getNextStartedService()) != null) {
				String c = i.getComponent().getClassName();
				ServiceController<? extends Service> s = services.get(c);
				if (s == null) {
					s = Robolectric.buildService(load(c, Service.class), i).create();
					services.put(c, s);
					events.add("service started " + simple(c));
				}
				s.withIntent(i).startCommand(0, ++startId);
				changed = true;
			}
			while ((i = system.getNextStoppedService()) != null) {
				ServiceController<? extends Service> s = services.remove(i.getComponent().getClassName());
				if (s != null) {
					s.destroy();
					events.add("service stopped " + simple(i.getComponent().getClassName()));
				}
				changed = true;
			}
			while ((i = system.getNextStartedActivity()) != null) {
				launch(i, requestCode(i));
				changed = true;
			}
			for (int k = stack.size() - 1; k >= 0; k--) {
				ActivityController<? extends Activity> c = stack.get(k);
				if (c.get().isFinishing()) {
					boolean wasTop = k == stack.size() - 1;
					stack.remove(k);
					c.pause();
					Integer request = requests.remove(c.get());
					if (k > 0) {
						ActivityController<? extends Activity> under = stack.get(k - 1);
						if (wasTop) {
							under.restart();
						}
						if (request != null) {
							shadowOf(under.get()).callOnActivityResult(request, shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
						}
						if (wasTop) {
							under.resume().topActivityResumed(true);
						}
					}
					c.stop().destroy();
					events.add("closed " + c.get().getClass().getSimpleName());
					changed = true;
				}
			}
			Object t = ShadowToast.getLatestToast();
			if (t != null && t != toast) {
				toast = t;
				events.add("toast " + ShadowToast.getTextOfLatestToast());
			}
			Dialog dl = ShadowDialog.getLatestDialog();
			if (dl != null && dl != dialog && dl.isShowing()) {
				dialog = dl;
				events.add("dialog" + texts(dl.getWindow().getDecorView()));
			}
		}
		tasks();
	}

	/** The request code the screen was started with (-1 without a result). */
	private int requestCode(Intent i) {
		for (ShadowActivity.IntentForResult r; (r = starts.getNextStartedActivityForResult()) != null; ) {
			if (r.intent == i) {
				return r.requestCode;
			}
		}
		return -1;
	}

	private void launch(Intent i, int request) {
		// Every requested permission is granted at once with no prompt, and
		// onRequestPermissionsResult is never called, whereas Android asks the user and then calls
		// that method with the outcome.
		if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(i.getAction())) {
			String[] asked = i.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
			system.grantPermissions(asked);
			events.add("permission granted " + String.join(", ", asked));
			return;
		}
		// An intent without a component is only logged and never resolved or opened, even where
		// one of the app's own screens could take it; Android resolves such intents through the
		// package manager.
		if (i.getComponent() == null) {
			events.add("handed to another app: " + i.getAction() + " " + i.getData());
			return;
		}
		if (!stack.isEmpty()) {
			stack.get(stack.size() - 1).pause();
		}
		ActivityController<? extends Activity> c = Robolectric.buildActivity(load(i.getComponent().getClassName(), Activity.class), i).setup();
		if (!stack.isEmpty()) {
			stack.get(stack.size() - 1).stop();
		}
		stack.add(c);
		if (request >= 0) {
			requests.put(c.get(), request);
		}
		screens.add(c.get().getWindow().getDecorView());
		events.add("opened " + c.get().getClass().getSimpleName());
	}

	/** The running task list: the app's task while a screen of it is open, else the home screen. */
	private void tasks() {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		if (stack.isEmpty()) {
			task.topActivity = task.baseActivity = new ComponentName("com.android.launcher", "com.android.launcher.Home");
		} else {
			task.baseActivity = stack.get(0).get().getComponentName();
			task.topActivity = top().getComponentName();
		}
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
	}

	/** Shown windows, bottom to top: the top screen, then dialogs, popups and the ball. */
	private List<View> windows() {
		List<View> out = new ArrayList<>();
		View screen = top() == null ? null : top().getWindow().getDecorView();
		WindowManagerGlobal g = WindowManagerGlobal.getInstance();
		for (String name : g.getViewRootNames()) {
			View root = g.getRootView(name);
			boolean hidden = screens.contains(root) && root != screen;
			if (root != null && !hidden && root.isShown()) {
				out.add(root);
			}
		}
		return out;
	}

	private static List<View> all(View v) {
		List<View> out = new ArrayList<>();
		out.add(v);
		if (v instanceof ViewGroup) {
			for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
				out.addAll(all(((ViewGroup) v).getChildAt(k)));
			}
		}
		return out;
	}

	private static EditText firstEditText(View v) {
		for (View c : all(v)) {
			if (c instanceof EditText) {
				return (EditText) c;
			}
		}
		return null;
	}

	private String describe(View v) {
		if (!v.isShown()) {
			return null;
		}
		String name = v.getId() == View.NO_ID ? "-" : app.getResources().getResourceEntryName(v.getId());
		if (v instanceof EditText) {
			EditText e = (EditText) v;
			String shown = e.getTransformationMethod() instanceof PasswordTransformationMethod ? e.getText().toString().replaceAll(".", "•") : e.getText().toString();
			return name + ": " + (e.length() > 0 ? shown : "[" + e.getHint() + "]") + (e.isEnabled() ? "" : " (fixed)");
		}
		if (v instanceof TextView && ((TextView) v).length() > 0) {
			return name + ": " + ((TextView) v).getText() + (v instanceof CompoundButton ? ((CompoundButton) v).isChecked() ? " [x]" : " [ ]" : "");
		}
		if ((v instanceof ImageView || v instanceof WebView) && v.getId() != View.NO_ID) {
			String url = v instanceof WebView ? ((WebView) v).getUrl() : null;
			return name + (v instanceof WebView ? ": page " + (url == null ? "none" : url.replaceAll("\\?.*", "")) : ": (image)");
		}
		return null;
	}

	private static String texts(View root) {
		StringBuilder s = new StringBuilder();
		for (View v : all(root)) {
			if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).length() > 0) {
				s.append(" | ").append(((TextView) v).getText());
			}
		}
		return s.toString();
	}

	private static String simple(String className) {
		return className.substring(className.lastIndexOf('.') + 1);
	}

	private static <T> Class<? extends T> load(String name, Class<T> type) {
		try {
			return Class.forName(name).asSubclass(type);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
