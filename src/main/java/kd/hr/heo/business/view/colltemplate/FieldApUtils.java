/*
 * Builds form field controls (FieldAp) at runtime from string-keyed field descriptor maps. The
 * public createFieldAp reads the descriptor's "field" key and looks that property up on the entity
 * type of a given DynamicObject. It then dispatches on the property's class simple name to a
 * per-type builder. Every builder starts from the private createFieldAp(apKey, name), which sets
 * id, key and caption, then attaches a matching metadata field carrying the same key and the
 * must-input flag. After dispatch the public method applies the "hidden" flag and switches on
 * update events for the control. strAppend is the null-skipping concatenation the layout classes
 * use to derive control keys.
 */
package kd.hr.heo.business.view.colltemplate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.ValueMapItem;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.ComboProp;
import kd.bos.entity.property.MulBasedataProp;
import kd.bos.metadata.entity.EntityMetadata;
import kd.bos.metadata.entity.businessfield.BasedataField;
import kd.bos.metadata.entity.businessfield.MulBasedataField;
import kd.bos.metadata.entity.commonfield.AdminDivisionField;
import kd.bos.metadata.entity.commonfield.BigIntField;
import kd.bos.metadata.entity.commonfield.CheckBoxField;
import kd.bos.metadata.entity.commonfield.ComboField;
import kd.bos.metadata.entity.commonfield.ComboItem;
import kd.bos.metadata.entity.commonfield.DateField;
import kd.bos.metadata.entity.commonfield.DecimalField;
import kd.bos.metadata.entity.commonfield.IntegerField;
import kd.bos.metadata.entity.commonfield.MuliLangTextField;
import kd.bos.metadata.entity.commonfield.PictureField;
import kd.bos.metadata.entity.commonfield.TextField;
import kd.bos.metadata.form.Padding;
import kd.bos.metadata.form.Style;
import kd.bos.metadata.form.control.FieldAp;
import kd.bos.metadata.form.control.LabelAp;
import kd.hr.hbp.common.control.HRLabelAp;
import kd.hr.hbp.common.util.HRStringUtils;

/**
 * Hpdi Field插件构造工具
 */
