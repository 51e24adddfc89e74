package com.image.sketcher.util;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;

public class BlendMode {

	/**
	 * The emboss output is the overlay base, so its channels pick the overlay branch and the
	 * threshold output supplies the other operand.
	 */
	public static Bitmap effect2(Bitmap image) {
		Bitmap embose = Effect.embose(image, 6.08, 0.56, 0.97);
		Bitmap temp;
		temp = Effect.threshold(image, 62, 120);
		temp = overlayEffect(embose, temp);
		return temp;

	}

	/**
	 * Color dodge: result = base * 255 / (256 - blend). For example, base 100 with blend 155 gives
	 * 100*255/101 = 252. bit2 needs at least as many pixels as bit1, because the loop indexes pix2
	 * by bit1's pixel count.
	 */
	public static Bitmap blendDodgeEffect(Bitmap bit1, Bitmap bit2) {
		/**
		 * @param bit1
		 * 
		 * @param bit2
		 *            the bit2 should be invert and then blurred.
		 */
		int[] pix1 = new int[bit1.getHeight() * bit1.getWidth()];
		bit1.getPixels(pix1, 0, bit1.getWidth(), 0, 0, bit1.getWidth(),
				bit1.getHeight());

		int[] pix2 = new int[bit2.getHeight() * bit2.getWidth()];
		bit2.getPixels(pix2, 0, bit2.getWidth(), 0, 0, bit2.getWidth(),
				bit2.getHeight());
		int pixfinal[] = new int[bit1.getWidth() * bit1.getHeight()];

		int A, R, G, B;
		int a, r, g, b;
		int da, dr, dg, db;

		for (int i = 0; i < bit1.getHeight() * bit1.getWidth(); i++) {
			// pix1
			// extracting alpha, red, green and blue
			A = (pix1[i] >> 24) & 0xff;
			R = (pix1[i] >> 16) & 0xff;
			G = (pix1[i] >> 8) & 0xff;
			B = pix1[i] & 0xff;

			// pix 2
			// extracting alpha, red, green and blue
			a = (pix2[i] >> 24) & 0xff;
			r = (pix2[i] >> 16) & 0xff;
			g = (pix2[i] >> 8) & 0xff;
			b = pix2[i] & 0xff;
			// proper blending
			da = round(A * 255 / (256 - a));
			dr = round(R * 255 / (256 - r));
			dg = round(G * 255 / (256 - g));
			db = round(B * 255 / (256 - b));

			// setting color, alpha is taken from bit2
			pixfinal[i] = a << 24;
			pixfinal[i] |= dr << 16;
			pixfinal[i] |= dg << 8;
			pixfinal[i] |= db & 0xff;
		}

		// build the result bitmap from the processed array
		Bitmap bit3 = Bitmap.createBitmap(pixfinal, bit1.getWidth(),
				bit1.getHeight(), Config.ARGB_8888);
		return bit3;

	}

	/**
	 * Overlay mode where bit1 is the base. Each bit1 channel chooses the formula, and alpha is
	 * blended the same way as the colors. bit2 must have at least as many pixels as bit1.
	 */
	public static Bitmap overlayEffect(Bitmap bit1, Bitmap bit2) {
		/**
		 * @param bit1
		 * 
		 * @param bit2
		 *            the bit2 it can be anything
		 */
		int[] pix1 = new int[bit1.getHeight() * bit1.getWidth()];
		bit1.getPixels(pix1, 0, bit1.getWidth(), 0, 0, bit1.getWidth(),
				bit1.getHeight());

		int[] pix2 = new int[bit2.getHeight() * bit2.getWidth()];
		bit2.getPixels(pix2, 0, bit2.getWidth(), 0, 0, bit2.getWidth(),
				bit2.getHeight());
		int pixfinal[] = new int[bit1.getWidth() * bit1.getHeight()];

		int A, R, G, B;
		int a, r, g, b;
		int da, dr, dg, db;

		for (int i = 0; i < bit1.getHeight() * bit1.getWidth(); i++) {

			// pix1
			// extracting alpha, red, green and blue
			A = (pix1[i] >> 24) & 0xff;
			R = (pix1[i] >> 16) & 0xff;
			G = (pix1[i] >> 8) & 0xff;
			B = pix1[i] & 0xff;

			// pix 2
			// extracting alpha, red, green and blue
			a = (pix2[i] >> 24) & 0xff;
			r = (pix2[i] >> 16) & 0xff;
			g = (pix2[i] >> 8) & 0xff;
			b = pix2[i] & 0xff;

			// proper blending
			if (A > 127) {
				da = (int) (2 * A + a * ((255 - A) / (float) 127.5) - 255);
				da = round(da);
			} else {
				da = (int) (a * (A / (float) 127.5));
				da = round(da);
			}

			if (R > 127) {
				dr = (int) (2 * R + r * ((255 - R) / (float) 127.5) - 255);
				dr = round(dr);
			} else {
				dr = (int) (r * (R / (float) 127.5));
				dr = round(dr);
			}

			if (G > 127) {
				dg = (int) (2 * G + g * ((255 - G) / (float) 127.5) - 255);
				dg = round(dg);
			} else {
				dg = (int) (g * (G / (float) 127.5));
				dg = round(dg);
			}

			if (B > 127) {
				db = (int) (2 * B + b * ((255 - B) / (float) 127.5) - 255);
				db = round(db);
			} else {
				db = (int) (b * (B / (float) 127.5));
				db = round(db);
			}

			// setting color
			pixfinal[i] = da << 24;
			pixfinal[i] |= dr << 16;
			pixfinal[i] |= dg << 8;
			pixfinal[i] |= db & 0xff;

		}
		// build the result bitmap from the processed array
		Bitmap bit3 = Bitmap.createBitmap(pixfinal, bit1.getWidth(),
				bit1.getHeight(), Config.ARGB_8888);
		return bit3;

	}

