/* Stand-in for an ad network's full-screen ad: keeps whether it was shown. */
package ads;

public class InterstitialAd {
	private boolean mShown;

	public boolean isShown() { return mShown; }
	public void show() { mShown = true; }
}
