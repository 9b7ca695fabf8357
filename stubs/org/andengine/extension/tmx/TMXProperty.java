/* Stand-in for AndEngine's TMXProperty. */
package org.andengine.extension.tmx;

public class TMXProperty {
	private final String mName, mValue;

	TMXProperty(final String pName, final String pValue) {
		mName = pName;
		mValue = pValue;
	}

	public String getName() { return mName; }
	public String getValue() { return mValue; }
}
