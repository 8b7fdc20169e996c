// Stand-in for the UC game SDK (outside sign-in and billing, not to be had here): see UCGameSDK.
package cn.uc.gamesdk.info;

public class PaymentInfo {
	String customInfo;
	float amount;

	public void setCustomInfo(String customInfo) {
		this.customInfo = customInfo;
	}

	public void setServerId(int serverId) {
	}

	public void setRoleId(String roleId) {
	}

	public void setRoleName(String roleName) {
	}

	public void setGrade(String grade) {
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}
}
