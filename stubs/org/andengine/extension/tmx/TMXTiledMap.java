/* Stand-in for AndEngine's TMXTiledMap: its tile layers and object groups. */
package org.andengine.extension.tmx;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TMXTiledMap {
	private final ArrayList<TMXLayer> mTMXLayers = new ArrayList<TMXLayer>();
	private final ArrayList<TMXObjectGroup> mTMXObjectGroups = new ArrayList<TMXObjectGroup>();

	TMXTiledMap(final Element pMap) {
		final int tileWidth = getInt(pMap, "tilewidth");
		final int tileHeight = getInt(pMap, "tileheight");
		for (final Element child : getChildren(pMap, "layer")) {
			mTMXLayers.add(new TMXLayer(getInt(child, "width") * tileWidth, getInt(child, "height") * tileHeight));
		}
		for (final Element child : getChildren(pMap, "objectgroup")) {
			mTMXObjectGroups.add(new TMXObjectGroup(child));
		}
	}

	public ArrayList<TMXLayer> getTMXLayers() { return mTMXLayers; }
	public ArrayList<TMXObjectGroup> getTMXObjectGroups() { return mTMXObjectGroups; }

	/**
	 * A missing attribute gives 0 in this stub, and 12.5 is rounded to 13. AndEngine's TMX reader
	 * parses these attributes as integers, so 12.5 fails there.
	 */
	static int getInt(final Element pElement, final String pName) {
		return pElement.hasAttribute(pName) ? Math.round(Float.parseFloat(pElement.getAttribute(pName))) : 0;
	}

	static ArrayList<Element> getChildren(final Element pElement, final String pTagName) {
		final ArrayList<Element> children = new ArrayList<Element>();
		for (Node node = pElement.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && node.getNodeName().equals(pTagName)) {
				children.add((Element) node);
			}
		}
		return children;
	}

	/** The name and value pairs of the element's own properties element. */
	static ArrayList<TMXProperty> getProperties(final Element pElement) {
		final ArrayList<TMXProperty> properties = new ArrayList<TMXProperty>();
		for (final Element group : getChildren(pElement, "properties")) {
			for (final Element property : getChildren(group, "property")) {
				properties.add(new TMXProperty(property.getAttribute("name"), property.getAttribute("value")));
			}
		}
		return properties;
	}
}
