package com.meldabex.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The device's part: starts the app's activities under Robolectric the way Android would, keeps
 * their back stack, lets a person or a test tap, type and go back, and prints and screenshots
 * what the screen shows.
 */
public class Device {
	private static final String PACKAGE = "com.meldabex";

	/**
	 * stack and requestCodes are parallel lists, so each index belongs to both. Every add and
	 * remove must be done on both.
	 */
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	/**
	 * -1 marks an activity that was not started for a result.
	 */
	private final List<Integer> requestCodes = new ArrayList<>();
	private final PrintStream out;
	private final File shots;
	/**
	 * One bitmap is reused across draws and made again only when the window's size changes.
	 */
	private Bitmap frame;
	/**
	 * Counts show calls and numbers the screenshots, e.g. step 3 on SubwayMain writes
	 * 03-SubwayMain.png.
	 */
	private int step;
	/**
	 * Lets show print a toast only when its text changes.
	 */
	private String lastToast;
	/** The fix that the location providers give whoever asks, or null while the device has none. */
	private Location fix;

	public Device(PrintStream out, File shots) {
		this.out = out;
		this.shots = shots;
		// the stand-in for the app's backends, which the hosts file points every host name at
		backend.Backend.start();
		Application app = RuntimeEnvironment.getApplication();
		try {
			// Throws IllegalStateException if the app's package is not installed.
			PackageInfo info = app.getPackageManager().getPackageInfo(PACKAGE, PackageManager.GET_PERMISSIONS);
			// Android of the app's era grants the permissions its manifest asks for at install.
			shadowOf(app).grantPermissions(info.requestedPermissions);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Starts the manifest's launcher activity, as the home screen's icon does. */
	public Activity launch() {
		Application app = RuntimeEnvironment.getApplication();
		return launch(app.getPackageManager().getLaunchIntentForPackage(PACKAGE));
	}

	public Activity launch(Intent intent) {
		// -1 means the activity is not started for a result. Because settle follows whatever the
		// new activity starts at once, the activity returned may not be the one launched.
		start(intent, -1);
		settle();
		return top();
	}

	public Activity top() {
		// null once every activity has closed.
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** Turns the GPS and network providers on, both giving this fix, as a phone outdoors does. */
	public void giveFix(double latitude, double longitude) {
		fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setTime(System.currentTimeMillis());
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			shadowOf(locations()).setProviderEnabled(provider, true);
			shadowOf(locations()).setLastKnownLocation(provider, fix);
		}
	}

	/** Gives the fix to each provider that the app asked for updates. Returns whether any asked. */
	private boolean deliverFix() {
		boolean delivered = false;
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			// While the app keeps a listener registered, every round delivers and counts as busy.
			// settle then goes quiet only after the listener is removed, or else at its time
			// limit.
			if (fix != null && !shadowOf(locations()).getLocationUpdateListeners(provider).isEmpty()) {
				// A copy, so each provider's name is set without changing the shared fix.
				Location location = new Location(fix);
				location.setProvider(provider);
				shadowOf(locations()).simulateLocation(location);
				delivered = true;
			}
		}
		return delivered;
	}

	private static LocationManager locations() {
		return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * Taps the view that has this id name, or else shows this text, in the dialog on top or else in
	 * the activity, where a finger would: on the list row, or else the view itself, the nearest
	 * around it or else the one under it that listens for clicks.
	 */
	public Activity tap(String target) {
		View view = find(target);
		if (view == null)
			view = first(root(), v -> v.isShown() && v instanceof TextView && target.equals(((TextView) v).getText().toString()));
		if (view == null)
			throw new IllegalArgumentException("no view " + target + " on " + name(top()));
		// Walks up toward the window. A view inside a list taps that row, and otherwise the
		// nearest view with a click listener gets the click. The walk ends where the parent is not
		// a View.
		for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
			if (v.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) v.getParent();
				return row(list, list.getPositionForView(v));
			}
			if (v.hasOnClickListeners()) {
				v.performClick();
				settle();
				return top();
			}
		}
		// With nothing clickable above it, the first shown clickable view under it gets the click,
		// or else the view itself.
		View under = first(view, v -> v.hasOnClickListeners() && v.isShown());
		(under == null ? view : under).performClick();
		settle();
		return top();
	}

