package com.jaltanex.api.modules.pay.beans;

/**
 * Handed to ApiCallBack.onPayDone when the pay SDK answers that the order was not paid.
 */
public class PayResult {
}
