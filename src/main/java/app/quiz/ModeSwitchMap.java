package app.quiz;

// Maps each CompatibilityMode ordinal to its switch case number.
class ModeSwitchMap {
	/**
	 * Indexed by ordinal, and a mode with no case stays 0. Each NoSuchFieldError catch keeps the
	 * table usable if that constant is absent at run time.
	 */
	static final int[] caseIndices;

	static {
		caseIndices = new int[CompatibilityMode.values().length];
		try {
			ModeSwitchMap.caseIndices[CompatibilityMode.STRICT.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			ModeSwitchMap.caseIndices[CompatibilityMode.BROWSER_COMPATIBLE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
	}
}
