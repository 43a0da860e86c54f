/*
 * Builds an image control with its key and image key, plus empty border, padding, margin and style
 * holders that a subclass fills in its setStyle hook. getImageAp runs that hook, then attaches the
 * holders to the style and the style to the control.
 */
package kd.hr.heo.business.adapter;

import kd.bos.metadata.form.Border;
import kd.bos.metadata.form.Margin;
import kd.bos.metadata.form.Padding;
import kd.bos.metadata.form.Style;
import kd.bos.metadata.form.control.ImageAp;

/**
 * @Description 菜单Image适配器
 * 继承此适配器实现样式.
 */
public abstract class ImageApAdapter implements StyleAdapter {
    /** 图片组件对象 */
    protected ImageAp imageAp;
    /** 边框样式 */
    protected Border border;
    /** 边框外边距 */
    protected Margin margin;
    /** 边框内边距 */
    protected Padding padding;
    /** 样式 */
    protected Style style;


    /** 初始化Image中上的样式属性 */
    public ImageApAdapter(String key, String src){
        imageAp = new ImageAp();
        imageAp.setKey(key);
        imageAp.setImageKey(src);
        this.border = new Border();
        this.padding = new Padding();
        this.margin = new Margin();
        this.style = new Style();
    }

    /** 获取ImageAp对象 */
    @Override
    public final ImageAp getImageAp() {
        // 设置Style
        setStyle();
        // 设置样式
        style.setBorder(border);
        // These are attached after setStyle, so they carry the subclass's values. Each call
        // re-runs setStyle and returns the same control instance.
        style.setMargin(margin);
        style.setPadding(padding);
        // 给ImageAp添加样式
        imageAp.setStyle(style);
        return imageAp;
    }
}
