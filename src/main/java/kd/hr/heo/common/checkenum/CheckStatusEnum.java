/*
 * Ranks the four summary states of a check category by severity, from pass at 0 up to fail at 3.
 * Each state pairs a stored code with a label localized from the hr-heo-business resources.
 */
package kd.hr.heo.common.checkenum;

import kd.bos.dataentity.resource.ResManager;

/**
 * 校验大类的汇总状态
 * <p>
 * index 表示严重程度，汇总多个大类时取 index 最大的状态。
 */
public enum CheckStatusEnum {

	/**
	 * 通过：大类下没有需要处理的未通过项
	 */
	PASS("pass", 0),

	/**
	 * 可调整：1090 大类下有未通过且未忽略的项
	 */
	VERIFIABLE("verifiable", 1),

	/**
	 * 待补充：有未通过且未忽略的中、弱校验项
	 */
	TOSUPPLY("tosupply", 2),

	/**
	 * 不通过：有未通过的强校验项
	 */
	FAIL("fail", 3);

	private final String name;

	private final int index;

	CheckStatusEnum(String name, int index) {
		this.name = name;
		this.index = index;
	}

	/**
	 * 获取状态编码
	 * @return 状态编码
	 */
	public String getName() {
		return name;
	}

	/**
	 * 获取状态的显示文本（按当前语言）
	 * @return 状态名称
	 */
	public String getValue() {
		// FAIL has no case of its own and is served by the default branch.
		switch (this) {
			case PASS:
				return ResManager.loadKDString("通过", "CheckStatusEnum_0", "hr-heo-business", new Object[0]);
			case VERIFIABLE:
				return ResManager.loadKDString("可调整", "CheckStatusEnum_1", "hr-heo-business", new Object[0]);
			case TOSUPPLY:
				return ResManager.loadKDString("待补充", "CheckStatusEnum_2", "hr-heo-business", new Object[0]);
			default:
				return ResManager.loadKDString("不通过", "CheckStatusEnum_3", "hr-heo-business", new Object[0]);
		}
	}

	/**
	 * 获取严重程度，通过最低、不通过最高
	 * @return 严重程度序号
	 */
	public int getIndex() {
		return index;
	}
}
