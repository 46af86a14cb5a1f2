/*
 * Copies three entries out of the result map when built, so later changes to the map do not affect
 * it. A missing key leaves that field null.
 */
package com.example.ksbk.mybaseproject.Pay.alipay;

import java.util.Map;

/**
 * The answer of Alipay's payV2: resultStatus ("9000" = paid), result and memo (the message).
 */
public class PayResult {

    private final String resultStatus;
    private final String result;
    private final String memo;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMessage() {
        return memo;
    }
}
