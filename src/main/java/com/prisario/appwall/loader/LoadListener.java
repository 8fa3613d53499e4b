/*
 * Receives GiftLoader's start and finish notices, with mode LOCAL or REMOTE.
 */
package com.prisario.appwall.loader;

import com.prisario.appwall.GiftEntity;

import java.util.List;

public interface LoadListener {

	void onLoadStart(int mode);

	void onLoadFinished(int mode, List<GiftEntity> gifts);
}
