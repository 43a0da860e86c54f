/*
 * Factory methods for layout containers. They build wrapping row flex panels, collapsible
 * full-width advanced containers and their child panels, and a three-button toolbar. Toolbar and
 * button keys are a fixed prefix, "_" and the given id, joined by FieldApUtils.strAppend, so one
 * id per layout keeps keys unique.
 */
package kd.hr.heo.business.view.colltemplate;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.metadata.form.container.AdvConAp;
import kd.bos.metadata.form.container.AdvConBarItemAp;
import kd.bos.metadata.form.container.AdvConChildPanelAp;
import kd.bos.metadata.form.container.AdvConToolbarAp;
import kd.bos.metadata.form.container.FlexPanelAp;
import kd.hr.hbp.common.control.HRAdvConAp;
import kd.hr.hbp.common.control.HRAdvConChildPanelAp;
import kd.hr.hbp.common.control.HRFlexPanelAp;

/**
 * 创建FlexApPanel布局
 */
public class FlexApUtils {
    /*
    *key 关联变量
    * 弹性子项设置
    * 是否自动换行
    * 水平排布规则
    * 轴方向
    * 垂直轴样式
    * 多轴样式
    * */
    public static FlexPanelAp createFlexAp(String key) {
        // The panel grows and shrinks with its parent and lays children left to right from the
        // top, wrapping to new rows when full, with a 10px bottom margin.
        FlexPanelAp flexPanelAp =
                new HRFlexPanelAp.Builder(key)
                        .setGrow(1)
                        .setShrink(1)
                        .setWrap(true)
                        .setMarginBottom("10px")
                        .setJustifyContent("flex-start")
                        .setDirection("row")
                        .setAlignItems("flex-start")
                        .setAlignContent("flex-start")
                        .build();
        return flexPanelAp;
    }


  /* 作用
  布局头部
  参数
  name 面板标题
  key 关联变量
  宽度
  弹性子项设置
  控件下边界
  面板背景属性
  是否可折叠
  */
    public static AdvConAp createAdvconAp(String name, String key) {
        // The container spans the full width, grows but never shrinks, and has a white background
        // and a 10px bottom margin; it can be collapsed.
        return new HRAdvConAp.Builder(key)
                .setName(name)
                .setWidth("100%")
                .setShrink(0)
                .setGrow(1)
                .setMarginBottom("10px")
                .setBackColor("#ffffff")
                .setCollapsible(true)
                .build();
    }


    /*
    * 布局头部按钮控件
    * id 关联layoutid
    * */
    public static AdvConToolbarAp createTooBarAp(String id) {
        AdvConToolbarAp advConToolbarAp = new AdvConToolbarAp();
        // For id "p1" the toolbar key is "toolAp_p1".
        String key = FieldApUtils.strAppend("toolAp", "_", id);
        advConToolbarAp.setKey(key);
        // 添加编辑参数
        String btnedit = "编辑";
        // Buttons are added in a fixed order, edit, cancel, then save, with keys such as
        // "btnedit_p1", "btncancel_p1" and "btnsave_p1".
        advConToolbarAp.getItems().add(createBarItemAp(id, "btnedit", btnedit));
        // 添加取消参数
        String btncancel = "取消";
        advConToolbarAp.getItems().add(createBarItemAp(id, "btncancel", btncancel));
        // 添加保存参数
        String btnsave = "保存";
        advConToolbarAp.getItems().add(createBarItemAp(id, "btnsave", btnsave));
        return advConToolbarAp;
    }


    /*
    *工具栏子项面板
     * id 关联layoutid
    *key 关联变量
    * 面板名称
    * */
    public static AdvConBarItemAp createBarItemAp(String id, String toolbars, String name) {
        // Key is the toolbar item name, "_" and the layout id, e.g. ("p1", "btnsave") gives
        // "btnsave_p1"; the caption is wrapped in a LocaleString.
        String key = FieldApUtils.strAppend(toolbars, "_", id);
        AdvConBarItemAp advConBarItemAp = new AdvConBarItemAp();
        advConBarItemAp.setKey(key);
        advConBarItemAp.setName(new LocaleString(name));
        return advConBarItemAp;
    }

    /**
     * 头部子项
     */
    public static AdvConChildPanelAp createChildAp(String key) {
        // Child panels span the full width, grow to fill space and do not shrink.
        return new HRAdvConChildPanelAp.Builder(key)
                .setWidth("100%")
                .setGrow(1)
                .setShrink(0)
                .build();
    }
}
