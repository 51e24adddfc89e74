package com.image.sketcher.util;

import java.util.Arrays;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;

public class Effect {

	/**
	 * 0.299R + 0.587G + 0.114B of a pixel, rounded half up.
	 */
	static int luminance(int pixel) {
		return (299 * ((pixel >> 16) & 0xff) + 587 * ((pixel >> 8) & 0xff) + 114 * (pixel & 0xff) + 500) / 1000;
	}

	/**
	 * Each channel becomes the luminance (299R + 587G + 114B + 500) / 1000, so 0.299R + 0.587G +
	 * 0.114B rounded half up. For example, pure red gives 76 and a grey pixel stays as it is.
	 * Alpha is kept.
	 */
	public static Bitmap toGrayscale(Bitmap image) {
		int w = image.getWidth(), h = image.getHeight();
		int[] pix = new int[w * h];
		image.getPixels(pix, 0, w, 0, 0, w, h);
		int L;
		for (int i = 0; i < w * h; i++) {
			L = luminance(pix[i]);
			pix[i] = (pix[i] & 0xff000000) | (L << 16) | (L << 8) | L;
		}
		return Bitmap.createBitmap(pix, w, h, Config.ARGB_8888);
	}

	/**
	 * Each color channel becomes 255 minus itself, so 0 gives 255 and 100 gives 155. Alpha is kept.
	 */
	public static Bitmap invert(Bitmap image) {
		int w = image.getWidth(), h = image.getHeight();
		int[] pix = new int[w * h];
		image.getPixels(pix, 0, w, 0, 0, w, h);
		for (int i = 0; i < w * h; i++) {
			pix[i] ^= 0x00ffffff;
		}
		return Bitmap.createBitmap(pix, w, h, Config.ARGB_8888);
	}

	/**
	 * Gaussian blur with the default radius of 5.
	 */
	public static Bitmap applyGaussianBlur(Bitmap image) {
		return applyGaussianBlur(image, 5f);
	}

	/**
	 * Separable Gaussian blur of R, G and B, a horizontal pass and then a vertical one, each
	 * rounded back to 0..255. The kernel reaches ceil(radius) pixels each side with sigma =
	 * radius / 3, both capped to the larger image side, and its fixed-point weights add up to
	 * exactly 1 << 20, so a flat image stays exactly flat. Pixels outside the image repeat the
	 * edge pixel. Alpha is kept. A radius of 0 or less returns an unchanged copy. A grey image
	 * (R = G = B everywhere, as in the sketch pipeline) is blurred once for all three channels.
	 */
	public static Bitmap applyGaussianBlur(Bitmap image, float radius) {
		int w = image.getWidth(), h = image.getHeight();
		int[] pix = new int[w * h];
		image.getPixels(pix, 0, w, 0, 0, w, h);
		int r = radius > 0 ? (int) Math.min(Math.ceil(radius), Math.max(w, h)) : 0;
		double sigma = Math.min(radius, r) / 3.0, total = 0;
		double[] gauss = new double[2 * r + 1];
		for (int j = -r; j <= r; j++) {
			gauss[j + r] = j == 0 ? 1 : Math.exp(-j * j / (2 * sigma * sigma));
			total += gauss[j + r];
		}
		// fixed-point kernel; the rounding leftover goes to the centre weight
		int[] kernel = new int[2 * r + 1];
		int sum = 0;
		for (int j = 0; j < kernel.length; j++) {
			kernel[j] = (int) Math.round(gauss[j] / total * (1 << 20));
			sum += kernel[j];
		}
		kernel[r] += (1 << 20) - sum;

		int[] out = new int[w * h];
		boolean grey = true;
		for (int i = 0; i < w * h; i++) {
			out[i] = pix[i] & 0xff000000;
			grey &= ((pix[i] >> 8) & 0xffff) == (pix[i] & 0xff) * 0x0101;
		}
		int[] plane = new int[w * h], tmp = new int[w * h];
		int[] row = new int[w + 2 * r], acc = new int[w];
		for (int shift = 16; shift >= (grey ? 16 : 0); shift -= 8) {
			for (int i = 0; i < w * h; i++) {
				plane[i] = (pix[i] >> shift) & 0xff;
			}
			// horizontal pass over a row padded with its edge pixels
			for (int y = 0; y < h; y++) {
				for (int i = 0; i < row.length; i++) {
					row[i] = plane[y * w + Math.min(Math.max(i - r, 0), w - 1)];
				}
				Arrays.fill(acc, 1 << 19);
				for (int j = 0; j < kernel.length; j++) {
					int k = kernel[j];
					if (k == 0)
						continue;
					for (int x = 0; x < w; x++) {
						acc[x] += k * row[x + j];
					}
				}
				for (int x = 0; x < w; x++) {
					tmp[y * w + x] = acc[x] >> 20;
				}
			}
			// vertical pass, rows above and below the image repeat the edge row
			for (int y = 0; y < h; y++) {
				Arrays.fill(acc, 1 << 19);
				for (int j = 0; j < kernel.length; j++) {
					int k = kernel[j];
					if (k == 0)
						continue;
					int off = Math.min(Math.max(y + j - r, 0), h - 1) * w;
					for (int x = 0; x < w; x++) {
						acc[x] += k * tmp[off + x];
					}
				}
				for (int x = 0; x < w; x++) {
					out[y * w + x] |= grey ? (acc[x] >> 20) * 0x010101 : (acc[x] >> 20) << shift;
				}
			}
		}
		return Bitmap.createBitmap(out, w, h, Config.ARGB_8888);
	}

