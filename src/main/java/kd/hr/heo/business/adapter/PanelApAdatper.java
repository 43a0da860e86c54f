/*
 * Builds a flex panel control with a key, set not to wrap, plus border, padding, margin and style
 * holders. A subclass fills those in its setStyle hook. getPanelAp runs the hook, then copies the
 * holders into the style and attaches the style to the panel.
 */
package kd.hr.heo.business.adapter;

import kd.bos.metadata.form.Border;
import kd.bos.metadata.form.Margin;
import kd.bos.metadata.form.Padding;
import kd.bos.metadata.form.Style;
import kd.bos.metadata.form.container.FlexPanelAp;

/**
 * @Description 菜单PanelAp适配器
 * 继承此适配器实现样式.
 */
public abstract class PanelApAdatper implements StyleAdapter {
    /** 面板组件对象 */
    protected FlexPanelAp panelAp;
    /** 边框样式 */
    protected Border border;
    /** 边框外边距 */
    protected Margin margin;
    /** 边框内边距 */
    protected Padding padding;
    /** 样式 */
    protected Style style;


    /** 初始化FlexPanelAp中上的样式属性 */
    public PanelApAdatper(String panelKey){
        panelAp = new FlexPanelAp();
        panelAp.setKey(panelKey);
        this.border = new Border();
        this.padding = new Padding();
        this.margin = new Margin();
        // Runs after panelAp is created, so wrapping is always switched off first. A subclass's
        // setStyle, called later in getPanelAp, can turn it back on.
        style();
        this.style = new Style();
    }

    /** 获取PanelAp对象 */
    @Override
    public final FlexPanelAp getPanelAp() {
        // 设置Style
        setStyle();
        // 设置样式
        style.setBorder(border);
        style.setMargin(margin);
        style.setPadding(padding);
        // 给PanelAp添加样式
        panelAp.setStyle(style);

        return panelAp;
    }

    /**
     * Panel defaults go here, separate from the style object that is created on the next
     * constructor line.
     */
    private void style() {
        if (panelAp == null) {
            return;
        }
        panelAp.setWrap(false);
    }
}
