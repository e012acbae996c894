/*
 * Custom view that paints a circular gauge from its WDJaugeCirculaire settings. It draws dial and
 * frame images or a border circle, then either filled segments up to the current value or a needle
 * and a centre disc, with ticks and value labels drawn on top. onSizeChanged computes the centre
 * and radius and drops SVG images so they reload at the new size; onDraw draws nothing until that
 * radius is positive. Values map linearly to angles between the gauge's start and end angles, and
 * polarX and polarY turn an angle and a length into pixels around the centre. One Paint, Rect and
 * Path are shared by all steps, so the order of steps matters.
 */
package fr.pcsoft.wdjava.ui.champs.jauge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.ui.color.ColorSpec;
import fr.pcsoft.wdjava.ui.cache.DecodeOptions;
import fr.pcsoft.wdjava.ui.cache.DrawableFactory;
import fr.pcsoft.wdjava.ui.drawing.stroke.SvgBitmapDrawable;
import fr.pcsoft.wdjava.ui.font.WDPolice;
import fr.pcsoft.wdjava.ui.utils.BitmapTransforms;
import fr.pcsoft.wdjava.ui.utils.UiMetrics;

final class JaugeView extends View {
    final WDJaugeCirculaire gauge;
    /**
     * Decoded once at class load: labels[0] is the sample text measured for textHeight in onDraw,
     * and labels[1] is the message of the even-count assertion in buildPolygon.
     */
    private static final String[] labels = {decode(toCharBuffer("")), decode(toCharBuffer(""))};
    /**
     * Pixel radius of the dial, set in onSizeChanged; while it is 0, onDraw paints nothing.
     */
    private int radius = 0;
    private int centerX = 0;
    private int centerY = 0;
    /**
     * Shared scratch rectangle used for text bounds, image bounds and the target size in
     * loadDrawable; each step overwrites what the previous one left.
     */
    private Rect bounds = new Rect();
    private RectF arcBounds = new RectF();
    private Paint paint = new Paint();
    private Path clipPath = null;
    /**
     * Height of the sample text, measured on each onDraw before the inset and label placement use
     * it.
     */
    private int textHeight = 0;
    private Path trackPath = new Path();
    private double[] shapeCoords = null;

    /**
     * Picks a round major-tick step from the value range: range 100 gives magnitude 100 and step
     * 10 (10 ticks); range 30 gives 3 ticks, halved to 5; range 15 gives 2 ticks, divided by 5 to
     * 2; range 10 or 5 gives step 1, returned as is. An empty or negative range gives 1.
     */
    private double computeTickStep() {
        double range = this.gauge.maxValue - this.gauge.minValue;
        if (range <= 0.0D) {
            return 1.0D;
        } else {
            double magnitude = Math.pow(10.0D, (int) Math.ceil(Math.log10(range)));
            double step = magnitude / 10.0D;
            int estimated = (int) Math.ceil(range / step);
            if (step != 1.0D) {
                double divisor;
                if (estimated < 3) {
                    divisor = 5.0D;
                } else {
                    if (estimated >= 5) {
                        return step;
                    }

                    divisor = 2.0D;
                }

                step /= divisor;
            }

            return step;
        }
    }

    /**
     * Flag 64 uses the fixed medium line width; otherwise the width is 7% of the radius, e.g.
     * radius 100 gives 7.
     */
    private int getStrokeWidth() {
        return (this.gauge.styleFlags & 64) > 0 ? UiMetrics.mediumLineWidth : (int) Math.floor((double) this.radius * 0.07D);
    }

