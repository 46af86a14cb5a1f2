/*
 * Extension module whose plugin list holds only the image plugin for every conversation type,
 * because it builds a new list instead of adding to the default module's plugins.
 */
package com.example.RongCloud;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ImageExtensionModule extends DefaultExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> pluginModules = new ArrayList<>();
        //添加自己想要加的IPluginModule,以添加访问相册为例
        pluginModules.add(new ImagePlugin());
        return pluginModules;
    }
}
