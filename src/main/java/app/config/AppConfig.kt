package app.config

/**
 * Smallest AppConfig the ad layer and MyApplication need until DATA's full version lands on main
 * (the owner's version replaces this one).
 */
object AppConfig {
    var isLoading = false
    val pageSize = 2
    var isPremium = true
    var startPage = 1
    var languageIndex = 1
    var selectedTab = 0
    var isRated = true
    var columnCount = 3
    var intervalSeconds = 30L
    var isFirstLaunch = true
    var accentColor = "#FFAE00"
    var notificationsEnabled = true
    var autoPlayEnabled = true
    var adsEnabled = true
    var darkModeEnabled = true
    var vibrationEnabled = true
    var soundEnabled = true
    var animationsEnabled = true
    var primaryColor = "#FFAE00"
    var themeMode = 1
    var analyticsEnabled = true
    var volumeLevel = 1
    var showRatings = true
    var showTips = true
    var loopEnabled = true
    var gridSpanCount = 2
    var maxRetries = 2
    var defaultSortMode = 2
    var lightBackgroundColor = "#EBEBEB"
    var darkBackgroundColor = "#313843"
    var dimAlpha = 0.2f
}