    /**
     * Draws tick lines along the arc, then value labels. Subdivisions are a fifth of the major
     * step, and their lines are as long as the stroke width. Major and end ticks reach inward by
     * the label offset.
     */
    private void drawTicks(Canvas canvas) {
        this.paint.setStyle(Paint.Style.STROKE);
        double startAngle = this.valueToAngle(this.gauge.minValue);
        double endAngle = this.valueToAngle(this.gauge.maxValue);
        double step = this.computeTickStep();
        double subdivision = this.toTickUnits(step);
        int labelOffsetRadius = this.getLabelOffset();
        int bigStroke = this.getStrokeWidth();
        int mediumStroke = UiMetrics.mediumLineWidth;
        int smallStroke = UiMetrics.smallLineWidth;
        int hugeStroke = UiMetrics.largeLineWidth;
        // Flag 4 widens the major ticks to the large width.
        if ((this.gauge.styleFlags & 4) > 0) {
            mediumStroke = hugeStroke;
        }

        // Flag 32 narrows both the major and end ticks to the small width.
        if ((this.gauge.styleFlags & 32) > 0) {
            hugeStroke = smallStroke;
            mediumStroke = hugeStroke;
        }

        boolean drawStartAndEnd = (this.gauge.styleFlags & 1) > 0;
        boolean drawSubdivisions = (this.gauge.styleFlags & 2) > 0 && subdivision > 0.0D;
        if (drawStartAndEnd) {
            this.drawTick(canvas, startAngle, hugeStroke, labelOffsetRadius, this.gauge.tickColor);
            this.drawTick(canvas, endAngle, hugeStroke, labelOffsetRadius, this.gauge.tickColor);
        }

        // The loop stops below maxValue, so the tick at maxValue comes only from the end tick
        // drawn above.
        for (double value = this.gauge.minValue; value < this.gauge.maxValue; value += step) {
            if (drawStartAndEnd) {
                this.drawTick(canvas, this.valueToAngle(value), mediumStroke, labelOffsetRadius, this.gauge.tickColor);
            }

            if (drawSubdivisions) {
                for (double subValue = value; subValue < value + step; subValue += subdivision) {
                    // With major ticks on, the first sub-tick of each step is skipped because it
                    // sits exactly on the major tick.
                    if (!drawStartAndEnd || subValue != value && subValue != value + step) {
                        this.drawTick(canvas, this.valueToAngle(subValue), smallStroke, bigStroke, this.gauge.subTickColor);
                    }
                }
            }
        }

        // Labels use the ColorSpec stored under key 2 of the style attributes and are spaced by
        // labelStep.
        if ((this.gauge.styleFlags & 65536) > 0) {
            this.paint.setColor(((ColorSpec) this.gauge.styleAttributes.getValue(2, true)).getColor());
            this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
            // Fewer labels when the dial is small compared to the text
            double labelStep = step;
            // For example, with textHeight 10, radius 25 labels every fifth step and radius 40
            // every second step.
            if (this.radius < 3.0D * (double) this.textHeight) {
                labelStep = step * 5.0D;
            } else if (this.radius < 5.0D * (double) this.textHeight) {
                labelStep = step * 2.0D;
            }

            double lastLabel = 0.0D;
            double lastDrawnLabel = -1.0D;

            for (double labelValue = this.gauge.minValue; labelValue <= this.gauge.maxValue; labelValue += labelStep) {
                double currentLabel = labelValue;
                // Repeated float addition can land a hair off maxValue; such a value is snapped to
                // maxValue so its label prints the exact maximum.
                if (Math.abs(labelValue - this.gauge.maxValue) < labelStep / 1.0E10D) {
                    currentLabel = this.gauge.maxValue;
                }

                // Labels print as integers, so a value whose integer part equals the last drawn
                // label is skipped; -1 marks that nothing has been drawn yet.
                if (lastDrawnLabel != (double) ((int) currentLabel) || lastDrawnLabel == -1.0D) {
                    this.drawLabel(canvas, currentLabel);
                }

                lastDrawnLabel = (double) ((int) currentLabel);
                lastLabel = currentLabel;
            }

            // Adds a label at maxValue when the last label falls short of it by more than 20% of a
            // step: min 0, max 95 and step 10 end at 90, and 5 > 2 draws 95.
            if (lastLabel != this.gauge.maxValue && this.gauge.maxValue - lastLabel > step * 0.2D) {
                this.drawLabel(canvas, this.gauge.maxValue);
            }

        }
    }

