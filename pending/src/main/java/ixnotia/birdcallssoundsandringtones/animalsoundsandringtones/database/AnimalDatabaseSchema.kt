/*
 * Groups four empty nested classes whose companion serializer() methods return the instance
 * property of the matching g3 serializer class, typed as mj.Serializer.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.database

import g3.CategorySerializer
import g3.FavsoundSerializer
import g3.ImageSerializer
import g3.SoundSerializer
import mj.Serializer

/**
 * Holds no state and is never instantiated here; callers reach each serializer through a nested
 * class's companion, as in AnimalDatabaseSchema.Sound.serializer().
 */
class AnimalDatabaseSchema {

    class Category {
        companion object {
            fun serializer(): Serializer = CategorySerializer.instance
        }
    }

    class Image {
        companion object {
            fun serializer(): Serializer = ImageSerializer.instance
        }
    }

    class Sound {
        companion object {
            fun serializer(): Serializer = SoundSerializer.instance
        }
    }

    class Favsound{
        companion object {
            fun serializer(): Serializer = FavsoundSerializer.instance
        }
    }
}
