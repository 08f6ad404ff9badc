package com.obbetor.iap.billing.model

/** Billing failures reported to BillingErrorHandler / BillingManager.billingErrorHandler. */
enum class ErrorType {
    CONSUME_ERROR,
    ACKNOWLEDGE_ERROR,
    SERVICE_DISCONNECTED,
    PRODUCT_NOT_EXIST
}