    /**
     * Places the integer-truncated value on a circle of radius times computeScale(), at the
     * value's angle.
     */
    private void drawLabel(Canvas canvas, double value) {
        double angle = this.valueToAngle(value);
        String text = String.valueOf((int) value);
        int textWidth = (int) this.paint.measureText(text);
        double arcRadius = this.computeScale();
        int x = this.polarX(angle, (int) ((double) this.radius * arcRadius));
        int y = this.polarY(angle, (int) ((double) this.radius * arcRadius));
        // Flag 262144 turns the text tangent to the arc (angle + 90) and moves its start back by
        // half its width along that direction, so the text is centred on the point before rotating
        // around it.
        if ((this.gauge.styleFlags & 262144) > 0) {
            double adjustedAngle = angle + 90.0D;
            double radians = Math.toRadians(adjustedAngle);
            double cosTerm = Math.cos(radians);
            double sinTerm = Math.sin(radians);
            double halfWidth = (double) textWidth / 2.0D;
            x -= (int) (cosTerm * halfWidth);
            y -= (int) (sinTerm * halfWidth);
            canvas.save();
            canvas.rotate((int) adjustedAngle, x, y);
            canvas.drawText(text, x, y, this.paint);
            canvas.restore();
        } else {
            // y is the baseline, so moving it down by half the text height centres the text
            // vertically on the point.
            x -= textWidth / 2;
            y += this.textHeight / 2;
            canvas.drawText(text, x, y, this.paint);
        }

    }

    /**
     * The font under key 4 is applied and the text height measured before any step, because
     * computeInset, computeScale and drawLabel depend on them. Segment mode replaces the needle
     * and centre disc with filled segments.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.radius > 0) {
            if (this.gauge.backgroundDrawer != null) {
                this.gauge.backgroundDrawer.draw(canvas, this, null);
            }

            WDPolice font = (WDPolice) this.gauge.styleAttributes.getValue(4, true);
            font.applyTo(this.paint);
            this.paint.getTextBounds(labels[0], 0, labels[0].length(), this.bounds);
            this.textHeight = this.bounds.height();
            this.drawBackground(canvas);
            if (this.gauge.segmentMode) {
                this.drawSegments(canvas);
            }

            this.drawTicks(canvas);
            if (!this.gauge.segmentMode) {
                this.drawNeedle(canvas);
                this.drawCenter(canvas);
            }

        }
    }

    /**
     * Strokes two concentric arcs with the same start and sweep in integer degrees: one at the arc
     * radius and one a stroke width further in. A zero sweep draws nothing.
     */
    private void drawArc(Canvas canvas, int width, int start, int end) {
        this.paint.setStrokeWidth(width);
        this.paint.setColor(this.gauge.subTickColor);
        int sweep = end - start;
        if (sweep != 0) {
            double baseRadius = this.getArcRadius();
            int arcRadius = (int) ((double) this.radius * baseRadius);
            this.arcBounds.set(this.centerX - arcRadius, this.centerY - arcRadius, this.centerX + arcRadius, this.centerY + arcRadius);
            canvas.drawArc(this.arcBounds, (float) start, (float) sweep, false, this.paint);
            // The inner arc sits one stroke width inside the outer one, framing the band where
            // ticks and segments lie.
            arcRadius = (int) ((double) this.radius * baseRadius) - this.getStrokeWidth();
            this.arcBounds.set(this.centerX - arcRadius, this.centerY - arcRadius, this.centerX + arcRadius, this.centerY + arcRadius);
            canvas.drawArc(this.arcBounds, (float) start, (float) sweep, false, this.paint);
        }
    }

