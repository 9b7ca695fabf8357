/* Stand-in for AndEngine's GenericPool: hands out recycled items first, else allocates one. */
package org.andengine.util.adt.pool;

import java.util.ArrayList;

public abstract class GenericPool<T> {
	private final ArrayList<T> mAvailableItems = new ArrayList<T>();

	protected abstract T onAllocatePoolItem();

	public synchronized T obtainPoolItem() {
		return mAvailableItems.isEmpty() ? onAllocatePoolItem() : mAvailableItems.remove(mAvailableItems.size() - 1);
	}

	/**
	 * Has no onHandleRecycleItem hook or size cap here, unlike AndEngine's GenericPool.
	 */
	public synchronized void recyclePoolItem(final T pItem) {
		if (pItem == null) {
			throw new IllegalArgumentException("Cannot recycle null item!");
		}
		mAvailableItems.add(pItem);
	}
}
