/*
 * Parses the authorisation map once, in the constructor, into three read-only strings; any field
 * missing from the map or from result stays null.
 */
package com.zalvidor.sdklib.ali;

import java.util.Map;

/**
 * The map AuthTask.authV2 returns: resultStatus ("9000" done) and result, a "key=value&..." text
 * holding result_code ("200" granted) and auth_code. With removeBrackets the quotes around the
 * values are dropped.
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        // E.g. result_code="200"&auth_code="abc" with removeBrackets gives resultCode 200 and
        // authCode abc, and other keys are skipped.
        for (String pair : result.split("&")) {
            // The split is at the first =, so a value may itself contain =; a pair with no = is
            // skipped.
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String value = pair.substring(eq + 1);
            // The length check keeps a lone quote from counting as both the opening and the
            // closing one.
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            String key = pair.substring(0, eq);
            // A key that occurs twice keeps its last value.
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
