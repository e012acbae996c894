package fr.pcsoft.wdjava.ui.champs.event;

import fr.pcsoft.wdjava.ui.champs.ChampElement;

/**
 * Refresh listener.
 */
public interface RefreshListener extends ChampElement {
    /**
     * Triggers a refresh.
     */
    public void refresh();
}
