package com.obnetia.framework.plugin;

/**
 * Base of the channel plug-in named by the "CHANNELJAR" setting. It declares nothing: DcChannel
 * finds the plug-in's methods by name through reflection.
 */
public abstract class IChannelPlugin {
}
