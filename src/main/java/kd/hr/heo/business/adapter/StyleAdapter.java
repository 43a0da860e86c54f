/*
 * Contract shared by the adapters: one setStyle hook, plus a getter per control type. Each getter
 * by default returns a new empty control. Each abstract adapter overrides only the getter for its
 * own control type, as final.
 */
package kd.hr.heo.business.adapter;

import kd.bos.metadata.form.container.FlexPanelAp;
import kd.bos.metadata.form.control.ImageAp;
import kd.bos.metadata.form.control.LabelAp;
import kd.bos.metadata.form.control.VectorAp;

/**
 * @Description 组件适配器
 */
public interface StyleAdapter {

    /**
     * 设置组件样式方法
     */
    void setStyle();

    /**
     * 获取FlexPanelAp对象
     * @return FlexPanelAp
     */
    default FlexPanelAp getPanelAp() {
        // Calling a getter that an adapter does not override yields a fresh, unstyled control.
        // setStyle is not run and no key is set.
        return new FlexPanelAp();
    }


    /**
     * 获取LabelAp对象
     * @return LabelAp
     */
    default LabelAp getLabelAp() {
        return new LabelAp();
    }

    /**
     * 获取VectorAp菜单类型组件
     *
     * @return VectorAp
     */
    default VectorAp getVectorAp(){
        return new VectorAp();
    }

    /**
     * 获取ImageAp图片组件
     *
     * @return ImageAp
     */
    default ImageAp getImageAp(){
        return new ImageAp();
    }

}
