package com.huawei.hms.support.api.pay;

/** Stand-in for the Huawei HMS agent (sign-in and billing services, not part of this project): a payment's result; sign is checked by PaySignUtil.checkSign. */
public class PayResultInfo {
    public int returnCode;
    public String orderID;
    public String amount;
    public String requestId;
    public String time;
    public String sign;
}
