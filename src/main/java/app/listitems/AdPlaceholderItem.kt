package app.listitems

/** Marker entry of a sound list: an ad row goes in its place (HomeFragment2 inserts it, SoundsAdapter tests it). */
class AdPlaceholderItem