	/**
	 * Multiply mode. The result is written back into pix1, which is safe because each index is
	 * read before it is overwritten.
	 */
	public static Bitmap multiplyEffect(Bitmap bit1, Bitmap bit2) {
		/**
		 * @param bit1
		 * 
		 * @param bit2
		 *            the bit2 it can be anything
		 */
		int[] pix1 = new int[bit1.getHeight() * bit1.getWidth()];
		bit1.getPixels(pix1, 0, bit1.getWidth(), 0, 0, bit1.getWidth(),
				bit1.getHeight());

		int[] pix2 = new int[bit2.getHeight() * bit2.getWidth()];
		bit2.getPixels(pix2, 0, bit2.getWidth(), 0, 0, bit2.getWidth(),
				bit2.getHeight());

		int A, R, G, B;
		int a, r, g, b;
		int da, dr, dg, db;

		for (int i = 0; i < bit1.getHeight() * bit1.getWidth(); i++) {
			// pix1
			// extracting alpha, red, green and blue
			A = (pix1[i] >> 24) & 0xff;
			R = (pix1[i] >> 16) & 0xff;
			G = (pix1[i] >> 8) & 0xff;
			B = pix1[i] & 0xff;

			// pix 2
			// extracting alpha, red, green and blue
			a = (pix2[i] >> 24) & 0xff;
			r = (pix2[i] >> 16) & 0xff;
			g = (pix2[i] >> 8) & 0xff;
			b = pix2[i] & 0xff;

			// proper blending

			da = round(A * a / 255);
			dr = round(R * r / 255);
			dg = round(G * g / 255);
			db = round(B * b / 255);

			// setting color
			pix1[i] = da << 24;
			pix1[i] |= dr << 16;
			pix1[i] |= dg << 8;
			pix1[i] |= db & 0xff;
		}
		// build the result bitmap from the processed array
		Bitmap bit3 = Bitmap.createBitmap(pix1, bit1.getWidth(),
				bit1.getHeight(), Config.ARGB_8888);
		return bit3;

	}

