/*
 * Builds a vector icon control from a key, a hover value, a foreground colour and a font class,
 * plus border, padding, margin and style holders. A subclass fills those holders in setStyle.
 * getVectorAp runs the hook, puts the holders into the style and attaches it to the control.
 */
package kd.hr.heo.business.adapter;

import kd.bos.metadata.form.Border;
import kd.bos.metadata.form.Margin;
import kd.bos.metadata.form.Padding;
import kd.bos.metadata.form.Style;
import kd.bos.metadata.form.control.VectorAp;

/**
 * @Description 菜单VectorAp适配器
 * 继承此适配器实现样式.
 */
public abstract class VectorApAdapter implements StyleAdapter {
    /** 矢量图标组件对象 */
    protected VectorAp vectorAp;
    protected String hoverClass;
    /** 边框样式 */
    protected Border border;
    /** 边框外边距 */
    protected Margin margin;
    /** 边框内边距 */
    protected Padding padding;
    /** 样式 */
    protected Style style;


    /** 初始化VectorAp中上的样式属性 */
    public VectorApAdapter(String key, String hoverColor, String baseColor, String imgSrc){
        vectorAp = new VectorAp();
        vectorAp.setKey(key);
        // The arguments are applied in this order: hoverColor goes in as the hover class,
        // baseColor as the fore colour, and imgSrc as the font class. So the icon is chosen by a
        // font class, not by an image path.
        vectorAp.setHoverClass(hoverColor);
        vectorAp.setForeColor(baseColor);
        vectorAp.setfontClass(imgSrc);
        this.border = new Border();
        this.padding = new Padding();
        this.margin = new Margin();
        this.style = new Style();
    }

    /** 获取VectorAp对象 */
    @Override
    public final VectorAp getVectorAp() {
        // 设置Style
        setStyle();
        // 设置样式
        style.setBorder(border);
        // Runs after setStyle, so the subclass's border, margin and padding values are the ones
        // attached.
        style.setMargin(margin);
        style.setPadding(padding);
        // 给VectorAp添加样式
        vectorAp.setStyle(style);
        return vectorAp;
    }
}
