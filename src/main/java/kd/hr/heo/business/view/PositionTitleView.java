/*
 * Builds the layout metadata for one title card per record. buildCard assembles a fixed-size
 * column panel. Its top row holds edit and delete links, and its lower grey info block stacks a
 * summary section over a review-date and remarks section, each filled from fields of the passed
 * DynamicObject. Every control is made through an anonymous PanelApAdatper or LabelApAdapter whose
 * setStyle override sets its colours, sizes and spacing, and panels are nested by adding children
 * to getItems(). The only state is hasEnrolled, which buildCard stores before the top panel is
 * built so the edit panel's style can read it.
 */
package kd.hr.heo.business.view;

import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.metadata.form.container.FlexPanelAp;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.heo.business.adapter.LabelApAdapter;
import kd.hr.heo.business.adapter.PanelApAdatper;
import kd.hr.heo.business.adapter.StyleAdapter;
import kd.hr.heo.common.util.HeoDateOperationUtils;

public class PositionTitleView {

	/**
	 * Shared with the anonymous edit-panel adapter through PositionTitleView.this. It holds the
	 * flag from the most recent buildCard call, so cards built in turn on one instance each see
	 * their own value only because buildCard writes it before building the top panel.
	 */
	private boolean hasEnrolled=false;

	/**
	 * Returns an outer column container that neither grows nor shrinks. It comes back with no
	 * items, as nothing in this class adds cards to it.
	 */
	public FlexPanelAp cardsPanel()
	{
		StyleAdapter mainPanelApt =new PanelApAdatper("mainPanel")
		{
			@Override
			public void setStyle()
			{
				panelAp.setGrow(0);
				panelAp.setShrink(0);
				panelAp.setDirection("column");
			}
		};
		return mainPanelApt.getPanelAp();
	}

	/**
	 * key is appended to every control key inside the card, so it must differ between cards placed
	 * in the same form. For example, key "2" yields "basepanel2", "editlbl2" and "deletelbl2". dy
	 * supplies every displayed value.
	 */
	public FlexPanelAp buildCard(String key, DynamicObject dy,boolean hasEnrolled)
	{
		// Must precede createTopPanel, whose edit-panel style reads this field.
		this.hasEnrolled=hasEnrolled;
		StyleAdapter cardPanelApt=new PanelApAdatper("basepanel"+key)
		{
			@Override
			public void setStyle()
			{
				panelAp.setWidth(new LocaleString("715px"));
				panelAp.setHeight(new LocaleString("225px"));
				panelAp.setAlignItems("stretch");
				panelAp.setDirection("column");
			}
		};
		FlexPanelAp topPanel=createTopPanel(key,dy);
		FlexPanelAp bottomPanel=createBottomPanel(key,dy);
		FlexPanelAp cardPanel=cardPanelApt.getPanelAp();

		// The order of adds is the display order in the column: the action row first, the info
		// block second.
		cardPanel.getItems().add(topPanel);
		cardPanel.getItems().add(bottomPanel);

		return cardPanel;
	}

