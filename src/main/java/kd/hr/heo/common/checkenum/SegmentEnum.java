package kd.hr.heo.common.checkenum;

/**
 * 校验环节
 * <p>
 * name 为调用方传入的 segment 参数值，也是校验方案项、必录项上保存的环节编码。
 */
public enum SegmentEnum {

	/**
	 * 新入职：在入职单上校验，证件类型字段为 certificatetype
	 */
	NEW("new"),

	/**
	 * 信息登记：候选人登记的预入职档案，证件类型字段为 credentialstype
	 */
	REGISTER("register"),

	/**
	 * 信息办理：在入职单上办理并收集附件，证件类型字段为 certificatetype
	 */
	HANDLE("handle");

	private final String name;

	SegmentEnum(String name) {
		this.name = name;
	}

	/**
	 * 获取环节编码
	 * @return 环节编码
	 */
	public String getName() {
		return name;
	}
}
