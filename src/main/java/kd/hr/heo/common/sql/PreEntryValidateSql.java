package kd.hr.heo.common.sql;

import kd.hr.heo.common.checkenum.CheckLevelEnum;

/**
 * hr-heo 预入职校验 SQL
 * <p>
 * 表名为 t_&lt;实体编码&gt;，字段列为 f&lt;字段标识&gt;，主键为 fid；分录行在 t_&lt;实体表&gt;_&lt;分录标识&gt;（fparentid 为所属行 fid，fseq 为行号）。
 * 涉及的实体：校验方案 heo_checkscheme（附件分录 attachentry）、方案校验项 heo_checkschemeitem、校验大类 heo_checkitemtype、
 * 校验结果 heo_checkresult、附件类型 heo_attachtype、附件收集 heo_attachcollect，以及入职单 heo_onbrdbill、预入职证件 heo_percre、
 * 预入职个人信息 heo_personalinfo、员工证件 hers_percre、任职经历 hers_empposorgrel / hers_empposorgrelhis。
 * <p>
 * 所有取值都以 ? 参数传入，顺序与调用方（HEOValidateServiceHelper）绑定参数的顺序一致。
 * 多语言名称：调用方为每个多语言名称绑定一个语言参数（如 zh_CN）；本库的多语言字段只保存一份文本（主表 fname 列），
 * 因此按语言取名称时返回该文本，语言参数只在名称所在的位置上占位。
 */
public class PreEntryValidateSql {

	/** 可调整大类（1090）：未通过且未忽略的项计为可调整 */
	private static final String VERIFIABLE_ITEM_TYPE = "1090";

	/** 校验结果：不通过 */
	private static final String STATUS_FAIL = "'N'";

	/** 方案校验项及其方案 */
	private static final String FROM_SCHEME_ITEM = " FROM t_heo_checkschemeitem si"
			+ " INNER JOIN t_heo_checkscheme s ON s.fid = si.fschemeid";

	/** 某人在方案校验项上的校验结果 */
	private static final String FROM_RESULT = " FROM t_heo_checkresult r"
			+ " INNER JOIN t_heo_checkschemeitem si ON si.fid = r.fschemeitemid"
			+ " INNER JOIN t_heo_checkscheme s ON s.fid = si.fschemeid";

	/** 方案（组织、校验类型）、环节 */
	private static final String WHERE_SCHEME_SEGMENT = " WHERE s.forg = ? AND s.ftype = ? AND si.fsegment = ?";

	/** 配置了校验器的方案项才是校验项（只标记必录的项只用于必录配置） */
	private static final String IS_CHECK_ITEM = " AND si.fhandler IS NOT NULL AND si.fhandler <> ''";

	/** 未忽略 */
	private static final String NOT_IGNORED = " AND NOT COALESCE(r.fisignore, FALSE)";

	/** 入职状态为 -1、2 的入职单不参与重复校验（与入职单上的其它重复校验一致） */
	private static final String BILL_IN_PROGRESS = " COALESCE(files.fenrollstatus, '') NOT IN ('-1', '2')";

	private PreEntryValidateSql() {
	}

	/**
	 * 按语言取多语言名称；占用一个语言参数
	 */
	private static String localeName(String column) {
		return "CASE WHEN CAST(? AS VARCHAR) IS NOT NULL THEN " + column + " END";
	}

	private static String level(CheckLevelEnum level) {
		return "'" + level.getName() + "'";
	}

	/**
	 * 查询组织、校验类型下的校验方案数量
	 * <p>
	 * 参数：组织ID、校验类型ID；返回列：num
	 * @return sql
	 */
	public static String getCheckSchemeCountSql() {
		return "SELECT COUNT(1) num FROM t_heo_checkscheme s WHERE s.forg = ? AND s.ftype = ?";
	}

	/**
	 * 查询组织、校验类型下的校验方案ID
	 * <p>
	 * 参数：组织ID、校验类型ID；返回列：fid
	 * @return sql
	 */
	public static String getCheckSchemeIdSql() {
		return "SELECT s.fid fid FROM t_heo_checkscheme s WHERE s.forg = ? AND s.ftype = ? ORDER BY s.fid";
	}

	/**
	 * 查询方案在某环节的校验项，并带出该人员已有的校验结果ID（没有结果时为空）
	 * <p>
	 * 参数：语言（校验项名称）、语言（大类名称）、人员ID、组织ID、校验类型ID、环节；
	 * 返回列：itemName, fhandler, typeName, fpagekey, field, schemeItemId, resultId, flevel, remark
	 * @return sql
	 */
	public static String getCheckItemsSql() {
		return "SELECT " + localeName("si.fname") + " itemName, si.fhandler fhandler, "
				+ localeName("ct.fname") + " typeName, si.fpagekey fpagekey, si.ffield field, si.fid schemeItemId,"
				+ " r.fid resultId, si.flevel flevel, si.fremark remark"
				+ FROM_SCHEME_ITEM
				+ " LEFT JOIN t_heo_checkitemtype ct ON ct.fid = si.fitemtype"
				+ " LEFT JOIN t_heo_checkresult r ON r.fschemeitemid = si.fid AND r.fpersonid = ?"
				+ WHERE_SCHEME_SEGMENT + IS_CHECK_ITEM
				+ " ORDER BY ct.fnumber, si.fid";
	}