	/**
	 * Builds the row that holds the right-aligned edit and delete links. Their captions come from
	 * the hr-heo-business resources under PositionTitleView_0 and PositionTitleView_1.
	 */
	private FlexPanelAp createTopPanel(String key, DynamicObject dy)
	{
		StyleAdapter panelApt=new PanelApAdatper("toppanel"+key)
		{
			@Override
			public void setStyle()
			{
				panelAp.setGrow(0);
				panelAp.setAlignItems("center");
			}
		};
        StyleAdapter editApt=new PanelApAdatper("editPanel"+key)
		{
			@Override
			public void setStyle()
			{
				panelAp.setJustifyContent("flex-end");
				margin.setRight("20px");
				// When hasEnrolled is false, the edit panel's visibility is set to "init". When it
				// is true, the panel keeps the adapter's default.
				if(!PositionTitleView.this.hasEnrolled)
				{
					panelAp.setVisible("init");
				}
			}
		};
		StyleAdapter editLblApt=new LabelApAdapter("editlbl"+key,ResManager.loadKDString("编辑","PositionTitleView_0","hr-heo-business",new Object[0]))
		{
			@Override
			public void setStyle()
			{
				labelAp.setForeColor("#5582F3");
				// Marked clickable. The key "editlbl"+key, like "deletelbl"+key below, tells which
				// card a click belongs to.
				labelAp.setClickable(true);
			}
		};
		StyleAdapter deleteApt=new LabelApAdapter("deletelbl"+key,ResManager.loadKDString("删除","PositionTitleView_1","hr-heo-business",new Object[0]))
		{
			@Override
			public void setStyle()
			{
				labelAp.setForeColor("#5582F3");
				margin.setLeft("10px");
				labelAp.setClickable(true);
			}
		};

		FlexPanelAp editPanel=editApt.getPanelAp();

		editPanel.getItems().add(editLblApt.getLabelAp());
		editPanel.getItems().add(deleteApt.getLabelAp());

		FlexPanelAp panelAp=panelApt.getPanelAp();

		panelAp.getItems().add(editPanel);

		return panelAp;
	}

	/**
	 * Wraps the grey info block inside a stretching row. The block is 180px high, offset 10px from
	 * the top and 16px from the left, and stacks the summary section over the review section.
	 */
	private FlexPanelAp createBottomPanel(String key, DynamicObject dy)
	{
		StyleAdapter bottomApt=new PanelApAdatper("mainbottompanel"+key)
		{
			@Override
			public void setStyle()
			{
				panelAp.setAlignItems("stretch");
			}
		};
		StyleAdapter infoApt=new PanelApAdatper("maininfopanel"+key)
		{
			@Override
			public void setStyle()
			{
				panelAp.setAlignItems("stretch");
				panelAp.setBackColor("#F5F6F8");
				panelAp.setDirection("column");
				panelAp.setHeight(new LocaleString("180px"));
				margin.setTop("10px");
				margin.setLeft("16px");
			}
		};

		FlexPanelAp infoPanel=infoApt.getPanelAp();
		infoPanel.getItems().add(createTopinfoPanel(key,dy));
		infoPanel.getItems().add(createBottomInfoPanel(key,dy));

		FlexPanelAp bottomPanel=bottomApt.getPanelAp();
		bottomPanel.getItems().add(infoPanel);

		return bottomPanel;
	}

