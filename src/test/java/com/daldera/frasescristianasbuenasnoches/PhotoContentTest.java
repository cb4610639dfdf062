/*
 * Follows one photo from the gallery to its full-size screen and back. A tap on the second cell
 * must start Gallery188895_Content with index_position 1, that screen must show the same pixels as
 * the asset decoded directly, and Up must lead to Gallery188895. NATIVE graphics mode gives
 * bitmaps real pixels, which the sameAs check needs.
 */
package com.daldera.frasescristianasbuenasnoches;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoContentTest {

	@Test
	public void tapOpensTheTappedPhotoAndUpGoesBack() throws Exception {
		Gallery188895 gallery = GalleryTest.startGallery();
		RecyclerView recycler = gallery.findViewById(R.id.recycler);
		recycler.getChildAt(1).performClick();
		Intent intent = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Gallery188895_Content.class.getName(), intent.getComponent().getClassName());
		// The default of -1 keeps a missing extra from passing as a real index.
		assertEquals(1, intent.getIntExtra("index_position", -1));

		Gallery188895_Content content = Robolectric.buildActivity(Gallery188895_Content.class, intent).setup().get();
		ImageView photo = content.findViewById(R.id.photo);
		GalleryTest.idleUntil(content, () -> photo.getDrawable() != null);
		String path = "Gallery188895/gallery_903611_778024_188895/"
				+ content.getResources().getStringArray(R.array.Gallery188895_photo_files)[1];
		assertTrue(BitmapFactory.decodeStream(content.getAssets().open(path))
				.sameAs(((BitmapDrawable) photo.getDrawable()).getBitmap()));

		// Up is only enabled when the theme name contains "material", so this also checks that the
		// theme used here matches.
		assertTrue((content.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		shadowOf(content).clickMenuItem(android.R.id.home);
		assertEquals(Gallery188895.class.getName(),
				shadowOf(content).getNextStartedActivity().getComponent().getClassName());
	}
}
