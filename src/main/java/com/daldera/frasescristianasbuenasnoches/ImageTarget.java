package com.daldera.frasescristianasbuenasnoches;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * An ImageView waiting for the image at a path. The view's tag holds the path it still waits for.
 */
public class ImageTarget {
	private final ImageView view;
	private final String path;

	public ImageTarget(ImageView view, String path) {
		this.view = view;
		this.path = path;
	}

	/**
	 * Shows the drawable, unless the view has moved on to another path since.
	 */
	public void onDrawableLoaded(BitmapDrawable drawable) {
		if (path.equals(view.getTag())) {
			view.setImageDrawable(drawable);
			view.setTag(null);
		}
	}
}
