/*
 * Creates a CreationExtras whose map is copied from another one, Empty by default.
 */
package app.viewmodel

class MutableCreationExtras : CreationExtras {

    constructor(initialExtras: CreationExtras = CreationExtras.Empty) {
        map += initialExtras.map
    }
}
