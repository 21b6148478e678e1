package com.pelrevio.wvhelp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as the phone does and prints what its screen shows. Not a test: the README's
 * start command runs it, and the tests press the screen through its helpers. Each line on
 * standard input is one thing the user does:
 * <pre>
 *   btnCuntyCntcts   press the view with that id (a tab, imgFav, btnCall, btnMap, txtBack ...)
 *   row 2            scroll row 2 of the list on screen into view and tap it
 *   swipe 2          scroll row 2 into view and swipe it sideways
 *   back             press the phone's back key
 *   resume           leave the app and come back, which syncs again
 *   offline          the phone loses its network
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	private static Toast shownToast;
	private static int shownDialogs;

	@Test
	public void start() throws Exception {
		ActivityController<Dashboard> controller = Robolectric.buildActivity(Dashboard.class).setup();
		Dashboard activity = controller.get();
		settle();
		show(activity);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while (!activity.isFinishing() && (line = in.readLine()) != null) {
			String[] words = line.trim().split("\\s+");
			System.out.println("> " + line.trim());
			try {
				if (words[0].equals("row")) {
					tapRow(activity, Integer.parseInt(words[1]));
				} else if (words[0].equals("swipe")) {
					swipeRow(activity, Integer.parseInt(words[1]), 0.7f);
				} else if (words[0].equals("back")) {
					pressBack(activity);
				} else if (words[0].equals("resume")) {
					controller.pause().resume();
				} else if (words[0].equals("offline")) {
					goOffline(activity);
				} else if (words[0].length() > 0) {
					int id = activity.getResources().getIdentifier(words[0], "id", activity.getPackageName());
					View view = id == 0 ? null : visible(activity, id);
					if (view == null) {
						System.out.println("no such view on screen: " + words[0]);
						continue;
					}
					view.performClick();
				}
			} catch (RuntimeException e) {
				System.out.println("can't do that on this screen: " + e);
				continue;
			}
			settle();
			show(activity);
		}
	}

	/**
	 * Runs what the main thread has queued, waits for a running sync (10 s at most), and lets
	 * animations end.
	 */
	public static void settle() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < 200 && Dashboard.isRunning; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * The last shown view with this id: the screen on top when several are in frame_container.
	 */
	public static View visible(Activity activity, int id) {
		return find(activity.findViewById(android.R.id.content), id, null);
	}

	private static View find(View view, int id, View found) {
		if (!view.isShown()) {
			return found;
		}
		if (view.getId() == id) {
			found = view;
		}
		if (view instanceof ViewGroup && !(view instanceof ListView)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				found = find(((ViewGroup) view).getChildAt(i), id, found);
			}
		}
		return found;
	}

	/**
	 * Scrolls row into view, as the user would, and gives the middle of it on the list.
	 */
	private static float middleOf(ListView list, int row) {
		if (row < 0 || row >= list.getCount()) {
			throw new IllegalArgumentException("the list has no row " + row);
		}
		list.setSelection(row);
		shadowOf(Looper.getMainLooper()).idle();
		View item = list.getChildAt(row - list.getFirstVisiblePosition());
		return item.getTop() + item.getHeight() / 2f;
	}

	public static void tapRow(Activity activity, int row) {
		ListView list = (ListView) visible(activity, R.id.listFav);
		float y = middleOf(list, row);
		touch(list, MotionEvent.ACTION_DOWN, 0, list.getWidth() / 2f, y);
		touch(list, MotionEvent.ACTION_UP, 50, list.getWidth() / 2f, y);
	}

	/**
	 * Moves a finger across row, by this share of the list's width, in a fifth of a second.
	 */
	public static void swipeRow(Activity activity, int row, float share) {
		ListView list = (ListView) visible(activity, R.id.listFav);
		float y = middleOf(list, row);
		float x = list.getWidth() / 5f;
		touch(list, MotionEvent.ACTION_DOWN, 0, x, y);
		for (int step = 1; step <= 10; step++) {
			touch(list, MotionEvent.ACTION_MOVE, step * 20, x + step * list.getWidth() * share / 10, y);
		}
		touch(list, MotionEvent.ACTION_UP, 200, x + list.getWidth() * share, y);
	}

	private static long downTime;

	private static void touch(View view, int action, long after, float x, float y) {
		if (action == MotionEvent.ACTION_DOWN) {
			downTime = SystemClock.uptimeMillis();
		}
		MotionEvent event = MotionEvent.obtain(downTime, downTime + after, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	public static void pressBack(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	public static void goOffline(Context context) {
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
	}

	/**
	 * Prints the shown views that have ids: texts, list rows, images, tab colours; then the dialog
	 * each sync shows, any new toast and any screen the app asked the phone to open.
	 */
	public static void show(Activity activity) {
		StringBuilder screen = new StringBuilder("---- screen\n");
		describe(activity.findViewById(android.R.id.content), screen);
		// Dashboard shows its one dialog again for each sync: each show is a new entry here.
		if (ShadowDialog.getShownDialogs().size() != shownDialogs) {
			shownDialogs = ShadowDialog.getShownDialogs().size();
			Dialog shownDialog = ShadowDialog.getLatestDialog();
			screen.append("dialog: ").append(shadowOf((ProgressDialog) shownDialog).getMessage())
					.append(shownDialog.isShowing() ? "\n" : " (closed)\n");
		}
		if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != shownToast) {
			shownToast = ShadowToast.getLatestToast();
			screen.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		}
		Intent started;
		while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
			screen.append("opens: ").append(started.getAction()).append(' ')
					.append(started.getData().toString().replace("\n", " / "))
					.append(started.getComponent() == null ? "" : " in " + started.getComponent().getPackageName())
					.append('\n');
		}
		if (activity.isFinishing()) {
			screen.append("the app has closed\n");
		}
		System.out.print(screen);
	}

	private static void describe(View view, StringBuilder screen) {
		if (!view.isShown()) {
			return;
		}
		if (view.getId() != View.NO_ID && view.getId() >>> 24 == 0x7f) {
			screen.append(view.getResources().getResourceEntryName(view.getId()));
			if (view instanceof ListView) {
				List<String> rows = rows((ListView) view);
				for (int i = 0; i < rows.size(); i++) {
					screen.append("\n    [").append(i).append("] ").append(rows.get(i));
				}
			} else if (view instanceof TextView) {
				screen.append(": ").append(((TextView) view).getText().toString().replace("\n", " / "));
				if (((TextView) view).getCompoundDrawables()[1] != null) {
					screen.append(String.format(" (#%06X %s)", ((TextView) view).getCurrentTextColor() & 0xFFFFFF,
							drawableName(view, ((TextView) view).getCompoundDrawables()[1])));
				}
			} else if (view instanceof ImageView) {
				screen.append(": ").append(drawableName(view, ((ImageView) view).getDrawable()));
			}
			screen.append('\n');
		}
		if (view instanceof ViewGroup && !(view instanceof ListView)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				describe(((ViewGroup) view).getChildAt(i), screen);
			}
		}
	}

	/**
	 * The texts of the list's rows, as its adapter draws them.
	 */
	public static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
		}
		return rows;
	}

	private static String drawableName(View view, Drawable drawable) {
		int id = drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
		return id <= 0 ? "" : view.getResources().getResourceEntryName(id);
	}
}
