// Stand-in for the maker's request callback: receives a flag (>= 50 success) and the result.
package aplug.basic;

import android.content.Context;

public abstract class InternetCallback {
	public InternetCallback(Context context) {
	}

	public abstract void loaded(int flag, String url, Object returnObj);
}