	/**
	 * 查询方案在某环节配置为必录的字段：页面、字段、权重、名称
	 * <p>
	 * 参数：语言、组织ID、校验类型ID、环节；返回列：pageKey, ffield, weight, itemLabel
	 * @return sql
	 */
	public static String getRequiredItemByPageSql() {
		return "SELECT si.fpagekey pageKey, si.ffield ffield, si.fweight weight, " + localeName("si.fname") + " itemLabel"
				+ FROM_SCHEME_ITEM
				+ WHERE_SCHEME_SEGMENT + " AND si.fisrequired = TRUE"
				+ " ORDER BY si.fpagekey, si.fid";
	}

	/**
	 * 查询人员在方案某环节的校验结果，带校验项名称、大类（分组键 typeId）及大类名称
	 * <p>
	 * 参数：语言（校验项名称）、语言（大类名称）、语言（方案名称）、组织ID、校验类型ID、环节、人员ID；
	 * 返回列：typeId, id, itemName, flevel, fisIgnore, fstatus, fdesc, typeName, schemeName
	 * @return sql
	 */
	public static String getCheckResultSql() {
		return "SELECT si.fitemtype typeId, r.fid id, " + localeName("si.fname") + " itemName, r.flevel flevel,"
				+ " CASE WHEN r.fisignore THEN 1 ELSE 0 END fisIgnore, r.fstatus fstatus, r.fdesc fdesc, "
				+ localeName("ct.fname") + " typeName, " + localeName("s.fname") + " schemeName"
				+ FROM_RESULT
				+ " LEFT JOIN t_heo_checkitemtype ct ON ct.fid = si.fitemtype"
				+ WHERE_SCHEME_SEGMENT + " AND r.fpersonid = ?"
				+ " ORDER BY ct.fnumber, si.fid";
	}

	/**
	 * 查询方案要求收集的附件类型（图标、名称、原件数、复印件数、说明），并带出该人员的附件收集记录ID及状态（1 为已收集）
	 * <p>
	 * 参数：语言、人员ID、组织ID、校验类型ID；返回列：id, ficon, typeid, fname, anum, cnum, remark, fstatus
	 * @return sql
	 */
	public static String getAttachCollItemSql() {
		return "SELECT c.fid id, t.ficon ficon, t.fid typeid, " + localeName("t.fname") + " fname,"
				+ " a.factualnum anum, a.fcopynum cnum, a.fremark remark, CASE WHEN c.fstatus THEN 1 ELSE 0 END fstatus"
				+ " FROM t_heo_checkscheme s"
				+ " INNER JOIN t_heo_checkscheme_attachentry a ON a.fparentid = s.fid"
				+ " INNER JOIN t_heo_attachtype t ON t.fid = a.fattachtype"
				+ " LEFT JOIN t_heo_attachcollect c ON c.fattachtypeid = t.fid AND c.fpersonid = ?"
				+ " WHERE s.forg = ? AND s.ftype = ?"
				+ " ORDER BY a.fseq";
	}

	/**
	 * 更新附件收集记录的状态（1 为已收集，其它为未收集）
	 * <p>
	 * 参数：状态、附件收集记录ID
	 * @return sql
	 */
	public static String getUpdateAttachCollStatusSql() {
		return "UPDATE t_heo_attachcollect SET fstatus = CASE WHEN ? = 1 THEN TRUE ELSE FALSE END WHERE fid = ?";
	}

	/**
	 * 更新校验结果是否忽略（1 为忽略，其它为不忽略）
	 * <p>
	 * 参数：是否忽略、校验结果ID
	 * @return sql
	 */
	public static String getUpdateIgnoreSql() {
		return "UPDATE t_heo_checkresult SET fisignore = CASE WHEN ? = 1 THEN TRUE ELSE FALSE END WHERE fid = ?";
	}

	/**
	 * 查询某环节校验项所属的大类数量
	 * <p>
	 * 参数：环节；返回列：num
	 * @return sql
	 */
	public static String getCheckTypeCountSql() {
		return "SELECT COUNT(DISTINCT si.fitemtype) num FROM t_heo_checkschemeitem si WHERE si.fsegment = ?" + IS_CHECK_ITEM;
	}

	/**
	 * 查询方案在某环节的校验项数量
	 * <p>
	 * 参数：组织ID、校验类型ID、环节；返回列：num
	 * @return sql
	 */
	public static String getCheckItemCountSql() {
		return "SELECT COUNT(1) num" + FROM_SCHEME_ITEM + WHERE_SCHEME_SEGMENT + IS_CHECK_ITEM;
	}

