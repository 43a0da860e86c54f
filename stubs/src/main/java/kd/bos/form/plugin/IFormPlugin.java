// Stand-in of the host platform (not the real SDK): a form plug-in (only used as a type here).
package kd.bos.form.plugin;

public interface IFormPlugin {
}
