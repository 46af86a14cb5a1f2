package io.rong.imkit.plugin;

/**
 * Stand-in for the RongCloud IM kit's input-panel plugin.
 */
public interface IPluginModule {
}
