// Stand-in for android.app.wallpaper.WallpaperDescription (API 36), which the host's android-all for
// SDK 35 lacks: Robolectric 4.18.1's ShadowWallpaperManager names it in its method signatures, so
// without it WallpaperManager cannot load under Robolectric. Nothing calls it on SDK 35.
package android.app.wallpaper

class WallpaperDescription