public class FieldApUtils {
    private static final String TITLE_FORECOLOR = "#666666";
    private static final String CHG_FORECOLOR = "#18BC71";
    /**
     * 创建fieldAp映射关系
     */
    public static FieldAp createFieldAp(DynamicObject dynamicObject, Map<String, String> fieldMap) {
        // A null object or a null or empty descriptor yields null rather than an exception;
        // redrawFieldAp skips null results, so such entries simply produce no control.
        if (dynamicObject == null || fieldMap == null || fieldMap.isEmpty()) {
            return null;
        }
        // 映射关系
        FieldAp fieldAp = null;
        // 实体字段属性
        String apKey = fieldMap.get("field");
        // 是否必录
        boolean isInput = isMustInput(fieldMap);
        // 字段显示名
        String displayName = fieldMap.get("alias");
        // 获取字段属性
        IDataEntityProperty dataEntityProperty =
            dynamicObject
                .getDataEntityType()
                .getProperties()
                .get(apKey);
        // The "field" value must name a property of the object's entity type; an unknown key
        // returns null before any control is built.
        if (dataEntityProperty == null) {
            return null;
        }
        // 取字段类型
        Class<? extends IDataEntityProperty> classType = dataEntityProperty.getClass();
        // Matching is on the exact simple class name, so a property subclass with another name
        // falls to default. LongProp and BigIntProp both become a BigIntField. CityProp is handled
        // through the BasedataProp cast, so it must be a BasedataProp subtype or the cast throws.
        switch (classType.getSimpleName()) {
            case "TextProp":
                fieldAp = customTextFieldAp(apKey, displayName, isInput);
                break;
            case "IntegerProp":
                fieldAp = customIntegerFieldAp(apKey, displayName, isInput);
                break;
            case "LongProp":
            case "BigIntProp":
                fieldAp = customBigIntFieldAp(apKey, displayName, isInput);
                break;
            case "DecimalProp":
                fieldAp = customDecimalFieldAp(apKey, displayName, isInput);
                break;
            case "BasedataProp":
            case "CityProp":
                String baseEntityId = ((BasedataProp) dataEntityProperty).getBaseEntityId();
                fieldAp = customBaseDataFieldAp(apKey, baseEntityId, displayName, isInput);
                break;
            case "MulBasedataProp":
                String entityId = ((MulBasedataProp) dataEntityProperty).getBaseEntityId();
                fieldAp = customMulitBaseDataFieldAp(apKey, entityId, displayName, isInput);
                break;
            case "MuliLangTextProp":
                fieldAp = customMulilangTextFieldAp(apKey, displayName, isInput);
                break;
            case "ComboProp":
                // Combo options are copied one to one from the runtime ValueMapItem list into
                // metadata ComboItem objects, keeping image key, caption and value in source
                // order; an empty list gives a combo with no options.
                List<ValueMapItem> comboItems = ((ComboProp) dataEntityProperty).getComboItems();
                List<ComboItem> items = new ArrayList<>(comboItems.size());
                for (ValueMapItem comboItem : comboItems) {
                    ComboItem item = new ComboItem();
                    item.setImageKey(comboItem.getImageKey());
                    item.setCaption(comboItem.getName());
                    item.setValue(comboItem.getValue());
                    items.add(item);
                }
                fieldAp = customComboFieldAp(apKey, items, displayName, isInput);
                break;
            case "BooleanProp":
                fieldAp = customCheckBoxFieldAp(apKey, displayName, isInput);
                break;
            case  "DateProp":
                fieldAp = customDateFieldAp(apKey, displayName, isInput);
                break;
            case "AdminDivisionProp":
                fieldAp = customAdminDivisionFieldAp(apKey, displayName, isInput);
                break;
            case "PictureProp":
                fieldAp = customPicFieldAp(apKey, displayName, isInput);
                break;
            // Property types not listed here leave fieldAp null, so the caller receives null and
            // adds nothing.
            default:
                break;
        }
        if (fieldAp != null) {
            // Only the exact string "true" hides the control; a missing "hidden" key or any other
            // value leaves it visible.
            boolean hidden = Boolean.TRUE.toString().equals(fieldMap.get("hidden"));
            fieldAp.setHidden(hidden);
            // The update-event flag is set on every control this method returns, whatever its
            // type.
            fieldAp.setFireUpdEvt(true);
        }
        return fieldAp;
    }

    /**
     * Produces a Style whose only setting is a 17px top padding.
     */
    private static Style fieldCommonStyle() {
        // 面板样式
        Style style = new Style();
        // 面板皮肤样式
        Padding padding = new Padding();
        padding.setTop("17px");
        style.setPadding(padding);
        return style;
    }

    /**
     * Produces a text-less label, 1px high with a light grey background and side margins, so it
     * renders as a thin horizontal rule keyed by apKey.
     */
    private static LabelAp customLineLabelAp(String apKey) {
        LabelAp labelAp =
            new HRLabelAp.Builder(apKey)
                .setName("")
                .setGrow(0)
                .setShrink(0)
                .setBackColor("#eeeeee")
                .setHeight(new LocaleString("1px"))
                .setMarginLeft("15px")
                .setMarginRight("14px")
                .build();
        return labelAp;
    }

