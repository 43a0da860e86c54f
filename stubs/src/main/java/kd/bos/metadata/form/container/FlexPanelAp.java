// Stand-in of the host platform (not the real SDK): layout metadata of a flex panel (a row or column of child controls).
package kd.bos.metadata.form.container;

import kd.bos.metadata.form.ContainerAp;

/** A flex panel; {@code visible} holds the visibility rule text (e.g. "init"). */
public class FlexPanelAp extends ContainerAp<FlexPanelAp> {
    private String direction;
    private boolean wrap;
    private String justifyContent;
    private String alignItems;
    private String alignContent;
    private String backgroundImg;
    private String overflow;

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public boolean isWrap() {
        return wrap;
    }

    public void setWrap(boolean wrap) {
        this.wrap = wrap;
    }

    public void setJustifyContent(String justifyContent) {
        this.justifyContent = justifyContent;
    }

    public void setAlignItems(String alignItems) {
        this.alignItems = alignItems;
    }

    public void setAlignContent(String alignContent) {
        this.alignContent = alignContent;
    }

    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    public void setOverflow(String overflow) {
        this.overflow = overflow;
    }

}
