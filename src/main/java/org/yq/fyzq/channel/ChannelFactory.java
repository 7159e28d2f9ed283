/*
 * Holds one process-wide IChannel, which each loadChannel variant replaces with a new instance
 * built through the class's no-argument constructor. getChannel returns null until a load has run,
 * and all three methods lock on the class.
 */
package org.yq.fyzq.channel;

public final class ChannelFactory {

	private static IChannel channelInstance;

	public static synchronized IChannel getChannel() {
		return channelInstance;
	}

	public static synchronized void loadChannel(String channelImplClsName)
			throws ClassNotFoundException, InstantiationException,
			IllegalAccessException {
		Class<?> clz = Class.forName(channelImplClsName);
		Object instance = clz.newInstance();
		channelInstance = IChannel.class.cast(instance);
	}

	public static synchronized <T extends IChannel> void loadChannel(
			Class<T> cls) throws InstantiationException, IllegalAccessException {
		channelInstance = cls.newInstance();
	}
}
