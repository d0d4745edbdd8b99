package com.torrotra.android.views;

import android.os.Handler;
import android.os.Looper;

import com.torrotra.android.R;
import com.torrotra.modules.logging.Log;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Queue;

import static com.torrotra.android.views.StatusBanner.STATE_ESTABLISHING_CONNECTION;
import static com.torrotra.android.views.StatusBanner.STATE_FETCHING_KEYS;
import static com.torrotra.android.views.StatusBanner.STATE_IDLE;
import static com.torrotra.android.views.StatusBanner.STATE_LOADING_COMPLETE;
import static com.torrotra.android.views.StatusBanner.STATE_LOADING_DATA;
import static com.torrotra.android.views.StatusBanner.STATE_NO_INTERNET;

/**
 * Queues connection states and plays them on the main looper. Each state stays on screen for its
 * timeout before the next is taken.
 */
public class StatusBannerManager {

	public interface StatusBannerListener {
		void updateStatusBanner(String message, int colorId, boolean useEllipsisAnim);

		void showStatusBanner();

		void hideStatusBanner(boolean animate);
	}

	/**
	 * Indexed by state value, so it needs an entry for every state from 0 to STATE_COUNT - 1.
	 */
	public String[] stateNames;
	public int initialDelay = 2000;
	/**
	 * Held weakly. Once the listener is collected, all banner requests are silently dropped.
	 */
	public WeakReference<StatusBannerListener> listenerRef;
	public int currentState;
	public boolean visible;
	/**
	 * True while a dispatchRunnable chain is scheduled. It prevents updateState from starting a
	 * second chain.
	 */
	public boolean running;
	public Handler handler;
	public Queue<Integer> pendingStates;

	/**
	 * Creates new instance of SatusBannerManager
	 * @param stateNames Names of states to be shown in log messages
	 * @param listener Listener used to respond to status message update requests
	 */
	public StatusBannerManager(String[] stateNames, StatusBannerListener listener) {
		this.handler = new Handler(Looper.getMainLooper());
		this.pendingStates = new LinkedList<>();
		this.stateNames = stateNames;
		listenerRef = new WeakReference(listener);
	}

	/**
	 * STATE_IDLE and any unlisted value hide the banner with animation.
	 */
	private void applyState(int state) {
		switch (state) {
			case STATE_IDLE:
				hideBanner(true);
				break;
			case STATE_ESTABLISHING_CONNECTION:
			case STATE_LOADING_DATA:
			case STATE_FETCHING_KEYS:
				updateBanner(stateNames[state], R.color.colorPrimaryDark, true);
				showBanner();
				break;
			case STATE_LOADING_COMPLETE:
				updateBanner(stateNames[state], R.color.colorPrimaryDark, false);
				showBanner();
				break;
			case STATE_NO_INTERNET:
				updateBanner(stateNames[state], R.color.status_banner_red, false);
				showBanner();
				break;
			default:
				hideBanner(true);
				break;
		}
	}

	public final synchronized void hideBanner(boolean animate) {
		// The visible flag makes hide and show idempotent. Hiding also discards queued states.
		if (!visible)
			return;
		visible = false;
		StatusBannerListener listener = getListener();
		if (listener != null) {
			listener.hideStatusBanner(animate);
		}
		pendingStates.clear();
		running = false;
	}

	public final StatusBannerListener getListener() {
		StatusBannerListener listener = null;
		if (listenerRef != null) {
			listener = listenerRef.get();
		}
		return listener;
	}

	public final void showBanner() {
		if (visible)
			return;
		visible = true;
		StatusBannerListener listener = getListener();
		if (listener != null) {
			listener.showStatusBanner();
		}
	}

	/**
	 * Clear pending states so they are not displayed in status banner.
	 * @param force If true hide the banner even in the STATE_NO_INTERNET state.
	 */
	public synchronized void clearStates(boolean force) {
		pendingStates.clear();
		handler.removeCallbacks(dispatchRunnable);
		running = false;
		// A no-internet banner stays up unless force is set.
		if (force || currentState != STATE_NO_INTERNET) {
			hideBanner(false);
		}
	}

	public final void updateBanner(String message, int colorId, boolean useEllipsisAnim) {
		StatusBannerListener listener = getListener();
		if (listener != null) {
			listener.updateStatusBanner(message, colorId, useEllipsisAnim);
		}
	}

	public void setInitialDelay(int delay) {
		this.initialDelay = delay;
	}

	/**
	 * Sets listener to handle requests to update status message UI.
	 * @param listener New listener to use.
	 */
	public void setListener(StatusBannerListener listener) {
		this.listenerRef = new WeakReference(listener);
	}

	public Runnable dispatchRunnable = new Runnable() {
		@Override
		public void run() {
			Integer nextState = pendingStates.poll();
			if (nextState == null) {
				// With an empty queue, an in-progress state is applied once more and then reset to
				// STATE_IDLE. The next run, 1000 ms later, hides the banner unless a new state was
				// queued.
				Log.d("Current state: " + stateNames[currentState]);
				if (currentState == STATE_ESTABLISHING_CONNECTION ||
					currentState == STATE_LOADING_DATA ||
					currentState == STATE_FETCHING_KEYS) {
					applyState(currentState);
					currentState = STATE_IDLE;
					handler.postDelayed(dispatchRunnable, 1000);
					return;
				}
				running = false;
				hideBanner(true);
				return;
			}
			Log.d("Queued state: " + stateNames[nextState]);
			// States with no case below, such as STATE_IDLE, are skipped without being applied,
			// and the next run happens immediately.
			int timeout = 0;
			switch(nextState) {
				case STATE_ESTABLISHING_CONNECTION:
				case STATE_LOADING_DATA:
				case STATE_FETCHING_KEYS:
					applyState(nextState);
					timeout = 1000;
					break;
				case STATE_LOADING_COMPLETE:
					applyState(nextState);
					timeout = 1000;
					break;
				case STATE_NO_INTERNET:
					applyState(nextState);
					timeout = 2000;
					break;
			}
			handler.postDelayed(dispatchRunnable, timeout);
		}
	};

	/**
	 * Update state if it is new or if state is NO INTERNET.
	 * Does nothing if state is unchanged.
	 * If state is tab unselected, the current pending state queue is removed.
	 * @param state New state to show in the status banner
	 */
	public synchronized void updateState(int state) {

		// Handled before stateNames is indexed, since 7 is beyond STATE_COUNT.
		if (state == StatusBanner.STATE_TAB_UNSELECTED) {
			pendingStates.clear();
			handler.removeCallbacks(dispatchRunnable);
			running = false;
			//Reset current state tracked as only tracked to ensure state changes are not repeated
			currentState = StatusBanner.STATE_IDLE;
			return;
		}

		String stateStr = stateNames[state];
		// Repeats of the last state are ignored, except STATE_NO_INTERNET, which is queued every
		// time.
		if (state == currentState && state != STATE_NO_INTERNET) {
			return;
		}
		pendingStates.add(state);
		currentState = state;
		if (!running) {
			running = true;
			// A new chain waits initialDelay ms (2000 by default), except STATE_NO_INTERNET, which
			// starts at once.
			handler.postDelayed(dispatchRunnable, state == STATE_NO_INTERNET ? 0: initialDelay);
		}
	}

}
