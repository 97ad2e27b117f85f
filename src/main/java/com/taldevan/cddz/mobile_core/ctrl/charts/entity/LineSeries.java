package com.taldevan.cddz.mobile_core.ctrl.charts.entity;

import java.util.List;

/**
 * One line of a chart: its values (one per bar), their titles and the line's colour.
 */
public class LineSeries {
	private String name;
	private int color;
	private List<Double> values;
	private List<String> labels;

	public void setName(String name) {
		this.name = name;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public List<Double> getValues() {
		return values;
	}

	public void setValues(List<Double> values) {
		this.values = values;
	}

	public List<String> getLabels() {
		return labels;
	}

	public void setLabels(List<String> labels) {
		this.labels = labels;
	}
}
