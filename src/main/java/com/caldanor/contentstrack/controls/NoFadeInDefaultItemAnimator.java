package com.caldanor.contentstrack.controls;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

/**
 * Runs the default change animation, then resets the new holder's view so
 * that it does not fade in.
 */
public class NoFadeInDefaultItemAnimator extends DefaultItemAnimator {
	@Override
	public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
			int fromLeft, int fromTop, int toLeft, int toTop) {
		super.animateChange(oldHolder, newHolder, fromLeft, fromTop, toLeft, toTop);
		if (newHolder != null && newHolder.itemView != null) {
			ViewCompat.setAlpha(newHolder.itemView, 1);
		}
		// Always reports that an animation is pending, whatever the super call returned.
		return true;
	}
}
