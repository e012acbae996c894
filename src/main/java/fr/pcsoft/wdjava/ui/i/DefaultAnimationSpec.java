/*
 * Holds a fixed delay and a duration, with zero replaced by the default and other durations kept
 * within the allowed range.
 */
package fr.pcsoft.wdjava.ui.i;

public class DefaultAnimationSpec implements AnimationSpec {

	private int 
		duration=DEFAULT_DURATION,
		delay=NO_DELAY;

	@Override
	public int getDelay() {
		return delay;
	}

	@Override
	public int getDuration() {
		return duration;
	}

	@Override
	public void reset() {		
	}

	public DefaultAnimationSpec(int delay,int duration) {
		// A duration of 0 becomes 300; any other value is clamped, so 5 becomes 20 and 9000
		// becomes 5000.
		this.duration=clampDuration(duration == NO_DELAY ? DEFAULT_DURATION:duration);
		this.delay=delay;
	}

    
	public static final int clampDuration(int duration) {
		// Zero passes through unchanged and is never raised to the minimum.
		if(duration==NO_DELAY) {
			return duration;
		} else if(duration<MIN_DURATION) {
			duration=MIN_DURATION;
		} else if(duration>MAX_DURATION) {
			duration=MAX_DURATION;
		}
		return duration;
	}
}