    private static FieldAp customTextFieldAp(String apKey, String name, boolean isInput) {
        FieldAp fieldAp = createFieldAp(apKey, name);
        TextField textField = new TextField();
        textField.setKey(apKey);
        textField.setMustInput(isInput);
        // 设置field
        fieldAp.setField(textField);
        // Only the keys "homeshow" and "liveshow" get edit style 1; every other text field keeps
        // the TextField default.
        if ("homeshow".equals(apKey)||"liveshow".equals(apKey)){
            textField.setEditStyle(1);
        }
        return fieldAp;
    }
    private static FieldAp customDateFieldAp(String apKey, String name, boolean isInput) {
        FieldAp fieldAp = createFieldAp(apKey, name);
        // Date controls differ from the others only by this date select type on the FieldAp
        // itself.
        fieldAp.setDateSelectType(1);
        DateField dateField = new DateField();
        dateField.setKey(apKey);
        dateField.setMustInput(isInput);
        // 设置field
        fieldAp.setField(dateField);
        return fieldAp;
    }
    private static FieldAp customDecimalFieldAp(String apKey, String name, boolean isInput) {
        FieldAp fieldAp = createFieldAp(apKey, name);
        DecimalField decimalField = new DecimalField();
        decimalField.setKey(apKey);
        decimalField.setMustInput(isInput);
        // Precision and scale are fixed at 23 and 2 for every decimal field, whatever settings the
        // source DecimalProp carries.
        decimalField.setPrecision(23);
        decimalField.setScale(2);
        // 设置field
        fieldAp.setField(decimalField);
        return fieldAp;
    }
    private static FieldAp customIntegerFieldAp(String apKey, String name, boolean isInput) {
        FieldAp fieldAp = createFieldAp(apKey, name);
        IntegerField integerField = new IntegerField();
        integerField.setKey(apKey);
        integerField.setMustInput(isInput);
        fieldAp.setField(integerField);
        return fieldAp;
    }
    private static FieldAp customBigIntFieldAp(String apKey, String name, boolean isInput) {
        FieldAp fieldAp = createFieldAp(apKey, name);
        BigIntField bigIntField = new BigIntField();
        bigIntField.setKey(apKey);
        bigIntField.setMustInput(isInput);
        fieldAp.setField(bigIntField);
        return fieldAp;
    }
    private static FieldAp customBaseDataFieldAp(
            String apKey, String baseEntityId, String name, boolean isInput) {
        FieldAp fieldAp = createFieldAp(apKey, name);
        BasedataField basedataField = new BasedataField();
        basedataField.setBaseEntityId(baseEntityId);
        basedataField.setId(apKey);
        basedataField.setKey(apKey);
        // The referenced base entity is displayed and searched by its "name" property, so that
        // entity must have one.
        basedataField.setDisplayProp("name");
        basedataField.setEditSearchProp("name");
        basedataField.setMustInput(isInput);
        // Whether a view-detail button is shown and how the value links while editing: true gives
        // the view-detail button, false gives the link display while editing.
        basedataField.setViewDetail(false);// 是否需要查看明细按钮及编辑时的链接显示，是：查看明细按钮 否：编辑时链接显示
        // 设置field
        fieldAp.setField(basedataField);
        return fieldAp;
    }

    private static FieldAp customMulitBaseDataFieldAp(
            String apKey, String baseEntityId, String name, boolean isInput) {
        FieldAp fieldAp = createFieldAp(apKey, name);
        MulBasedataField basedataField = new MulBasedataField();
        basedataField.setBaseEntityId(baseEntityId);
        basedataField.setId(apKey);
        basedataField.setKey(apKey);
        basedataField.setAllowAutoList(true);
        // Id, key and field name are all apKey, tying the control to the entity property of the
        // same name.
        basedataField.setFieldName(apKey);
        basedataField.setCacheLookUpList(true);
        basedataField.setLableHyperlink(false);
        basedataField.setMustInput(isInput);
        // 设置AllowAutoList属性为true，延迟加载多选基础资料字段才能生效
        basedataField.setAllowAutoList(true);
        // A fresh, empty EntityMetadata is attached rather than the form's own metadata.
        basedataField.setEntityMetadata(new EntityMetadata());
        basedataField.setOrgFuncs(apKey);

        // 设置field
        fieldAp.setField(basedataField);
        return fieldAp;
    }

