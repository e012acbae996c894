package fr.pcsoft.wdjava.ui.autorefresh;

class RefreshRunnable implements Runnable {
    final Component component;
    @Override
    public void run() {
        component.refreshRequested=true;
        component.control.notifyDataSetChanged();
    }

    RefreshRunnable(Component component) {
        this.component=component;
    }
}
