// Stand-in of the host platform (not the real SDK): a runtime control of an open form, found by its key.
package kd.bos.form.control;

public class Control {
    private final String key;

    public Control(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
