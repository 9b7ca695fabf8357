/* Stand-in for AndEngine's TMXObjectGroup. */
package org.andengine.extension.tmx;

import java.util.ArrayList;

import org.w3c.dom.Element;

public class TMXObjectGroup {
	private final ArrayList<TMXProperty> mTMXObjectGroupProperties;
	private final ArrayList<TMXObject> mTMXObjects = new ArrayList<TMXObject>();

	TMXObjectGroup(final Element pObjectGroup) {
		mTMXObjectGroupProperties = TMXTiledMap.getProperties(pObjectGroup);
		for (final Element object : TMXTiledMap.getChildren(pObjectGroup, "object")) {
			mTMXObjects.add(new TMXObject(object));
		}
	}

	public ArrayList<TMXProperty> getTMXObjectGroupProperties() { return mTMXObjectGroupProperties; }
	public ArrayList<TMXObject> getTMXObjects() { return mTMXObjects; }
}
