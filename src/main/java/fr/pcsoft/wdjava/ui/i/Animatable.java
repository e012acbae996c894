package fr.pcsoft.wdjava.ui.i;

public interface Animatable {
    /**
     * Has this animation been cancelled?
     *
     * @return <code>true</code> if this animation has been cancelled
     */
    boolean isCancelled();

    /**
     * Returns the index into the underlying list of the item this animation is applied to.
     *
     * @return <code>int</code> the index into the underlying list of the item this animation is applied to
     */
    int getPosition();
}
