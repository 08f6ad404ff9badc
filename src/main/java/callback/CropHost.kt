package callback

/** The open crop screen, as WallpaperChangeReceiver holds it (CropFragment). */
interface CropHost
