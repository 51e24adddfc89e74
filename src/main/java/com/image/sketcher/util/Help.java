package com.image.sketcher.util;

//@formatter:off
/**
 * 
 * 
 * This class helps you to know how the effects works for writing effects stack.
 * 
 * Basic knowledge of java classes like BitmapFactory,android packages is
 * required.
 * 
 * 
 *
 * How to write a method that apply effects.
 * 
 * 1. use BitmapFactory to decode a bitmap from the resources. 
 * 2. use toGrayscale() to make your bitmap grey. In this state each layer of color is remain same.
 * 3. copy this bitmap. Now invert this bitmap by method invert(Bitmap) state.
 * It will invert the bitmap . 
 * 4. Now blur by using gaussian effect use as -applyGaussianBlur(Bitmap)state. 
 * 5. Now you have two bitmap one grey and the other an inverted grey bitmap. 
 * The Absolute that the inverted bitmap comes after 
 * blending with the first grey bitmap is known as the backsketch.
 * Basic blending methods available in the BlendMode class. 
 * Use blendDodgeEffect(Bitmap,Bitmap) and give the two bitmaps and there itself 
 * it will blend two the pixels there by giving an priinted material.
 * 
 * Try again 5 with the normal colored bitmap. 
 * 
 * 
 * **Note** The above methods are just for basic use. The different layers have 
 * contributed more to the effect.
 * 
 * 
 */
public class Help {

}