    /**
     * The dial area is inset by twice the border width from the radius. The frame image, or
     * failing that a border circle when borderColor is non-zero, is drawn over the dial image.
     */
    private void drawBackground(Canvas canvas) {
        int backgroundRadius = this.radius - 2 * WDJaugeCirculaire.borderWidth;
        this.bounds.set(this.centerX - backgroundRadius, this.centerY - backgroundRadius, this.centerX + backgroundRadius, this.centerY + backgroundRadius);
        if (!StringUtils.isNullOrEmpty(this.gauge.dialImagePath)) {
            // bounds is set to the dial square before loading, since loadDrawable uses its size as
            // the decode target.
            if (this.gauge.dialImage == null) {
                this.gauge.dialImage = this.loadDrawable(this.gauge.dialImagePath);
            }

            if (this.gauge.dialImage != null) {
                canvas.save();
                if (this.clipPath == null) {
                    this.clipPath = new Path();
                } else {
                    this.clipPath.reset();
                }

                // Clipping to the dial circle keeps a rectangular image from spilling outside the
                // round dial; save and restore undo the clip afterwards.
                this.clipPath.addCircle((float) this.centerX, (float) this.centerY, (float) backgroundRadius, Path.Direction.CW);
                canvas.clipPath(this.clipPath);
                BitmapTransforms.drawInBounds(this.gauge.dialImage, canvas, this.bounds, false);
                canvas.restore();
            }
        }

        if (!StringUtils.isNullOrEmpty(this.gauge.frameImagePath)) {
            // The frame image covers the whole view, so its bounds and decode size are the full
            // width and height.
            this.bounds.set(0, 0, this.getWidth(), this.getHeight());
            if (this.gauge.frameImage == null) {
                this.gauge.frameImage = this.loadDrawable(this.gauge.frameImagePath);
            }
        }

        if (this.gauge.frameImage != null) {
            BitmapTransforms.drawInBounds(this.gauge.frameImage, canvas, this.bounds, true);
        } else if (this.gauge.borderColor != 0) {
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeWidth((float) WDJaugeCirculaire.borderWidth);
            this.paint.setColor(this.gauge.borderColor);
            canvas.drawCircle((float) this.centerX, (float) this.centerY, (float) backgroundRadius, this.paint);
        }

    }

    private void drawCenter(Canvas canvas) {
        // Centre radius is rounded to the nearest pixel: radius 100 and ratio 0.08 give 8. The
        // image square spans this value in width, while the fallback disc uses it as its radius.
        double d = Math.floor((double) this.radius * this.gauge.centerRadiusRatio + 0.5D);
        int mapCenterRadius = (int) d;
        if (!StringUtils.isNullOrEmpty(this.gauge.centerImagePath)) {
            this.bounds.set(this.centerX - mapCenterRadius / 2, this.centerY - mapCenterRadius / 2, this.centerX + mapCenterRadius / 2, this.centerY + mapCenterRadius / 2);
            if (this.gauge.centerImage == null) {
                this.gauge.centerImage = this.loadDrawable(this.gauge.centerImagePath);
            }
        }

        if (this.gauge.centerImage != null) {
            BitmapTransforms.drawInBounds(this.gauge.centerImage, canvas, this.bounds, true);
        } else {
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setColor(this.gauge.centerColor);
            canvas.drawCircle((float) this.centerX, (float) this.centerY, (float) mapCenterRadius, this.paint);
        }

    }

