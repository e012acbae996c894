/*
 * Adds an Integer index under flag 10 to BasicStyle; reset clears it along with the inherited
 * fields.
 */
package fr.pcsoft.wdjava.ui.style;

public class IntegerStyle extends BasicStyle {
	
	private Integer index = null;
	
	@Override
	public void setValue(int key, Object value) {
		if(key == 10) {
			index = (Integer)value;
		} else {
			super.setValue(key,value);
		}
	}
	
	@Override
	public void reset() {
		super.reset();
		index = null;
	}
	
	@Override
	public Object getRaw(int key) {
		if(key == 10) {
			return index;
		}
		return super.getRaw(key);
	}
	
}
