/*
 * Wraps one record's health-certificate picture in the same outer column container the list views
 * use, adding a single image control to it.
 */
package kd.hr.heo.business.view;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.metadata.form.container.FlexPanelAp;
import kd.bos.metadata.form.control.ImageAp;
import kd.hr.hbp.common.control.HRFlexPanelAp;
import kd.hr.hbp.common.control.HRImageAp;
import kd.hr.hbp.common.util.HRImageUrlUtil;

public class InfoCollHealthView {

    //结果子项
    public FlexPanelAp createEducationFlex(DynamicObject dyncollhealth) {
        FlexPanelAp flex = new HRFlexPanelAp.Builder("flexcontext").setGrow(0).setShrink(1)
            .setJustifyContent("flex-start").setAlignItems("stretch").setDirection("column")
            .setAlignSelf("stretch").setMarginTop("15px")
            .build();

        // The stored picture value is turned into a full URL before it is set as the image key.
        // The width is given as 200px, while the height is the unitless "128".
        ImageAp imageAp = new HRImageAp.Builder("healthcertifypic").setWidth("200px").setHeight("128")
            .setImageKey(HRImageUrlUtil.getImageFullUrl(dyncollhealth.getString("healthcertifypic")))
            .build();
        flex.getItems().add(imageAp);
        return flex;
    }

}
