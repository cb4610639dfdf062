package com.daldera.frasescristianasbuenasnoches;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app: launches the gallery, waits for its thumbnails, prints the title and how many
 * thumbnails show, and writes the window to target/screen.png. Not a test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		Activity activity = GalleryTest.startGallery();
		RecyclerView recycler = activity.findViewById(R.id.recycler);
		int shown = 0;
		for (int i = 0; i < recycler.getChildCount(); i++) {
			if (((ImageView) recycler.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() != null) {
				shown++;
			}
		}
		System.out.println("Title: " + activity.getActionBar().getTitle());
		System.out.println("Thumbnails shown: " + shown);
		View decor = activity.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(screen));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to target/screen.png");
	}
}
