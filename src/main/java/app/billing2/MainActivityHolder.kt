/*
 * Only holds a MainActivity reference and adds no behaviour.
 */
package app.billing2

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity

class MainActivityHolder(val activity: MainActivity) {
}
