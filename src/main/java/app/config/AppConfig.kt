/*
 * Keeps app-wide state, defaults and fixed lookup tables in one Kotlin singleton that any screen
 * can read or change. Loaded data is held three ways: plain mutable fields, a replaceable
 * favourites list, and StateFlow holders whose collectors are told when a new list is set. The
 * language, animal theme, symptom, month, year and sound-credit tables are all built once, when
 * the object is first touched. Many feature and remote-config switches start at fixed defaults.
 * Nothing here reads from or writes to storage, so every var returns to its default when the
 * process restarts. Several properties are aliases that share storage with another property
 * through delegation.
 */
package app.config

import kotlinx.coroutines.flow.MutableStateFlow
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.AnimalOfDayModel
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModel
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.categoryModels.CategoryListModel
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.retrofit.AnimalRetrofitSchema.Category
import category.ThemeItem
import date.MonthEntry
import date.YearEntry
import language.LanguageItem
import license.ui.LicenseModel
import java.util.Calendar

/**
 * Kotlin creates the single instance on the first access to any member. That is also when every
 * list below and the year range are built. JVM class initialization runs that step once, even when
 * several threads touch the object at the same moment.
 */
object AppConfig {
    /**
     * Declared var, so a caller may swap in a whole new list. Code still holding the earlier list
     * keeps its old contents. An in-place add or remove, by contrast, changes the shared list for
     * every reader. Unlike the flows below, nothing is notified of any change.
     */
    var favorites: MutableList<SoundsModel> = ArrayList()
    /**
     * The holder itself is fixed and only its contents change.
     */
    val animalsState: MutableStateFlow<List<SoundsModel>> = MutableStateFlow(ArrayList<SoundsModel>())
    /**
     * StateFlow emits only when the new value differs from the old one by equals. Mutating the
     * list and assigning the same list back therefore sends nothing, so assign a fresh list to
     * reach collectors. It starts empty, so a new collector first receives an empty list.
     */
    val categoriesState: MutableStateFlow<List<Category>> = MutableStateFlow(ArrayList<Category>())
    /**
     * Follows the same rule as categoriesState: collectors first get the initial empty list, then
     * each assigned value that is not equal to the previous one.
     */
    val categorySoundsState: MutableStateFlow<List<CategoryListModel>> = MutableStateFlow(ArrayList<CategoryListModel>())
    /**
     * Null until some caller assigns it, so every reader has to handle the null case.
     */
    var animalOfDay: AnimalOfDayModel? = null
    /**
     * Starts false and stays so until some caller sets it; nothing in this object changes it.
     */
    var showTutorialOnboarding = false

    /**
     * A val, so this size of 2 cannot change at runtime. The startPage var below begins at 1 and
     * can be moved by callers.
     */
    val pageSize = 2
    /**
     * A plain var that starts as true and keeps whichever value was assigned last until the
     * process ends.
     */
    var isPremium = true
    var startPage = 1
    /**
     * Starts at 1. Read as a zero-based position into languages, 1 would be the French entry, so
     * reordering that list changes what a stored position points to.
     */
    var languageIndex = 1
    /**
     * Starts at 0, the first position when read as a tab index.
     */
    var selectedTab = 0
    var showHomeScrollNative = true
    /**
     * Twenty-six entries, each holding a language code, a display name with the native spelling in
     * brackets, and a flag drawable. Their order is the order of the list. Indonesian uses "in",
     * the legacy code that Java's Locale has traditionally reported for that language.
     */
    val languages: ArrayList<LanguageItem> = arrayListOf(
        LanguageItem("en", "English", R.drawable.img_eng),
        LanguageItem("fr", "French (français)", R.drawable.img_french),
        LanguageItem("hi", "Hindi (हिंदी)", R.drawable.img_hindi),
        LanguageItem("es", "Spanish (español)", R.drawable.img_spain),
        LanguageItem("ar", "Arabic (العربية)", R.drawable.img_arabic),
        LanguageItem("bn", "Bengali (বাংলা)", R.drawable.img_bengali),
        LanguageItem("cs", "Czech (čeština)", R.drawable.img_czech),
        LanguageItem("de", "German (Deutsch)", R.drawable.img_german),
        LanguageItem("fa", "Persian (فارسی)", 2131231699),
        LanguageItem("in", "Indonesian (Bahasa Indonesia)", R.drawable.img_indonasian),
        LanguageItem("it", "Italian (italiano)", R.drawable.img_italian),
        LanguageItem("ja", "Japanese (日本語)", R.drawable.img_japanese),
        LanguageItem("ko", "Korean (한국어)", R.drawable.img_korean),
        LanguageItem("ms", "Malay (Bahasa Melayu)", R.drawable.img_malay),
        LanguageItem("nl", "Dutch (Nederlands)", R.drawable.img_dutch),
        LanguageItem("pl", "Polish (polski)", R.drawable.img_polish),
        LanguageItem("pt", "Portuguese (português)", R.drawable.img_portuguese),
        LanguageItem("ru", "Russian (русский)", R.drawable.img_russian),
        LanguageItem("sv", "Swedish (svenska)", R.drawable.img_swedish),
        LanguageItem("th", "Thai (ไทย)", R.drawable.img_thailand),
        LanguageItem("tr", "Turkish (Türkçe)", R.drawable.img_turkish),
        LanguageItem("uk", "Ukrainian (українська)", R.drawable.img_ukrainian),
        LanguageItem("ur", "Urdu (اردو)", R.drawable.img_urdu),
        LanguageItem("vi", "Vietnamese (Tiếng Việt)", R.drawable.img_vietnamese),
        LanguageItem("zh", "Chinese (中文)", R.drawable.img_chinese),
        LanguageItem("ta", "Tamil (தமிழ்)", R.drawable.img_tamil)
    )

