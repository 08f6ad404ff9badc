package formatting

import java.time.format.DateTimeFormatter
import java.util.Locale

/** Day, month name and year ("05 March, 2026") in the device's language. */
fun dateFormatter(): DateTimeFormatter = DateTimeFormatter.ofPattern("dd MMMM, yyyy", Locale.getDefault())
