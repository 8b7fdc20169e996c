// Stand-in for the UC game SDK (outside sign-in and billing, not to be had here): see UCGameSDK.
package cn.uc.gamesdk.info;

public class GameParamInfo {
	int cpId;
	int gameId;

	public void setCpId(int cpId) {
		this.cpId = cpId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public void setServerId(int serverId) {
	}

	public void setFeatureSwitch(FeatureSwitch featureSwitch) {
	}

	public boolean isComplete() {
		return cpId != 0 && gameId != 0;
	}
}
