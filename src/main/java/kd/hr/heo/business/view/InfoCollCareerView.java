/*
 * Builds a column of work-history cards, one bordered card per record, each made of four rows. The
 * first row shows the date range, employer, department and position, an overseas-work tag when the
 * record's flag is set, and edit/delete links. The second row shows industry and company type, the
 * third shows the witness and witness phone, and the fourth shows the reason for leaving. Most
 * keys end in the loop counter i, while the edit and delete labels end in the record id. Each
 * record's controls are built first and nested into their rows at the end of the loop body, and
 * then i advances.
 */
package kd.hr.heo.business.view;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.metadata.form.container.FlexPanelAp;
import kd.bos.metadata.form.control.LabelAp;
import kd.bos.metadata.form.control.VectorAp;
import kd.hr.hbp.common.control.HRFlexPanelAp;
import kd.hr.hbp.common.control.HRLabelAp;
import kd.hr.hbp.common.control.HRVectorAp;
import kd.hr.hbp.common.util.HRDateTimeUtils;

public class InfoCollCareerView {
	/**
	 * Returns the outer column with a 15px top margin; an empty array gives that column with no
	 * children.
	 */
	public FlexPanelAp createCareerFlex(DynamicObject[] dynamicObjects) {
		HRFlexPanelAp.Builder builder = new HRFlexPanelAp.Builder("flexcontext");
		FlexPanelAp flex = builder.setGrow(0).setShrink(1).setJustifyContent("flex-start").setAlignItems("stretch")
				.setDirection("column").setAlignSelf("stretch").setMarginTop("15px").build();
		// 添加内部layout
		int i = 0;
		for (DynamicObject dynamicObject : dynamicObjects) {
			// Card container for one record, with a 4px radius and a translucent blue 1px border
			// on all four sides, spaced 15px from the next card.
			FlexPanelAp flexChildren = new HRFlexPanelAp.Builder("flexcontextchildren" + i).setGrow(0).setShrink(1)
					.setJustifyContent("center").setAlignContent("flex-start").setAlignItems("flex-start")
					.setDirection("column").setMarginBottom("15px").setRadius("4px")
					.setBorderBottom("1px_solid_rgba(85,160,245,0.5)").setBorderLeft("1px_solid_rgba(85,160,245,0.5)")
					.setBorderRight("1px_solid_rgba(85,160,245,0.5)").setBorderTop("1px_solid_rgba(85,160,245,0.5)")
					.build();
			// Row A lays out the date, employer, department, position, optional tag and button
			// group from left to right.
			FlexPanelAp labelFlexA = new HRFlexPanelAp.Builder("labelflexa" + i).setGrow(1).setShrink(0)
					.setJustifyContent("flex-start").setAlignItems("flex-start").setAlignSelf("stretch")
					.setDirection("row").setMarginTop("22px").setMarginLeft("20px").build();

			LabelAp dateLabel;

			String lableName = "";
			// The date text stays empty unless both dates are set; with start 2020-01-01 and end
			// 2021-06-30 it reads 2020-01-01, then the localized separator, then 2021-06-30.
			if (dynamicObject.getDate("enddate") != null && dynamicObject.getDate("startdate") != null) {
				lableName = HRDateTimeUtils.format(dynamicObject.getDate("startdate"), "yyyy-MM-dd")
						+ ResManager.loadKDString(" 至 ", "InfoCollCareerView_0", "hr-heo-business", new Object[0])
						+ HRDateTimeUtils.format(dynamicObject.getDate("enddate"), "yyyy-MM-dd");
			}
			dateLabel = new HRLabelAp.Builder("datelabel" + i).setForeColor("#999999").setFontSize(14)
					.setMarginRight("35px").setName(lableName).build();

			LabelAp unitNameLabel = new HRLabelAp.Builder("unitnamelabel" + i).setForeColor("#000000")
					.setFontSize(16).setMarginRight("35px").setName(dynamicObject.getString("unitname")).build();

			LabelAp departmentLabel = new HRLabelAp.Builder("departmentlabel" + i).setForeColor("#666666")
					.setFontSize(14).setMarginRight("25px").setName(dynamicObject.getString("department")).build();

			LabelAp positionLabel = new HRLabelAp.Builder("positionlabel" + i).setForeColor("#666666").setFontSize(14)
					.setMarginRight("25px").setName(dynamicObject.getString("position")).build();

			// The overseas tag is always built, but it is only placed in row A when
			// isabroadbackground is true.
			LabelAp isabroadLabel = new HRLabelAp.Builder("isabroadlabel" + i).setForeColor("#55A0F5")
					.setFontSize(12).setRadius("8px")
					.setName(ResManager.loadKDString("海外工作背景", "InfoCollCareerView_1", "hr-heo-business",
							new Object[0]))
					.setPaddingLeft("10px").setPaddingRight("10px")
					.setBorderBottom("1px_solid_#55A0F5")
					.setBorderLeft("1px_solid_#55A0F5").setBorderRight("1px_solid_#55A0F5")
					.setBorderTop("1px_solid_#55A0F5")
					.build();

			// The button group takes grow 4, so it absorbs leftover row width and, with flex-end,
			// pushes the links to the right edge.
			FlexPanelAp buttonFlex = new HRFlexPanelAp.Builder("buttonflex" + i).setGrow(4).setShrink(1)
					.setJustifyContent("flex-end").setDirection("row").setMarginRight("20px").build();

			// Icons are not clickable; only the text labels beside them are.
			VectorAp editVector = new HRVectorAp.Builder("editvector" + i).setfontClass("kdfont kdfont-tianxie")
					.setFontSize(12).setForeColor("#5582F3").setClickable(false).build();

			// The key is edit plus the record id, for example edit1001, unlike the other keys
			// here, which use the loop counter; the delete label follows the same scheme.
			LabelAp editLabel = new HRLabelAp.Builder("edit" + dynamicObject.getLong("id")).setForeColor("#5582F3")
					.setFontSize(12).setMarginRight("10px").setName(ResManager.loadKDString("编辑", "InfoCollCareerView_2",
							"hr-heo-business", new Object[0])).setClickable(true).build();

			VectorAp deleteVector = new HRVectorAp.Builder("deletevector" + i).setfontClass("kdfont kdfont-shanchu")
					.setFontSize(12).setForeColor("#5582F3").setClickable(false).build();

			LabelAp deleteLabel = new HRLabelAp.Builder("delete" + dynamicObject.getLong("id")).setForeColor("#5582F3")
					.setFontSize(12).setMarginRight("10px").setClickable(true).setName(ResManager.loadKDString("删除",
							"InfoCollCareerView_3", "hr-heo-business", new Object[0])).build();

			// Row B is split into a label-value pair for industry and a 200px-wide pair for
			// company type.
			FlexPanelAp labelFlexB = new HRFlexPanelAp.Builder("labelflexb" + i).setGrow(1).setShrink(0)
					.setJustifyContent("flex-start").setAlignItems("flex-start").setAlignSelf("stretch")
					.setDirection("row").setMarginTop("20px").setMarginLeft("20px").build();
			FlexPanelAp labelFlexB1 = new HRFlexPanelAp.Builder("labelflexb1_" + i).setGrow(0).setShrink(0)
					.setDirection("row").build();
			FlexPanelAp labelFlexB2 = new HRFlexPanelAp.Builder("labelflexb2_" + i).setGrow(0).setShrink(1)
					.setWidth("200px").setAlignSelf("stretch").setDirection("row").build();
			LabelAp tradeLabel = new HRLabelAp.Builder("tradelabel" + i).setForeColor("#666666").setFontSize(14)
					.setName(ResManager.loadKDString("所属行业：", "InfoCollCareerView_4", "hr-heo-business", new Object[0]))
					.setGrow(0).setShrink(0).build();
			LabelAp tradeNameLabel = new HRLabelAp.Builder("tradenamelabel" + i).setForeColor("#333333").setFontSize(14)
					.setName(dynamicObject.getString("tradeid.name")).setGrow(0).setShrink(1).setMarginRight("30px")
					.build();
			LabelAp businessTypeLabel = new HRLabelAp.Builder("businesstypelabel" + i).setForeColor("#666666")
					.setFontSize(14).setName(
							ResManager.loadKDString("企业性质：", "InfoCollCareerView_5", "hr-heo-business", new Object[0]))
					.build();
			LabelAp businessTypeNameLabel = new HRLabelAp.Builder("businesstypenamelabel" + i)
					.setForeColor("#333333").setFontSize(14).setName(dynamicObject.getString("businesstypeid.name"))
					.build();

			// Row C mirrors row B, but the fixed 200px width sits on the first pair (the witness)
			// instead of the second.
			FlexPanelAp labelFlexC = new HRFlexPanelAp.Builder("labelflexC" + i).setGrow(1).setShrink(0)
					.setJustifyContent("flex-start").setAlignItems("flex-start").setAlignSelf("stretch")
					.setDirection("row").setMarginTop("20px").setMarginLeft("20px").build();
			FlexPanelAp labelFlexC1 = new HRFlexPanelAp.Builder("labelflexc1_" + i).setGrow(0).setShrink(0)
					.setWidth("200px").setDirection("row").build();
			FlexPanelAp labelFlexC2 = new HRFlexPanelAp.Builder("labelflexc2_" + i).setGrow(0).setShrink(1)
					.setAlignSelf("stretch").setDirection("row").build();
			LabelAp witnessLabel = new HRLabelAp.Builder("witnesslabel" + i).setForeColor("#666666").setFontSize(14)
					.setName(
							ResManager.loadKDString("证明人：", "InfoCollCareerView_6", "hr-heo-business", new Object[0]))
					.setGrow(0).setShrink(0).build();
			LabelAp witnessNameLabel = new HRLabelAp.Builder("witnessnamelabel" + i).setForeColor("#333333").setFontSize(14)
					.setName(dynamicObject.getString("witness")).setGrow(0).setShrink(1).setMarginRight("30px").build();
			LabelAp witnessPhoneLabel = new HRLabelAp.Builder("witnessphonelabel" + i).setForeColor("#666666")
					.setFontSize(14).setName(
							ResManager.loadKDString("证明人电话：", "InfoCollCareerView_7", "hr-heo-business", new Object[0]))
					.build();
			LabelAp witnessPhoneNameLabel = new HRLabelAp.Builder("witnessphonenamelabel" + i).setForeColor("#333333")
					.setFontSize(14).setName(dynamicObject.getString("witnessphone")).build();

			// Row D carries an extra 20px bottom margin that closes off the card.
			FlexPanelAp labelFlexD = new HRFlexPanelAp.Builder("labelflexd" + i).setGrow(1).setShrink(0)
					.setJustifyContent("flex-start").setAlignItems("flex-start").setAlignSelf("stretch")
					.setDirection("row").setMarginTop("20px").setMarginLeft("20px").setMarginBottom("20px").build();
			LabelAp dimissionReasonLabel = new HRLabelAp.Builder("dimissionreasonlabel" + i).setForeColor("#666666")
					.setFontSize(14).setName(ResManager.loadKDString("离职原因：", "InfoCollCareerView_8", "hr-heo-business",
							new Object[0])).build();
			String diString = "";
			// A null reason shows the localized not-filled text instead of a blank label.
			if (dynamicObject.getString("dimissionreason.name") == null) {
				diString = ResManager.loadKDString("未填写", "InfoCollCareerView_9", "hr-heo-business", new Object[0]);
			} else {
				diString = dynamicObject.getString("dimissionreason.name");
			}
			LabelAp dimissionReasonNameLabel = new HRLabelAp.Builder("dimissionreasonnamelabel" + i)
					.setForeColor("#333333").setFontSize(14).setName(diString).build();

			// Insertion order sets display order: the edit icon then its label, followed by the
			// delete icon then its label.
			buttonFlex.getItems().add(editVector);
			buttonFlex.getItems().add(editLabel);
			buttonFlex.getItems().add(deleteVector);
			buttonFlex.getItems().add(deleteLabel);

			labelFlexA.getItems().add(dateLabel);
			labelFlexA.getItems().add(unitNameLabel);
			labelFlexA.getItems().add(departmentLabel);
			labelFlexA.getItems().add(positionLabel);
			if (dynamicObject.getBoolean("isabroadbackground")) {
				labelFlexA.getItems().add(isabroadLabel);
			}
			// The button group is added last, so it lands after the tag when the tag is present.
			labelFlexA.getItems().add(buttonFlex);

			labelFlexB1.getItems().add(tradeLabel);
			labelFlexB1.getItems().add(tradeNameLabel);
			labelFlexB2.getItems().add(businessTypeLabel);
			labelFlexB2.getItems().add(businessTypeNameLabel);

			labelFlexB.getItems().add(labelFlexB1);
			labelFlexB.getItems().add(labelFlexB2);

			labelFlexC1.getItems().add(witnessLabel);
			labelFlexC1.getItems().add(witnessNameLabel);
			labelFlexC2.getItems().add(witnessPhoneLabel);
			labelFlexC2.getItems().add(witnessPhoneNameLabel);

			labelFlexC.getItems().add(labelFlexC1);
			labelFlexC.getItems().add(labelFlexC2);

			labelFlexD.getItems().add(dimissionReasonLabel);
			labelFlexD.getItems().add(dimissionReasonNameLabel);

			// Rows are stacked A to D inside the card, and the card is then appended to the outer
			// column.
			flexChildren.getItems().add(labelFlexA);
			flexChildren.getItems().add(labelFlexB);
			flexChildren.getItems().add(labelFlexC);
			flexChildren.getItems().add(labelFlexD);

			flex.getItems().add(flexChildren);
			// i advances once per record, so every counter-based key suffix stays distinct within
			// one call.
			i++;
		}
		return flex;
	}
}
