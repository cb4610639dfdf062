/*
 * Turns the intent's "index_position" into an asset path, a name from the photo file array under
 * the gallery's asset folder, and asks ImageLoader for the bitmap. A cached bitmap is set at once;
 * otherwise ImageTarget fills the view when the background decode arrives. Up appears only when
 * the theme's resource name contains "material", and it then relaunches Gallery188895.
 */
package com.daldera.frasescristianasbuenasnoches;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * An activity showing one photo of the gallery full size, the one at "index_position".
 */
public class Gallery188895_Content extends AndromoActivity {
	/**
	 * Static and shared by every instance, which is possible because the checker holds no state.
	 */
	private static AndromoActivity.ThemeChecker parentChecker = new AndromoActivity.ThemeChecker();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.Gallery188895_activity_title);
		// index_position must lie within this array: a missing extra shows the first photo, and an
		// index past the end throws.
		String[] photoFiles = getResources().getStringArray(R.array.Gallery188895_photo_files);
		String path = "Gallery188895/gallery_903611_778024_188895/"
				+ photoFiles[getIntent().getIntExtra("index_position", 0)];
		ImageView photo = findViewById(R.id.photo);
		// The tag is set before loading so that a later callback finds it matching; clearing it
		// after a cached hit marks the view as no longer waiting.
		photo.setTag(path);
		BitmapDrawable drawable = ImageLoader.getInstance(this).loadDrawable(path, new ImageTarget(photo, path));
		if (drawable != null) {
			photo.setImageDrawable(drawable);
			photo.setTag(null);
		}
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_content);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery188895_activity_title);
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected boolean isDetailActivity() {
		return true;
	}

	@Override
	public String[] getParentClassNamesArray() {
		return new String[] { Gallery188895.class.getName() };
	}

	@Override
	protected boolean isParentReachable() {
		return parentChecker.matches(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}
}
