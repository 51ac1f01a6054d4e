package com.huawei.hms.support.api.pay;

/** Stand-in for the Huawei HMS agent (sign-in and billing services, not part of this project): an order query's answer. */
public class OrderResult {
}