	/**
	 * Each channel is scaled by 255 before the integer division, so base 100 over blend 200 gives
	 * 127, and 200 over 100 gives 510, which clamps to 255.
	 */
	public static Bitmap divideEffect(Bitmap bit1, Bitmap bit2) {
		/**
		 * @param bit1
		 * 
		 * @param bit2
		 *            the bit2 it can be anything
		 */
		int[] pix1 = new int[bit1.getHeight() * bit1.getWidth()];
		bit1.getPixels(pix1, 0, bit1.getWidth(), 0, 0, bit1.getWidth(),
				bit1.getHeight());

		int[] pix2 = new int[bit2.getHeight() * bit2.getWidth()];
		bit2.getPixels(pix2, 0, bit2.getWidth(), 0, 0, bit2.getWidth(),
				bit2.getHeight());
		int pixfinal[] = new int[bit1.getWidth() * bit1.getHeight()];

		int A, R, G, B;
		int a, r, g, b;
		int da, dr, dg, db;

		for (int i = 0; i < bit1.getHeight() * bit1.getWidth(); i++) {
			// pix1
			// extracting alpha, red, green and blue
			A = (pix1[i] >> 24) & 0xff;
			R = (pix1[i] >> 16) & 0xff;
			G = (pix1[i] >> 8) & 0xff;
			B = pix1[i] & 0xff;

			// pix 2
			// extracting alpha, red, green and blue
			a = (pix2[i] >> 24) & 0xff;
			r = (pix2[i] >> 16) & 0xff;
			g = (pix2[i] >> 8) & 0xff;
			b = pix2[i] & 0xff;

			// proper blending
			a = (a == 0) ? 1 : a;
			da = round(A * 255 / a);
			r = (r == 0) ? 1 : r;
			dr = round(R * 255 / r);
			g = (g == 0) ? 1 : g;
			dg = round(G * 255 / g);
			b = (b == 0) ? 1 : b;
			db = round(B * 255 / b);

			// setting color
			pixfinal[i] = da << 24;
			pixfinal[i] |= dr << 16;
			pixfinal[i] |= dg << 8;
			pixfinal[i] |= db & 0xff;
		}
		// build the result bitmap from the processed array
		Bitmap bit3 = Bitmap.createBitmap(pixfinal, bit1.getWidth(),
				bit1.getHeight(), Config.ARGB_8888);
		return bit3;
	}

	public static Bitmap subtractEffect(Bitmap bit1, Bitmap bit2) {
		/**
		 * @param bit1
		 * 
		 * @param bit2
		 *            the bit2 it can be anything
		 */
		int[] pix1 = new int[bit1.getHeight() * bit1.getWidth()];
		bit1.getPixels(pix1, 0, bit1.getWidth(), 0, 0, bit1.getWidth(),
				bit1.getHeight());

		int[] pix2 = new int[bit2.getHeight() * bit2.getWidth()];
		bit2.getPixels(pix2, 0, bit2.getWidth(), 0, 0, bit2.getWidth(),
				bit2.getHeight());
		int pixfinal[] = new int[bit1.getWidth() * bit1.getHeight()];

		int A, R, G, B;
		int a, r, g, b;
		int da, dr, dg, db;

		for (int i = 0; i < bit1.getHeight() * bit1.getWidth(); i++) {
			// pix1
			// extracting alpha, red, green and blue
			A = (pix1[i] >> 24) & 0xff;
			R = (pix1[i] >> 16) & 0xff;
			G = (pix1[i] >> 8) & 0xff;
			B = pix1[i] & 0xff;

			// pix 2
			// extracting alpha, red, green and blue
			a = (pix2[i] >> 24) & 0xff;
			r = (pix2[i] >> 16) & 0xff;
			g = (pix2[i] >> 8) & 0xff;
			b = pix2[i] & 0xff;
			// proper blending
			da = round(A);
			dr = round(R - r);
			dg = round(G - g);
			db = round(B - b);

			// setting color
			pixfinal[i] = da << 24;
			pixfinal[i] |= dr << 16;
			pixfinal[i] |= dg << 8;
			pixfinal[i] |= db & 0xff;
		}
		// build the result bitmap from the processed array
		Bitmap bit3 = Bitmap.createBitmap(pixfinal, bit1.getWidth(),
				bit1.getHeight(), Config.ARGB_8888);
		return bit3;

	}

	/**
	 * Multiply with alpha kept from bit1.
	 */
	public static Bitmap mergingEffect(Bitmap bit1, Bitmap bit2) {
		/**
		 * @param bit1
		 * 
		 * @param bit2
		 *            the bit2 it can be anything
		 */
		int[] pix1 = new int[bit1.getHeight() * bit1.getWidth()];
		bit1.getPixels(pix1, 0, bit1.getWidth(), 0, 0, bit1.getWidth(),
				bit1.getHeight());

		int[] pix2 = new int[bit2.getHeight() * bit2.getWidth()];
		bit2.getPixels(pix2, 0, bit2.getWidth(), 0, 0, bit2.getWidth(),
				bit2.getHeight());
		int pixfinal[] = new int[bit1.getWidth() * bit1.getHeight()];

		int A, R, G, B;
		int a, r, g, b;
		int dr, dg, db;
		int temp;
		for (int i = 0; i < bit1.getHeight() * bit1.getWidth(); i++) {

			// pix1
			// extracting alpha, red, green and blue
			A = (pix1[i] >> 24) & 0xff;
			R = (pix1[i] >> 16) & 0xff;
			G = (pix1[i] >> 8) & 0xff;
			B = pix1[i] & 0xff;

			// pix 2
			// extracting alpha, red, green and blue
			a = (pix2[i] >> 24) & 0xff;
			r = (pix2[i] >> 16) & 0xff;
			g = (pix2[i] >> 8) & 0xff;
			b = pix2[i] & 0xff;
			// proper blending
			temp = R * r + 0x80;
			dr = round(((temp >> 8) + temp) >> 8);
			temp = G * g + 0x80;
			dg = round(((temp >> 8) + temp) >> 8);
			temp = B * b + 0x80;
			db = round(((temp >> 8) + temp) >> 8);

			// setting color
			pixfinal[i] = A << 24;
			pixfinal[i] |= dr << 16;
			pixfinal[i] |= dg << 8;
			pixfinal[i] |= db & 0xff;
		}

		// build the result bitmap from the processed array
		Bitmap bit3 = Bitmap.createBitmap(pixfinal, bit1.getWidth(),
				bit1.getHeight(), Config.ARGB_8888);
		return bit3;

	}