    /**
     * Twelve themes in the same order as animalNames, so position i names the same animal in both
     * lists. Adding, removing or reordering an entry in one list without the other breaks that
     * pairing.
     */
    val animals: ArrayList<ThemeItem> = arrayListOf(
        ThemeItem("Dog", 2131231239),
        ThemeItem("Cat", 2131231236),
        ThemeItem("Bird", 2131231235),
        ThemeItem("Reptile", 2131231245),
        ThemeItem("Amphibian", 2131231234),
        ThemeItem("Fish", 2131231241),
        ThemeItem("Goat", 2131231242),
        ThemeItem("Sheep", 2131231247),
        ThemeItem("Cow", 2131231238),
        ThemeItem("Rodent", 2131231246),
        ThemeItem("Duck", 2131231240),
        ThemeItem("Chicken", 2131231237)
    )

    /**
     * Holds the same twelve labels as the ThemeItem entries above, one for one and in the same
     * order, for code that needs only the strings.
     */
    val animalNames: ArrayList<String> = arrayListOf(
        "Dog", "Cat", "Bird", "Reptile", "Amphibian", "Fish",
        "Goat", "Sheep", "Cow", "Rodent", "Duck", "Chicken"
    )

    /**
     * Seven fixed labels in display order. The list is a mutable ArrayList, so an add or remove by
     * any caller changes it for the rest of the process.
     */
    val symptoms: ArrayList<String> = arrayListOf(
        "Vomiting", "Diarrhea", "Coughing", "Sneezing", "Lethargy",
        "Fever", "Loss of appetite"
    )

    /**
     * Kept in calendar order, so index 0 is January and index 11 is December. This matches the
     * zero-based numbering that Calendar.MONTH uses.
     */
    val months: ArrayList<MonthEntry> = arrayListOf(
        MonthEntry("January"),
        MonthEntry("February"),
        MonthEntry("March"),
        MonthEntry("April"),
        MonthEntry("May"),
        MonthEntry("June"),
        MonthEntry("July"),
        MonthEntry("August"),
        MonthEntry("September"),
        MonthEntry("October"),
        MonthEntry("November"),
        MonthEntry("December")
    )

    // One unselected entry per year from 1900 up to the current year
    val years: ArrayList<YearEntry> = run {
        // Read once, when the object is first accessed, and never refreshed. A process still
        // running when the year changes keeps the old upper bound. Calendar.getInstance uses the
        // device's default time zone and locale.
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        (1900..currentYear).map {
            // The range includes both ends, so the list holds currentYear minus 1899 entries. For
            // example, a current year of 1903 would give the five entries 1900 through 1904 minus
            // one, that is 1900, 1901, 1902 and 1903.
            YearEntry().apply {
                // Stored as text, so callers compare or parse strings rather than numbers.
                year = it.toString()
                // Every entry starts unselected. The flag lives on shared entry objects, so a
                // selection made by one screen is seen by any other screen that reads this same
                // list.
                selected = false
            }
        }.toCollection(ArrayList())
    }