	/**
	 * Grey relief of the luminance (as in toGrayscale) taken as a height field: full white stands
	 * 3 * bumpHeight pixels above black. The slope comes from the 3x3 column and row differences,
	 * so the normal is (-bumpHeight * gx / 510, -bumpHeight * gy / 510, 1), where gx is the right
	 * column sum minus the left one and gy the bottom row sum minus the top one (x right, y down,
	 * edges repeated). The light is (cos(az)cos(el), sin(az)cos(el), sin(el)) and each pixel is
	 * round(255 * max(0, normal . light) / |normal|), opaque. A flat area gets sin(elevation) * 255,
	 * for example 135 for an elevation of 0.56.
	 */
	public static Bitmap embose(Bitmap image, double azimuth, double elevation,
			double bumpHeight) {
		int w = image.getWidth(), h = image.getHeight();
		int[] pix = new int[w * h];
		image.getPixels(pix, 0, w, 0, 0, w, h);
		int[] lum = new int[w * h];
		for (int i = 0; i < w * h; i++) {
			lum[i] = luminance(pix[i]);
		}
		double lx = Math.cos(azimuth) * Math.cos(elevation);
		double ly = Math.sin(azimuth) * Math.cos(elevation);
		double lz = Math.sin(elevation);
		for (int y = 0; y < h; y++) {
			int up = Math.max(y - 1, 0) * w, mid = y * w, down = Math.min(y + 1, h - 1) * w;
			for (int x = 0; x < w; x++) {
				int left = Math.max(x - 1, 0), right = Math.min(x + 1, w - 1);
				int gx = lum[up + right] + lum[mid + right] + lum[down + right]
						- lum[up + left] - lum[mid + left] - lum[down + left];
				int gy = lum[down + left] + lum[down + x] + lum[down + right]
						- lum[up + left] - lum[up + x] - lum[up + right];
				double nx = -bumpHeight * gx / 510, ny = -bumpHeight * gy / 510;
				double dot = nx * lx + ny * ly + lz;
				int v = dot > 0 ? (int) Math.min(255,
						Math.round(255 * dot / Math.sqrt(nx * nx + ny * ny + 1))) : 0;
				pix[mid + x] = 0xff000000 | (v << 16) | (v << 8) | v;
			}
		}
		return Bitmap.createBitmap(pix, w, h, Config.ARGB_8888);
	}

