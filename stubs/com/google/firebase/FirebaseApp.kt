// Stand-in for Firebase core (com.google.firebase.FirebaseApp): Firebase is not served; keeps the list of initialised apps.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(val applicationContext: Context) {
    companion object {
        private val apps = LinkedHashMap<String, FirebaseApp>()

        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp? = synchronized(apps) {
            apps.getOrPut("[DEFAULT]") { FirebaseApp(context.applicationContext ?: context) }
        }

        @JvmStatic
        fun getApps(context: Context): List<FirebaseApp> = synchronized(apps) { ArrayList(apps.values) }
    }
}
