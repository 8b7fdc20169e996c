/*
 * Reply of a pay history search: a result code, a failure reason and the orders. toString prints
 * the list through each PayRecordInfo's own toString.
 */
package com.jaltanex.api.modules.pay.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class PayRecordResult implements Serializable {
	private static final long serialVersionUID = 1L;
	public int result = 0;
	public String failedReason = null;
	/** Null when the server listed no order. */
	public ArrayList<PayRecordInfo> payRecordInfoList = null;

	@Override
	public String toString() {
		return "PayRecordResult [result=" + result + ", failedReason=" + failedReason + ", payRecordInfoList="
				+ payRecordInfoList + "]";
	}
}
