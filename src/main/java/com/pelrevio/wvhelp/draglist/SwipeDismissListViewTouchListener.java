package com.pelrevio.wvhelp.draglist;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lets the user swipe a row of a ListView sideways to dismiss it. A row whose position
 * canDismiss accepts follows the finger; let go past half the list's width, or flung, it slides
 * out and onDismiss gets its position, otherwise it slides back. A tap still reaches the list.
 */
public class SwipeDismissListViewTouchListener implements View.OnTouchListener {

	public interface DismissCallbacks {
		boolean canDismiss(int position);

		/**
		 * Positions come highest first, so each can be removed without shifting the rest.
		 */
		void onDismiss(ListView listView, int[] reverseSortedPositions);
	}

	private ListView listView;
	private DismissCallbacks callbacks;
	private int slop, minFlingVelocity, maxFlingVelocity;
	private long duration;

	private boolean paused, swiping;
	private View downView;
	private int downPosition;
	private float downX, downY;
	private VelocityTracker velocityTracker;

	// Rows slid out while others are still sliding are reported together.
	private int animating;
	private List<Integer> dismissedPositions = new ArrayList<Integer>();
	private List<View> dismissedViews = new ArrayList<View>();

	public SwipeDismissListViewTouchListener(ListView listView, DismissCallbacks callbacks) {
		this.listView = listView;
		this.callbacks = callbacks;
		ViewConfiguration configuration = ViewConfiguration.get(listView.getContext());
		slop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 16;
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
		duration = listView.getResources().getInteger(android.R.integer.config_shortAnimTime);
	}

	/**
	 * Swipes don't start while the list is being scrolled by touch.
	 */
	public AbsListView.OnScrollListener makeScrollListener() {
		return new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				paused = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
			}

			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
			}
		};
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			int position = listView.pointToPosition((int) event.getX(), (int) event.getY());
			if (!paused && position != ListView.INVALID_POSITION && callbacks.canDismiss(position)) {
				downView = listView.getChildAt(position - listView.getFirstVisiblePosition());
				downPosition = position;
				downX = event.getX();
				downY = event.getY();
				velocityTracker = VelocityTracker.obtain();
				velocityTracker.addMovement(event);
			}
			// The list still gets the touch, so a tap stays a click.
			return false;

		case MotionEvent.ACTION_MOVE:
			if (velocityTracker == null) {
				break;
			}
			velocityTracker.addMovement(event);
			float deltaX = event.getX() - downX;
			if (!swiping && Math.abs(deltaX) > slop
					&& Math.abs(deltaX) > Math.abs(event.getY() - downY)) {
				swiping = true;
				listView.requestDisallowInterceptTouchEvent(true);
				// The list drops the touch, so the row is neither clicked nor scrolled.
				MotionEvent cancel = MotionEvent.obtain(event);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				listView.onTouchEvent(cancel);
				cancel.recycle();
			}
			if (swiping) {
				downView.setTranslationX(deltaX);
				downView.setAlpha(Math.max(0f, 1f - Math.abs(deltaX) / listView.getWidth()));
				return true;
			}
			break;

		case MotionEvent.ACTION_UP:
			if (velocityTracker == null) {
				break;
			}
			velocityTracker.addMovement(event);
			velocityTracker.computeCurrentVelocity(1000);
			float movedX = event.getX() - downX;
			float velocityX = velocityTracker.getXVelocity();
			boolean flung = Math.abs(velocityX) >= minFlingVelocity
					&& Math.abs(velocityX) <= maxFlingVelocity
					&& Math.abs(velocityX) > Math.abs(velocityTracker.getYVelocity())
					&& (velocityX < 0) == (movedX < 0);
			boolean handled = swiping;
			if (swiping && (Math.abs(movedX) > listView.getWidth() / 2 || flung)) {
				slideOut(downView, downPosition, movedX < 0 ? -listView.getWidth() : listView.getWidth());
			} else if (swiping) {
				downView.animate().translationX(0).alpha(1).setDuration(duration);
			}
			reset();
			return handled;

		case MotionEvent.ACTION_CANCEL:
			if (velocityTracker != null && swiping) {
				downView.animate().translationX(0).alpha(1).setDuration(duration);
			}
			reset();
			break;
		}
		return false;
	}

	private void reset() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
		}
		velocityTracker = null;
		downView = null;
		swiping = false;
	}

	private void slideOut(final View view, final int position, float toX) {
		animating++;
		view.animate().translationX(toX).alpha(0).setDuration(duration).withEndAction(new Runnable() {
			public void run() {
				dismissedPositions.add(position);
				dismissedViews.add(view);
				if (--animating > 0) {
					return;
				}
				Collections.sort(dismissedPositions, Collections.reverseOrder());
				int[] positions = new int[dismissedPositions.size()];
				for (int i = 0; i < positions.length; i++) {
					positions[i] = dismissedPositions.get(i);
				}
				dismissedPositions.clear();
				callbacks.onDismiss(listView, positions);
				// A row that stays, or a view used again for another row, shows as before.
				for (View dismissed : dismissedViews) {
					dismissed.setTranslationX(0);
					dismissed.setAlpha(1);
				}
				dismissedViews.clear();
			}
		});
	}
}
