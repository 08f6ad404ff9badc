package app.ads.placeholder

/**
 * List item that marks the native ad row of the home sounds list (HomeFragment2 puts one before
 * a sound; SoundsAdapter shows the ad row there).
 */
class AdPlaceholderItem
