/*
 * Plain enum with no data; comparing or switching on the constant is all it supports.
 */
package cn.lorrolix.match3.core.enums;

/**
 * Outcome of checking the board after a move.
 */
public enum JudgeResult {
	goOn, success, fail, reward
}
