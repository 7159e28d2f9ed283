/*
 * Reads the telephony device id and returns an empty string instead of null, so callers need no
 * null check.
 */
package org.yq.fyzq.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class OSUtil {

	public static String getDeviceId(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String dId = tm.getDeviceId();
		if (dId == null) {
			dId = "";
		}
		return dId;
	}

}
