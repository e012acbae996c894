/*
 * Sets the controller's refreshRequested flag and then tells its list control that the data set
 * changed, in that order.
 */
package fr.pcsoft.wdjava.ui.autorefresh;

class RefreshRunnable implements Runnable {
    final PagedBindingController component;
    @Override
    public void run() {
        component.refreshRequested=true;
        component.control.notifyDataSetChanged();
    }

    RefreshRunnable(PagedBindingController component) {
        this.component=component;
    }
}
