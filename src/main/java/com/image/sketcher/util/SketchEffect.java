/*
 * Builds sketch, pencil, charcoal, cartoon and textured looks by chaining Effect filters
 * (grayscale, invert, blur, emboss, threshold, edge detection, opacity) into BlendMode per-pixel
 * blends. Many effects build on others: several start from black_pencil, dark_sketch or cartoon
 * and then blend a texture over the result. Textured variants decode a drawable and scale it to
 * the image's width and height, because each blend reads the second bitmap by the first bitmap's
 * pixel count. Nothing is shared between calls.
 */
package com.image.sketcher.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evnelia.sketch.effects.R;

public class SketchEffect {
	public static final int SKETCH_EFFECT = 0;
	public static final int OIL_PAINT_EFFECT = 1;

	/**
	 * The grayscale copy is inverted, blurred, then dodged against the gray. For example, gray 200
	 * with blurred inverse 55 gives 200*255/(256-55) = 253, so flat areas go near white while
	 * edges stay darker.
	 */
	public static Bitmap sketch(Bitmap image) {
		Bitmap bw = Effect.toGrayscale(image);
		Bitmap inv = Effect.invert(bw);
		inv = Effect.applyGaussianBlur(inv);
		inv = BlendMode.blendDodgeEffect(bw, inv);
		return inv;

	}

	public static Bitmap smudge_stick(Bitmap image) {
		Bitmap embose = Effect.embose(image, 6.08, 0.56, 0.97);
		// The dodge takes alpha from its second argument, so the result keeps the original image's
		// alpha.
		return BlendMode.blendDodgeEffect(embose, image);
	}

	/*
	 * charcoal effect
	 */
	public static Bitmap charcoal(Bitmap image) {
		Bitmap bit1, bit2;
		bit1 = Effect.embose(image, 6.08, 0.56, 0.97);
		bit2 = Effect.threshold(image, 62, 120);
		// The overlay branches on the emboss channels: above 127 it brightens toward the threshold
		// image, and at or below 127 it multiplies with it.
		image = BlendMode.overlayEffect(bit1, bit2);
		return image;
	}

	/*
	 * Black pencil
	 */
	public static Bitmap black_pencil(Bitmap image) {
		Bitmap grey, grey2, edge;
		grey = Effect.toGrayscale(image);
		grey2 = BlendMode.multiplyEffect(image, grey);
		// grey is read only through getPixels inside multiplyEffect, so it can be recycled once
		// grey2 exists.
		grey.recycle();
		System.gc();
		// divideEffect computes base*255/edge and treats a zero edge channel as 1. Dark edge
		// values therefore push the result toward 255.
		edge = Effect.opacity(Effect.edgeFilter(image), 127);
		return BlendMode.divideEffect(grey2, edge);

	}

	// cartoon effect
	public static Bitmap cartoon(Bitmap image) {
		// The subtraction clamps each channel at 0, and the alpha comes from image.
		return BlendMode.subtractEffect(image, Effect.edgeFilter(image));

	}

	public static Bitmap darkpencil(Bitmap image) {

		return Effect.toGrayscale(SketchEffect.black_pencil(image));

	}

	public static Bitmap colorpaper(Bitmap image, Bitmap txt) {

		// txt must have at least as many pixels as image, because the blend reads it by the size
		// of the black_pencil output.
		return BlendMode.multiplyEffect(SketchEffect.black_pencil(image), txt);

	}

	public static Bitmap cartoon_color(Bitmap image, Bitmap txt) {

		return BlendMode.overlayEffect(SketchEffect.cartoon(image), txt);

	}
	public static Bitmap iron_sketch(Bitmap image, Bitmap txt)
	{
		return BlendMode.multiplyEffect(SketchEffect.black_pencil(image), txt);
	}
	public static Bitmap charcoal_sketch(Bitmap image)
	{
		Bitmap bw = Effect.toGrayscale(image);
		// Dodging gray against itself turns 128 into 128*255/128 = 255 and 100 into 25500/156 =
		// 163.
		return BlendMode.blendDodgeEffect(bw, bw);
	}
	public static Bitmap fine_sketch(Bitmap image)
	{
		Bitmap bw = Effect.toGrayscale(image);
		Bitmap inv = Effect.invert(bw);
		// A 7.5 blur keeps lines fine; dark_sketch uses 150 instead.
		inv = Effect.applyGaussianBlur(inv, 7.5f);
		inv =	BlendMode.blendDodgeEffect(bw, inv);
		inv = 	Effect.toGrayscale(inv);
		return inv;
		
	}
	public static Bitmap fine_sketch_texture(Context context,Bitmap image)
	{
		Bitmap txt = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.texture_16);
		// Scaling to the image's exact size keeps the texture's pixel array as long as the
		// sketch's.
		txt = Bitmap.createScaledBitmap(txt, image.getWidth(), image.getHeight(),
				false);
		return BlendMode.overlayEffect(fine_sketch(image), txt);
	}
	public static Bitmap dark_sketch(Bitmap image)
	{
		Bitmap bw = Effect.toGrayscale(image);
		Bitmap inv = Effect.invert(bw);
		inv = Effect.applyGaussianBlur(inv, 150f);
		inv = 	BlendMode.blendDodgeEffect(bw, inv);
		inv = Effect.toGrayscale(inv);
		return inv;
	}
	public static Bitmap old_pic(Context context,Bitmap image)
	{
		Bitmap txt = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.txt6);
		txt = Bitmap.createScaledBitmap(txt, image.getWidth(), image.getHeight(),
				false);
		return BlendMode.multiplyEffect(dark_sketch(image), txt);
	}
	public static Bitmap color_sketch(Bitmap image,Bitmap txt)
	{
		// The texture is set to opacity 127 before the soft-light blend.
		txt=Effect.opacity(txt, 127);
		return BlendMode.softLightBlendingIE(black_pencil(image), txt);
	}
	public static Bitmap color_line(Bitmap image)
	{
		Bitmap inv = Effect.invert(Effect.edgeFilter(image));
		
		return Effect.toGrayscale(inv);
	}
	public static Bitmap sketch2(Context context,Bitmap image)
	{
		Bitmap txt;
		txt = BitmapFactory
				.decodeResource(context.getResources(), R.drawable.texture_21);
		txt = Bitmap.createScaledBitmap(txt, image.getWidth(), image.getHeight(),
				true);
		
		return BlendMode.softLightBlendingIE(dark_sketch(image), txt);
	}
	public static Bitmap sketch3(Context context,Bitmap image)
	{
		Bitmap txt;
		txt = BitmapFactory
				.decodeResource(context.getResources(), R.drawable.texture_19);
		txt = Bitmap.createScaledBitmap(txt, image.getWidth(), image.getHeight(),
				true);
		
		return BlendMode.softLightBlendingIE(dark_sketch(image), txt);
	}
	public static Bitmap cartoon2(Context context,Bitmap image)
	{
		Bitmap txt;
		txt = BitmapFactory
				.decodeResource(context.getResources(), R.drawable.texture_22);
		txt = Bitmap.createScaledBitmap(txt, image.getWidth(), image.getHeight(),
				true);
		
		return BlendMode.softLightBlendingIE(cartoon(image), txt);
	}
	public static Bitmap color_pencil(Context context,Bitmap image)
	{
		Bitmap txt;
		txt = BitmapFactory
				.decodeResource(context.getResources(), R.drawable.texture_15);
		txt = Bitmap.createScaledBitmap(txt, image.getWidth(), image.getHeight(),
				true);
		
		return BlendMode.overlayEffect(dark_sketch(image), txt);
	}

}
