/*
 * SimpleAdapter calls setViewText and setViewImage for each bound view, and both go through
 * setShow first, so a view's visibility is set again each time a row is bound. loadImage is also
 * called directly, as DetailDish does for its recipe image.
 */
package com.garretix.cooksoup.adapter;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import aplug.basic.InternetCallback;
import aplug.basic.ReqInternet;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * 值为"hide"的控件隐藏，http开头的图片地址加载到ImageView
 */
public class AdapterSimple extends SimpleAdapter {

	public AdapterSimple(View parent, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, boolean keepTextMain) {
		super(parent.getContext(), data, resource, from, to);
	}

	@Override
	public void setViewText(TextView v, String text) {
		if (setShow(v, text)) {
			super.setViewText(v, text);
		}
	}

	@Override
	public void setViewImage(ImageView v, String value) {
		// Values other than "hide" that do not start with "http" leave the view visible without
		// setting an image.
		if (setShow(v, value) && value.startsWith("http")) {
			loadImage(v, value);
		}
	}

	//加载网络图片到ImageView
	public static void loadImage(final ImageView v, String url) {
		ReqInternet.in().getInputStream(url, new InternetCallback(v.getContext()) {
			@Override
			public void loaded(int flag, String url, Object returnObj) {
				if (flag >= 50) {
					// The stream is decoded in the callback; a flag below 50 leaves the image as
					// it was.
					v.setImageBitmap(BitmapFactory.decodeStream((InputStream) returnObj));
				}
			}
		});
	}

	private boolean setShow(View v, String value) {
		// Visibility is set both ways, so a reused row hidden for one item shows again for the
		// next.
		boolean show = !"hide".equals(value);
		v.setVisibility(show ? View.VISIBLE : View.GONE);
		return show;
	}
}
