/*
 * Reports whether the phone has a connected network, using the connectivity service of the context
 * it was built with.
 */
package com.pelrevio.wvhelp.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class FunctionHelper {
	private Context context;

	public FunctionHelper(Context context) {
		this.context = context;
	}

	/**
	 * True when the active network is connected.
	 */
	public boolean checkInternetConnection() {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// There is no active network when Launcher.goOffline clears it, and that null reads as
		// offline here.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