	/**
	 * Builds the summary section from four rows stacked in this order under a 1px bottom border: a
	 * tag row, an award-date and approval-number row, an assessing-unit row and an
	 * issuing-authority row.
	 */
	private FlexPanelAp createTopinfoPanel(String key, DynamicObject dy)
	{
		StyleAdapter topApt=new PanelApAdatper("topinfopanel"+key)
		{
			@Override
			public void setStyle()
			{
				panelAp.setHeight(new LocaleString("120px"));
				panelAp.setGrow(0);
				panelAp.setAlignItems("stretch");
				panelAp.setDirection("column");
				margin.setLeft("20px");
				margin.setRight("20px");
				border.setBottom("1px_solid_#E5E5E5");
			}
		};
		StyleAdapter blueApt=new PanelApAdatper("bluepanel"+key)
		{
			@Override
			public void setStyle()
			{
				panelAp.setAlignItems("center");
			}
		};
		// Every label below is created with its field value even when it will not be shown. Only
		// the checks further down decide which labels are added to the tag row.
		StyleAdapter positionApt=new LabelApAdapter("positionlabel"+key,dy.getString("professional.name"))
		{
			@Override
			public void setStyle()
			{
				labelAp.setForeColor("#333333");
				margin.setRight("12px");
				labelAp.setFontSize(14);
			}
		};
		StyleAdapter gradeApt=new LabelApAdapter("gradelabel"+key,dy.getString("prolevel.name"))
		{
			@Override
			public void setStyle()
			{
				labelAp.setFontSize(14);
				labelAp.setForeColor("#333333");
				margin.setRight("12px");
			}
		};
		StyleAdapter certifyNumApt=new LabelApAdapter("certifynumlabel"+key,dy.getString("certiicateid"))
		{
			@Override
			public void setStyle()
			{
				labelAp.setForeColor("#333333");
				labelAp.setFontSize(14);
			}
		};
		StyleAdapter isRightApt=new LabelApAdapter("isrightlabel"+key,ResManager.loadKDString("最高职称","PositionTitleView_2","hr-heo-business",new Object[0]))
		{
			@Override
			public void setStyle()
			{
				labelAp.setForeColor("#55A0F5");
				labelAp.setRadius("20px");
				labelAp.setTextAlign("center");
				labelAp.setHeight(new LocaleString("20px"));
				padding.setTop("1.5px");
				padding.setLeft("10px");
				padding.setRight("10px");
				margin.setLeft("12px");
				border.setTop("1px_solid_#55A0F5");
				border.setLeft("1px_solid_#55A0F5");
				border.setRight("1px_solid_#55A0F5");
				border.setBottom("1px_solid_#55A0F5");
			}
		};
		StyleAdapter comTitleApt=new LabelApAdapter("comtitlelabel"+key,ResManager.loadKDString("公司聘任职称","PositionTitleView_3","hr-heo-business",new Object[0]))
		{
			@Override
			public void setStyle()
			{
				labelAp.setForeColor("#55A0F5");
				labelAp.setRadius("20px");
				labelAp.setTextAlign("center");
				labelAp.setHeight(new LocaleString("20px"));
				padding.setTop("1.5px");
				padding.setLeft("10px");
				padding.setRight("10px");
				margin.setLeft("6px");
				border.setTop("1px_solid_#55A0F5");
				border.setLeft("1px_solid_#55A0F5");
				border.setRight("1px_solid_#55A0F5");
				border.setBottom("1px_solid_#55A0F5");
			}
		};

		FlexPanelAp bluePanel=blueApt.getPanelAp();

		// The position label is added when the string form of the professional field is non-empty.
		if(!HRStringUtils.isEmpty(dy.getString("professional")))
		{
			bluePanel.getItems().add(positionApt.getLabelAp());
		}

		if(!HRStringUtils.isEmpty(dy.getString("prolevel.name")))
		{
			bluePanel.getItems().add(gradeApt.getLabelAp());
		}

		if(!HRStringUtils.isEmpty(dy.getString("certiicateid")))
		{
			bluePanel.getItems().add(certifyNumApt.getLabelAp());
		}

		// Both tags compare the field's string form with "true", so null or any other value leaves
		// the tag out. Both tags can appear, with the highest-title tag first.
		if("true".equals(dy.getString("ishigh")))
		{
			bluePanel.getItems().add(isRightApt.getLabelAp());
		}

		if("true".equals(dy.getString("iscompany")))
		{
			bluePanel.getItems().add(comTitleApt.getLabelAp());
		}



		StyleAdapter timeApt=new PanelApAdatper("timepanel"+key)
		{
			@Override
			public void setStyle()
			{
				panelAp.setAlignItems("center");
			}
		};
		StyleAdapter getApt=new LabelApAdapter("getlabel"+key,ResManager.loadKDString("职称授予日期：","PositionTitleView_4","hr-heo-business",new Object[0]))
		{
			@Override
			public void setStyle()
			{
				labelAp.setForeColor("#333333");
			}
		};
		Date giveDate=dy.getDate("awardtime");
		// The award date is passed to the formatter as read. Unlike the other value labels in this
		// section, it gets no placeholder when empty.
		String giveStr= HeoDateOperationUtils.formatYmdDate(giveDate);
		StyleAdapter getContentApt=new LabelApAdapter("getcontentlabel"+key,giveStr)
		{
			@Override
			public void setStyle()
			{
				labelAp.setForeColor("#333333");
			}
		};
		StyleAdapter validApt=new LabelApAdapter("numlabel"+key,ResManager.loadKDString("批准文号：","PositionTitleView_5","hr-heo-business",new Object[0]))
		{
			@Override
			public void setStyle()
			{
				labelAp.setForeColor("#333333");
				margin.setLeft("24px");
			}
		};
		StyleAdapter vldContentApt=new LabelApAdapter("validcontentlabel"+key,dy.getString("approvnum"))
		{
			@Override
			public void setStyle()
			{
				labelAp.setForeColor("#333333");
			}
		};

		FlexPanelAp timePanel=timeApt.getPanelAp();
		timePanel.getItems().add(getApt.getLabelAp());
		timePanel.getItems().add(getContentApt.getLabelAp());
		timePanel.getItems().add(validApt.getLabelAp());
		// An empty approval number renames the already built label to the shared
		// PositionTitleView_6 placeholder, so the row keeps a value beside its caption. The unit
		// and office rows below follow the same pattern.
		if(HRStringUtils.isEmpty(dy.getString("approvnum")))
		{
			vldContentApt.getLabelAp().setName( new LocaleString(ResManager.loadKDString("未填写","PositionTitleView_6","hr-heo-business",new Object[0])));
		}
		timePanel.getItems().add(vldContentApt.getLabelAp());

		StyleAdapter unitAdapter=new PanelApAdatper("unitpanel"+key)
		{
			@Override
			public void setStyle()
			{
				panelAp.setAlignItems("center");
			}
		};
		StyleAdapter sourceApt=new LabelApAdapter("sourcelabel"+key,ResManager.loadKDString("评定单位：","PositionTitleView_7","hr-heo-business",new Object[0]))
		{
			@Override
			public void setStyle()
			{
				labelAp.setForeColor("#333333");
				// The unit and authority captions share the fixed 60px width, so their values
				// start at the same offset.
				labelAp.setWidth(new LocaleString("60px"));
			}
		};
		StyleAdapter unitApt=new LabelApAdapter("unitlabel"+key,dy.getString("unit"))
		{
			@Override
			public void setStyle()
			{
				labelAp.setForeColor("#333333");
			}
		};

		FlexPanelAp unitPanel=unitAdapter.getPanelAp();
		unitPanel.getItems().add(sourceApt.getLabelAp());
		if(HRStringUtils.isEmpty(dy.getString("unit")))
		{
			unitApt.getLabelAp().setName( new LocaleString(ResManager.loadKDString("未填写","PositionTitleView_6","hr-heo-business",new Object[0])));
		}
		unitPanel.getItems().add(unitApt.getLabelAp());

		StyleAdapter employeeApt=new PanelApAdatper("orglabel"+key)
		{
			@Override
			public void setStyle()
			{
				panelAp.setAlignItems("center");
			}
		};
		StyleAdapter employeeLblApt=new LabelApAdapter("employeelabel"+key,ResManager.loadKDString("发证机关：","PositionTitleView_8","hr-heo-business",new Object[0]))
		{
			@Override
			public void setStyle()
			{
				labelAp.setForeColor("#333333");
				labelAp.setWidth(new LocaleString("60px"));
			}
		};
		StyleAdapter eContentApt=new LabelApAdapter("econtentlabel"+key,dy.getString("office"))
		{
			@Override
			public void setStyle()
			{
				labelAp.setForeColor("#333333");
			}
		};

		FlexPanelAp employeePanel=employeeApt.getPanelAp();
		employeePanel.getItems().add(employeeLblApt.getLabelAp());
		if(HRStringUtils.isEmpty(dy.getString("office")))
		{
			eContentApt.getLabelAp().setName( new LocaleString(ResManager.loadKDString("未填写","PositionTitleView_6","hr-heo-business",new Object[0])));
		}
		employeePanel.getItems().add(eContentApt.getLabelAp());

		FlexPanelAp topPanel=topApt.getPanelAp();
		topPanel.getItems().add(bluePanel);
		topPanel.getItems().add(timePanel);
		topPanel.getItems().add(unitPanel);
		topPanel.getItems().add(employeePanel);

		return topPanel;
	}

