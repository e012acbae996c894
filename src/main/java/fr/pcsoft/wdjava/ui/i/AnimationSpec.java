/*
 * Timing contract for an animation: delay and duration in milliseconds, with shared bounds used by
 * the animators.
 */
package fr.pcsoft.wdjava.ui.i;

public interface AnimationSpec {

	public static final int MAX_DURATION=5000;
	public static final int NO_DELAY=0;
	public static final int FRAME_INTERVAL_MS=16;
	public static final int MIN_DURATION=20;
	public static final int MIN_DURATION_ALT=21;
    public static final int DEFAULT_DURATION=300;
    
    void reset();
	int getDelay();
	int getDuration();
}
