package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.app

import android.app.Application
import android.content.Context

// Minimal START stand-in so MainActivity builds; the ADS version replaces it.
class MyApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        var instance: MyApplication? = null
    }

    object AppContextProvider {
        fun getInstance(): Context = instance!!
    }
}
