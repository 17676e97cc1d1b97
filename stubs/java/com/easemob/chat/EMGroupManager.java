// Stand-in for the chat SDK's group manager: the stand-in keeps no groups.
package com.easemob.chat;

public class EMGroupManager {
	private static final EMGroupManager INSTANCE = new EMGroupManager();

	public static EMGroupManager getInstance() {
		return INSTANCE;
	}

	/** No local store in the stand-in, so there is nothing to load. */
	public void loadAllGroups() {
	}
}
