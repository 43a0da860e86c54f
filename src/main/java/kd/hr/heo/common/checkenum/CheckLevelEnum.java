package kd.hr.heo.common.checkenum;

/**
 * 校验项的校验级别
 * <p>
 * name 为校验方案项上保存的级别编码（结果表与方案项的 flevel 字段），校验器返回的 level 也取此值。
 */
public enum CheckLevelEnum {

	/**
	 * 强校验：未通过时所在大类直接判为不通过，且不可忽略
	 */
	STRONG("strong"),

	/**
	 * 中校验：未通过且未忽略时所在大类为待补充
	 */
	MEDIUM("medium"),

	/**
	 * 弱校验：未通过且未忽略时所在大类为待补充
	 */
	WEAK("weak");

	private final String name;

	CheckLevelEnum(String name) {
		this.name = name;
	}

	/**
	 * 获取级别编码
	 * @return 方案项上保存的级别编码
	 */
	public String getName() {
		return name;
	}
}
