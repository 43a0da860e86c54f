package kd.hr.heo.business.adapter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import kd.bos.metadata.form.container.FlexPanelAp;
import kd.bos.metadata.form.control.ImageAp;
import kd.bos.metadata.form.control.LabelAp;
import kd.bos.metadata.form.control.VectorAp;

/** VW27: each adapter returns its keyed control with the style its subclass set. */
class StyleAdapterTest {

    @Test
    void adaptersReturnKeyedControlsWithTheSubclassStyle() {
        StyleAdapter panel = new PanelApAdatper("panel1") {
            @Override
            public void setStyle() {
                panelAp.setDirection("column");
                margin.setTop("10px");
                border.setBottom("1px_solid_#E5E5E5");
            }
        };
        FlexPanelAp panelAp = panel.getPanelAp();
        assertEquals("panel1", panelAp.getKey());
        assertFalse(panelAp.isWrap());
        assertEquals("column", panelAp.getDirection());
        assertEquals("10px", panelAp.getStyle().getMargin().getTop());
        assertEquals("1px_solid_#E5E5E5", panelAp.getStyle().getBorder().getBottom());
        assertSame(panelAp, panel.getPanelAp());

        LabelAp label = new LabelApAdapter("label1", "姓名") {
            @Override
            public void setStyle() {
                padding.setLeft("5px");
            }
        }.getLabelAp();
        assertEquals("姓名", label.getName().getLocaleValue());
        assertEquals(12, label.getFontSize());
        assertEquals("5px", label.getStyle().getPadding().getLeft());

        VectorAp vector = new VectorApAdapter("dot1", "#5E80EB", "#D8D8D8", "kdfont dot") {
            @Override
            public void setStyle() {
            }
        }.getVectorAp();
        assertEquals("kdfont dot", vector.getfontClass());
        assertEquals("#D8D8D8", vector.getForeColor());

        ImageAp image = new ImageApAdapter("img1", "/icons/a.png") {
            @Override
            public void setStyle() {
            }
        }.getImageAp();
        assertEquals("img1", image.getKey());
        assertEquals("/icons/a.png", image.getImageKey());
    }
}
