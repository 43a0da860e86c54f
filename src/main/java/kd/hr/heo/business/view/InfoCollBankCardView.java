/*
 * Builds, in memory, a column of bank-card panels for display in a form, one card per record in
 * the given array. createBankCardAp walks the records and picks a bank label and background image
 * by matching each record's bank name against a fixed list. It then assembles each card from the
 * private builders: an operate row with edit and delete icons on top, then a block holding the
 * bank name, the deposit bank text, and a row with the holder name and card number. The class
 * keeps no per-call state; its arrays serve only as lookup tables.
 */
package kd.hr.heo.business.view;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.metadata.form.Margin;
import kd.bos.metadata.form.Style;
import kd.bos.metadata.form.container.FlexPanelAp;
import kd.bos.metadata.form.control.ImageAp;
import kd.bos.metadata.form.control.LabelAp;
import kd.hr.hbp.common.control.HRFlexPanelAp;
import kd.hr.hbp.common.control.HRLabelAp;

public class InfoCollBankCardView {
	/**
	 * Localized bank names, each matched as a substring of a record's bank name. This array runs
	 * parallel to imgUrls: entry j here pairs with image j there, so both must keep the same
	 * length and order when a bank is added.
	 */
	private final String banKCategory[] = {
			ResManager.loadKDString("工商银行", "InfoCollBankCardView_0", "hr-heo-business", new Object[0]),
			ResManager.loadKDString("农业银行", "InfoCollBankCardView_1", "hr-heo-business", new Object[0]),
			ResManager.loadKDString("建设银行", "InfoCollBankCardView_2", "hr-heo-business", new Object[0]),
			ResManager.loadKDString("招商银行", "InfoCollBankCardView_3", "hr-heo-business", new Object[0]),
			ResManager.loadKDString("中国银行", "InfoCollBankCardView_4", "hr-heo-business", new Object[0]) };
	/**
	 * Prefixes for the edit and delete icon keys; the record id is appended, so each icon key is
	 * distinct per record.
	 */
	private final static String KEY_EDITIMGAP = "edit";
	private final static String KEY_DELETEIMGAP = "delete";
	/**
	 * Card background for each bank, indexed in step with banKCategory.
	 */
	private final static String imgUrls[] = { "/images/pc/cardbackground/hr_gsyh1_280_132.png",// 工行
			"/images/pc/cardbackground/hr_nyyh1_280_132.png",// 农行
			"/images/pc/cardbackground/hr_jsyh1_280_132.png",// 建行
			"/images/pc/cardbackground/hr_zsyh1_280_132.png",// 招行
			"/images/pc/cardbackground/hr_zgyh1_280_132.png" };// 中行

