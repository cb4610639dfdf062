// Stand-in for the host: an empty copy of an API 36 class that Robolectric's wallpaper shadow
// names, so that WallpaperManager loads at sdk 35. The app does not use it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