    /**
     * Fills four-sided bands from minValue up to currentValue. Each band joins the inner and outer
     * radius at the start and end angle of one spacing step. Bands take the segment colour, or a
     * gradient colour picked by the band's position in percent.
     */
    private void drawSegments(Canvas canvas) {
        double range = this.gauge.maxValue - this.gauge.minValue;
        if (range > 0.0D) {
            this.paint.setStyle(Paint.Style.FILL);
            int outerRadius = (int) ((double) this.radius * this.getArcRadius());
            int thickness = this.getStrokeWidth();
            // A positive thickness ratio overrides the stroke width with a share of the outer
            // radius.
            if (this.gauge.segmentThicknessRatio > 0.0D) {
                thickness = (int) ((double) outerRadius * this.gauge.segmentThicknessRatio);
            }

            double step = this.getTickSpacing();

            // Each band covers a full step, so the last one can reach past currentValue;
            // valueToAngle clamps it at maxValue.
            for (double value = this.gauge.minValue; value < this.gauge.currentValue; value += step) {
                double startAngle = this.valueToAngle(value);
                double endAngle = this.valueToAngle(value + step);
                int segmentColor = this.gauge.segmentColor;
                if (this.gauge.colorGradient != null) {
                    // Percent of the band start within the range: min 0, max 200 and value 50 give
                    // 25.
                    int percent = (int) ((value - this.gauge.minValue) / range * 100.0D);
                    segmentColor = this.gauge.colorGradient.getColorAt(percent);
                }

                this.trackPath.reset();
                int innerRadius = outerRadius - thickness;
                this.trackPath.moveTo(this.polarX(startAngle, innerRadius), this.polarY(startAngle, innerRadius));
                this.trackPath.lineTo(this.polarX(startAngle, outerRadius), this.polarY(startAngle, outerRadius));
                this.trackPath.lineTo(this.polarX(endAngle, outerRadius), this.polarY(endAngle, outerRadius));
                this.trackPath.lineTo(this.polarX(endAngle, innerRadius), this.polarY(endAngle, innerRadius));
                this.trackPath.close();
                this.paint.setColor(segmentColor);
                canvas.drawPath(this.trackPath, this.paint);
            }

        }
    }

    /**
     * Draws a radial line from the arc radius inward by innerOffset pixels at the given angle.
     */
    private void drawTick(Canvas canvas, double angle, int strokeWidth, int innerOffset, int color) {
        this.paint.setColor(color);
        this.paint.setStrokeWidth((float) strokeWidth);
        int outerRadius = (int) ((double) this.radius * this.getArcRadius());
        int startX = this.polarX(angle, outerRadius);
        int endX = this.polarX(angle, outerRadius - innerOffset);
        int startY = this.polarY(angle, outerRadius);
        int endY = this.polarY(angle, outerRadius - innerOffset);
        canvas.drawLine((float) startX, (float) startY, (float) endX, (float) endY, this.paint);
    }

    /**
     * Sub-ticks split each major step into five.
     */
    private double toTickUnits(double step) {
        return step / 5.0D;
    }

    /**
     * Sub-tick spacing, halved once for each width threshold passed: a step of 10 becomes 2, and
     * 0.25 in a view wider than all three thresholds.
     */
    private double getTickSpacing() {
        double step = this.toTickUnits(this.computeTickStep());
        int currentWidth = this.getWidth();
        if (currentWidth > UiMetrics.convertToPixels(64.0F, 2)) {
            step /= 2.0D;
        }

        if (currentWidth > UiMetrics.convertToPixels(128.0F, 2)) {
            step /= 2.0D;
        }

        if (currentWidth > UiMetrics.convertToPixels(256.0F, 2)) {
            step /= 2.0D;
        }

        return step;
    }

    // Needle outline as (x, y) pairs: x along the needle, y across its width.
    private double[] getNeedleShape() {
        // The shape is built on first use and then reused from shapeCoords.
        if (this.shapeCoords != null) {
            return this.shapeCoords;
        } else {
            // Shape 1 is a triangle; shapes 2 and 3 are bars whose pointed tip starts at 0.95 and
            // 0.85 of the length; shape 4 adds a rear point at -0.25; any other value gives a
            // plain bar.
            switch (this.gauge.needleShape) {
                case 1:
                    this.shapeCoords = new double[]{0.0D, -0.5D, 1.0D, 0.0D, 0.0D, 0.5D};
                    break;
                case 2:
                    this.shapeCoords = new double[]{0.0D, -0.5D, 0.95D, -0.5D, 1.0D, 0.0D, 0.95F, 0.5D, 0.0D, 0.5D};
                    break;
                case 3:
                    this.shapeCoords = new double[]{0.0D, -0.5D, 0.85D, -0.5D, 1.0D, 0.0D, 0.85D, 0.5D, 0.0D, 0.5D};
                    break;
                case 4:
                    this.shapeCoords = new double[]{0.0D, -0.5D, 1.0D, 0.0D, 0.0D, 0.5D, -0.25F, 0.0D};
                    break;
                default:
                    this.shapeCoords = new double[]{0.0D, -0.5D, 1.0D, -0.5D, 1.0D, 0.5D, 0.0D, 0.5D};
            }

            return this.shapeCoords;
        }
    }

