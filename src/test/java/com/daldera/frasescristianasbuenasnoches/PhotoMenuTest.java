/*
 * Tests the menu that a long press on a thumbnail opens, and what each item does. Share must start
 * a chooser around an image/jpeg ACTION_SEND whose stream reads back the exact asset bytes.
 * Wallpaper copies the photo under the public Pictures directory, inserts it into MediaStore and
 * starts a chooser around ACTION_ATTACH_DATA. Without the storage permission it asks first, with
 * code 2, perhaps after a rationale dialog. When no app takes the chooser, WallpaperManager sets
 * the photo.
 */
package com.daldera.frasescristianasbuenasnoches;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoMenuTest {
	/**
	 * The asset folder of the photos; it must match the folder Gallery188895_Content reads from.
	 */
	private static final String FOLDER = "Gallery188895/gallery_903611_778024_188895/";
	private Gallery188895 gallery;

	@Before
	public void startGallery() throws Exception {
		gallery = GalleryTest.startGallery();
	}

	/** Long-presses the thumbnail at a position: the context menu that the framework builds for it. */
	private ContextMenuBuilder longPress(int position) {
		// ContextMenuBuilder is the framework's internal menu class; createContextMenu runs the
		// cell's context-menu creation with no touch input involved.
		ContextMenuBuilder menu = new ContextMenuBuilder(gallery);
		((RecyclerView) gallery.findViewById(R.id.recycler)).getChildAt(position).createContextMenu(menu);
		return menu;
	}

	/**
	 * Each call builds a new menu and returns the first item of the group; both items share one
	 * item id, so the group is what tells wallpaper (1) from share (3).
	 */
	private MenuItem item(int position, int group) {
		ContextMenuBuilder menu = longPress(position);
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i).getGroupId() == group) {
				return menu.getItem(i);
			}
		}
		throw new AssertionError("no item in group " + group);
	}

	/**
	 * Raw asset bytes, so that copies and streams are compared byte for byte rather than as
	 * decoded pixels.
	 */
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
		// The stream must open through the content resolver and yield the asset unchanged, not a
		// re-encoded bitmap.
		try (InputStream in = gallery.getContentResolver().openInputStream(stream)) {
			assertArrayEquals(photoBytes(1), in.readAllBytes());
		}
	}

	private File copy(String name) {
		// Where each copy is expected: a fixed folder under the public Pictures directory.
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"Frases Cristianas Buenas Noche/" + name);
	}

	private void assertChooserAttaches(File copy) {
		Intent chooser = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		List<ShadowContentResolver.InsertStatement> inserts =
				shadowOf(gallery.getContentResolver()).getInsertStatements();
		// Only the newest insert belongs to this action; an earlier wallpaper set in the same test
		// leaves its own insert before it.
		ShadowContentResolver.InsertStatement insert = inserts.get(inserts.size() - 1);
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
		assertEquals(copy.getAbsolutePath(), insert.getContentValues().getAsString(MediaStore.MediaColumns.DATA));
		// The attached URI must point into the MediaStore images table.
		assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
	}

	@Test
	public void withPermissionWallpaperIsCopiedUnderAFreeNameAndOfferedToOtherApps() throws Exception {
		shadowOf(gallery.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		gallery.onContextItemSelected(item(0, 1));
		assertArrayEquals(photoBytes(0), Files.readAllBytes(copy("wallpaper.jpg").toPath()));
		assertChooserAttaches(copy("wallpaper.jpg"));
		gallery.onContextItemSelected(item(1, 1));
		// wallpaper.jpg now exists, so the second copy must take wallpaper1.jpg instead of
		// overwriting it.
		assertArrayEquals(photoBytes(1), Files.readAllBytes(copy("wallpaper1.jpg").toPath()));
		assertChooserAttaches(copy("wallpaper1.jpg"));
	}

	@Test
	public void withoutPermissionItIsRequestedAndAGrantSetsTheSamePhoto() throws Exception {
		gallery.onContextItemSelected(item(2, 1));
		// Without the permission nothing is copied yet; the request goes out with code 2.
		assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
		assertFalse(copy("wallpaper.jpg").exists());
		// The grant carries only code 2, yet it must copy photo 2, so the pressed position is kept
		// until the result arrives.
		gallery.onRequestPermissionsResult(2, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
				new int[] { PackageManager.PERMISSION_GRANTED });
		assertArrayEquals(photoBytes(2), Files.readAllBytes(copy("wallpaper.jpg").toPath()));
	}

	@Test
	public void rationaleDialogRequestsOnlyOnConfirmAndADenialSetsNothing() {
		// With a rationale due, a dialog must come first, and no request may be made until its
		// positive button is pressed.
		shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(
				Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
		gallery.onContextItemSelected(item(0, 1));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(gallery.getString(R.string.file_save_permission_request), shadowOf(dialog).getMessage());
		assertNull(shadowOf(gallery).getLastRequestedPermission());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The dialog delivers its button click as a message on the main looper, so the listener
		// only runs after idling.
		shadowOf(gallery.getMainLooper()).idle();
		assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
		// Clears earlier starts, so that the null check below sees only what the denial led to.
		shadowOf(gallery).clearNextStartedActivities();
		gallery.onRequestPermissionsResult(2, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
				new int[] { PackageManager.PERMISSION_DENIED });
		assertFalse(copy("wallpaper.jpg").exists());
		assertNull(shadowOf(gallery).getNextStartedActivity());
	}

	@Test
	public void withNoAppForTheChooserWallpaperManagerSetsThePhotoAndItsBroadcastToasts() throws Exception {
		shadowOf(gallery.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// With checkActivities on, starting an intent that no activity resolves throws
		// ActivityNotFoundException, so the chooser cannot open and the WallpaperManager path is
		// taken.
		shadowOf(gallery.getApplication()).checkActivities(true);
		// A wallpaper change that the app did not cause must show no toast.
		gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(gallery.getMainLooper()).idle();
		assertEquals(0, ShadowToast.shownToastCount());

		gallery.onContextItemSelected(item(1, 1));
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		assertTrue(BitmapFactory.decodeByteArray(photoBytes(1), 0, photoBytes(1).length).sameAs(wallpaper));
		gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(gallery.getMainLooper()).idle();
		// After the app's own set, the same broadcast must show the success toast.
		assertEquals(gallery.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
	}
}
