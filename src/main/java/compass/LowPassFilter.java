/*
 * Blends each input into output, keeping 97% of the old value; null output returns input
 * unchanged.
 */
package compass;

public class LowPassFilter {

	static final float ALPHA = 0.97f;

	public static float[] filter(float[] input, float[] output) {
		if (output == null)
			return input;

		for (int i = 0; i < input.length; i++) {
			output[i] = output[i] * ALPHA + input[i] * (1 - ALPHA);
		}
		return output;
	}
}