	/**
	 * Returns the outer column panel; null or empty input yields that panel with no children
	 * rather than null. Keys built from i follow the array position, while the operate row, inner
	 * block and icon keys use the record id, so two records with the same id would get the same
	 * keys.
	 */
	public FlexPanelAp createBankCardAp(DynamicObject[] dys) {
		HRFlexPanelAp.Builder builder = new HRFlexPanelAp.Builder("flexcontext");
		builder.setGrow(0).setShrink(1).setJustifyContent("flex-start").setAlignItems("stretch")
				.setDirection("column").setAlignSelf("stretch");
		FlexPanelAp flex = builder.build();
		if (null != dys && dys.length > 0) {
			for (int i = 0; i < dys.length; i++) {
				String bankDeposit = dys[i].getString("bankid.name");// 开户银行
				String useage = dys[i].getString("useageid.name");// 用途
				String userName = dys[i].getString("name");// 持卡人名称
				String bankCardNum = dys[i].getString("number");// 银行卡号
				Long id = dys[i].getLong("id");// 实体数据id
				// Defaults for when no category matches or the bank name is null: the generic
				// other-bank label and image.
				String bankName = ResManager.loadKDString("其他银行", "InfoCollBankCardView_5", "hr-heo-business",
						new Object[0]);
				String bankImage = "/images/pc/cardbackground/hr_qtyh1_280_132.png";// 其他银行
				// The loop does not stop at the first hit, so when the bank name contains several
				// categories the highest index wins; for example, a name containing both entry 1
				// and entry 4 gets entry 4's label and image.
				for (int j = 0; j < banKCategory.length; j++) {
					String bankcate = banKCategory[j];
					if (bankDeposit != null && bankDeposit.contains(bankcate)) {
						bankName = bankcate;
						bankImage = imgUrls[j];
					}
				}
				// Outer card: a fixed 280px width with no grow or shrink, plus top and right
				// margins that space it from its neighbours.
				FlexPanelAp carflexPanelAp = new FlexPanelAp();// 银行卡背景
				carflexPanelAp.setKey("carpanel" + i);
				carflexPanelAp.setWidth(new LocaleString("280px"));
				carflexPanelAp.setDirection("column");
				carflexPanelAp.setWrap(false);
				carflexPanelAp.setGrow(0);
				carflexPanelAp.setShrink(0);
				Style style = new Style();
				Margin margin = new Margin();
				margin.setTop("5px");
				margin.setRight("20px");
				style.setMargin(margin);
				carflexPanelAp.setStyle(style);
				// The operate row is added first so the icons sit above the card text.
				FlexPanelAp operatePanelAp = createOperatePanelAp("operatepanel" + id, id);
				carflexPanelAp.getItems().add(operatePanelAp);
				FlexPanelAp flexPanelAp = createAllFlexPanelAp("allflexpanel" + id);
				FlexPanelAp bankNameAp = customBankNamePanelAp("flexbankname" + i);
				LabelAp lblBankName = customBankNameLabelAp("lblbankname" + i, bankName);
				bankNameAp.getItems().add(lblBankName);
				LabelAp openAddressAp = customOpenAddressLabelAp("openaddress" + i, bankDeposit);
				FlexPanelAp userNameAndBankCardNumAp = customUserNameAndBankCardNum("userbankcard" + i);
				LabelAp userNameAp = customUserNameLableAp("username" + i, userName);
				LabelAp bankCardNumAp = customBankCardNumLableAp("bankcardnum" + i, bankCardNum);
				userNameAndBankCardNumAp.getItems().add(userNameAp);
				userNameAndBankCardNumAp.getItems().add(bankCardNumAp);
				flexPanelAp.getItems().add(bankNameAp);
				flexPanelAp.getItems().add(openAddressAp);
				flexPanelAp.getItems().add(userNameAndBankCardNumAp);
				// The background chosen by the matching loop goes on the outer card, behind both
				// the operate row and the text block.
				carflexPanelAp.setBackgroundImg(bankImage);
				carflexPanelAp.getItems().add(flexPanelAp);
				flex.getItems().add(carflexPanelAp);
			}
		}
		return flex;
	}

	/**
	 * Inner text block, 280px by 110px and marked clickable; its key carries the record id.
	 */
	private FlexPanelAp createAllFlexPanelAp(String key) {
		FlexPanelAp flexPanelAp = new FlexPanelAp();
		flexPanelAp.setKey(key);
		flexPanelAp.setName(new LocaleString("precrepanel"));
		flexPanelAp.setWidth(new LocaleString("280px"));
		flexPanelAp.setHeight(new LocaleString("110px"));
		flexPanelAp.setGrow(0);
		flexPanelAp.setClickable(true);
		return flexPanelAp;
	}