	/**
	 * The largest intermediate value is about 255*255*255 + 127*128*255, roughly 20.7 million,
	 * which fits in an int.
	 */
	public static Bitmap softLightBlendingIE(Bitmap bit1, Bitmap bit2) {
		/**
		 * @param bit1
		 *            The background bitmap
		 * @param bit2
		 *            The foreground bitmap
		 */
		int[] pix1 = new int[bit1.getHeight() * bit1.getWidth()];
		bit1.getPixels(pix1, 0, bit1.getWidth(), 0, 0, bit1.getWidth(),
				bit1.getHeight());

		int[] pix2 = new int[bit2.getHeight() * bit2.getWidth()];
		bit2.getPixels(pix2, 0, bit2.getWidth(), 0, 0, bit2.getWidth(),
				bit2.getHeight());
		int pixfinal[] = new int[bit1.getWidth() * bit1.getHeight()];

		int A, R, G, B;
		int a, r, g, b;
		int da, dr, dg, db;
		int scr;
		for (int i = 0; i < bit1.getHeight() * bit1.getWidth(); i++) {

			// pix1
			// extracting alpha, red, green and blue
			A = (pix1[i] >> 24) & 0xff;
			R = (pix1[i] >> 16) & 0xff;
			G = (pix1[i] >> 8) & 0xff;
			B = pix1[i] & 0xff;

			// pix 2
			// extracting alpha, red, green and blue
			a = (pix2[i] >> 24) & 0xff;
			r = (pix2[i] >> 16) & 0xff;
			g = (pix2[i] >> 8) & 0xff;
			b = pix2[i] & 0xff;
			// proper blending
			scr = round(255 - (255 - A) * (255 - a) / 255);
			da = round((A * 255 * scr + (255 - A) * A * a) / (255 * 255));
			scr = round(255 - (255 - R) * (255 - r) / 255);
			dr = round((R * 255 * scr + (255 - R) * R * r)
					/ (255 * 255));
			scr = round(255 - (255 - G) * (255 - g) / 255);
			dg = round((G * 255 * scr + (255 - G) * G * g)
					/ (255 * 255));
			scr = round(255 - (255 - B) * (255 - b) / 255);
			db = round((B * 255 * scr + (255 - B) * B * b)
					/ (255 * 255));

			// setting color
			pixfinal[i] = da << 24;
			pixfinal[i] |= dr << 16;
			pixfinal[i] |= dg << 8;
			pixfinal[i] |= db & 0xff;
		}

		// build the result bitmap from the processed array
		Bitmap bit3 = Bitmap.createBitmap(pixfinal, bit1.getWidth(),
				bit1.getHeight(), Config.ARGB_8888);
		return bit3;

	}

	/**
	 * Helper method to make sure rgb values dont cross the bounds
	 */
	static int round(int a) {
		if (a > 255)
			a = 255;
		else if (a < 0)
			a = 0;
		return a;
	}
	 
