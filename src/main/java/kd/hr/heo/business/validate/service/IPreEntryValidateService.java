/*
 * Declares the pre-entry check operations: running configured check handlers for a new hire,
 * storing and summarising their results by check type for the registration and handling views,
 * tracking attachment collection status, and marking items as ignored. Every method takes a
 * loosely typed parameter map, and the implementation here also writes keys into it.
 */
package kd.hr.heo.business.validate.service;

import java.util.List;
import java.util.Map;

import kd.hr.heo.common.exception.HEOValidateException;

public interface IPreEntryValidateService {

	/**
	 * Returns one result map per configured check item, each with status, msg and level.
	 */
	public List<Map<String, Object>> getNewEntryCheckResult(Map<String, Object> param) throws HEOValidateException;

	public Map<String, Object> getNewEntryCheckResultByPage(Map<String, Object> param) throws HEOValidateException;

	/**
	 * 获取登记信息类方案检查结果汇总
	 */
	public Map<String, Integer> getRegisterCheckCount(Map<String, Object> param) throws HEOValidateException;

	/**
	 * 触发页面检查
	 */
	public void triggerPageCheck(Map<String, Object> param) throws HEOValidateException;

	/**
	 * 获取登记信息预入职校验-信息登记 页面中检查结果List
	 */
	public List<Map<String, Object>> getRegisterCheckList(Map<String, Object> param) throws HEOValidateException;

	/**
	 * 获取登记信息预入职校验-信息登记 左侧结果树
	 */
	public Map<String, Map<String, Object>> getRegisterCheckResult(Map<String, Object> param)
			throws HEOValidateException;

	/**
	 * 信息办理 - 获取检查项检查结果，包括信息登记的汇总结果
	 */
	public Map<String, Map<String, Object>> getHandleCheckResult(Map<String, Object> param) throws HEOValidateException;

	/**
	 * 获取附件资料清单
	 */
	public List<Map<String, Object>> getAttachCheckItem(Map<String, Object> param) throws HEOValidateException;

	/**
	 * 更新附件收集状态
	 */
	public long updateAttachCollStatus(Map<String, Object> param);

	/**
	 * 忽略校验项
	 */
	public void ignoreItemValidate(Map<String, Object> param);
}
