// Stand-in of the host platform (not the real SDK): layout metadata of one form control (id, key, caption, size, style, colours, font size, radius, clickable, visibility).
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
    private String radius;
    private boolean clickable;
    private String foreColor;
    private int fontSize;
    private String backColor;
    private String alignSelf;
    private String visible;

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

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public String getForeColor() {
        return foreColor;
    }

    public void setForeColor(String foreColor) {
        this.foreColor = foreColor;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setBackColor(String backColor) {
        this.backColor = backColor;
    }

    public void setAlignSelf(String alignSelf) {
        this.alignSelf = alignSelf;
    }

    public String getVisible() {
        return visible;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }
}