	/** Taps row {@code position} of the first list on screen. */
	public Activity row(int position) {
		return row(list(), position);
	}

	/** The value under {@code key} of each row of the first list on screen, whose rows are maps. */
	public List<String> column(String key) {
		// Counts every item of the adapter, not only the rows laid out. Each item must be a Map
		// and each value a String, or a ClassCastException follows.
		AdapterView<?> list = list();
		List<String> values = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++)
			values.add((String) ((Map<?, ?>) list.getItemAtPosition(i)).get(key));
		return values;
	}

	private AdapterView<?> list() {
		// Depth first, in the dialog while one shows, so a list behind a dialog is not found.
		AdapterView<?> list = (AdapterView<?>) first(root(), v -> v instanceof AdapterView && v.isShown());
		if (list == null)
			throw new IllegalArgumentException("no list on " + name(top()));
		return list;
	}

	private Activity row(AdapterView<?> list, int position) {
		// a row that the adapter does not enable (e.g. a section heading) takes no tap, as on a device
		if (list.getAdapter() instanceof ListAdapter && !((ListAdapter) list.getAdapter()).isEnabled(position)) {
			out.println("row " + position + " is not enabled: the tap does nothing");
			return top();
		}
		// Children are indexed from the first visible position. A row that is not laid out gets a
		// fresh view from the adapter, detached from the list.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		if (row == null)
			row = list.getAdapter().getView(position, null, list);
		// a row that handles its own clicks gets the tap, as on a device; else the list does
		if (row.hasOnClickListeners())
			row.performClick();
		else
			list.performItemClick(row, position, list.getAdapter().getItemId(position));
		settle();
		return top();
	}

	/** Types text into the field that has this id name. */
	public Activity type(String idName, String text) {
		View view = find(idName);
		if (!(view instanceof EditText))
			throw new IllegalArgumentException("no field " + idName + " on " + name(top()));
		// The field typed into has the focus, as on a device.
		shadowOf(top()).setCurrentFocus(view);
		((EditText) view).setText(text);
		settle();
		return top();
	}

	/** Presses the back key. */
	public Activity back() {
		// A showing dialog takes the key before the activity. With neither, only settle runs.
		Dialog dialog = dialog();
		if (dialog != null) {
			// Both down and up are sent, because back is handled when the key comes up.
			dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		} else if (top() != null) {
			top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}
		settle();
		return top();
	}

	public View find(String idName) {
		// The app's ids are tried first, then android's, such as list. Returns null if the name is
		// unknown or nothing is on screen.
		int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", PACKAGE);
		if (id == 0)
			id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", "android");
		View root = root();
		return id == 0 || root == null ? null : root.findViewById(id);
	}

	/**
	 * Runs what the app has posted and waits for its background work and the stand-in backend's
	 * answers, then follows started activities.
	 */
	public void settle() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// Gives up after 20 seconds and returns without an error, whatever is still busy.
		long end = System.currentTimeMillis() + 20000;
		// Four quiet rounds in a row are needed. Each round idles the main looper 50 ms and sleeps
		// 50 ms of real time.
		int quiet = 0;
		while (quiet < 4 && System.currentTimeMillis() < end) {
			// The device's clock moves on with the host's, so animations and timers run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			// and its screen draws a frame, which moves scrolling views along.
			if (top() != null)
				draw(top().getWindow().getDecorView());
			// The non-short-circuit | runs follow and deliverFix in every round, even when an
			// earlier term is already true.
			boolean busy = follow() | deliverFix() | pool.getActiveCount() > 0 | !shadowOf(Looper.getMainLooper()).isIdle()
					| backend.Backend.answering() | appThreadRunning();
			quiet = busy ? 0 : quiet + 1;
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				// Keeps the interrupt flag set and stops waiting at once.
				Thread.currentThread().interrupt();
				return;
			}
		}
	}

	/**
	 * Whether a thread of the app's own (a Thread subclass in its package, e.g. a screen's loader, or
	 * a thread running the app's code, e.g. its Runnable) is still at work, or a java.util.Timer of
	 * the app's (new Timer() names it "Timer-N") waits to run a task.
	 */
	private static boolean appThreadRunning() {
		for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
			Thread thread = entry.getKey();
			// && binds before ||. The current thread is excluded because Device, in
			// com.meldabex.host, puts app-package frames on its own stack. Any thread named Timer-
			// in timed waiting counts.
			if (thread.isAlive() && (thread.getClass().getName().startsWith(PACKAGE + ".")
					|| thread != Thread.currentThread() && runsApp(entry.getValue()))
					|| thread.getName().startsWith("Timer-") && thread.getState() == Thread.State.TIMED_WAITING)
				return true;
		}
		return false;
	}

	private static boolean runsApp(StackTraceElement[] stack) {
		for (StackTraceElement frame : stack)
			if (frame.getClassName().startsWith(PACKAGE + "."))
				return true;
		return false;
	}

	/** Starts what the app asked to start, and closes what it finished. Returns whether anything changed. */
	private boolean follow() {
		boolean changed = false;
		Intent next;
		// Follows started activities until none are left, so a chain of activities started one
		// after another is followed within one call.
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			int requestCode = -1;
			if (top() != null) {
				IntentForResult forResult = shadowOf(top()).getNextStartedActivityForResult();
				// Only the next for-result start of the top activity is matched, and filterEquals
				// ignores extras.
				if (forResult != null && forResult.intent.filterEquals(next))
					requestCode = forResult.requestCode;
			}
			start(next, requestCode);
			changed = true;
		}
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			startService(next);
			changed = true;
		}
		// Scans from the top down, so removing an entry does not shift the ones still to be
		// scanned.
		for (int i = stack.size() - 1; i >= 0; i--) {
			Activity activity = stack.get(i).get();
			if (activity.isFinishing()) {
				close(i);
				changed = true;
			}
		}
		return changed;
	}

	@SuppressWarnings("unchecked")
	private void startService(Intent intent) {
		try {
			Class<?> cls = Class.forName(intent.getComponent().getClassName());
			out.println("-> service " + cls.getName());
			// Each start builds and creates a new instance of the service. An intent with no
			// component ends in the NullPointerException handler.
			Robolectric.buildService((Class<? extends Service>) cls, intent).create().startCommand(0, 1);
		} catch (ClassNotFoundException | NullPointerException e) {
			out.println("-> outside the app: " + intent);
		}
	}

	private void start(Intent intent, int requestCode) {
		Class<? extends Activity> cls = appActivity(intent);
		if (cls == null) {
			out.println("-> outside the app: " + intent);
			return;
		}
		out.println("-> " + cls.getName() + (intent.getExtras() == null ? "" : " " + intent.getExtras()));
		// CLEAR_TOP closes the nearest open instance of the class and everything above it, then
		// starts a new instance rather than reusing the old one.
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
			for (int i = stack.size() - 1; i >= 0; i--) {
				if (stack.get(i).get().getClass() == cls) {
					while (stack.size() > i)
						close(stack.size() - 1);
					break;
				}
			}
		}
		// The previous top is paused and stopped before the new activity is set up.
		if (top() != null)
			stack.get(stack.size() - 1).pause().stop();
		stack.add(Robolectric.buildActivity(cls, intent).setup());
		requestCodes.add(requestCode);
	}

	private void close(int index) {
		ActivityController<? extends Activity> controller = stack.remove(index);
		int requestCode = requestCodes.remove(index);
		Activity activity = controller.get();
		// After removal, index == size only for what was the top.
		boolean wasTop = index == stack.size();
		// Finishes activities that are closed by CLEAR_TOP rather than by their own finish.
		if (!activity.isFinishing())
			activity.finish();
		controller.pause().stop().destroy();
		// Only the activity uncovered by the close gets the result, and only if it asked for one.
		// It gets the result before it resumes.
		if (wasTop && top() != null) {
			if (requestCode >= 0)
				shadowOf(top()).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(),
						shadowOf(activity).getResultIntent());
			stack.get(stack.size() - 1).restart().start().resume();
		}
		if (stack.isEmpty())
			out.println("-> the app has closed");
	}

	@SuppressWarnings("unchecked")
	private Class<? extends Activity> appActivity(Intent intent) {
		// Intents without a component count as outside the app.
		if (intent.getComponent() == null)
			return null;
		try {
			Class<?> cls = Class.forName(intent.getComponent().getClassName());
			return Activity.class.isAssignableFrom(cls) ? (Class<? extends Activity>) cls : null;
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	private Dialog dialog() {
		// Only the latest dialog is seen, so an older dialog still showing under it is not.
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	private View root() {
		Dialog dialog = dialog();
		if (dialog != null)
			return dialog.getWindow().getDecorView();
		// While a dialog shows, find, tap and the list lookups search its window, not the
		// activity.
		return top() == null ? null : top().getWindow().getDecorView();
	}

	/** This view, or else the first view under it (depth first, in child order) that passes the test; or null. */
	private static View first(View view, Predicate<View> test) {
		if (view == null || test.test(view))
			return view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = first(((ViewGroup) view).getChildAt(i), test);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** Prints each visible view's id name and text, list rows included, and writes a screenshot. */
	public void show() {
		step++;
		Activity activity = top();
		out.println("== " + step + ": " + name(activity) + (dialog() != null ? " (dialog on top)" : ""));
		String toast = ShadowToast.getTextOfLatestToast();
		// The same text twice in a row is printed once.
		if (toast != null && !toast.equals(lastToast))
			out.println("toast: " + toast);
		lastToast = toast;
		if (activity == null)
			return;
		print(activity.getWindow().getDecorView(), "  ");
		if (dialog() != null) {
			out.println("dialog:");
			print(dialog().getWindow().getDecorView(), "  ");
		}
		View decor = activity.getWindow().getDecorView();
		// A window that is not laid out yet has no size and gets no screenshot.
		if (decor.getWidth() > 0 && decor.getHeight() > 0) {
			Bitmap bitmap = draw(decor);
			shots.mkdirs();
			File file = new File(shots, String.format("%02d-%s.png", step, activity.getClass().getSimpleName()));
			try (FileOutputStream png = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
				out.println("screenshot: " + file);
			} catch (Exception e) {
				out.println("screenshot failed: " + e);
			}
		}
	}

	private Bitmap draw(View decor) {
		if (decor.getWidth() == 0 || decor.getHeight() == 0)
			return null;
		if (frame == null || frame.getWidth() != decor.getWidth() || frame.getHeight() != decor.getHeight())
			frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		// Returns the shared bitmap, which the next draw overwrites.
		decor.draw(new Canvas(frame));
		return frame;
	}

	private void print(View view, String indent) {
		// Skips hidden views and views entirely off screen.
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect()))
			return;
		String id = idName(view);
		if (view instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view;
			int count = list.getAdapter() == null ? 0 : list.getAdapter().getCount();
			out.println(indent + (id == null ? "" : id + " ") + "(" + count + " rows)");
			// Rows are built fresh from the adapter, so rows off screen are printed too, up to 40.
			for (int i = 0; i < count && i < 40; i++) {
				View row = list.getAdapter().getView(i, null, list);
				out.println(indent + "  [" + i + "] " + texts(row));
			}
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			// A TextView is printed if it has an id name or some text.
			if (id != null || text.length() > 0)
				out.println(indent + (id == null ? "" : id + " ") + "\"" + text + "\"");
		} else if (id != null) {
			out.println(indent + id + " (" + view.getClass().getSimpleName() + ")");
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent);
	}

	private String texts(View view) {
		StringBuilder text = new StringBuilder();
		// Uses the view's own visibility, not isShown, because rows built from the adapter are not
		// attached to a window.
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			CharSequence t = ((TextView) view).getText();
			if (t.length() > 0)
				text.append('"').append(t).append("\" ");
		}
		if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				text.append(texts(((ViewGroup) view).getChildAt(i)));
		return text.toString();
	}

	private String idName(View view) {
		// An id whose top byte is 0 is not a resource id, so it has no name.
		if (view.getId() == View.NO_ID || (view.getId() >>> 24) == 0)
			return null;
		try {
			String pkg = view.getResources().getResourcePackageName(view.getId());
			String name = view.getResources().getResourceEntryName(view.getId());
			// Keeps the app's ids and android's "list", which list screens use. Other packages'
			// ids print as unnamed.
			return PACKAGE.equals(pkg) || name.equals("list") ? name : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static String name(Activity activity) {
		return activity == null ? "(no activity)" : activity.getClass().getName();
	}
}
