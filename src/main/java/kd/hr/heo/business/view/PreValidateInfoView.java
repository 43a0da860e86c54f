/*
 * Builds coloured single-line banner panels for warnings, errors and successes, plus an empty
 * stretching column to hold them. Each banner is a 40px row with a 30px top margin, containing a
 * 28px icon with 20px side margins and a text label. These are made through anonymous adapters
 * whose setStyle overrides set the styling. The three builders differ only in key prefix,
 * background, icon path and text colour.
 */
package kd.hr.heo.business.view;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.metadata.form.container.FlexPanelAp;
import kd.hr.heo.business.adapter.ImageApAdapter;
import kd.hr.heo.business.adapter.LabelApAdapter;
import kd.hr.heo.business.adapter.PanelApAdatper;
import kd.hr.heo.business.adapter.StyleAdapter;

public class PreValidateInfoView {

	/**
	 * Returns the container under the fixed key "mainPanel" with no items. It stretches its
	 * children across a column, so banners added to it take the full width.
	 */
	public FlexPanelAp StripsPanel()
	{
		StyleAdapter mainPanelApt =new PanelApAdatper("mainPanel")
		{
			@Override
			public void setStyle()
			{
				panelAp.setAlignItems("stretch");
				panelAp.setDirection("column");
			}
		};
		return mainPanelApt.getPanelAp();
	}

	/**
	 * key is appended to the panel, image and label keys, so repeated banners need distinct keys.
	 * For example, key "3" gives "warnpanel3", "warnimage3" and "warnlabel3". text is shown as
	 * given.
	 */
	public FlexPanelAp buildWarnPanel(String key,String text)
	{
		StyleAdapter panelApt=new PanelApAdatper("warnpanel"+key)
		{
			@Override
			public void setStyle()
			{
				panelAp.setBackColor("#FFF3C7");
				panelAp.setAlignItems("center");
				panelAp.setHeight(new LocaleString("40px"));
				margin.setTop("30px");
			}
		};
		StyleAdapter imgApt=new ImageApAdapter("warnimage"+key,"/icons/pc/state/remind_28_28.png")
		{
			@Override
			public void setStyle()
			{
				imageAp.setWidth(new LocaleString("28px"));
				imageAp.setHeight(new LocaleString("28px"));
				margin.setLeft("20px");
				margin.setRight("20px");
			}
		};
		StyleAdapter infoApt=new LabelApAdapter("warnlabel"+key,text)
		{
			@Override
			public void setStyle()
			{
				labelAp.setForeColor("#ED812B");
				margin.setRight("5px");
			}
		};

		// The icon is added before the label, so it sits to the left of the text.
		FlexPanelAp warnPanel=panelApt.getPanelAp();
		warnPanel.getItems().add(imgApt.getImageAp());
		warnPanel.getItems().add(infoApt.getLabelAp());
		return warnPanel;

	}

	/**
	 * Same layout as the warning banner, with a pink background and red text. Its control keys use
	 * the errorpanel, errorimage and errorlabel prefixes.
	 */
	public FlexPanelAp buildErrorPanel(String key,String text)
	{
		StyleAdapter panelApt=new PanelApAdatper("errorpanel"+key)
		{
			@Override
			public void setStyle()
			{
				panelAp.setBackColor("#FEDFE5");
				panelAp.setAlignItems("center");
				panelAp.setHeight(new LocaleString("40px"));
				margin.setTop("30px");
			}
		};
		StyleAdapter imgApt=new ImageApAdapter("errorimage"+key,"/icons/pc/state/warning34_34.png")
		{
			@Override
			public void setStyle()
			{
				imageAp.setWidth(new LocaleString("28px"));
				imageAp.setHeight(new LocaleString("28px"));
				margin.setLeft("20px");
				margin.setRight("20px");
			}
		};
		StyleAdapter infoApt=new LabelApAdapter("errorlabel"+key,text)
		{
			@Override
			public void setStyle()
			{
				labelAp.setForeColor("#FB5979");
				margin.setRight("5px");
			}
		};

		FlexPanelAp Panel=panelApt.getPanelAp();
		Panel.getItems().add(imgApt.getImageAp());
		Panel.getItems().add(infoApt.getLabelAp());
		return Panel;

	}

	/**
	 * Same layout with green tones. Its keys use the spelling "sucess" in all three prefixes,
	 * which any code looking them up must match.
	 */
	public FlexPanelAp buildSuccessPanel(String key,String text)
	{
		StyleAdapter panelApt=new PanelApAdatper("sucesspanel"+key)
		{
			@Override
			public void setStyle()
			{
				panelAp.setBackColor("#E6F5F1");
				panelAp.setAlignItems("center");
				panelAp.setHeight(new LocaleString("40px"));
				margin.setTop("30px");
			}
		};
		StyleAdapter imgApt=new ImageApAdapter("sucessimage"+key,"/icons/pc/state/success_28_28.png")
		{
			@Override
			public void setStyle()
			{
				imageAp.setWidth(new LocaleString("28px"));
				imageAp.setHeight(new LocaleString("28px"));
				margin.setLeft("20px");
				margin.setRight("20px");
			}
		};
		StyleAdapter infoApt=new LabelApAdapter("sucesslabel"+key,text)
		{
			@Override
			public void setStyle()
			{
				labelAp.setForeColor("#26B175");
				margin.setRight("5px");
			}
		};

		FlexPanelAp Panel=panelApt.getPanelAp();
		Panel.getItems().add(imgApt.getImageAp());
		Panel.getItems().add(infoApt.getLabelAp());
		return Panel;

	}

}
