/*
 * Builds two lookup tables that turn the ordinal of an SvgTag or LengthKind constant into a fixed
 * number counted from 1. The number a constant gets depends on the order of this listing, not on
 * the order in which the enum declares its constants. Both arrays are filled once, when the class
 * is first initialized, by one guarded assignment per constant: tags is sized and filled first,
 * then attributes. A slot that no assignment reaches keeps the array default 0, which no listed
 * constant receives, so 0 marks a constant absent from the table.
 */
package fr.pcsoft.wdjava.ui.drawing.stroke;

/**
 * Holds no instance state; every lookup goes through the two static arrays.
 */
class EnumOrdinalMaps
{
	/**
	 * Indexed by SvgTag ordinal and sized from values(), so every ordinal of the loaded enum is in
	 * range; for example, a tag with ordinal 3 reads tags[3]. It holds 1 to 18 for the listed
	 * tags.
	 */
	static final int[] tags = new int[SvgTag.values().length];
	
	/**
	 * Indexed by LengthKind ordinal and holding 1 to 54. It has no initializer, so the static
	 * block creates it after tags is complete.
	 */
	static final int[] attributes;
	
	/**
	 * Runs once, when the class is initialized. Each assignment sits in its own try, so a failure
	 * on one constant still leaves every other entry filled.
	 */
	static
	{
		// NoSuchFieldError is thrown at run time only when the loaded enum no longer has the
		// referenced constant. The empty catch swallows it and the matching slot simply stays 0.
		try
		{
			// Whatever ordinal svg has, tags[SvgTag.svg.ordinal()] yields 1 afterwards; the
			// numbers follow this listing, not the enum's declaration order.
			tags[SvgTag.svg.ordinal()] = 1;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			tags[SvgTag.g.ordinal()] = 2;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			tags[SvgTag.a.ordinal()] = 3;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			tags[SvgTag.defs.ordinal()] = 4;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			tags[SvgTag.path.ordinal()] = 5;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			tags[SvgTag.rect.ordinal()] = 6;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			tags[SvgTag.circle.ordinal()] = 7;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			tags[SvgTag.ellipse.ordinal()] = 8;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			tags[SvgTag.line.ordinal()] = 9;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			tags[SvgTag.polyline.ordinal()] = 10;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			tags[SvgTag.polygon.ordinal()] = 11;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			tags[SvgTag.text.ordinal()] = 12;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			tags[SvgTag.tspan.ordinal()] = 13;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			tags[SvgTag.linearGradient.ordinal()] = 14;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			tags[SvgTag.radialGradient.ordinal()] = 15;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			tags[SvgTag.stop.ordinal()] = 16;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			tags[SvgTag.image.ordinal()] = 17;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			// UNSUPPORTED takes the last number, 18, like any other tag. It is not a fallback for
			// unmapped ordinals, which read 0.
			tags[SvgTag.UNSUPPORTED.ordinal()] = 18;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		// Created only after every tags entry is set, with one slot per LengthKind constant
		// present at run time.
		attributes = new int[LengthKind.values().length];
		try
		{
			// Same scheme as tags: id gets 1, and the numbering runs in listing order up to
			// UNSUPPORTED at 54. A missing constant leaves its slot at 0.
			attributes[LengthKind.id.ordinal()] = 1;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			attributes[LengthKind.fill.ordinal()] = 2;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			attributes[LengthKind.fill_opacity.ordinal()] = 3;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			attributes[LengthKind.stroke.ordinal()] = 4;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			attributes[LengthKind.stroke_opacity.ordinal()] = 5;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			attributes[LengthKind.stroke_width.ordinal()] = 6;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			attributes[LengthKind.stroke_linecap.ordinal()] = 7;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			attributes[LengthKind.stroke_linejoin.ordinal()] = 8;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			attributes[LengthKind.stroke_miterlimit.ordinal()] = 9;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			attributes[LengthKind.stroke_dasharray.ordinal()] = 10;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			attributes[LengthKind.stroke_dashoffset.ordinal()] = 11;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			attributes[LengthKind.opacity.ordinal()] = 12;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			attributes[LengthKind.color.ordinal()] = 13;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			attributes[LengthKind.font.ordinal()] = 14;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			attributes[LengthKind.font_family.ordinal()] = 15;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			attributes[LengthKind.font_size.ordinal()] = 16;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			attributes[LengthKind.font_style.ordinal()] = 17;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			attributes[LengthKind.font_weight.ordinal()] = 18;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			attributes[LengthKind.text_anchor.ordinal()] = 19;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			attributes[LengthKind.display.ordinal()] = 20;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			attributes[LengthKind.visibility.ordinal()] = 21;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			attributes[LengthKind.stop_color.ordinal()] = 22;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			attributes[LengthKind.stop_opacity.ordinal()] = 23;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			attributes[LengthKind.style.ordinal()] = 24;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			attributes[LengthKind.transform.ordinal()] = 25;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			attributes[LengthKind.gradientTransform.ordinal()] = 26;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			attributes[LengthKind.points.ordinal()] = 27;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			attributes[LengthKind.href.ordinal()] = 28;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			attributes[LengthKind.offset.ordinal()] = 29;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			attributes[LengthKind.pathLength.ordinal()] = 30;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			attributes[LengthKind.gradientUnits.ordinal()] = 31;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			attributes[LengthKind.spreadMethod.ordinal()] = 32;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			// Positional kinds start at 33. Every number in this table is distinct, so any two
			// mapped kinds can be told apart by value alone.
			attributes[LengthKind.x.ordinal()] = 33;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			attributes[LengthKind.y.ordinal()] = 34;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			attributes[LengthKind.dx.ordinal()] = 35;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			attributes[LengthKind.dy.ordinal()] = 36;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			attributes[LengthKind.x1.ordinal()] = 37;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			attributes[LengthKind.y1.ordinal()] = 38;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			attributes[LengthKind.x2.ordinal()] = 39;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			attributes[LengthKind.y2.ordinal()] = 40;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			attributes[LengthKind.fx.ordinal()] = 41;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			attributes[LengthKind.fy.ordinal()] = 42;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			attributes[LengthKind.rx.ordinal()] = 43;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			attributes[LengthKind.ry.ordinal()] = 44;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			attributes[LengthKind.cx.ordinal()] = 45;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			attributes[LengthKind.cy.ordinal()] = 46;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			attributes[LengthKind.r.ordinal()] = 47;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			attributes[LengthKind.width.ordinal()] = 48;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			attributes[LengthKind.height.ordinal()] = 49;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			attributes[LengthKind.viewBox.ordinal()] = 50;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			attributes[LengthKind.d.ordinal()] = 51;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			attributes[LengthKind.version.ordinal()] = 52;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			// claxx is mapped like any other constant, to 53.
			attributes[LengthKind.claxx.ordinal()] = 53;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			// The final entry: once it runs, every listed LengthKind constant present at run time
			// holds a nonzero number.
			attributes[LengthKind.UNSUPPORTED.ordinal()] = 54;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
	}
}
