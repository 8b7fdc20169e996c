// Stand-in for the UC game SDK (outside sign-in and billing, not to be had here): see UCGameSDK.
package cn.uc.gamesdk.info;

/** The order a pay call made, from the PaymentInfo it was given. */
public class OrderInfo {
	private final String orderId;
	private final float orderAmount;

	public OrderInfo(PaymentInfo paymentInfo) {
		this.orderId = paymentInfo.customInfo;
		this.orderAmount = paymentInfo.amount;
	}

	public String getOrderId() {
		return orderId;
	}

	public float getOrderAmount() {
		return orderAmount;
	}

	public int getPayWay() {
		return 0;
	}

	public String getPayWayName() {
		return "";
	}
}
