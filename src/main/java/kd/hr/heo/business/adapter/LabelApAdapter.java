/*
 * Builds a label control with a key, a display name and a default font size of 12, plus border,
 * padding, margin and style holders. A subclass sets those in setStyle. getLabelAp runs that hook,
 * copies the holders into the style and puts the style on the label.
 */
package kd.hr.heo.business.adapter;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.metadata.form.Border;
import kd.bos.metadata.form.Margin;
import kd.bos.metadata.form.Padding;
import kd.bos.metadata.form.Style;
import kd.bos.metadata.form.control.LabelAp;

/**
 * @Description 菜单Label适配器
 * 继承此适配器实现样式.
 */
public abstract class LabelApAdapter implements StyleAdapter {
    /** 标签组件对象 */
    protected LabelAp labelAp;
    /** 边框样式 */
    protected Border border;
    /** 边框外边距 */
    protected Margin margin;
    /** 边框内边距 */
    protected Padding padding;
    /** 样式 */
    protected Style style;


    /** 初始化Label中上的样式属性 */
    public LabelApAdapter(String labelKey, String text){
        labelAp = new LabelAp();
        labelAp.setKey(labelKey);
        labelAp.setName(new LocaleString(text));
        this.border = new Border();
        this.padding = new Padding();
        this.margin = new Margin();
        // labelAp is already assigned above, so the font size 12 default always applies. A
        // subclass can still override it, because setStyle runs later, inside getLabelAp.
        defaultStyle();
        this.style = new Style();
    }

    /** 获取LabelAp对象 */
    @Override
    public final LabelAp getLabelAp() {
        // 设置Style
        setStyle();
        // 设置样式
        style.setBorder(border);
        style.setMargin(margin);
        style.setPadding(padding);
        // 给Label添加样式
        labelAp.setStyle(style);

        return labelAp;
    }

    private void defaultStyle() {
        // This guard only matters if the method is called before labelAp is assigned. The
        // constructor calls it afterwards.
        if (labelAp == null) {
            return;
        }
        labelAp.setFontSize(12);
    }
}
