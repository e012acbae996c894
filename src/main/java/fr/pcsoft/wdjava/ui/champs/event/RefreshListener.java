package fr.pcsoft.wdjava.ui.champs.event;

import fr.pcsoft.wdjava.ui.UiElement;

/**
 * Refresh listener.
 */
public interface RefreshListener extends UiElement {
    /**
     * Triggers a refresh.
     */
    public void refresh();
}
