// Stand-in for the cocos2d-x engine (org.cocos2dx.lib, not rebuilt here): the game's writable folder.
package org.cocos2dx.lib;

public final class Cocos2dxHelper {

	private Cocos2dxHelper() {
	}

	/** The running activity's files folder. */
	public static String getCocos2dxWritablePath() {
		return Cocos2dxActivity.getContext().getFilesDir().getAbsolutePath();
	}
}
