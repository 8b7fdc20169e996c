// Stand-in for the UC game SDK (outside sign-in and billing, not to be had here): see UCGameSDK.
package cn.uc.gamesdk.info;

public class FeatureSwitch {
	public FeatureSwitch(boolean payHistoryEnabled, boolean logoutEnabled) {
	}
}