    /**
     * Maps each x from 0..1 to -radialOffset..widthScale and scales y by heightScale. Each point
     * is rotated by the angle and moved to the centre. With a tail of 20 and a length of 80, x = 0
     * lands 20 px behind the centre and x = 1 lands 80 px ahead.
     */
    private void buildPolygon(Path path, double[] coordinates, double angle, double radialOffset, double widthScale, int heightScale) {
        int count = coordinates.length;
        // Coordinates come in (x, y) pairs, so an odd count would read past the array on the last
        // y.
        DebugLog.assertEquals((long) (count % 2), 0L, labels[1]);
        path.reset();
        double totalWidth = radialOffset + widthScale;
        double radianAngle = Math.toRadians(angle);

        for (int index = 0; index < count; index += 2) {
            double scaledX = totalWidth * coordinates[index] - radialOffset;
            double scaledY = (double) heightScale * coordinates[index + 1];
            // Standard 2D rotation by the needle angle, with y pointing down as on the Canvas.
            double x = Math.cos(radianAngle) * scaledX - Math.sin(radianAngle) * scaledY;
            double y = Math.sin(radianAngle) * scaledX + Math.cos(radianAngle) * scaledY;
            x += (double) this.centerX;
            y += (double) this.centerY;
            if (index == 0) {
                path.moveTo((int) x, (int) y);
            } else {
                path.lineTo((int) x, (int) y);
            }
        }

        path.close();
    }

    /**
     * Flag 8 doubles the inward length of major ticks and the room left for labels.
     */
    private int getLabelOffset() {
        int stroke = this.getStrokeWidth();
        return (this.gauge.styleFlags & 8) > 0 ? stroke * 2 : stroke;
    }

    /**
     * Text room as a fraction of the radius: text height 13 and radius 100 give 0.169.
     */
    private double computeInset() {
        return 1.3D * (double) this.textHeight / (double) this.radius;
    }

    // Middle angle of each quadrant: -135, -45, 45, 135 degrees.
    private boolean isSegmentVisible(int index) {
        double angle = -135.0D + (double) index * 90.0D;
        // The test uses startAngle and endAngle as stored, without wrap-around: start -180 and end
        // 0 make quadrants 0 and 1 visible and 2 and 3 not.
        return angle >= this.gauge.startAngle && angle <= this.gauge.endAngle;
    }

    /**
     * Label radius as a fraction of the dial radius. Without flag 131072 it sits inside the ticks:
     * ratio 0.9, label offset 7, radius 100 and inset 0.169 give 0.9 - 0.07 - 0.169 = 0.661. With
     * the flag it sits just outside the reduced arc radius.
     */
    private double computeScale() {
        double arcRadius;
        if ((this.gauge.styleFlags & 131072) > 0) {
            arcRadius = this.gauge.dialRadiusRatio - this.computeInset() / 2.0D + 0.02D;
            if ((this.gauge.styleFlags & 262144) > 0) {
                int bottomSpace = this.centerY - this.textHeight;
                // With rotated labels, the label circle is capped so labels stay above the bottom
                // edge minus one text height; the radius check avoids dividing by zero.
                if (this.radius * arcRadius > (double) bottomSpace && this.radius != 0.0D) {
                    arcRadius = (double) bottomSpace / (double) this.radius;
                }
            }
        } else {
            arcRadius = this.gauge.dialRadiusRatio - (double) this.getLabelOffset() / (double) this.radius;
            arcRadius -= this.computeInset();
        }

        return arcRadius;
    }

