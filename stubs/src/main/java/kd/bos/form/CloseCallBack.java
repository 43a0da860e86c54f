// Stand-in of the host platform (not the real SDK): what to call back when an opened form closes.
package kd.bos.form;

import kd.bos.form.plugin.IFormPlugin;

/** The plug-in to notify and the action id it gets back to tell which form closed. */
public class CloseCallBack {
    private final IFormPlugin plugin;
    private final String actionId;

    public CloseCallBack(IFormPlugin plugin, String actionId) {
        this.plugin = plugin;
        this.actionId = actionId;
    }

    public IFormPlugin getPlugin() {
        return plugin;
    }

    public String getActionId() {
        return actionId;
    }
}