	/**
	 * Builds the review section: a date row and a remarks row in a column with 20px side margins.
	 */
	private FlexPanelAp createBottomInfoPanel(String key, DynamicObject dy)
	{
		StyleAdapter bottomApt=new PanelApAdatper("bottompanel"+key)
		{
			@Override
			public void setStyle()
			{
				panelAp.setAlignItems("stretch");
				panelAp.setDirection("column");
				margin.setLeft("20px");
				margin.setRight("20px");
			}
		};
		StyleAdapter eTimeApt=new PanelApAdatper("etimepanel"+key)
		{
			@Override
			public void setStyle()
			{
				panelAp.setAlignItems("center");
			}
		};
		StyleAdapter firstApt=new LabelApAdapter("firstlabel"+key,ResManager.loadKDString("第一次复审日期：","PositionTitleView_9","hr-heo-business",new Object[0]))
		{
			@Override
			public void setStyle()
			{
				labelAp.setForeColor("#666666");
			}
		};
		Date fDate=dy.getDate("firsttime");
		String firstStr=HeoDateOperationUtils.formatYmdDate(fDate);
		StyleAdapter fContentApt=new LabelApAdapter("fcontentlabel"+key,firstStr)
		{
			@Override
			public void setStyle()
			{
				labelAp.setForeColor("#666666");
			}
		};
		StyleAdapter secondApt=new LabelApAdapter("secondlabel"+key,ResManager.loadKDString("第二次复审日期：","PositionTitleView_10","hr-heo-business",new Object[0]))
		{
			@Override
			public void setStyle()
			{
				margin.setLeft("24px");
				labelAp.setForeColor("#666666");
			}
		};
		Date sDate=dy.getDate("secondtime");
		String secondStr=HeoDateOperationUtils.formatYmdDate(sDate);
		StyleAdapter sContentApt=new LabelApAdapter("scontentlabel"+key,secondStr)
		{
			@Override
			public void setStyle()
			{
				labelAp.setForeColor("#666666");
			}
		};

		FlexPanelAp eTimePanel=eTimeApt.getPanelAp();
		eTimePanel.getItems().add(firstApt.getLabelAp());
		// A missing first review date shows the placeholder. The second date pair is added only
		// when both dates exist, so with firsttime null and secondtime set, only the first caption
		// and the placeholder are shown.
		if(dy.getDate("firsttime")==null)
		{
			fContentApt.getLabelAp().setName( new LocaleString(ResManager.loadKDString("未填写","PositionTitleView_6","hr-heo-business",new Object[0])));
		}
		eTimePanel.getItems().add(fContentApt.getLabelAp());
		if(dy.getDate("firsttime")!=null&&dy.getDate("secondtime")!=null)
		{
			eTimePanel.getItems().add(secondApt.getLabelAp());
			eTimePanel.getItems().add(sContentApt.getLabelAp());
		}

		StyleAdapter commentApt=new PanelApAdatper("commentpanel"+key)
		{
			@Override
			public void setStyle()
			{
				panelAp.setAlignItems("center");
			}
		};
		// The caption is joined with the description before the emptiness check, so this text is
		// built even when the description is empty, though it is then not shown.
		StyleAdapter commentLblApt=new LabelApAdapter("commentlbl"+key,ResManager.loadKDString("备注：","PositionTitleView_11","hr-heo-business",new Object[0])+dy.getString("description") )
		{
			@Override
			public void setStyle()
			{
				labelAp.setForeColor("#666666");
				labelAp.setWidth(new LocaleString("650px"));
			}
		};

		FlexPanelAp commentPanel=commentApt.getPanelAp();
		// With an empty description, the comment panel is still added to the column but holds no
		// label.
		if(!HRStringUtils.isEmpty(dy.getString("description")))
		{
			commentPanel.getItems().add(commentLblApt.getLabelAp());
		}
		FlexPanelAp bottomPanel=bottomApt.getPanelAp();
		bottomPanel.getItems().add(eTimePanel);
		bottomPanel.getItems().add(commentPanel);
		return bottomPanel;
	}

}
