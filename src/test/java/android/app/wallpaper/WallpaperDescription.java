/*
 * Test-only placeholder: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class
 * in its method signatures, and the SDK 35 runtime lacks it, so WallpaperManager could not load.
 * Nothing creates or calls it.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
