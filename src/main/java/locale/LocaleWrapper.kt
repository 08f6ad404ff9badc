package locale

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

object LocaleWrapper {
    /** A context whose resources use the language [lang] (and its layout direction). */
    fun wrap(context: Context, lang: String): Context {
        val locale = Locale(lang)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        return context.createConfigurationContext(configuration)
    }
}