    /**
     * The id of the pet the Pet AI screens show; -1 when none is chosen, so the first pet is taken.
     */
    var selectedPetId = -1
    /**
     * From here on are plain in-memory settings with starting values only. None of them are loaded
     * or saved in this object, so each one resets on restart.
     */
    var columnCount = 3
    /**
     * A Long, so a millisecond value derived from it, such as 30 * 1000L = 30000, stays in Long
     * arithmetic.
     */
    var intervalSeconds = 30L
    var homeCollapsibleBanner = true
    /**
     * Text in #RRGGBB form, which android.graphics.Color.parseColor accepts; #FFAE00 parses to the
     * opaque int 0xFFFFAE00. This field also backs adButtonColor and nativeButtonColor below.
     */
    var accentColor = "#FFAE00"
    var notificationsEnabled = true
    var autoPlayEnabled = true
    var adsEnabled = true
    var darkModeEnabled = true
    var vibrationEnabled = true
    var soundEnabled = true
    var animationsEnabled = true
    /**
     * Holds the same colour text as accentColor, but in separate storage. adAttrText and
     * adAttributeText read and write this field.
     */
    var primaryColor = "#FFAE00"
    /**
     * Backs adAttrType and adAttributeStyle, so assigning any one of the three changes all three.
     */
    var themeMode = 1
    var analyticsEnabled = true
    /**
     * An Int starting at 1 rather than a fraction, so any scaling of it happens wherever it is
     * read.
     */
    var volumeLevel = 1
    var showRatings = true
    var showSplashInterstitial = true
    var settingsCollapsibleBanner = true
    var gridSpanCount = 2
    /**
     * Shares storage with nativeLayoutType below, so assigning either one sets both.
     */
    var maxRetries = 2
    var defaultSortMode = 2
    /**
     * Background colours kept as #RRGGBB text, one for the light look and one for the dark look.
     * They stay plain strings until someone parses them.
     */
    var lightBackgroundColor = "#EBEBEB"
    var darkBackgroundColor = "#313843"
    /**
     * A Float of 0.2. Converted to an 8-bit alpha it gives 0.2 × 255 = 51.
     */
    var dimAlpha = 0.2f

    // Names other screens read for the remote-config values stored above.
    var adAttrType by ::themeMode
    /**
     * A second alias of themeMode, so adAttrType, adAttributeStyle and themeMode always read the
     * same value.
     */
    var adAttributeStyle by ::themeMode
    /**
     * Both text aliases forward to primaryColor, so a write through either one is seen by all
     * three names.
     */
    var adAttrText by ::primaryColor
    var adAttributeText by ::primaryColor
    /**
     * adButtonColor and nativeButtonColor both forward to accentColor and share its String value.
     */
    var adButtonColor by ::accentColor
    var nativeButtonColor by ::accentColor
    /**
     * Forwards to maxRetries, so the layout type and the retry count are one stored Int.
     */
    var nativeLayoutType by ::maxRetries
    /**
     * Switching this off also switches soundEnabled off, and the reverse, because both names use
     * the same stored Boolean.
     */
    var selectLayoutNativeEnabled by ::soundEnabled
    /**
     * Forwards to autoPlayEnabled, so toggling either name toggles the other.
     */
    var nativeRefreshToggle by ::autoPlayEnabled
    /**
     * A val holding the platform's opaque white ARGB int, 0xFFFFFFFF, which is -1 as a signed Int.
     * Unlike the hex strings above, it needs no parsing.
     */
    val loadingTextColorDark = android.graphics.Color.WHITE

