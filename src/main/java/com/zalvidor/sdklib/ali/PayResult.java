package com.zalvidor.sdklib.ali;

import java.util.Map;

/**
 * The map PayTask.payV2 returns: resultStatus ("9000" paid) and result (the signed result text).
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
