/*
 * Splits Alipay's result string on ';' and keeps the value of each known key. A null input or a
 * missing key leaves that field null.
 */
package com.hx100.chexiaoer.utils;

/**
 * The answer of Alipay's PayTask.pay, "resultStatus={9000};memo={...};result={...}", split into
 * its parts. resultStatus 9000 means paid, 8000 still being confirmed, anything else not paid.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // resultStatus has to be tested before result, because "resultStatus=..." also starts
            // with "result".
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            } else if (part.startsWith("memo")) {
                memo = valueOf(part, "memo");
            }
        }
    }

    /** The text between the braces of "key={value}". */
    private static String valueOf(String part, String key) {
        String prefix = key + "={";
        if (part.startsWith(prefix) && part.endsWith("}")) {
            // "resultStatus={9000}" yields "9000".
            return part.substring(prefix.length(), part.length() - 1);
        }
        // Without braces, the key and the one character after it are dropped, so "memo=abc" gives
        // "abc". Math.min turns a bare "result" into "" instead of throwing.
        return part.substring(Math.min(part.length(), key.length() + 1));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
