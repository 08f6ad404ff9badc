// Stand-in for Google Mobile Ads AdActivity: the activity the SDK shows full-screen ads in (never started here).
package com.google.android.gms.ads

import android.app.Activity

class AdActivity : Activity()