	/**
	 * 查询人员在方案某环节不通过的数量：强校验项未通过
	 * <p>
	 * 参数：组织ID、校验类型ID、环节、人员ID；返回列：num
	 * @return sql
	 */
	public static String getFailCountSql() {
		return "SELECT COUNT(1) num" + FROM_RESULT + WHERE_SCHEME_SEGMENT + " AND r.fpersonid = ?" + IS_CHECK_ITEM
				+ " AND r.fstatus = " + STATUS_FAIL
				+ " AND r.flevel = " + level(CheckLevelEnum.STRONG);
	}

	/**
	 * 查询人员在方案某环节待补充的数量：可调整大类以外的中、弱校验项未通过且未忽略
	 * <p>
	 * 参数：组织ID、校验类型ID、环节、人员ID；返回列：num
	 * @return sql
	 */
	public static String getToSupplyCountSql() {
		return "SELECT COUNT(1) num" + FROM_RESULT + WHERE_SCHEME_SEGMENT + " AND r.fpersonid = ?" + IS_CHECK_ITEM
				+ " AND r.fstatus = " + STATUS_FAIL
				+ " AND r.flevel IN (" + level(CheckLevelEnum.MEDIUM) + ", " + level(CheckLevelEnum.WEAK) + ")"
				+ " AND COALESCE(si.fitemtype, 0) <> " + VERIFIABLE_ITEM_TYPE
				+ NOT_IGNORED;
	}

	/**
	 * 查询人员在方案某环节可调整的数量：可调整大类（1090）中非强校验项未通过且未忽略
	 * <p>
	 * 参数：组织ID、校验类型ID、环节、人员ID；返回列：num
	 * @return sql
	 */
	public static String getVerifiableCountSql() {
		return "SELECT COUNT(1) num" + FROM_RESULT + WHERE_SCHEME_SEGMENT + " AND r.fpersonid = ?" + IS_CHECK_ITEM
				+ " AND r.fstatus = " + STATUS_FAIL
				+ " AND COALESCE(r.flevel, '') <> " + level(CheckLevelEnum.STRONG)
				+ " AND si.fitemtype = " + VERIFIABLE_ITEM_TYPE
				+ NOT_IGNORED;
	}

	/**
	 * 查询持有相同证件（类型、号码）的其他预入职人员（取收集数据），带部门、岗位、职位、姓名、公司
	 * <p>
	 * 参数：语言 ×4（部门、岗位、职位、公司名称）、证件类型ID、证件号码；入职单别名为 files，语句以 WHERE 条件结尾，
	 * 调用方可追加 " and files.fid!=?"；返回列：deptname, posname, jobname, personName, companyName
	 * @return sql
	 */
	public static String getPreIDCardDupSql() {
		return "SELECT " + localeName("dept.fname") + " deptname, " + localeName("pos.fname") + " posname, "
				+ localeName("job.fname") + " jobname, files.fname personName, " + localeName("cmp.fname") + " companyName"
				+ " FROM t_heo_percre pc"
				+ " INNER JOIN t_heo_onbrdbill files ON files.fid = pc.fperson"
				+ " LEFT JOIN t_haos_adminorg dept ON dept.fid = files.faadminorg"
				+ " LEFT JOIN t_haos_position pos ON pos.fid = files.faposition"
				+ " LEFT JOIN t_hjms_job job ON job.fid = files.fajob"
				+ " LEFT JOIN t_haos_adminorg cmp ON cmp.fid = files.facompany"
				+ " WHERE pc.fcredentialstype = ? AND pc.fcode = ? AND" + BILL_IN_PROGRESS;
	}

	/**
	 * 查询持有相同证件（类型、号码）的离职员工的员工ID（已无在职任职记录）；最后一行为最近的任职
	 * <p>
	 * 参数：证件类型ID、证件号码；返回列：preemployeeid
	 * @return sql
	 */
	public static String getSameIDQuitSql() {
		return "SELECT his.femployee preemployeeid"
				+ " FROM t_hers_percre pc"
				+ " INNER JOIN t_hers_empposorgrelhis his ON his.fperson = pc.fperson"
				+ " WHERE pc.fcredentialstype = ? AND pc.fnumber = ?"
				+ " AND NOT EXISTS (SELECT 1 FROM t_hers_empposorgrel cur WHERE cur.fperson = pc.fperson"
				+ " AND (cur.fenddate IS NULL OR cur.fenddate >= CURRENT_TIMESTAMP))"
				+ " ORDER BY his.fstartdate, his.fid";
	}

	/**
	 * 查询预入职人员的婚姻状况ID
	 * <p>
	 * 参数：人员ID（入职单ID）；返回列：fmarriagestatusid
	 * @return sql
	 */
	public static String getMarryStatusSql() {
		return "SELECT p.fmarriagestatus fmarriagestatusid FROM t_heo_personalinfo p WHERE p.fperson = ? ORDER BY p.fid";
	}

	/**
	 * 查询使用相同工号的其他待入职人员数量
	 * <p>
	 * 参数：工号、本入职单ID；返回列：num
	 * @return sql
	 */
	public static String getPreJobNumberCountSql() {
		return "SELECT COUNT(1) num FROM t_heo_onbrdbill files WHERE files.fempnumber = ? AND files.fid <> ? AND"
				+ BILL_IN_PROGRESS;
	}
}
