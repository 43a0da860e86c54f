// Stand-in of the host platform (not the real SDK): layout metadata of one form control (id, key, caption, size, style).
package kd.bos.metadata.form;

import kd.bos.dataentity.entity.LocaleString;

/**
 * Base of every "...Ap" layout object. Sizes are texts such as "100px" or "100%".
 *
 * @param <T> the concrete control metadata type
 */
public abstract class ControlAp<T> {
    private String id;
    private String key;
    private LocaleString name;
    private LocaleString width;
    private LocaleString height;
    private Style style;
    private int grow;
    private int shrink;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public LocaleString getName() {
        return name;
    }

    public void setName(LocaleString name) {
        this.name = name;
    }

    public LocaleString getWidth() {
        return width;
    }

    public void setWidth(LocaleString width) {
        this.width = width;
    }

    public LocaleString getHeight() {
        return height;
    }

    public void setHeight(LocaleString height) {
        this.height = height;
    }

    public Style getStyle() {
        return style;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public void setGrow(int grow) {
        this.grow = grow;
    }

    public void setShrink(int shrink) {
        this.shrink = shrink;
    }
}
