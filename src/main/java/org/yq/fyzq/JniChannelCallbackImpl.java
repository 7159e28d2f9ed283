/*
 * Passes the results of channel login and payment to native code through two JNI methods,
 * unchanged. The methods must be bound in a loaded native library before either callback fires.
 */
package org.yq.fyzq;

import org.yq.fyzq.channel.IChannelCallback;

public class JniChannelCallbackImpl implements IChannelCallback {

	public void onChannelLoginFinished(int resultCode, String uid, String userName, String sessionId) {
		jniOnChannelLoginFinished(resultCode, uid, userName, sessionId);
	}
	public void onChannelPayFinished(int resultCode) {
		jniOnChannelPayFinished(resultCode);
	}

	public native void jniOnChannelLoginFinished(int resultCode, String uid, String userName, String sessionId);
	public native void jniOnChannelPayFinished(int resultCode);
}
