/*
 * Checked exception with no added state, so callers must catch or declare it.
 */
package kd.hr.heo.common.exception;

/**
 * 预入职校验异常，预入职校验服务的方法声明抛出此异常
 */
public class HEOValidateException extends Exception {

	private static final long serialVersionUID = 1L;
}
