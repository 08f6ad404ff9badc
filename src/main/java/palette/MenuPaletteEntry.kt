package palette

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R

/**
 * The change-UI backgrounds, in the order of "APP_THEME" (the index MainActivity maps to its
 * Theme_USStatesApp2_* styles); [image] is the palette's swatch.
 */
enum class MenuPaletteEntry(val image: Int) {
    DARK_SQUARE(R.drawable.ic_icon_dark_square),
    LIGHT_SQUARE(R.drawable.ic_background_light_square),
    BROWN_SQUARE(R.drawable.ic_icon_brown_square),
    GREEN_SQUARE(R.drawable.ic_background_green_square),
    FROZEN(R.drawable.ic_background_frozen),
    GLASS(R.drawable.ic_background_glass),
    PURPLE(R.drawable.ic_background_purple),
    RED_YELLOW(R.drawable.ic_background_red),
    LIGHT_BLUE(R.drawable.ic_background_light_blue),
    DARK_BLUE(R.drawable.ic_icon_dark_blue),
    ORANGE(R.drawable.ic_background_orange_square),
    PINK(R.drawable.ic_background_pink),
    NEW_YEAR(R.drawable.ic_background_new_year),
    NEBULA(R.drawable.ic_background_nebula),
    ZODIAC_DARK(R.drawable.ic_background_zodaic_dark),
    ZODIAC_LIGHT(R.drawable.ic_background_zodaic_light),
    VALENTINE(R.drawable.ic_background_valentine),
}
