/*
 * Stand-in for AndEngine's UpdateHandlerList: runs its handlers from the last registered to the
 * first, so a handler may unregister itself, or clear the list, while it runs.
 */
package org.andengine.engine.handler;

import java.util.ArrayList;

public class UpdateHandlerList extends ArrayList<IUpdateHandler> implements IUpdateHandler {
	private static final long serialVersionUID = 1L;

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		for (int i = size() - 1; i >= 0; i--) {
			// AndEngine's list has no such check, so a handler that removes several handlers can
			// make the next get throw.
			if (i < size()) {
				get(i).onUpdate(pSecondsElapsed);
			}
		}
	}

	@Override
	public void reset() {
		for (int i = size() - 1; i >= 0; i--) {
			get(i).reset();
		}
	}
}