    /**
     * Sound credits, one entry per animal sound. Each is built from a name and four more strings
     * passed by position, and the list type is inferred as ArrayList<LicenseModel>. Two entries
     * carry an empty or single-space last string, so anything that displays that field must cope
     * with blank text.
     */
    val licenses = arrayListOf(
        LicenseModel("Dolphin", "Free Sounds Library", "https://www.youtube.com/watch?v=7UAPuMEOBPA", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution licence (reuse allowed)"),
        LicenseModel("Wild Duck", "Wildtrack", "https://www.youtube.com/watch?v=50XAvKJeQQo", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution licence (reuse allowed)"),
        LicenseModel("Whale", "GMD 002", "https://www.youtube.com/watch?v=Vwzy8NiPcsk", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution licence (reuse allowed)"),
        LicenseModel("Beluga", " Played N Faved - Sound Effects & Stock Footage", " https://www.youtube.com/watch?v=kkHz0m8r8sM", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution licence (reuse allowed)"),
        LicenseModel("Walrus", "Jordan Vale", "https://www.youtube.com/watch?v=Gln_FLFT4b4", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution licence (reuse allowed)"),
        LicenseModel("Orca", "Animal Voices", "https://www.youtube.com/watch?v=CI8vvFGSmTc", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution licence (reuse allowed)"),
        LicenseModel("Otter", "Animal Voices", "https://www.youtube.com/watch?v=nKt7qXCjCI4", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution licence (reuse allowed)"),
        LicenseModel("Cuckoo", "Free_sfx", "https://www.youtube.com/watch?v=-1_4vaaB6vg", "https://www.zapsplat.com/license-type/standard-license/", ""),
        LicenseModel("Nightingale", "Calm Space", "https://www.youtube.com/watch?v=pCOCjWZRl5c", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution licence (reuse allowed)"),
        LicenseModel("Laughing Kookaburra", "FREE SOUND EFFECTS", "https://www.youtube.com/watch?v=zwgMTqMwA9w", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution licence (reuse allowed)"),
        LicenseModel("Canary", "Canary Brazil", "https://www.youtube.com/watch?v=vMMrZEA3biA", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution licence (reuse allowed)"),
        LicenseModel("Woodpecker", "Sound Lounge", "https://www.youtube.com/watch?v=uV1QXcujsP0", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution licence (reuse allowed)"),
        LicenseModel("Owl", "Free Sounds Library", "https://www.youtube.com/watch?v=3tCmDZYpdf4", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution licence (reuse allowed)"),
        LicenseModel("Sparrow", "Free Sounds Library", "https://www.youtube.com/watch?v=4q43ycdvhOk", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution licence (reuse allowed)"),
        LicenseModel("Peacock", "The Audio Arsenal", "https://www.youtube.com/watch?v=I8JsZQ1VQHM", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution licence (reuse allowed)"),
        LicenseModel("Flamingo", "Animal Voices", "https://www.youtube.com/watch?v=GdZBgJCGYU4", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution licence (reuse allowed)"),
        LicenseModel("Hen", "DBH World", "https://www.youtube.com/watch?v=GLdUqL0V55s", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution licence (reuse allowed)"),
        LicenseModel("Crane", "Copyright Free Library", "https://www.youtube.com/watch?v=2nK9Ew8wqIE", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution licence (reuse allowed)"),
        LicenseModel("Robin", "Free Sounds Library", "https://www.youtube.com/watch?v=MuLbfMMLkyI", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution licence (reuse allowed)"),
        LicenseModel("Cockatiel", "Free Use Sounds", "https://www.youtube.com/watch?v=KysgI8LP2nE", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution licence (reuse allowed)"),
        LicenseModel("Mosquito", "The Vocals", "https://www.youtube.com/watch?v=HvriwtMC8xs", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution licence (reuse allowed)"),
        LicenseModel("Bee", "Free Sounds Library", "https://www.youtube.com/watch?v=MT-tMyUbijY", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution licence (reuse allowed)"),
        LicenseModel("Fly", "Free Sounds Library", "https://www.youtube.com/watch?v=I5dgdkOSpDw", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution licence (reuse allowed)"),
        LicenseModel("Grasshopper", "Soundtroop", "https://www.youtube.com/watch?v=jYongb6NOUk", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution licence (reuse allowed)"),
        LicenseModel("Bumblebee", "whiny.mp4", "https://www.youtube.com/watch?v=yXzOYPVd8rI", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution licence (reuse allowed)"),
        LicenseModel("Cricket", "Chris Dalton", "https://www.youtube.com/watch?v=Olfg9KK_bmE", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution licence (reuse allowed)"),
        LicenseModel("Cicadas", "Sound Effect", "https://www.youtube.com/watch?v=2hOnjenROfE", "https://creativecommons.org/licenses/by/4.0/", " "),
        LicenseModel("Frog", "Bunksound", "https://www.youtube.com/watch?v=Poy5NK6ZmVk", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution licence (reuse allowed)"),
        LicenseModel("Crocodile", "siccSoundFX", "https://www.youtube.com/watch?v=niGYeKCV0-Y", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution licence (reuse allowed)"),
        LicenseModel("Snake", "VIDEO MASTER SOUND", "https://www.youtube.com/watch?v=8EIP5Ys3yEk", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution licence (reuse allowed)"),
        LicenseModel("Komodo Dragon", "Audio Aristocrats", "https://www.youtube.com/watch?v=73zT4bOLN4g", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution licence (reuse allowed)"),
        LicenseModel("Gecko", "Binaural Beats Different Brainwaves", "https://www.youtube.com/watch?v=j2WT_DZ4j80", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution licence (reuse allowed)"),
        LicenseModel("Rabbit", "Yeskay Studio", "https://www.youtube.com/watch?v=aN2MNkOxUoE", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution license (reuse allowed)"),
        LicenseModel("Turtle", "MfF - Music for free", "https://www.youtube.com/watch?v=v5cfC86ynKc&pp=ygUYd2lsZCBnb29zZSBzb3VuZCBlZmZlY3Qg", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution license (reuse allowed)"),
        LicenseModel("King Cobra", "Played N Faved - Sound Effects & Stock Footage", "https://www.youtube.com/watch?v=c8L5U7KuTm0", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution license (reuse allowed)"),
        LicenseModel("Musician Wren", "Free Sounds Library", "https://www.youtube.com/watch?v=oFPMFgWiT9c", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution license (reuse allowed)"),
        LicenseModel("White's Thrush", "Robin Ashby", "https://www.youtube.com/watch?v=XLuS1ZiA9I4", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution license (reuse allowed)"),
        LicenseModel("Seagull", "COMEDY CABOODLE", "https://www.youtube.com/watch?v=RUllX9ixTtk", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution license (reuse allowed)"),
        LicenseModel("Wild Goose", "Free Sounds Library", "https://www.youtube.com/watch?v=v5cfC86ynKc", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution license (reuse allowed)"),
        LicenseModel("Stork", "Dana Whitfield", "https://www.youtube.com/watch?v=M70FeRyuR6M", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution license (reuse allowed)"),
        LicenseModel("Heron", "Casey Holm", "https://www.youtube.com/watch?v=_tM3VqFeCd0", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution license (reuse allowed)"),
        LicenseModel("Bullfinch", "Animal Voices", "https://www.youtube.com/watch?v=K_Fk3LDVqhY", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution license (reuse allowed)"),
        LicenseModel("Blackbird", "GENERAL PURPOSE SOUND EFFECTS", "https://www.youtube.com/watch?v=hhysBKlGI50", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution license (reuse allowed)"),
        LicenseModel("Ostrich", "Animal Sounds for Kids - Kids Learning Material", "https://www.youtube.com/watch?v=EXw8Coie0ug", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution license (reuse allowed)"),
        LicenseModel("Hoopoe", "OUR HANDS", "https://www.youtube.com/shorts/0iNVigYxiNk", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution license (reuse allowed)"),
        LicenseModel("Pheasant", "Free Sounds Library", "https://www.youtube.com/watch?v=NCu8VUJda0w", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution license (reuse allowed)"),
        LicenseModel("Cockatoo", "RELAX AMUTHAM", "https://www.youtube.com/watch?v=9HoNiBWdY4c", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution license (reuse allowed)"),
        LicenseModel("Falcon", "Played N Faved - Sound Effects & Stock Footage", " https://www.youtube.com/watch?v=NfDUYhmvuFw", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution license (reuse allowed)"),
        LicenseModel("Grey Parrot", "Fritids Tur", "https://www.youtube.com/watch?v=ot9AbyFgilg", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution license (reuse allowed)"),
        LicenseModel("Swift Parrot", "Fritids Tur", " https://www.youtube.com/watch?v=QlO1d0gcR7g", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution license (reuse allowed)"),
        LicenseModel("Loon Bird", "Animal Voices", " https://www.youtube.com/watch?v=hdLoc5a41u4", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution license (reuse allowed)"),
        LicenseModel("Orangutan", " Sumatran Orangutan Society (SOS)", " https://www.youtube.com/watch?v=Jxzkl832P38", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution license (reuse allowed)"),
        LicenseModel("Kangaroo", " sound blasta", " https://www.youtube.com/watch?v=MeCavjHSlIs", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution license (reuse allowed)"),
        LicenseModel("Lemur", " Animal Voices", "https://www.youtube.com/watch?v=ojUsQCrKqtI", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution license (reuse allowed)"),
        LicenseModel("Turkey", " Yeskay Studio", "https://www.youtube.com/watch?v=cus-_-Kkx-M", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution license (reuse allowed)"),
        LicenseModel("Sea Lion", "Animal Sounds for Kids - Kids Learning Material", "https://www.youtube.com/watch?v=oK0bojiQwj4", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution license (reuse allowed)"),
        LicenseModel("Rhinoceros", "Animal Sounds for Kids - Kids Learning Material", "https://www.youtube.com/watch?v=oix7FiS_TcA", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution license (reuse allowed)"),
        LicenseModel("Squirrel", "Copyright Free Library", "https://www.youtube.com/watch?v=RqOKS-9vi54", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution license (reuse allowed)"),
        LicenseModel("Polar Bear", " GENERAL PURPOSE SOUND EFFECTS", "https://www.youtube.com/watch?v=zOkGJW4E2XM", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution license (reuse allowed)"),
        LicenseModel("Koala", "Altered Sound Effects", " https://www.youtube.com/watch?v=lC6rtf9CeDY", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution license (reuse allowed)"),
        LicenseModel("Moose", "Free Sounds Library", "https://www.youtube.com/watch?v=XzkD07xSC2k", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution license (reuse allowed)"),
        LicenseModel("Marmot", "sound blasta", "https://www.youtube.com/watch?v=J9FwRzuNCqY", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution license (reuse allowed)"),
        LicenseModel("Bat", "Copyright Free Library", "https://www.youtube.com/watch?v=BdQO004AJmg", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution license (reuse allowed)"),
        LicenseModel("Hyena", " Jordan Vale", "https://www.youtube.com/watch?v=FxdfYvtTbD0", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution license (reuse allowed)"),
        LicenseModel("Lynx", " Free Sound Effects", "https://www.youtube.com/watch?v=f-8vnXxx98c", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution license (reuse allowed)"),
        LicenseModel("Raccoon", "RELAX AMUTHAM", "https://www.youtube.com/watch?v=QSNZz5r-tHY", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution license (reuse allowed)"),
        LicenseModel("Porcupine", "sound blasta", "https://www.youtube.com/watch?v=U2O6HuZSKo8", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution license (reuse allowed)"),
        LicenseModel("Leopard", "sound blasta", "https://www.youtube.com/watch?v=37t2gjwr8pY", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution license (reuse allowed)"),
        LicenseModel("HedgeDog", "Animal Voices", "https://www.youtube.com/watch?v=TiV6G-YYFF4", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution license (reuse allowed)"),
        LicenseModel("Jackal", "Animal Voices", " https://www.youtube.com/watch?v=A2oc9YpNJkI", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution license (reuse allowed)"),
        LicenseModel("Tasmanian Devil", "XFX SOUND EFFECTS", " https://www.youtube.com/watch?v=YjMsfUahy48", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution license (reuse allowed)"),
        LicenseModel("Buffalo", "Copyright Free Library", "https://www.youtube.com/watch?v=nxTpTwNyvG8", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution license (reuse allowed)"),
        LicenseModel("Mongoose", "Animal Voices", "https://www.youtube.com/watch?v=z6wtmu_LY8w", "https://www.youtube.com/t/creative_commons", "Creative Commons Attribution license (reuse allowed)")
    )
}