	/**
	 * By luminance (as in toGrayscale): black at or below low, white at or above high, and between
	 * them a grey ramp 255 * (lum - low) / (high - low) rounded half up. For example, with 62 and
	 * 120 a luminance of 91 gives 128. Alpha is kept.
	 */
	public static Bitmap threshold(Bitmap image, int low, int high) {
		int w = image.getWidth(), h = image.getHeight();
		int[] pix = new int[w * h];
		image.getPixels(pix, 0, w, 0, 0, w, h);
		int L;
		for (int i = 0; i < w * h; i++) {
			L = luminance(pix[i]);
			if (L <= low)
				L = 0;
			else if (L >= high)
				L = 255;
			else
				L = (510 * (L - low) + high - low) / (2 * (high - low));
			pix[i] = (pix[i] & 0xff000000) | (L << 16) | (L << 8) | L;
		}
		return Bitmap.createBitmap(pix, w, h, Config.ARGB_8888);
	}

	/**
	 * Same colors with every alpha set to the given value. For example, 127
	 * makes the image about half transparent.
	 */
	public static Bitmap opacity(Bitmap image, int alpha) {
		int w = image.getWidth(), h = image.getHeight();
		int[] pix = new int[w * h];
		image.getPixels(pix, 0, w, 0, 0, w, h);
		int A = alpha << 24;
		for (int i = 0; i < w * h; i++) {
			pix[i] = A | (pix[i] & 0x00ffffff);
		}
		return Bitmap.createBitmap(pix, w, h, Config.ARGB_8888);
	}

	/**
	 * Sobel edge strength of each color channel, round(sqrt(gx * gx + gy * gy)) clamped to 255,
	 * with edge pixels repeated. Edges come out bright on black and the result is opaque, so a
	 * flat image gives plain black.
	 */
	public static Bitmap edgeFilter(Bitmap image) {
		int w = image.getWidth(), h = image.getHeight();
		int[] pix = new int[w * h];
		image.getPixels(pix, 0, w, 0, 0, w, h);
		int[] out = new int[w * h];
		Arrays.fill(out, 0xff000000);
		for (int shift = 16; shift >= 0; shift -= 8) {
			for (int y = 0; y < h; y++) {
				int up = Math.max(y - 1, 0) * w, mid = y * w, down = Math.min(y + 1, h - 1) * w;
				for (int x = 0; x < w; x++) {
					int left = Math.max(x - 1, 0), right = Math.min(x + 1, w - 1);
					int ul = (pix[up + left] >> shift) & 0xff, u = (pix[up + x] >> shift) & 0xff;
					int ur = (pix[up + right] >> shift) & 0xff;
					int l = (pix[mid + left] >> shift) & 0xff, r = (pix[mid + right] >> shift) & 0xff;
					int dl = (pix[down + left] >> shift) & 0xff, d = (pix[down + x] >> shift) & 0xff;
					int dr = (pix[down + right] >> shift) & 0xff;
					int gx = ur + 2 * r + dr - ul - 2 * l - dl;
					int gy = dl + 2 * d + dr - ul - 2 * u - ur;
					int v = (int) Math.min(255, Math.round(Math.sqrt(gx * gx + gy * gy)));
					out[mid + x] |= v << shift;
				}
			}
		}
		return Bitmap.createBitmap(out, w, h, Config.ARGB_8888);
	}

	/**
	 * Each color channel goes to the nearest of levels evenly spaced steps from 0 to 255: step
	 * k = round(c * (levels - 1) / 255) and value round(k * 255 / (levels - 1)), both rounded half
	 * up. For example, 6 levels give 0, 51, 102, 153, 204 and 255.
	 * Alpha is kept.
	 */
	public static Bitmap posterize(Bitmap image, int levels) {
		int w = image.getWidth(), h = image.getHeight();
		int[] pix = new int[w * h];
		image.getPixels(pix, 0, w, 0, 0, w, h);
		int n = levels - 1;
		int[] map = new int[256];
		for (int c = 0; c < 256; c++) {
			int k = (2 * c * n + 255) / 510;
			map[c] = (510 * k + n) / (2 * n);
		}
		for (int i = 0; i < w * h; i++) {
			pix[i] = (pix[i] & 0xff000000) | (map[(pix[i] >> 16) & 0xff] << 16)
					| (map[(pix[i] >> 8) & 0xff] << 8) | map[pix[i] & 0xff];
		}
		return Bitmap.createBitmap(pix, w, h, Config.ARGB_8888);
	}
}
