/* Stand-in for an ad network's banner: a plain view that shows nothing; it is shown while VISIBLE. */
package ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(final Context pContext) {
		super(pContext);
	}
}