    private static FieldAp customMulilangTextFieldAp(String apKey, String name, boolean isInput) {
        FieldAp fieldAp = createFieldAp(apKey, name);
        MuliLangTextField muliLangTextField = new MuliLangTextField();
        muliLangTextField.setKey(apKey);
        // 多语言字段默认值
        muliLangTextField.setDefValue("");
        // 多语言字段是否多行
        muliLangTextField.setMutiLine(false);
        muliLangTextField.setMustInput(isInput);
        // 设置field
        fieldAp.setField(muliLangTextField);
        return fieldAp;
    }

    /**
     * The option list is attached as given; the caller builds it from the ComboProp's items.
     */
    private static FieldAp customComboFieldAp(String apKey, List<ComboItem> comboItems, String name, boolean isInput) {
        FieldAp fieldAp = createFieldAp(apKey, name);
        ComboField comboField = new ComboField();
        comboField.setKey(apKey);
        comboField.setItems(comboItems);
        comboField.setMustInput(isInput);
        // 设置field
        fieldAp.setField(comboField);
        return fieldAp;
    }

    private static FieldAp customCheckBoxFieldAp(String apKey, String name, boolean isInput) {
        FieldAp fieldAp = createFieldAp(apKey, name);
        CheckBoxField checkBoxField = new CheckBoxField();
        checkBoxField.setKey(apKey);
        // Show style 0 is applied to every checkbox field produced here.
        checkBoxField.setShowStyle(0);
        checkBoxField.setMustInput(isInput);
        // 设置field
        fieldAp.setField(checkBoxField);
        return fieldAp;
    }

    private static FieldAp customAdminDivisionFieldAp(String apKey, String name, boolean isInput) {
        FieldAp fieldAp = createFieldAp(apKey, name);
        AdminDivisionField adminDivisionField = new AdminDivisionField();
        adminDivisionField.setKey(apKey);
        adminDivisionField.setMustInput(isInput);
        // 设置field
        fieldAp.setField(adminDivisionField);
        return fieldAp;
    }
    private static FieldAp customPicFieldAp(String apKey, String name, boolean isInput) {
        FieldAp fieldAp = createFieldAp(apKey, name);
        PictureField pictureField = new PictureField();
        pictureField.setKey(apKey);
        pictureField.setMustInput(isInput);
        // Unlike the other builders, the picture field itself also carries the caption, in
        // addition to its FieldAp.
        pictureField.setName(new LocaleString(name));
        // 设置field
        fieldAp.setField(pictureField);
        return fieldAp;
    }
    /**
     * Shared starting point for every builder. Id and key both equal apKey, so two descriptors
     * naming the same field produce controls with clashing keys. Field style is always 0.
     */
    private static FieldAp createFieldAp(String apKey, String name) {
        FieldAp fieldAp = new FieldAp();
        fieldAp.setId(apKey);
        fieldAp.setKey(apKey);
        fieldAp.setName(new LocaleString(name));
        fieldAp.setFieldStyle(0);
        return fieldAp;
    }

    /**
     * Appends the arguments in order and skips null ones. For example, ("fieldsetAp", "_", null)
     * gives "fieldsetAp_", and no arguments give "". A null array itself throws
     * NullPointerException in the loop.
     */
    public static String strAppend(String... args) {
        StringBuilder stringBuilder = new StringBuilder();
        for (String str : args) {
            if (str != null) {
                stringBuilder.append(str);
            }
        }
        return stringBuilder.toString();
    }
    /**
     * 是否必录
     */
    private static boolean isMustInput(Map<String, String> fieldMap) {
        // A null map means not required.
        if (fieldMap == null) {
            return false;
        }
        String isMustInput = fieldMap.get("ismustinput");
        // Required only when "ismustinput" matches Boolean.TRUE.toString(), that is "true".
        return HRStringUtils.equals(isMustInput, Boolean.TRUE.toString());
    }

}