	/**
	 * Alpha is kept from bit1. rgbToHSL answers lightness and saturation on 0..255 and the hue in
	 * sixths of a turn, so the base's hue, the blend's saturation and the base's lightness are
	 * scaled to 0..1 for hslToRGB, whose output is scaled by 255 and clamped.
	 */
	public static  Bitmap saturationEffect(Bitmap bit1, Bitmap bit2)
	{
		/**
		 * @param bit1
		 * @param bit2 the bit2 it can be anything
		 * */
		    int[] pix1 = new int[bit1.getHeight()*bit1.getWidth()];
	        bit1.getPixels(pix1, 0, bit1.getWidth(), 0, 0, bit1.getWidth(), bit1.getHeight());

	        int[] pix2 = new int[bit2.getHeight()*bit2.getWidth()];
	        bit2.getPixels(pix2, 0, bit2.getWidth(), 0, 0, bit2.getWidth(), bit2.getHeight());
	        int pixfinal[] = new int[bit1.getWidth()*bit1.getHeight()];
	            
	        int A,R,G,B;
	        int a,r,g,b;
	        int dr,dg,db;
	        float hsl1[], hsl2[], rgb[];
	        	        
	        for(int i=0; i < ((bit1.getHeight()*bit1.getWidth()));i++)
	        {
	      	  //pix1
	      	  // extracting alpha, red, green and blue 
	             A = (pix1[i]>>24) & 0xff;         
	             R = (pix1[i]>>16) & 0xff;
	             G = (pix1[i]>>8)  & 0xff;
	             B = (pix1[i])     & 0xff;
		   
	             // pix 2 
	             // extracting alpha, red, green and blue 
	             a = (pix2[i]>>24) & 0xff;         
	             r = (pix2[i]>>16) & 0xff;
	             g = (pix2[i]>>8)  & 0xff;
	             b = (pix2[i])     & 0xff;
	      	 
	             // conversion to HSL
	             hsl1 = rgbToHSL(R,G,B);
	             hsl2 = rgbToHSL(r,g,b);
	             	           
	            //proper blending
	             rgb = hslToRGB(hsl1[2] / 6,hsl2[1] / 255,hsl1[0] / 255) ;
	             
	             dr = round((int)(rgb[0] * 255)); 
	             dg = round((int)(rgb[1] * 255));
	             db = round((int)(rgb[2] * 255));
	            
	            //setting color 
	             pixfinal[i] = A<<24;
	            pixfinal[i] |= dr<<16;
	            pixfinal[i] |= dg<<8;
	            pixfinal[i] |= db&0xff;
	            
	        }
	        // build the result bitmap from the processed array
	   	 Bitmap bit3 = Bitmap.createBitmap(pixfinal,bit1.getWidth(),bit1.getHeight(),Config.ARGB_8888);
			
		   	return bit3;
		
	}

	/*
	 * Methods for RGB To HSL conversion
	 */
	public static  float[] rgbToHSL(float r, float g, float b) {
		
		
		float cMax, cMin;
		float del_max;
		float h = 0, s = 0, l = 0;
		float R = 0.3f;
		float G = 0.59f;
		float B = 0.11f;

		cMin = Math.min(r, Math.min(g, b));
		cMax = Math.max(r, Math.max(g, b));
		del_max = cMax - cMin;

		l = R * r + G * g + B * b;
		float hslfinal[];
		// When all channels are equal, s and h stay 0.
		if (del_max != 0) {
			s = del_max;
			// If two channels tie for the maximum, neither strict test passes and the last branch
			// is taken.
			if (r > g && r > b)
				h = (g - b) / (1f * del_max);
			else
			if (g > r && g > b)
				h = 2f + (b - r) / (1f * del_max);
			else
				h = 4f + (r - g) / (1f * del_max);
			hslfinal = new float[] { l, s, h };
		} else
		{
			hslfinal = new float[] { l, s, 0 };
			
		}
		return hslfinal;

	}

	public static float[] hslToRGB(float h, float s, float l) {

		float r = 0, g = 0, b = 0;
		float q, p;

		// Zero saturation returns l for all three channels.
		if (s == 0) {
			r = l;
			g = l;
			b = l;
		} else {
			q = (l < 0.5f) ? l * (1 + s) : (l + s - l * s);
			p = 2 * l - q;

			r = hue2rgb(p, q, h + (1f / 3));
			g = hue2rgb(p, q, h);
			b = hue2rgb(p, q, h - (1f / 3));
		}

		float rgb[] = { r, g, b };
		return rgb;
	}

	/**
	 * t is wrapped back into range by at most one step in each direction.
	 */
	static float hue2rgb(float p, float q, float t) {
		if (t < 0)
			t += 1;
		if (t > 1)
			t -= 1;
		if (t < (1f / 6))
			return p + (q - p) * 6 * t;
		if (t < (1f / 2))
			return q;
		if (t < (2f / 3))
			return p + (q - p) * (2f / 3 - t) * 6;
		return p;
	}
	
}
