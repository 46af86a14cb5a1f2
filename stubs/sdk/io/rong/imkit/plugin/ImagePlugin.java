package io.rong.imkit.plugin;

/**
 * Stand-in for the RongCloud IM kit's image (photo album) plugin.
 */
public class ImagePlugin implements IPluginModule {
}
