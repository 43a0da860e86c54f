package kd.hr.heo.business.validate;

import java.util.Map;

/**
 * 材料收集校验接口
 */
public interface IHEOValidator {
    /**
     * 实现该方法
     * @param param 封装所有的参数
     *              KEY:
     *              dataMap 整个表单数据
     *              pageKey  当前分录实体
     *              requiredMap 整个field:name的map
     *              field 当前field
     *              itemName 当前name
     *
     *              部分校验器还有其它参数 请在各自类内说明
     * @return
     */
    Map<String,Object> validate(Map<String,Object> param);
}
