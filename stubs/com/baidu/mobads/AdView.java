// Stand-in for the ad SDK's banner: an empty view that reports that no ad came.
package com.baidu.mobads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private AdViewListener listener;

	public AdView(Context c, String placeId) {
		super(c);
	}

	public void setListener(AdViewListener l) {
		listener = l;
		post(() -> { if (listener != null) listener.onAdFailed("no ad"); });
	}

	public void destroy() {
		listener = null;
	}
}
