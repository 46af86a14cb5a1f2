package io.rong.imkit;

/**
 * Stand-in for the RongCloud IM kit's extension module of the chat input panel.
 */
public interface IExtensionModule {
}