	/**
	 * 创建操作面板
	 */
	private FlexPanelAp createOperatePanelAp(String key, Long id) {
		// Row spanning the card width, with items pushed to the right end; it holds the edit icon
		// and then the delete icon, each 12px square and clickable, with right margins of 18px and
		// 14px.
		FlexPanelAp panelAp = new FlexPanelAp();
		panelAp.setKey(key);
		panelAp.setWidth(new LocaleString("100%"));
		panelAp.setHeight(new LocaleString("22px"));
		panelAp.setWrap(false);
		panelAp.setAlignItems("center");
		panelAp.setJustifyContent("flex-end");
		ImageAp editImageAp = new ImageAp();
		// The key is the edit prefix plus the record id; for example, id 1001 gives edit1001.
		editImageAp.setKey(KEY_EDITIMGAP + id);
		editImageAp.setWidth(new LocaleString("12px"));
		editImageAp.setHeight(new LocaleString("12px"));
		editImageAp.setImageKey("/icons/pc/other/icon_edit_18_18.png");
		editImageAp.setClickable(true);
		Margin editMargin = new Margin();
		editMargin.setRight("18px");
		Style editStyle = new Style();
		editStyle.setMargin(editMargin);
		editImageAp.setStyle(editStyle);
		panelAp.getItems().add(editImageAp);
		ImageAp deleteImgAp = new ImageAp();
		deleteImgAp.setKey(KEY_DELETEIMGAP + id);
		deleteImgAp.setWidth(new LocaleString("12px"));
		deleteImgAp.setHeight(new LocaleString("12px"));
		deleteImgAp.setImageKey("/icons/pc/other/hr_sc_12_12.png");
		deleteImgAp.setClickable(true);
		Margin delMargin = new Margin();
		delMargin.setRight("14px");
		Style delStyle = new Style();
		delStyle.setMargin(delMargin);
		deleteImgAp.setStyle(delStyle);
		panelAp.getItems().add(deleteImgAp);
		return panelAp;
	}

	/**
	 * 银行名称容器
	 */
	private FlexPanelAp customBankNamePanelAp(String apKey) {
		// Row for the bank name, 18px below the operate row and indented 20px to line up with the
		// other text lines.
		HRFlexPanelAp.Builder builder = new HRFlexPanelAp.Builder(apKey);
		FlexPanelAp bankNamePanel = builder.setDirection("row").setAlignContent("center")
				.setJustifyContent("flex-start").setGrow(1).setShrink(0).setMarginTop("18px").setPaddingLeft("20px").build();
		return bankNamePanel;
	}

	/**
	 * 银行名称
	 */
	private LabelAp customBankNameLabelAp(String apKey, String name) {
		HRLabelAp.Builder builder = new HRLabelAp.Builder(apKey);
		// Font size 16 in near-white, so the name reads over the background image.
		LabelAp bankLabelAp = builder.setName(name).setFontSize(16).setForeColor("#FEFEFE").build();
		return bankLabelAp;
	}

	private FlexPanelAp customUserNameAndBankCardNum(String apKey) {
		HRFlexPanelAp.Builder builder = new HRFlexPanelAp.Builder(apKey);
		FlexPanelAp userBankCardPanel = builder.setDirection("row").setWrap(false).setAlignItems("stretch")
				.setMarginTop("12px").build();
		return userBankCardPanel;
	}

	/**
	 * 开户行部分
	 */
	private LabelAp customOpenAddressLabelAp(String apKey, String name) {
		HRLabelAp.Builder builder = new HRLabelAp.Builder(apKey);
		// Shows the record's raw bank name, not the matched category, at full width with a 20px
		// left margin.
		LabelAp ap = builder.setWidth(new LocaleString("100%")).setName(name).setGrow(1).setShrink(1).setMarginTop("10px")
				.setMarginLeft("20px").setFontSize(12).setForeColor("#FEFEFE").build();
		return ap;
	}

	/**
	 * 银行持卡人label
	 */
	private LabelAp customUserNameLableAp(String apKey, String name) {
		HRLabelAp.Builder builder = new HRLabelAp.Builder(apKey);
		// Holder name at size 12 and card number at size 16 share one row; both can shrink but not
		// grow.
		LabelAp labelAp = builder.setName(name).setGrow(0).setShrink(1).setHeight(new LocaleString("22px")).setTextAlign("center")
				.setPaddingTop("3px").setMarginLeft("20px").setFontSize(12).setForeColor("#FEFEFE").build();
		return labelAp;
	}

	/**
	 * 银行卡号label
	 */
	private LabelAp customBankCardNumLableAp(String apKey, String name) {
		HRLabelAp.Builder builder = new HRLabelAp.Builder(apKey);
		LabelAp labelAp = builder.setName(name).setGrow(0).setShrink(1).setMarginLeft("17px")
				.setHeight(new LocaleString("22px")).setFontSize(16).setForeColor("#FEFEFE").build();
		return labelAp;
	}

}
