/*
 * Robolectric tests of the gallery screen, plus two helpers that the other test classes reuse.
 * startGallery pumps the main looper until the thumbnails arrive, because ImageLoader decodes on a
 * background thread and only posts each result back to that looper. The tests check the title, a
 * loaded thumbnail for every entry of the photo index array, and the column count and cell width
 * chosen for two screen widths.
 */
package com.daldera.frasescristianasbuenasnoches;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	/** Starts the gallery and waits until the thumbnails that the loader decodes have arrived. */
	static Gallery188895 startGallery() throws InterruptedException {
		Gallery188895 gallery = Robolectric.setupActivity(Gallery188895.class);
		RecyclerView recycler = gallery.findViewById(R.id.recycler);
		// Only the last cell is polled; the first test then asserts every cell.
		idleUntil(gallery, () -> ((ImageView) recycler.getChildAt(recycler.getChildCount() - 1)
				.findViewById(R.id.thumbnail)).getDrawable() != null);
		return gallery;
	}

	/** Runs the main looper until the condition holds, while the loader works in the background. */
	static void idleUntil(Activity activity, BooleanSupplier condition) throws InterruptedException {
		// 500 tries of 10 ms cap the wait near five seconds; on timeout the loop just ends, and
		// the caller's own assertion fails.
		for (int tries = 0; tries < 500 && !condition.getAsBoolean(); tries++) {
			Thread.sleep(10);
			// Without idling, the callbacks that the loader posts never run, so no view would get
			// its drawable.
			shadowOf(activity.getMainLooper()).idle();
		}
	}

	@Test
	public void opensWithTitleAndOneLoadedThumbnailPerIndexEntry() throws Exception {
		Gallery188895 gallery = startGallery();
		assertEquals(gallery.getString(R.string.Gallery188895_activity_title), gallery.getActionBar().getTitle());
		RecyclerView recycler = gallery.findViewById(R.id.recycler);
		int entries = gallery.getResources().getStringArray(R.array.Gallery188895_photo_index_files).length;
		assertEquals(entries, recycler.getChildCount());
		for (int i = 0; i < entries; i++) {
			ImageView thumbnail = recycler.getChildAt(i).findViewById(R.id.thumbnail);
			assertNotNull("thumbnail " + i, thumbnail.getDrawable());
		}
	}

	@Test
	@Config(qualifiers = "w1000dp-h1920dp-mdpi")
	public void narrowScreenTakesAnExtraColumn() {
		// At mdpi, 1000 dp is 1000 px, which 3 does not divide evenly, so 4 columns of 1000 / 4 =
		// 250 px are expected.
		assertColumns(4, 250);
	}

	@Test
	@Config(qualifiers = "w1080dp-h1920dp-mdpi")
	public void screenThatDividesEvenlyKeepsThreeColumns() {
		// 1080 px splits into 3 whole columns of 360 px, so the column count stays at 3.
		assertColumns(3, 360);
	}

	private static void assertColumns(int columns, int size) {
		Gallery188895 gallery = Robolectric.setupActivity(Gallery188895.class);
		RecyclerView recycler = gallery.findViewById(R.id.recycler);
		assertEquals(columns, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
		ImageView thumbnail = recycler.getChildAt(0).findViewById(R.id.thumbnail);
		assertEquals(size, thumbnail.getLayoutParams().width);
	}
}