    /**
     * Arc radius as a fraction of the dial radius; flag 131072 pulls it in by the text inset to
     * leave room for labels outside.
     */
    private double getArcRadius() {
        double arcRadius = this.gauge.dialRadiusRatio;
        if ((this.gauge.styleFlags & 131072) > 0) {
            arcRadius -= this.computeInset();
        }

        return arcRadius;
    }

    /**
     * Linear map from value to degrees, clamped to the range: start 150, end 390, min 0, max 100
     * and value 25 give 150 + 240*0.25 = 210. A zero range or a zero sweep returns the start
     * angle.
     */
    private double valueToAngle(double value) {
        double range = this.gauge.maxValue - this.gauge.minValue;
        if (range == 0.0D) {
            return this.gauge.startAngle;
        } else {
            double startAngle = this.gauge.startAngle;
            // The absolute sweep makes angles always grow from startAngle, even when endAngle is
            // smaller.
            double sweep = Math.abs(this.gauge.endAngle - this.gauge.startAngle);
            if (sweep == 0.0D) {
                return startAngle;
            } else {
                double ratio = (value - this.gauge.minValue) / range;
                if (ratio < 0.0D) {
                    ratio = 0.0D;
                }

                if (ratio > 1.0D) {
                    ratio = 1.0D;
                }

                return startAngle + sweep * ratio;
            }
        }
    }

    /**
     * The paint is antialiased and starts with the border width as its stroke.
     */
    JaugeView(WDJaugeCirculaire wDJaugeCirculaire, Context context) {
        super(context);
        this.gauge = wDJaugeCirculaire;
        this.paint.setAntiAlias(true);
        this.paint.setStrokeWidth((float) WDJaugeCirculaire.borderWidth);
    }

    // Decodes a string constant by XOR with a rolling five-value key.
    private static String decode(char[] chars) {
        int length = chars.length;

        for (int index = 0; length > index; ++index) {
            char chat = chars[index];
            int tmpKey = index % 5;
            int key;
            switch (tmpKey) {
                case 0:
                    key = '!';
                    break;
                case 1:
                    key = 6;
                    break;
                case 2:
                    key = 2;
                    break;
                case 3:
                    key = 'S';
                    break;
                default:
                    key = 'd';
            }

            chars[index] = (char) (chat ^ key);
        }

        return (new String(chars)).intern();
    }

    private static char[] toCharBuffer(final String data) {
        final char[] buffer = data.toCharArray();
        if (buffer.length == 1) {
            buffer[0] ^= 'd';
        }

        return buffer;
    }

    /**
     * Angle in degrees; adding 0.5 before floor rounds to the nearest pixel. Angle 0 with length
     * 50 gives centerX + 50.
     */
    private int polarX(double radiusAngle, int length) {
        radiusAngle = Math.toRadians(radiusAngle);
        double x = Math.cos(radiusAngle) * (double) length + 0.5D;
        return this.centerX + (int) Math.floor(x);
    }

    /**
     * Canvas y points down, so angle 90 with length 50 gives a point 50 px below the centre, and
     * angles grow clockwise on screen.
     */
    private int polarY(double radiusAngle, int length) {
        radiusAngle = Math.toRadians(radiusAngle);
        double y = Math.sin(radiusAngle) * (double) length + 0.5D;
        return this.centerY + (int) Math.floor(y);
    }

