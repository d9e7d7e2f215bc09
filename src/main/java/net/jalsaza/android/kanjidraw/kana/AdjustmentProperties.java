/*
 * Holds the values that position and size a drawn character: an alignment index, x and y offsets,
 * scale, stroke width, base tolerance, bottom margin and an x offset worked out and stored by
 * callers. The constructor sets fixed starting values, while restoreDefaults recomputes them from
 * screen density and resolution. The add methods apply deltas to the stored values, and the
 * tolerance getter scales by the current scale.
 */
package net.jalsaza.android.kanjidraw.kana;

import android.content.Context;

import net.jalsaza.android.kanjidraw.utils.DisplayUtils;

public class AdjustmentProperties {
	/**
	 * Matched to the int alignment by ordinal: 0 is left, 1 center, 2 right.
	 */
	public static enum AdjustmentPropertiesAlign {
		left, center, right
	}	

	private int alignment;
	private float xOffset;
	private float yOffset;
	private float scale;
	private float stroke;
	private float baseTolerance;
	private int marginBottom;
	private float calculatedXOffset;

	/**
	 * Starts left-aligned with zero tolerance, unlike restoreDefaults, which picks center and a
	 * density-based tolerance.
	 */
	public AdjustmentProperties() {
		this.alignment = 0;
		this.xOffset = 0.0f;
		this.yOffset = 75.0f;
		this.scale = 1.0f;
		this.stroke = 33.0f;
		this.baseTolerance = 0.0f;
		this.marginBottom = 25;
		this.calculatedXOffset = 0;
	}

	/**
	 * Stroke scales with density over 480, so a density of 480 gives 33. In portrait, yOffset is
	 * 115 scaled by width over 1080; a 720-wide screen gives about 76.7. Landscape or square
	 * screens get 0.
	 */
	public void restoreDefaults(Context context) {
		this.alignment = 1;
		this.scale = 1.0f;
		this.marginBottom = 25;
		this.xOffset = 0.0f;
		this.yOffset = 75.0f;
		this.baseTolerance = 0.1f * DisplayUtils.getDensity(context);
		this.stroke = 33.0f * DisplayUtils.getDensity(context) / 480.0f;
		if (DisplayUtils.getHorizontalResolution(context) < DisplayUtils.getVerticalResolution(context))
			this.yOffset = 115.0f * DisplayUtils.getHorizontalResolution(context) / 1080.0f;
		else this.yOffset = 0.0f;
	}

	public AdjustmentProperties.AdjustmentPropertiesAlign getAlignmentAsEnum() {
		// Throws ArrayIndexOutOfBoundsException when alignment is outside 0 to 2.
		return AdjustmentProperties.AdjustmentPropertiesAlign.values()[this.alignment];
	}	

	public void addxOffset(float delta) {
		this.xOffset = (this.xOffset + delta);
	}

	public void addyOffset(float delta) {
		this.yOffset = (this.yOffset + delta);
	}

	public void addScale(float delta) {
		this.scale += delta;
	}

	public void addStroke(float delta) {
		this.stroke += delta;
	}

	/**
	 * Floors at 25, so 30 plus -10 ends at 25. setMarginBottom applies no such floor.
	 */
	public void addMarginBottom(int delta) {
		this.marginBottom += delta;
		if (this.marginBottom <= 25)
			this.marginBottom = 25;
	}

	public float getxOffset() {
		return this.xOffset;
	}

	public void setxOffset(float xOffset) {
		this.xOffset = xOffset;
	}

	public float getyOffset() {
		return this.yOffset;
	}

	public void setyOffset(float yOffset) {
		this.yOffset = yOffset;
	}

	public float getScale() {
		return this.scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public float getStroke() {
		return this.stroke;
	}

	public void setStroke(float stroke) {
		this.stroke = stroke;
	}

	public float getCalculatedXOffset() {
		return this.calculatedXOffset;
	}

	public void setCalculatedXOffset(float newXO) {
		this.calculatedXOffset = newXO;
	}

	/**
	 * Returns the stored value times scale, so 0.3 at scale 2 gives 0.6. The setter takes the
	 * unscaled value.
	 */
	public float getBaseTolerance() {
		return this.baseTolerance * this.scale;
	}

	public void setBaseTolerance(float baseTolerance) {
		this.baseTolerance = baseTolerance;
	}

	public int getAlignment() {
		return this.alignment;
	}	

	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	public int getMarginBottom() {
		return this.marginBottom;
	}

	public void setMarginBottom(int marginBottom) {
		this.marginBottom = marginBottom;
	}
}
