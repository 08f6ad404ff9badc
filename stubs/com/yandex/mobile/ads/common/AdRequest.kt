// Stand-in for Yandex Mobile Ads AdRequest (banner loads): an empty request.
package com.yandex.mobile.ads.common

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}
