package com.daldera.frasescristianasbuenasnoches;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoMenuTest {
	private static final String FOLDER = "Gallery188895/gallery_903611_778024_188895/";
	private Gallery188895 gallery;

	@Before
	public void startGallery() throws Exception {
		gallery = GalleryTest.startGallery();
	}

	/** Long-presses the thumbnail at a position: the context menu that the framework builds for it. */
	private ContextMenuBuilder longPress(int position) {
		ContextMenuBuilder menu = new ContextMenuBuilder(gallery);
		((RecyclerView) gallery.findViewById(R.id.recycler)).getChildAt(position).createContextMenu(menu);
		return menu;
	}

	private MenuItem item(int position, int group) {
		ContextMenuBuilder menu = longPress(position);
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i).getGroupId() == group) {
				return menu.getItem(i);
			}
		}
		throw new AssertionError("no item in group " + group);
	}

	private byte[] photoBytes(int position) throws Exception {
		String name = gallery.getResources().getStringArray(R.array.Gallery188895_photo_files)[position];
		try (InputStream in = gallery.getAssets().open(FOLDER + name)) {
			return in.readAllBytes();
		}
	}

	@Test
	public void longPressOffersWallpaperAndShareForThePressedPhoto() {
		ContextMenuBuilder menu = longPress(2);
		assertEquals(gallery.getString(R.string.photo_context_menu_title), menu.getHeaderTitle());
		assertEquals(2, menu.size());
		assertEquals(1, menu.getItem(0).getGroupId());
		assertEquals(gallery.getString(R.string.photo_context_menu_wallpaper), menu.getItem(0).getTitle());
		assertEquals(3, menu.getItem(1).getGroupId());
		assertEquals(gallery.getString(R.string.photo_context_menu_share), menu.getItem(1).getTitle());
		assertEquals(2, menu.getItem(0).getItemId());
		assertEquals(2, menu.getItem(1).getItemId());
	}

	@Test
	public void shareOffersAStreamThatReadsThePhoto() throws Exception {
		gallery.onContextItemSelected(item(1, 3));
		Intent chooser = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		try (InputStream in = gallery.getContentResolver().openInputStream(stream)) {
			assertArrayEquals(photoBytes(1), in.readAllBytes());
		}
	}
}
