/*
 * Shows a grid of photo thumbnails stored as app assets and lets the user open a photo, share it
 * or set it as wallpaper. PhotoAdapter reads thumbnail names from one string array and binds them
 * through ImageLoader; each PhotoViewHolder reports taps to the activity's onItemClick and builds
 * a context menu whose group id picks the action and whose item id carries the adapter position.
 * The wallpaper action may need a storage-permission round trip through
 * onRequestPermissionsResult, with pendingPosition holding the item in between. It then copies the
 * full-size asset to the public Pictures folder and offers it through a chooser. wallpaperPending
 * and WallpaperChangeReceiver, registered in onCreate and unregistered in onDestroy, turn the
 * system wallpaper-change broadcast into a success message.
 */
package com.daldera.frasescristianasbuenasnoches;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * An activity representing a list of photos
 */
public class Gallery188895 extends AndromoActivity 
        implements ItemClickListener
{
	/**
	 * Both flags are static and fixed when the class loads; the view holder reads them to decide
	 * whether to attach a context menu and which entries to put in it.
	 */
	private static boolean shareEnabled = true;
	/**
	 * When this is false, the menu gets no wallpaper entry and setAsWallpaper does nothing.
	 */
	private static boolean wallpaperEnabled = !DeviceUtils.isWallpaperUnsupported();
	private static AndromoActivity.ThemeChecker parentChecker = new AndromoActivity.ThemeChecker();

	/**
	 * Adapter class for displaying photos in a RecyclerView grid.
	 */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
    	/**
    	 * ViewHolder class for photo items in the RecyclerView.
    	 */
    	public static final class PhotoViewHolder extends RecyclerView.ViewHolder
    		implements View.OnClickListener, View.OnCreateContextMenuListener
    	{
    		private ItemClickListener clickListener;
    		ImageView thumbnail = null;

    		/**
    		 * Constructor requires the parent view as a parameter.
    		 * @param view: The parent View
    		 * @param size: The thumbnail size in pixels
    		 * @param listener: The click listener for this item
    		 */
    		public PhotoViewHolder(View view, int size, ItemClickListener listener) {
    			super(view);
    			clickListener = listener;
    			view.setOnClickListener(this);
    			// With both features off no context menu listener is set, so a long press shows no
    			// menu.
    			if (wallpaperEnabled || shareEnabled) {
    				view.setOnCreateContextMenuListener(this);
    			}
    			thumbnail = view.findViewById(R.id.thumbnail);
    			if (thumbnail != null) {
    				// The thumbnail is made square, using the per-column width that onCreate
    				// computed and passed through the adapter.
    				thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
    			}
    		}

    		@Override
    		public final void onClick(View view) {
    			if (clickListener != null) {
    				// The position is read at click time, not bind time, so it follows items that
    				// have moved since binding.
    				final int position = getAdapterPosition();
    				clickListener.onItemClick(position);
    			}
    		}

    		@Override
    		public final void onCreateContextMenu(ContextMenu menu, View v,
    				ContextMenu.ContextMenuInfo menuInfo) {
    			// Each entry's item id is the adapter position and its group id names the action
    			// (1 wallpaper, 3 share); onContextItemSelected decodes both.
    			final int position = getAdapterPosition();
	            menu.setHeaderTitle(R.string.photo_context_menu_title);
	            if (wallpaperEnabled) {
		            menu.add(1, position,  0, R.string.photo_context_menu_wallpaper);
	            }
	            if (shareEnabled) {
		            menu.add(3, position,  0, R.string.photo_context_menu_share);
	            }
    		}
    	}

        private final LayoutInflater inflater;
        private ImageLoader imageLoader = null;
        /**
         * Thumbnails come from this array, while photoPath reads full-size images from a separate
         * array at the same index.
         */
        int indexFilesResId = R.array.Gallery188895_photo_index_files;
        Resources resources;
        String[] indexFiles;
        private int thumbnailSize;
        private ItemClickListener itemClickListener;

        public PhotoAdapter(Context context, int thumbnailSize, ItemClickListener listener) {
            this.inflater = LayoutInflater.from(context);
            this.imageLoader = ImageLoader.getInstance(context);
            resources = context.getResources();
            indexFiles = resources.getStringArray(indexFilesResId);
            this.thumbnailSize = thumbnailSize;
            this.itemClickListener = listener;
        }
		@Override
		public final int getItemCount() {
			return indexFiles.length;
		}
		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
			PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
			if (holder != null && holder.thumbnail != null) {
				// The folder prefix matches the one photoPath uses for full-size images.
				final String imagePath = "Gallery188895/gallery_903611_778024_188895/" + indexFiles[position];
	            ImageTarget imageTarget = new ImageTarget(holder.thumbnail, imagePath);
				// The tag records the path this view is waiting for before loadDrawable starts.
				holder.thumbnail.setTag(imagePath);
				BitmapDrawable bitmap = imageLoader.loadDrawable(imagePath, imageTarget);
				// A non-null result means the drawable was available at once, so it is shown now
				// and the tag is cleared, leaving nothing pending for this view.
				if (bitmap != null) {
					holder.thumbnail.setImageDrawable(bitmap);
					holder.thumbnail.setTag(null);
				}
			}
		}
		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext())			
					.inflate(R.layout.index_grid_entry, parent, false);
			return new PhotoViewHolder(view, thumbnailSize, itemClickListener);
		}
    }

    /**
     * -1 means not yet resolved; onCreate fills it in.
     */
    int categoryId = -1;
	private int selectedIndex = -1;
    /**
     * Set just before a wallpaper is applied directly; the receiver shows one success toast and
     * clears it, and an IOException clears it too.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();
	int permissionRequestCode;
	/**
	 * Holds the chosen item across the permission request, so onRequestPermissionsResult can
	 * resume with it.
	 */
	private int pendingPosition;

    /**
     * Copies the underlying image associated with an item to the general photo repository.
     */
    private Uri copyAssetToPictures(int position, boolean useAsWallpaper) {
    	Uri destUri = null;
        File destFile = null;
    	String assetPath = photoPath(position);
    	if (assetPath != "") {
            Uri assetUri = Uri.parse(assetPath);
        	if (assetUri != null) {
        		String filename = assetUri.getLastPathSegment();
        		String suffix = filename.substring(filename.lastIndexOf("."));
            	// Wallpaper copies take a fixed base name but keep the asset's extension:
            	// "photo.jpg" becomes "wallpaper" plus ".jpg", which uniqueFilePath turns into
            	// wallpaper.jpg or wallpaper1.jpg.
            	if (useAsWallpaper) {
            		if (filename == null || "".equals(filename)) {
            			filename = "wallpaper";
            			suffix = ".jpg";
            		}
            		else {
        				suffix = filename.substring(filename.lastIndexOf("."));
        				filename = "wallpaper";
            		}
            	}
            	else {
            		if (filename == null || "".equals(filename)) {
                		filename = "image";
                		suffix = ".jpg";
            		}
            	}
            	File targetDir;
	        	// Both branches end in the same app subfolder under Pictures; API 8 and later ask
	        	// the platform for the public pictures directory, and older releases build the
	        	// path from the storage root.
	        	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
	        		targetDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
								   			File.separator + "Frases Cristianas Buenas Noche");
	        	}
	        	else {
	        		targetDir = new File(Environment.getExternalStorageDirectory() + File.separator +
	        								"Pictures" + File.separator +
	    				   					"Frases Cristianas Buenas Noche");
	        	}
	        	// mkdirs also creates any missing parent folders.
	        	if (!targetDir.exists()) {
	        		targetDir.mkdirs();
	        	}
	        	String targetPrefix = targetDir.getAbsolutePath();
        		if (targetPrefix != null) {
        			targetPrefix = uniqueFilePath(targetPrefix, filename, suffix);
        		}
    			if (targetPrefix != null) {
        			destUri = Uri.parse(targetPrefix);
        			if (destUri != null) {
        				destFile = new File(destUri.getPath());
        			}
    			}
                if (destFile != null) {
                	try {
                    	// openFd works only for assets stored uncompressed; otherwise it throws an
                    	// IOException subclass, which makes this method return null.
                    	copyStream(getResources().getAssets().openFd(assetPath), destFile);
                        // Asking the media scanner to index the new file lets MediaStore list it,
                        // so the query in setAsWallpaper can find its row.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                					destUri); 
                        sendBroadcast(intent);
                	}
                	catch (IOException e) {
                		e.printStackTrace();
                		destUri = null;
                	}
                }
        	}
    	}
    	return destUri;
    }
    
    /**
     * Returns a unique file URI for accessing a file within a directory,
     * by starting with a simple path and then suffixing an increasing
     * index if files by that name already exist.
     */
    private static String uniqueFilePath(String directory, String filename, String suffix) {
    	// Example: with wallpaper.jpg and wallpaper1.jpg present, the loop tries wallpaper1.jpg,
    	// then wallpaper2.jpg, and returns the first name that does not exist.
    	String currentFilename = filename + suffix;
    	File currentFile = new File(directory, currentFilename);
    	int index = 0;
    	while (currentFile.exists()) {
    		currentFilename = filename + ++index + suffix;
    		currentFile = new File(directory, currentFilename);
    	}
    	return "file://" + directory + File.separator + currentFilename;
    }
    
    /**
     * Copies an asset to a file.
     */
    private static void copyStream(AssetFileDescriptor descriptor, File destFile) throws IOException {
    	InputStream inStream = null;
    	OutputStream outStream = null;
    	try {
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[8192];
            inStream = new BufferedInputStream(descriptor.createInputStream());
            outStream = new BufferedOutputStream(new FileOutputStream(destFile));
            for (;;) {
                int read = inStream.read(buffer);
                if (read == -1) break;
                outStream.write(buffer, 0, read);
            }
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		finally {
			// Closing the buffered output stream flushes its last bytes, so the file is complete
			// only after this. A close error is printed and rethrown, and by Java rules it
			// replaces any exception already in flight.
			try {
				if (inStream != null) {
					inStream.close();
				}
				if (outStream != null) {
					outStream.close();
				}
			}
			catch (IOException e2) {
				e2.printStackTrace();
				throw e2;
			}
		}
    }
    
    /**
     * Returns the asset path for a specified photo index.
     */
    private String photoPath(int position) {
    	String retVal = "";
    	// An empty entry yields "", which every caller treats as "no photo at this position".
    	String[] photoFiles = getResources().getStringArray(R.array.Gallery188895_photo_files);
    	if (!"".equals(photoFiles[position])) {
    		retVal = "Gallery188895/gallery_903611_778024_188895/" + photoFiles[position];
    	}
    	return retVal;
    }
    
    /**
     * Selects an item as the new wallpaper.
     * @param position: The 0-based index of the item to select
     */
    private void setAsWallpaper(int position) {
    	if (wallpaperEnabled) {
    		// On Gingerbread and later, or when a chooser is preferred, the image goes to a
    		// chooser; otherwise it is written straight to the WallpaperManager.
    		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.prefersChooser()) {
	        	if (wallpaperEnabled) {
	            	String assetPath = photoPath(position);
	            	if (assetPath != "") {
	            		// The second argument is always true here, since this branch only runs
	            		// when wallpaperEnabled is set.
	            		Uri uri = copyAssetToPictures(position, wallpaperEnabled);
	            		if (uri == null) {
	            			Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
	            			return;
	            		}
	            		File file = new File(uri.getPath());
	            		String filePath = file.getAbsolutePath();
	            		// Looks for an existing MediaStore row whose DATA column equals the copy's
	            		// absolute path.
	            		Cursor cursor = getContentResolver().query(
	            				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
	            				new String[] { MediaStore.Images.Media._ID },
	            				MediaStore.MediaColumns.DATA + "=? ",
	            				new String[] { filePath }, null);
	            		Uri contentUri = null;
	            		if (cursor != null && cursor.moveToFirst()) {
							// The row's _ID becomes the last segment of the content URI.
							int imageId = cursor.getInt(cursor.getColumnIndex(
	            					MediaStore.MediaColumns._ID));
	            			contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
	            					Integer.toString(imageId));
	            		}
	            		else if (file.exists()) {
							ContentValues values = new ContentValues();
	            			values.put(MediaStore.MediaColumns.DATA, filePath);
	           				contentUri = getContentResolver().insert(
	            					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	            		}
	            		if (cursor != null) {
	            			cursor.close();
	            		}
	            		if (contentUri != null) {
		            		// ACTION_ATTACH_DATA with an image type reaches apps that offer "set
		            		// as"; the grant flags let the chosen app open the content URI.
		            		Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
		            		intent.setDataAndType(contentUri, "image/*");
		            		intent.putExtra("mimeType", "image/*");
		            		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
		            				Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		            		Intent chooserIntent = Intent.createChooser(intent, 
		            				getString(R.string.set_as_chooser_title));
		            		chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            			getActivityTitleForAnalytics();
		            		try {
					            startActivity(chooserIntent);
		            		}
		            		catch(ActivityNotFoundException ex) {
		                		// No activity handled the chooser, so the image goes to an
		                		// alternative handler if one exists, or else straight from the
		                		// asset into the WallpaperManager.
		                		if (WallpaperSupport.hasAlternativeHandler()) {
		                			WallpaperSupport.openAlternativeHandler(this);
		                		}
		                		else {
			                    	try {
				                    	if (assetPath != "") {
				                    		// The flag is set before setStream because the change
				                    		// broadcast arrives afterwards and the receiver needs
				                    		// it to report success.
				                    		wallpaperPending = true;
				                    		InputStream is = getResources().getAssets().open(assetPath);
				                    		WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
				                    		wallpaperManager.setStream(is);
				                    		is.close();
	   			                			getActivityTitleForAnalytics();
				                    	}
			            			}
			            			catch (IOException e) {
		   			                wallpaperPending = false;
				            		Toast.makeText(this, R.string.failed_to_set_wallpaper,
				            				Toast.LENGTH_LONG).show();
			            			}
			            			catch (NullPointerException e) {
			            			}
		                		}
		            		}
	            		}
	            	}
	        	}
    		}
        	else {
            	// Applies the asset stream directly, without copying it or asking for a chooser.
            	String assetPath = photoPath(position);
            	if (assetPath != "") {
            		try {
	            		wallpaperPending = true;
	            		InputStream is = getResources().getAssets().open(assetPath);
	            		WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
	            		wallpaperManager.setStream(is);
	            		is.close();
			            getActivityTitleForAnalytics();
            		}
            		catch (IOException e) {
		                wallpaperPending = false;
	            		Toast.makeText(this, R.string.failed_to_set_wallpaper,
	            				Toast.LENGTH_LONG).show();
            		}
            	}
        	}
    	}
    }

    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Only wallpaper changes started here produce a toast; other changes are ignored.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }	
    /**
     * Sets the layout content view.
     */
	@Override
	protected void setContentView() {

		setContentView(R.layout.photo_index_main);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery188895_activity_title);
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false; // use default colors for photo pages
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isParentReachable() {
		return parentChecker.matches(this, "material");
	}
	
	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(MenuItem menuItem) {
	    boolean retVal = true;
	    // The item id holds the adapter position stored by onCreateContextMenu; it is NO_POSITION
	    // when the holder was no longer bound.
	    final int position = menuItem.getItemId();
	    final int groupId = menuItem.getGroupId();
	    // Items without an adapter position go to the superclass instead of being taken as a
	    // photo index.
	    if (position != RecyclerView.NO_POSITION) {
		    // Group 1 sets wallpaper and group 3 shares; group 2 does nothing, and any other group
		    // goes to the superclass.
		    switch(groupId) {
		        case 1: { // wallpaper
		        	if (wallpaperEnabled) {
			            // Request code 2 is the value onRequestPermissionsResult checks, and
			            // pendingPosition lets that callback resume with the same item.
			            permissionRequestCode = 2;
			            pendingPosition = position;
			            if (android.support.v4.content.a_2.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) 
			        			!= PackageManager.PERMISSION_GRANTED)
			            {
			                // Should we show an explanation?
			                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			                	String explanationString = this.getString(R.string.file_save_permission_request);
			            		// Both dialog buttons use this listener, but only the positive
			            		// button requests the permission; any other button closes the
			            		// dialog without a request.
			            		DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
			            			public void onClick(DialogInterface dialog, int button) {
			            				switch (button) {
			            				case DialogInterface.BUTTON_POSITIVE:
			            					ActivityCompat.requestPermissions(Gallery188895.this, 
												new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 
												permissionRequestCode);
			            					break;
			            				}
			            			}               		
			                	};

			                    // Show an explanation to the user asynchronously; the permission
			                    // is requested once the user confirms the dialog.

			                	new android.support.v7.app.c.a(this)
			                    	.b(explanationString)
			                    	.a(buttonListener)
			                    	.b(buttonListener)
			                    	.a()
			                    	.show();
			                    
			                } else {
			                    // No explanation needed, we can request the permission.

			                    ActivityCompat.requestPermissions(this, 
										new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 
										permissionRequestCode);
			                }
			            }
			            else {
				        	// The permission is already held, so the wallpaper is set at once.
				        	setAsWallpaper(pendingPosition);
			            }
		        	}
		        	break;
		        }
		        case 2:
		        	break;
		        case 3: // share
		            if (shareEnabled) {
		                Intent shareIntent = null;
			            if (shareEnabled) {
		            		shareIntent = new Intent(Intent.ACTION_SEND);
		            		shareIntent.setType("image/jpeg");
		            		String assetPath = photoPath(position);
		                	if (assetPath != "") {
		    	        		// The content URI names the asset path, so the receiving app reads
		    	        		// the asset through the provider and no copy is written to
		    	        		// storage.
		    	        		Uri streamUri = 
		    	        				Uri.parse("content://com.daldera.frasescristianasbuenasnoches.provider.FileAssetProvider/"
		    	        				+ assetPath);
		                		shareIntent.putExtra(Intent.EXTRA_STREAM, streamUri);
		            		    shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
		                	}
		                	else {
		                		// An empty asset path leaves no intent, so nothing is started.
		                		shareIntent = null;
		                	}
			            }
			            if (shareIntent != null) {
			                startActivity(shareIntent);
			            }
		            }
		        	break;
		    	default:
		            retVal = super.onContextItemSelected(menuItem);
		    	    break;
		    }
	    }
	    else {
            retVal = super.onContextItemSelected(menuItem);
	    }
	    return retVal;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
        // Registered for the activity's whole lifetime, including while paused, so a change that
        // completes in the background still clears wallpaperPending.
        registerReceiver(wallpaperChangeReceiver, new IntentFilter(
                Intent.ACTION_WALLPAPER_CHANGED)); 
	    if (categoryId == -1) {
    		categoryId = CategoryResolver.resolve(this);
	    }
		setToolbarTitle(R.string.Gallery188895_activity_title);

		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null) {
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			// Example on a 1920×1080 landscape screen: min(640, 360) gives 360, and 1920/360 gives
			// 5 spans. Because 5 is less than 5.33 the count rises to 6, and each thumbnail is
			// 1920/6 = 320 px. On a 1080×1920 screen the result is 3 spans of 360 px.
			thumbnailSize = Math.min(display.getWidth()/3, display.getHeight()/3);
			// determine optimum span count
			spanCount = (display.getWidth()/thumbnailSize);
			double scaledScreenWidth = (double) display.getWidth()/thumbnailSize; 
			if (spanCount < scaledScreenWidth) {
				spanCount++;
			}
			thumbnailSize = display.getWidth()/spanCount;
			recyclerView.setHasFixedSize(true);
			// assign layout manager
			switch(layoutType) {
			case 0:
				layoutManager = new LinearLayoutManager(this);
				break;
			case 1:
				layoutManager = new GridLayoutManager(this, spanCount);
				break;
			default:
				layoutManager = new LinearLayoutManager(this);
				break;
			}
			recyclerView.setLayoutManager(layoutManager);
			// The activity is the click listener, so taps on any thumbnail reach onItemClick.
			photoAdapter = new PhotoAdapter(this, thumbnailSize, this);
			// add decoration for grid view
			if (layoutType == 1) {
				// Spacing decoration is added only in grid mode.
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
			}
			recyclerView.setAdapter(photoAdapter);
		}
		
        // The banner is loaded here and again in onDelayedAdLoad.
        LinearLayout bannerContainer = findViewById(R.id.contentAdLayout);
        AdBanner.load(this, bannerContainer);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdBanner.load(this, adLayout);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; unregistering a receiver that is not registered
		// throws IllegalArgumentException.
		unregisterReceiver(wallpaperChangeReceiver);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, 
											   String[] permissions,
				                               int[] grantResults) {
		// Only request code 2 belongs to this activity; all other codes go to the superclass.
		if (requestCode != 2) {
		    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		} else {
		    // Only the first result is checked because a single permission was requested; if it is
		    // denied, nothing happens.
		    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
		        // permission was granted

	        	setAsWallpaper(pendingPosition);
		    }
		    return;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * These are filled in by onCreate; thumbnailSize is passed to the adapter and spanCount to the
	 * grid layout manager.
	 */
	private int thumbnailSize = 0;
	private int spanCount = 0;
	/**
	 * With the value fixed at 1, onCreate always builds a grid with spacing decoration.
	 */
	private int layoutType = 1; // 0: linear; 1: grid
	protected RecyclerView.LayoutManager layoutManager;
	protected RecyclerView recyclerView;
	PhotoAdapter photoAdapter;

	@Override
	public final void onItemClick(int position) {
		try {
			// The detail activity is looked up by name at run time; if the class cannot be found,
			// the click starts nothing.
			Class<?> detailClass = Class.forName(
					"com.daldera.frasescristianasbuenasnoches.Gallery188895_Content");
			Intent intent = new Intent(this, detailClass);
			// CLEAR_TOP: if the detail activity is already in the task, the activities above it
			// are closed and the intent goes to that instance.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The detail activity receives the tapped position under the key "index_position".
			intent.putExtra("index_position", position);
			ActivityLauncher.start(this, intent);
		} catch (ClassNotFoundException e) {
		}
	}
}
