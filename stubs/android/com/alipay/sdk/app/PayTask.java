/*
 * Stand-in for the payment SDK, which cannot be had for this build. It makes no network call and
 * takes no money: every payment answers unpaid. Only a test may switch it to answer paid, through
 * answerPaidForTest.
 */
package com.alipay.sdk.app;

public class PayTask {

    private static boolean answerPaid = false;

    /**
     * For tests only: makes every later payment answer paid (true) or unpaid (false).
     */
    public static void answerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    /**
     * Pays the given order; answers whether it was paid.
     */
    public boolean pay(String orderId, double price) {
        return answerPaid;
    }
}