    /**
     * Builds the needle polygon once at the current value's angle and fills it twice: first as an
     * offset shadow, then in the needle colour.
     */
    private void drawNeedle(Canvas canvas) {
        double angle = this.valueToAngle(this.gauge.currentValue);
        double baseSize = (double) this.radius * this.gauge.needleLengthRatio;
        double tail = baseSize * this.gauge.needleTailRatio;
        // A negative length ratio skips the needle entirely.
        if (baseSize < 0.0D) {
            return;
        }

        this.paint.setStyle(Paint.Style.FILL);
        this.buildPolygon(this.trackPath, this.getNeedleShape(), angle, tail, baseSize, this.gauge.needleWidth);
        // Shadow, slightly offset
        canvas.save();
        canvas.translate((float) UiMetrics.mediumLineWidth, (float) UiMetrics.mediumLineWidth);
        // Black at alpha 51 of 255, about 20% opacity. Alpha must go back to 255 before the real
        // needle because the paint is shared.
        this.paint.setColor(-16777216);
        this.paint.setAlpha(51);
        canvas.drawPath(this.trackPath, this.paint);
        canvas.restore();
        this.paint.setColor(this.gauge.needleColor);
        this.paint.setAlpha(255);
        canvas.drawPath(this.trackPath, this.paint);
    }

    /**
     * The decode target is the current size of bounds, so callers set bounds to the image area
     * first.
     */
    private final Drawable loadDrawable(String src) {
        DecodeOptions decodeOptions = DrawableFactory.createDecodeOptions();
        decodeOptions.setTargetSize(this.bounds.width(), this.bounds.height());
        return DrawableFactory.getDrawable(src, decodeOptions);

    }

    /**
     * Sets the centre from the ratios and the radius to the smallest of min(w, h) and the edge
     * distance of each quadrant the arc crosses. For example, w 200, h 120 and centre ratios 0.5
     * and 0.9 put the centre at (100, 108); an arc from -180 to 0 crosses only the upper
     * quadrants, so the radius is min(120, 100, 100) = 100.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.centerX = (int) Math.round((double) w * this.gauge.centerXRatio);
        this.centerY = (int) Math.round((double) h * this.gauge.centerYRatio);
        this.bounds.set(0, 0, w, h);
        double rMin = Math.min(this.bounds.width(), this.bounds.height());
        double r270 = Math.min(this.centerX - this.bounds.left, this.centerY - this.bounds.top);
        double r0 = Math.min(this.bounds.right - this.centerX, this.centerY - this.bounds.top);
        double r90 = Math.min(this.bounds.right - this.centerX, this.bounds.bottom - this.centerY);
        double r180 = Math.min(this.centerX - this.bounds.left, this.bounds.bottom - this.centerY);
        if (this.isSegmentVisible(0) && r270 < rMin) {
            rMin = r270;
        }
        if (this.isSegmentVisible(1) && r0 < rMin) {
            rMin = r0;
        }
        if (this.isSegmentVisible(2) && r90 < rMin) {
            rMin = r90;
        }
        if (this.isSegmentVisible(3) && r180 < rMin) {
            rMin = r180;
        }

        this.radius = (int) Math.floor(rMin);
        // SVG images are recycled and cleared so the next draw decodes them again at the new size.
        if (this.gauge.frameImage instanceof SvgBitmapDrawable) {
            ((SvgBitmapDrawable) this.gauge.frameImage).recycle();
            this.gauge.frameImage = null;
        }

        if (this.gauge.dialImage instanceof SvgBitmapDrawable) {
            ((SvgBitmapDrawable) this.gauge.dialImage).recycle();
            this.gauge.dialImage = null;
        }

        if (this.gauge.centerImage instanceof SvgBitmapDrawable) {
            ((SvgBitmapDrawable) this.gauge.centerImage).recycle();
            this.gauge.centerImage = null;
        }

    }

    /**
     * Drops the shared drawing objects; the drawing methods dereference them, so this must come
     * after the view's last draw.
     */
    public final void release() {
        this.bounds = null;
        this.arcBounds = null;
        this.paint = null;
        this.clipPath = null;
        this.trackPath = null;
    }
}
