/*
 * Stores two int arrays, set through the varargs setters before any getter is called, and reads
 * them cyclically by index.
 */
package app.quiz;

public class CyclicIntValues implements IntCycle {
	private CyclicIntValues() {
	}

	public CyclicIntValues(PrivateCtorTag tag) {
		this();
	}

	private int[] primaryValues;
	private int[] secondaryValues;

	@Override
	public final int getPrimary(final int n) {
		// For example, values {5, 7, 9} and n = 4 give 4 % 3 = 1, returning 7.
		return this.primaryValues[n % this.primaryValues.length];
	}

	public void setPrimary(final int... primaryValues) {
		this.primaryValues = primaryValues;
	}

	@Override
	public final int getSecondary(final int n) {
		return this.secondaryValues[n % this.secondaryValues.length];
	}

	public void setSecondary(final int... secondaryValues) {
		this.secondaryValues = secondaryValues;
	}
}
