package com.taldevan.cddz.mobile_core.utils;

/**
 * 按钮按下/弹起时背景使用的颜色矩阵
 */
final class TouchEffectHelper
{
	/** 按下：颜色整体变暗 */
	static final float[] pressedMatrix = new float[] {
		1, 0, 0, 0, -50,
		0, 1, 0, 0, -50,
		0, 0, 1, 0, -50,
		0, 0, 0, 1, 0 };

	/** 弹起：原色 */
	static final float[] releasedMatrix = new float[] {
		1, 0, 0, 0, 0,
		0, 1, 0, 0, 0,
		0, 0, 1, 0, 0,
		0, 0, 0, 1, 0 };
}
