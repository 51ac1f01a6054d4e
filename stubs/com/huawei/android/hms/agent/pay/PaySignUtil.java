package com.huawei.android.hms.agent.pay;

import com.huawei.hms.support.api.entity.pay.OrderRequest;
import com.huawei.hms.support.api.pay.PayResultInfo;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the Huawei HMS agent (sign-in and billing services, not part of this project): RSA
 * signing and checking of pay data with the base64 key it is given (SHA256withRSA, java.security).
 * No key is made here: with no valid key a check fails and a signature is null.
 */
public final class PaySignUtil {

    private static final String ALGORITHM = "SHA256WithRSA";

    public static boolean checkSign(PayResultInfo info, String publicKey) {
        Map<String, String> fields = new TreeMap<String, String>();
        fields.put("amount", info.amount);
        fields.put("orderID", info.orderID);
        fields.put("requestId", info.requestId);
        fields.put("returnCode", String.valueOf(info.returnCode));
        fields.put("time", info.time);
        try {
            Signature signature = Signature.getInstance(ALGORITHM);
            signature.initVerify(KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey))));
            signature.update(join(fields).getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.getDecoder().decode(info.sign));
        } catch (Exception e) {
            return false;
        }
    }

    public static String getStringForSign(OrderRequest request) {
        Map<String, String> fields = new TreeMap<String, String>();
        fields.put("keyType", request.keyType);
        fields.put("merchantId", request.merchantId);
        fields.put("requestId", request.requestId);
        fields.put("time", request.time);
        return join(fields);
    }

    public static String rsaSign(String content, String privateKey) {
        try {
            Signature signature = Signature.getInstance(ALGORITHM);
            signature.initSign(KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(privateKey))));
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (Exception e) {
            return null;
        }
    }

    /** Sorted key=value pairs joined by &, empty values left out. */
    private static String join(Map<String, String> fields) {
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (field.getValue() != null && !field.getValue().isEmpty()) {
                content.append(content.length() == 0 ? "" : "&").append(field.getKey()).append('=')
                        .append(field.getValue());
            }
        }
        return content.toString();
    }
}
