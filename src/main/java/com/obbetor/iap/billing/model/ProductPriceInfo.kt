package com.obbetor.iap.billing.model

/** Price of one product (or subscription base plan) as the premium screen shows it. */
class ProductPriceInfo {
    var title: String? = null
    var type: String? = null
    var subsKey: String? = null
    var productBasePlanKey: String? = null
    var productOfferKey: String? = null
    var price: String? = null
    var duration: String? = null
}
