package com.adwhirl.eventadapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.adwhirl.AdWhirlLayout;

import java.lang.ref.WeakReference;

/**
 * Common contract for network adapters: each one can be disposed.
 */
public interface EventAdapter{
   void dispose();
	/**
	 * Base for network adapters: holds the parent layout weakly and tracks a one-way rolled-over
	 * flag.
	 */
	public static abstract class BaseEventAdapter implements EventAdapter {
		/**
		 * Reference to the {@link com.adwhirl.AdWhirlLayout} called by the
		 * Adapter.
		 */
		private WeakReference<AdWhirlLayout> layoutRef;
		/**
		 * Flags which identifies if the adapter came to a state of threated
		 * rollover.
		 */
		private boolean rolledOver;

		public BaseEventAdapter(AdWhirlLayout layout) {
			this.layoutRef = null;
			this.rolledOver = false;
			// Weak so an adapter kept alive by SDK callbacks does not keep the layout and its
			// activity alive.
			this.layoutRef = new WeakReference<AdWhirlLayout>(layout);
			this.rolledOver = false;
			// initAdapter runs inside the base constructor, before any subclass field initialisers
			// and constructor body; subclasses must not rely on them there.
			initAdapter();
		}

		/**
		 * Initializes the adapter; called from the constructor.
		 */
		protected abstract void initAdapter();

		/**
		 * Add the given view group to the
		 * {@link com.adwhirl.AdWhirlLayout} which instantiated the adapter.
		 * 
		 * @param adViewGroup the view group holding the ad
		 */
		public final void attachGroup(ViewGroup adViewGroup) {
			AdWhirlLayout layout = getLayout();
			if (layout == null) {
				return;
			}
			// The manager is reset before the view is posted, so the reset has happened before the
			// handler shows the view.
			layout.adWhirlManager.resetRollover();
			// Posting to the layout's handler runs the view swap on that handler's thread, not on
			// the SDK callback thread.
			layout.handler.post(new AdWhirlLayout.ViewAdRunnable(layout, adViewGroup));
		}

		/**
		 * Checks that the given view exists and is not gone, to ensure that
		 * it is safe to work with.
		 */
		protected boolean isVisible(View view) {
			return (view != null && view.getVisibility() != View.GONE);
		}

		/**
		 * @return the parent {@link com.adwhirl.AdWhirlLayout}
		 */
		public final AdWhirlLayout getLayout() {
			return this.layoutRef.get();
		}

		/**
		 * @return the parent's referred activity
		 */
		public final Activity getActivity() {
			AdWhirlLayout layout = getLayout();
			// Null when either the layout or its activity has been collected.
			return layout != null ? layout.activityReference.get() : null;
		}

		/**
		 * @return true if the Adapter already use a threated rollover
		 */
		public final boolean isRolledOver() {
			return this.rolledOver;
		}

		/**
		 * Removes all views from the parent {@link com.adwhirl.AdWhirlLayout}.
		 */
		public void dispose() {
			AdWhirlLayout layout = getLayout();
			if (layout != null) {
				// Removes every child of the layout, including views not added by this adapter.
				layout.removeAllViews();
			}
		}

		/**
		 * Marks the adapter as rolled over.
		 */
		public final void markRolledOver() {
			// One way: no method clears the flag, so an adapter rolls over or attaches at most
			// once.
			this.rolledOver = true;
		}

		/**
		 * Rolls the parent {@link com.adwhirl.AdWhirlLayout} over to the next
		 * ad.
		 */
		public final void rollover() {
			// The tracker is notified even when the layout is gone and no rollover takes place.
			com.adwhirl.eventadapter.RolloverTracker.onRollover();
			AdWhirlLayout layout = getLayout();
			if (layout != null) {
				layout.c();
			}
		}

		/**
		 * Forwards to the parent {@link com.adwhirl.AdWhirlLayout} after an
		 * ad has been received.
		 */
		public final void reloadLayout() {
			AdWhirlLayout layout = getLayout();
			if (layout != null) {
				layout.d();
			}
		}

		/**
		 * Reports an ad click to the parent {@link com.adwhirl.AdWhirlLayout}.
		 */
		public final void reportClick() {
			AdWhirlLayout layout = getLayout();
			if (layout != null) {
				layout.e();
			}
		}

		/**
		 * Asks the parent {@link com.adwhirl.AdWhirlLayout} to schedule the
		 * next rotation.
		 */
		public final void scheduleRotation() {
			AdWhirlLayout layout = getLayout();
			if (layout != null) {
				layout.rotateThreadedDelayed();
			}
		}

	}
}
